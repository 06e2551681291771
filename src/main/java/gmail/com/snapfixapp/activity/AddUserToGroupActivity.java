/*
 * Guides adding users to a group in two steps shown in one container. Started with a business
 * extra, it goes straight to the add-user step. Otherwise it adds a GroupSelectFragment under the
 * tag "group_select", and the public showBusiness moves on by replacing that fragment on the back
 * stack. The business field and the inBusinessMode flag drive the header, back handling and
 * analytics, and both are saved and restored across recreation. finishWithResult returns the
 * business name and the number of added users to the caller, which started the screen with request
 * code 101.
 */
package gmail.com.snapfixapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;

import app.syledor.AddUserFragment;
import app.syledor.GroupSelectFragment;
import app.util.AnalyticsTracker;
import app.util.ImageHelper;
import app.util.KeyboardUtils;

import java.io.Serializable;
import java.util.Objects;

public class AddUserToGroupActivity extends BaseActivity {

    private Business business;
    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private GroupSelectFragment addUserFragment;
    private AddUserFragment businessFragment;
    /**
     * True while the add-user step for business is shown; set by showBusiness and cleared by a
     * back press.
     */
    private boolean inBusinessMode;
    private ImageView groupImage;
    private TextView groupName;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ivBack);
        closeButton = (ImageView) findViewById(R.id.ivClose);
        titleText = (TextView) findViewById(R.id.tvToolbarTitle);
        progressBar = (ProgressBar) findViewById(R.id.progressAddUserToGroup);
        groupImage = (ImageView) findViewById(R.id.ivGroupImage);
        groupName = (TextView) findViewById(R.id.tvGroupName);
    }

    private void setupContent() {
        loadContent();
    }

    private void loadContent() {
        if (getIntent().hasExtra("business")) {
            // When the business extra is present it must be non-null, or requireNonNull throws.
            business = (Business) Objects.requireNonNull(getIntent().getSerializableExtra("business"));
            showBusiness(business);
            progressBar.setVisibility(View.GONE);
        } else {
            Bundle bundle = new Bundle();
            // Absent extras default to isFromGroup=true and isForAddUser=false.
            if(getIntent().hasExtra("isFromGroup")) {
                bundle.putBoolean("isFromGroup", getIntent().getBooleanExtra("isFromGroup", true));
            }else {bundle.putBoolean("isFromGroup", true);}

            if(getIntent().hasExtra("isForAddUser")){
                bundle.putBoolean("isForAddUser", getIntent().getBooleanExtra("isForAddUser",false));
            }else {bundle.putBoolean("isForAddUser", false);}

            addUserFragment = new GroupSelectFragment();
            addUserFragment.setArguments(bundle);
            // The fragment is added without a back stack entry, so a back press on this step
            // leaves the activity.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.llContainar, addUserFragment, "group_select");
            transaction.commit();
            progressBar.setVisibility(View.GONE);
        }
    }

    private void restoreContent(Bundle savedInstanceState) {
        // The FragmentManager recreates fragments itself, so only the group-select reference is
        // looked up by tag; nothing is added again.
        business = (Business) savedInstanceState.getSerializable("business");
        addUserFragment = (GroupSelectFragment) getSupportFragmentManager().findFragmentByTag("group_select");
        inBusinessMode = savedInstanceState.getBoolean("inBusinessMode");
        // The header is redrawn only when both the mode and the business were saved; otherwise the
        // layout's defaults stay.
        if (inBusinessMode && business != null) {
            titleText.setText(R.string.add_user_to_colon);
            groupImage.setVisibility(View.VISIBLE);
            groupName.setVisibility(View.VISIBLE);
            ImageHelper.loadBrandImage(groupImage, business.getfImage());
            groupName.setText(business.getName());
            progressBar.setProgress(75);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved together with the mode so restoreContent can rebuild the add-user header.
        outState.putSerializable("business", (Serializable) business);
        outState.putBoolean("inBusinessMode", inBusinessMode);
    }

    private void setupLayout() {}
    private void setListeners() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public static void launch(Activity activity, boolean isFromGroup, boolean isForAddUser) {
        Intent intent = new Intent(activity, AddUserToGroupActivity.class);
        intent.putExtra("isFromGroup", isFromGroup);
        intent.putExtra("isForAddUser", isForAddUser);
        // launchFromFragment uses the same request code 101. On success the caller gets RESULT_OK
        // with the business_name and add_user_size extras.
        activity.startActivityForResult(intent, 101);
    }

    public static void launchFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), AddUserToGroupActivity.class);
        intent.putExtra("isFromGroup", true);
        intent.putExtra("isForAddUser", true);
        // Starting through the fragment routes the result to that fragment's onActivityResult.
        fragment.startActivityForResult(intent, 101);
    }

    @Override
    public void onBackPressed() {
        // With a business extra the screen has only one step, so back closes it.
        if (getIntent().hasExtra("business")) {
            AnalyticsTracker.getInstance().logEvent(this, "a_adduser_back");
            finish();
        } else if (inBusinessMode) {
            AnalyticsTracker.getInstance().logEvent(this, "a_adduser_business_back");
            // Undoes the header set by showBusiness. The super.onBackPressed call below then pops
            // the back stack entry, which brings back the group-select fragment.
            inBusinessMode = false;
            progressBar.setProgress(33);
            groupImage.setVisibility(View.GONE);
            groupName.setVisibility(View.GONE);
            titleText.setText(getString(R.string.add_user_to_a_group));
        } else {
            AnalyticsTracker.getInstance().logEvent(this, "a_adduser_back");
        }
        // Runs in every branch: it pops a back stack entry when there is one and otherwise
        // finishes.
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backButton) {
            KeyboardUtils.hideKeyboard(this);
            // The back arrow goes through onBackPressed so it behaves like the system back key.
            onBackPressed();
        } else if (view == closeButton) {
            if(inBusinessMode) {
                AnalyticsTracker.getInstance().logEvent(this, "a_adduser_business_close");
            }else {
                AnalyticsTracker.getInstance().logEvent(this, "a_adduser_close");
            }
            KeyboardUtils.hideKeyboard(this);
            // Close finishes at once and skips any back stack entry.
            finish();
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_user_to_group);
        setupLayout();
        initViews();
        setListeners();
        // Only a fresh start builds content. After recreation the FragmentManager already holds
        // the fragments, so adding them again would duplicate them.
        if (savedInstanceState == null) {
            setupContent();
        } else {
            restoreContent(savedInstanceState);
        }
    }

    public void showBusiness(Business business) {
        KeyboardUtils.hideKeyboard(this);
        this.business = business;
        titleText.setText(R.string.add_user_to_colon);
        groupImage.setVisibility(View.VISIBLE);
        groupName.setVisibility(View.VISIBLE);
        ImageHelper.loadBrandImage(groupImage, business.getfImage());
        groupName.setText(business.getName());
        inBusinessMode = true;
        // Progress 75 marks the second step, and a back press sets it back to 33.
        progressBar.setProgress(75);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        businessFragment = AddUserFragment.newInstance(business.getUuid());
        // replace plus addToBackStack lets back restore the group-select fragment.
        transaction.replace(R.id.llContainar, businessFragment);

        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void finishWithResult(int numUsersAdded) {
        // Needs business to be set, which showBusiness, loadContent or restoreContent does. A data
        // sync is started before RESULT_OK is returned.
        startDataSync();
        Intent i = new Intent();
        i.putExtra("business_name", business.getName());
        i.putExtra("add_user_size", numUsersAdded);
        setResult(RESULT_OK, i);
        finish();
    }

    public void openManageGroup(Business business) {
        // Reads the user groups from the group-select fragment, so this needs a screen that
        // started without a business extra.
        ManageGroupActivity.startFromListing(this, business.getUuid(), addUserFragment.getUserGroups(), 1,false);
    }
}
