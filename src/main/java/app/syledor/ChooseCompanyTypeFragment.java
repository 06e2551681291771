/*
 * Lets a new user choose between starting a new business and joining an existing one, then hands
 * that choice to the hosting onboarding activity. The Next button starts disabled; tapping either
 * card highlights it, records the choice and enables Next. Tapping Next resets the activity's step
 * and moves it forward with the join flag. A greeting built from the saved user name is shown when
 * the view is set up.
 */
package app.syledor;

import android.content.SharedPreferences;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.NotInvitedUserFlowActivity;

import app.util.AnalyticsTracker;

public class ChooseCompanyTypeFragment extends BaseFragment {
    private MaterialCardView startNewCard, joinCompanyCard;
    private MaterialButton nextButton;
    private TextView welcomeText;
    private SharedPreferences preferences;

    /**
     * hasSelection becomes true on the first card tap and never goes back; isJoinCompany holds the
     * latest card chosen.
     */
    private boolean hasSelection = false, isJoinCompany = false;

    /**
     * Enabling and disabling also swap the button tint, so its look tracks whether it can be
     * pressed.
     */
    private void disableNextButton() {
        nextButton.setEnabled(false);
        nextButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccentLight));
        nextButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
    }

    private void enableNextButton() {
        nextButton.setEnabled(true);
        nextButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccent));
        nextButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
    }
    private void showWelcomeText() {
        // Uses the "Name" preference, or an empty string when it is unset, which gives a greeting
        // with no name.
        welcomeText.setText("Hi "+preferences.getString("Name", "")+", \nWelcome to Tasklane.");
    }

    private void setClickListeners() {
        startNewCard.setOnClickListener(this);
        joinCompanyCard.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Highlights the chosen card and resets the other to white, so only one card looks selected;
     * either choice also shows and enables Next.
     */
    private void selectOption(boolean isNew) {
        if (isNew) {
            startNewCard.setCardBackgroundColor(ContextCompat.getColor(startNewCard.getContext(), R.color.backgroundGreen));
            joinCompanyCard.setCardBackgroundColor(ContextCompat.getColor(joinCompanyCard.getContext(), R.color.white));
            isJoinCompany = false;
        } else {
            joinCompanyCard.setCardBackgroundColor(ContextCompat.getColor(joinCompanyCard.getContext(), R.color.backgroundGreen));
            startNewCard.setCardBackgroundColor(ContextCompat.getColor(startNewCard.getContext(), R.color.white));
            isJoinCompany = true;
        }
        hasSelection = true;
        nextButton.setVisibility(View.VISIBLE);
        enableNextButton();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardStartNewCompany:
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_company_newbusiness");
                selectOption(true);
                break;
            case R.id.cardJoinCompany:
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_company_existingbusiness");
                selectOption(false);
                break;
            case R.id.btnNext:
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_company_next");
                // Next is disabled until a card is chosen; this flag check also stops the step
                // change if a click still arrives.
                if (hasSelection) {
                    ((NotInvitedUserFlowActivity) requireActivity()).resetStep();
                    ((NotInvitedUserFlowActivity) requireActivity()).goToNextStep(isJoinCompany);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupView(View v) {
        startNewCard = v.findViewById(R.id.cardStartNewCompany);
        joinCompanyCard = v.findViewById(R.id.cardJoinCompany);
        welcomeText = v.findViewById(R.id.tvWelcomeToSnapfix);
        nextButton = v.findViewById(R.id.btnNext);
        // The preferences file is opened before showWelcomeText, which reads from it.
        preferences = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        setClickListeners();
        // Disabled during setup so Next cannot be pressed before a card is chosen.
        disableNextButton();
        showWelcomeText();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_choose_company_type;
    }

    @Override
    protected void onFirstStart() {

    }
}
