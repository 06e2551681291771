/*
 * Drives a five-step onboarding wizard that swaps fragments in one container and keeps a step
 * counter, a progress bar and a label in step. onCreate shows the company-type intro at step 1.
 * Each call to goToNextStep, showQuestionStep or showJoinBusinessStep replaces the fragment with a
 * back stack entry, raises currentStep and sets the progress. onBackPressed restores the progress
 * of the previous step, lowers the counter and lets the fragment manager pop. openConfigureSnapfix
 * reads the answers held by the step fragments and launches ConfigureSnapfixActivity; the counter
 * and the joining choice survive recreation.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.syledor.ChooseCompanyNameFragment;
import app.syledor.ChooseCompanyTypeFragment;
import app.syledor.LetUsHelpFragment;
import app.syledor.ListTypeSelectionFragment;
import app.syledor.WorkTypeSelectionFragment;
import app.util.AnalyticsTracker;

import gmail.com.snapfixapp.R;

import java.util.ArrayList;

public class NotInvitedUserFlowActivity
  extends BaseActivity
{

  private ChooseCompanyTypeFragment introFragment;

  private LetUsHelpFragment questionFragment;
  /**
   * Set by each goToNextStep call; it makes step 2 skip the template list and decides which
   * analytics event the back button logs.
   */
  private boolean joiningExistingBusiness;

  /**
   * 1 means the intro is showing; goToNextStep reaches case 0 only after back has lowered the
   * counter from 1.
   */
  private int currentStep = 1;

  private WorkTypeSelectionFragment templateFragment;

  private ImageView backButton;
  private ProgressBar progressBar;
  private TextView progressLabel;

  private ListTypeSelectionFragment joinBusinessFragment;

  /**
   * Must be set before step 2 or openConfigureSnapfix, because both call into it without a null
   * check.
   */
  public ChooseCompanyNameFragment businessSetupFragment;

  private void bindViews()
  {
    backButton = findViewById(R.id.ivBack);
    progressBar = findViewById(R.id.progressNotInvited);
    progressLabel = findViewById(R.id.tvProgress);
  }


  private void showIntroStep()
  {
    // The intro is added without a back stack entry, so back at step 1 has no fragment to pop and
    // leaves the activity.
    setProgress(20, "1/5");
    introFragment = new ChooseCompanyTypeFragment();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.llContainar, introFragment);
    transaction.commit();
  }


  private void setListeners()
  {
    backButton.setOnClickListener(this);
  }

  public static void start(Context context)
  {
    Intent myIntent = new Intent(context, NotInvitedUserFlowActivity.class);
    context.startActivity(myIntent);
  }

  @Override
  public void onBackPressed()
  {

  // Each case sets the progress of the step being returned to. For example, leaving step 3
  // (template list, 60) goes back to 40 and "2/5", the company-name step.
  switch (currentStep) {
      case 1:
        setBackVisible(false);
        setProgress(0, "1/5");
        break;
      case 2:
        setBackVisible(false);
        setProgress(20, "1/5");
        break;
      case 3:
        setBackVisible(true);
        setProgress(40, "2/5");
        break;

      case 4:
        setBackVisible(true);
        setProgress(60, "3/5");

        break;
      case 5:
        setBackVisible(true);
        setProgress(80, "4/5");
        break;
    }

    // The counter stops at 0; super.onBackPressed then pops the matching back stack entry.
    if (currentStep > 0) {
      currentStep--;
    }
    super.onBackPressed();
  }

  @Override
  public void onClick(View v)
  {
    super.onClick(v);
    // Logs which path the user was on, then does the same as system back.
    if (v.getId() == R.id.ivBack) {
      if (joiningExistingBusiness) {
        AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_existingbusiness_back");
      }
      else {
        AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_new_business_back");
      }
      onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_not_invited_user);
    bindViews();
    // A fresh start shows the intro; on recreation the fragment manager restores the fragments, so
    // only the counter and the flag are read back.
    if (savedInstanceState == null) {
      showIntroStep();
    }
    else {
      currentStep = savedInstanceState.getInt("currentStep", 1);
      joiningExistingBusiness = savedInstanceState.getBoolean("joiningExistingBusiness", false);
    }
    setListeners();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putInt("currentStep", currentStep);
    outState.putBoolean("joiningExistingBusiness", joiningExistingBusiness);
  }

  /**
   * A recreated activity gets its fragments back from the manager, so the fields that the later
   * steps read point at them again.
   */
  @Override
  public void onAttachFragment(Fragment fragment)
  {
    super.onAttachFragment(fragment);
    if (fragment instanceof ChooseCompanyNameFragment) {
      businessSetupFragment = (ChooseCompanyNameFragment) fragment;
    }
    else if (fragment instanceof WorkTypeSelectionFragment) {
      templateFragment = (WorkTypeSelectionFragment) fragment;
    }
    else if (fragment instanceof ListTypeSelectionFragment) {
      joinBusinessFragment = (ListTypeSelectionFragment) fragment;
    }
    else if (fragment instanceof LetUsHelpFragment) {
      questionFragment = (LetUsHelpFragment) fragment;
    }
  }

  public void goToNextStep(boolean joiningExistBusiness)
  {
    this.joiningExistingBusiness = joiningExistBusiness;

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    Bundle args = new Bundle();
    // Switches on the step currently showing; each case opens the next step and increments the
    // counter.
    switch (currentStep) {
      case 0:
        setBackVisible(false);
        introFragment = new ChooseCompanyTypeFragment();
        fragmentTransaction.replace(R.id.llContainar, introFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentStep++;
        setProgress(20, "1/5");
        break;
      case 1:
        setBackVisible(true);

        businessSetupFragment = ChooseCompanyNameFragment.newInstance(joiningExistBusiness);

        fragmentTransaction.replace(R.id.llContainar, businessSetupFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentStep++;
        setProgress(40, "2/5");
        break;
      case 2:
        // Joining an existing business skips the template step. The counter moves to 3, and the
        // recursive call runs case 3 with its own transaction, opening the list-type step at 80.
        if (joiningExistBusiness) {
          currentStep++;
          goToNextStep(true);
        }
        else {
          setBackVisible(true);
          templateFragment = new WorkTypeSelectionFragment();
          args = new Bundle();
          // The templates come from the industry chosen in the company-name step, so
          // businessSetupFragment must still be set here.
          args.putParcelableArrayList("GroupTemplates", businessSetupFragment.getSelectedIndustry().getTemplates());
          templateFragment.setArguments(args);
          fragmentTransaction.replace(R.id.llContainar, templateFragment);
          fragmentTransaction.addToBackStack(null);
          fragmentTransaction.commit();
          currentStep++;
          setProgress(60, "3/5");
        }
        break;
      case 3:
        setBackVisible(true);
        joinBusinessFragment = ListTypeSelectionFragment.newInstance(joiningExistBusiness);
        fragmentTransaction.replace(R.id.llContainar, joinBusinessFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentStep++;
        setProgress(80, "4/5");
        break;
      default:
        break;
    }
  }

  public void showQuestionStep()
  {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    setBackVisible(true);
    questionFragment = new LetUsHelpFragment();
    fragmentTransaction.replace(R.id.llContainar, questionFragment);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
    // Adds a step outside the goToNextStep switch; the progress stays at 80 and "4/5".
    currentStep++;

    setProgress(80, "4/5");
  }

  public void showJoinBusinessStep()
  {

    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    setBackVisible(true);
    joinBusinessFragment = new ListTypeSelectionFragment();
    fragmentTransaction.replace(R.id.llContainar, joinBusinessFragment);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
    currentStep++;
    setProgress(80, "4/5");
  }

  public void resetStep()
  {
    // Only the counter changes; the fragments and the progress bar are left as they are.
    currentStep = 1;
  }

  public void setBackVisible(boolean value)
  {
    // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
    backButton.setVisibility(value ? View.VISIBLE : View.GONE);
  }

  public void openConfigureSnapfix(boolean isExisting)
  {

    String name, indUuid = "", roleUuid = "", gridList = "";
    boolean isGrid = false;
    ArrayList groups = new ArrayList<>();
    name = businessSetupFragment.getCompanyName();
    indUuid = businessSetupFragment.getSelectedIndustry().getIndustryUUID();
    roleUuid = businessSetupFragment.getSelectedRole().getUuid();
    // The template and question steps can be skipped, so their fragments may be null and fall back
    // to an empty list or null strings. The company-name and list-type fragments are used directly
    // and must exist.
    groups = templateFragment != null? templateFragment.getSelectedGroups() : new ArrayList<>();
    isGrid = joinBusinessFragment.isGridSelected();
    String suggestions = questionFragment != null? questionFragment.getNotes(): null;
    String contactFlag = questionFragment != null? questionFragment.getNotifyFlag(): null;

    // Joining an existing company sends a fixed suggestion text and a "0" contact flag in place of
    // any question answers.
    if (isExisting){
      suggestions = "joining a company";
      contactFlag = "0";
    }
    ConfigureSnapfixActivity.launch(this, name, indUuid, roleUuid, groups, isGrid, suggestions, contactFlag);
  }

  public void setProgress(int value, String desc)
  {
    // setProgress(int, boolean) exists only from API 24, so older devices set the value without
    // animation.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      progressBar.setProgress(value, true);
    }
    else {
      progressBar.setProgress(value);
    }
    progressLabel.setText(desc);
  }
}
