/*
 * Shows a three-page first-run introduction and then sends the user on to the next screen.
 * onCreate binds the views and builds the pages, then attaches the page listener and then the
 * adapter. The listener keeps the three indicator images, the button texts and the skip button in
 * step with the current page, and logs an analytics event per page. Each way out, whether the back
 * key, a skip control or moving past the last page, goes through navigateAfterWalkthrough. That
 * method picks the destination from stored login flags and finishes this activity.
 */
package gmail.com.snapfixapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;

import app.util.AnalyticsTracker;

import app.adapter.FragmentListPagerAdapter;

import app.syledor.WalkthroughFragment;

public class WalkthroughActivity extends BaseActivity {

    private WalkthroughFragment firstPage;
    private WalkthroughFragment secondPage;
    private WalkthroughFragment thirdPage;

    private ViewPager walkthroughPager;
    private TextView skipText;
    private ImageView redNextButton;
    private ImageView amberNextButton;
    private ImageView greenNextButton;

    private MaterialButton nextButton;
    private MaterialButton skipButton;

    private SharedPreferences preferences;


    /**
     * Starts the walkthrough from any context; no extras are passed.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, WalkthroughActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        bindViews();
        setupPageListener();
        setupPagerAdapter();
    }

    private void bindViews() {
        walkthroughPager = findViewById(R.id.view_pager_walkthrough);
        skipText = findViewById(R.id.tv_skip);
        redNextButton = findViewById(R.id.ivRedNext);
        amberNextButton = findViewById(R.id.ivAmberNext);
        greenNextButton = findViewById(R.id.ivGreenNext);
        nextButton = findViewById(R.id.btnNext);
        skipButton = findViewById(R.id.btnSkip);

        skipText.setOnClickListener(this);
        redNextButton.setOnClickListener(this);
        amberNextButton.setOnClickListener(this);
        greenNextButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // Page 0 is shown first, so its indicator is selected here; the listener updates
        // indicators only when the page changes.
        redNextButton.setSelected(true);

        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);

        // The walkthrough counts as shown as soon as its views are bound, even if the user leaves
        // at once.
        preferences.edit().putBoolean("is_displayed_walkthrough_sceen", true).apply();

        // The three pages must exist before setupPagerAdapter adds them, which is why onCreate
        // calls bindViews first.
        firstPage = WalkthroughFragment.newInstance(R.drawable.onboard_one, getString(R.string.report_resolve_issues_quicker), getString(R.string.it_s_as_easy_as_taking_a_photo));
        secondPage = WalkthroughFragment.newInstance(R.drawable.onboard_two, getString(R.string.better_team_communication), getString(R.string.get_more_work_done_together));
        thirdPage = WalkthroughFragment.newInstance(R.drawable.onboard_three, getString(R.string.make_informed_decisions), getString(R.string.track_tasks_accountability_and_team_productivity));
    }

    /**
     * Page order follows the addFragment calls; positions 0, 1 and 2 in the listener and click
     * handler depend on it.
     */
    private void setupPagerAdapter() {
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(firstPage);
        adapter.addFragment(secondPage);
        adapter.addFragment(thirdPage);
        walkthroughPager.setAdapter(adapter);
    }

    private void setupPageListener() {
        walkthroughPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // The last page switches the texts to the final call to action and hides the skip
                // button with INVISIBLE, which keeps its layout space.
                switch (position) {
                    case 0: // Page 1
                        redNextButton.setSelected(true);
                        amberNextButton.setSelected(false);
                        greenNextButton.setSelected(false);
                        skipText.setText(getString(R.string.skip));
                        nextButton.setText(getString(R.string.next));
                        skipButton.setVisibility(View.VISIBLE);
                        AnalyticsTracker.getInstance().logEvent(WalkthroughActivity.this, "s_firstopen_next");
                        break;
                    case 1: // Page 2
                        amberNextButton.setSelected(true);
                        greenNextButton.setSelected(false);
                        redNextButton.setSelected(false);
                        skipText.setText(getString(R.string.skip));
                        nextButton.setText(getString(R.string.continue_));
                        skipButton.setVisibility(View.VISIBLE);
                        AnalyticsTracker.getInstance().logEvent(WalkthroughActivity.this, "s_firstopen_continue");
                        break;
                    case 2: // Page 3
                        amberNextButton.setSelected(false);
                        greenNextButton.setSelected(true);
                        redNextButton.setSelected(false);
                        skipText.setText(getString(R.string.continue_));
                        nextButton.setText(R.string.let_s_get_started);
                        skipButton.setVisibility(View.INVISIBLE);
                        AnalyticsTracker.getInstance().logEvent(WalkthroughActivity.this, "s_firstopen_start");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    //this method lets the user go to next screen from walkthrough
    @Override
    public void onBackPressed() {
        // Back never returns to an earlier page or screen; it takes the same exit route as the
        // skip controls.
        navigateAfterWalkthrough();
    }

    @Override
    public void onClick(View view) {
        // Each indicator image acts as "next" when it matches the current page and as a jump to
        // its own page otherwise. For example, on page 0 tapping red goes to page 1, while on page
        // 2 it goes back to page 0. Green on the last page exits. btnNext steps forward one page
        // and exits from page 2.
        switch (view.getId()) {
            case R.id.ivRedNext:
                if (walkthroughPager.getCurrentItem() == 0) {
                    walkthroughPager.setCurrentItem(1, true);
                } else {
                    walkthroughPager.setCurrentItem(0, true);
                }
                break;
            case R.id.ivAmberNext:
                if (walkthroughPager.getCurrentItem() == 1) {
                    walkthroughPager.setCurrentItem(2, true);
                } else {
                    walkthroughPager.setCurrentItem(1, true);
                }
                break;
            case R.id.ivGreenNext:
                if (walkthroughPager.getCurrentItem() == 2) {
                    navigateAfterWalkthrough();
                } else {
                    walkthroughPager.setCurrentItem(2, true);
                }
                break;
            case R.id.btnNext:
                if (walkthroughPager.getCurrentItem() == 0) {
                    walkthroughPager.setCurrentItem(1, true);
                } else if (walkthroughPager.getCurrentItem() == 1) {
                    walkthroughPager.setCurrentItem(2, true);
                } else if (walkthroughPager.getCurrentItem() == 2) {
                    navigateAfterWalkthrough();
                }
                break;
            // tv_skip exits without an analytics event, while btnSkip logs s_firstopen_skip first.
            case R.id.tv_skip:
                navigateAfterWalkthrough();
                break;
            case R.id.btnSkip:
                AnalyticsTracker.getInstance().logEvent(this, "s_firstopen_skip");
                navigateAfterWalkthrough();
                break;
        }
    }
    
    /**
     * Without LoggedId, the user goes to the login screen. A shouldCreateBusiness value of "1"
     * opens the not-invited flow. When isDatabaseUpdated or isReloadingData is set and a saved
     * user exists, a data download starts. In each other logged-in case, a background sync is
     * queued and the business list opens. finish() at the end removes the walkthrough whichever
     * branch ran.
     */
    private void navigateAfterWalkthrough() {
        boolean loggedIn = preferences.getBoolean("LoggedId", false);
        if (loggedIn) {
            String shouldCreateBusiness = preferences.getString("shouldCreateBusiness", "");
            if (shouldCreateBusiness.equals("1")) {
                NotInvitedUserFlowActivity.start(this);
            } else {
                boolean isDatabaseUpdated = preferences.getBoolean("isDatabaseUpdated", false);
                boolean isReloadingData = preferences.getBoolean("isReloadingData", false);
                
                if (isDatabaseUpdated || isReloadingData) {
                    User user = loadSavedUser();
                    if (user != null) {
                        // From Android 6.0, storage access is a runtime permission; without it,
                        // the download is not attempted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                DownloadDataActivity.startDownload(this, user, true);
                            } else {
                                // clear() removes every key in this preferences file, including
                                // the walkthrough flag and the saved user, before LoggedId is
                                // written back as false, so the user must log in again.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.clear();
                                editor.putBoolean("LoggedId", false);
                                editor.apply();
                                Intent intent = new Intent(this, LoginUsernameActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            DownloadDataActivity.startDownload(this, user, true);
                        }
                    } else {
                        // A reload was flagged but no user UUID is stored, so the normal sync path
                        // is used instead.
                        startDataSync();
                        startActivity(new Intent(this, BusinessListingActivity.class));
                    }
                } else {
                    startDataSync();
                    startActivity(new Intent(this, BusinessListingActivity.class));
                }
            }
        } else {
            Intent intent = new Intent(this, LoginUsernameActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Rebuilds the logged-in user from preferences. Returns null when UserUUID is missing or
     * empty; any other missing field becomes an empty string.
     */
    private User loadSavedUser() {
        String uuid = preferences.getString("UserUUID", "");
        if (!TextUtils.isEmpty(uuid)) {
            User user = new User();
            user.setUuid(uuid);
            user.setUsername(preferences.getString("Username", ""));
            user.setName(preferences.getString("Name", ""));
            user.setImage(preferences.getString("Image", ""));
            user.setPassword(preferences.getString("Password", ""));
            return user;
        } else {
            return null;
        }
    }
}
