/*
 * Runs the launch screen: onCreate resets per-session preferences, records the device id and app
 * version, animates the logo and saves any push alert text from the intent extras. onStart then
 * picks the route, and on a rooted device opens RootActivity instead. When no token is saved under
 * mDeviceToken, it deletes and refetches the Firebase messaging token and navigates 2.5 seconds
 * after that fetch ends. Otherwise it waits 2.5 seconds and routes an incoming deep link or falls
 * back to navigateNext. onStop shares the handler and startGeneration with onStart, cancelling
 * pending navigation and voiding in-flight token callbacks.
 */
package gmail.com.snapfixapp.activity;

import app.data.ParentRepository;
import app.databinding.LogoSplashBaseBinding;
import app.db.AppDatabaseHelper;
import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DeviceInfo;
import app.util.DeviceTokenSync;
import app.util.MediaStorage;
import app.util.PreferenceStore;
import app.util.ProgressHelper;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.BounceInterpolator;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class SplashActivity extends BaseActivity {
    private ProgressHelper alertHelper;
    private LogoSplashBaseBinding binding19;
    private Handler handler;
    private ParentRepository parentRepository;
    private SharedPreferences prefs;
    private PreferenceStore sessionHelper;

    /**
     * Separate preference file; onStart reads only its mDeviceToken entry, to decide whether a
     * fresh messaging token must be fetched before navigating.
     */
    private SharedPreferences rsaPrefs;
    /**
     * Settings.Secure ANDROID_ID read in onCreate; written to DeviceId on every launch and written
     * back after clearDataIfNotLiveMode empties the main preferences.
     */
    private String deviceId;
    /**
     * Incremented in onStop. Token callbacks capture its value when onStart runs and post
     * navigation only while it is unchanged, so a callback that completes after the screen stopped
     * does nothing.
     */
    private int startGeneration;

    /**
     * Scales the logo from half size to full on both axes over 1.5 seconds; the two animators play
     * together so the image keeps its aspect ratio, and the bounce interpolator makes it settle
     * with a bounce.
     */
    private void animateLogo() {
        // Set before the animators start so the first frame already shows the half-size logo.
        this.binding19.logoImage.setScaleX(0.5f);
        this.binding19.logoImage.setScaleY(0.5f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.binding19.logoImage, "scaleX", new float[]{0.5f, 1.0f});
        ofFloat.setDuration(1500);
        ofFloat.setInterpolator(new BounceInterpolator());
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.binding19.logoImage, "scaleY", new float[]{0.5f, 1.0f});
        ofFloat2.setDuration(1500);
        ofFloat2.setInterpolator(new BounceInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2});
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playSequentially(new Animator[]{animatorSet});
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        animatorSet2.start();
    }

    /**
     * Calls MediaStorage.createNoMediaFiles below Android 6 and from Android 13 on without any
     * check; on versions in between it runs only when both read and write storage permission are
     * already granted, and nothing here asks for them.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MediaStorage.createNoMediaFiles();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MediaStorage.createNoMediaFiles();
        }
    }

    /**
     * Rebuilds the signed-in user from stored preferences; a missing or empty UserUUID means no
     * stored session and gives null, while any other missing field becomes an empty string.
     */
    private User loadUserFromPrefs() {
        if (TextUtils.isEmpty(this.prefs.getString("UserUUID", ""))) {
            return null;
        }
        User user = new User();
        user.setUuid(this.prefs.getString("UserUUID", ""));
        user.setUsername(this.prefs.getString("Username", ""));
        user.setName(this.prefs.getString("Name", ""));
        user.setImage(this.prefs.getString("Image", ""));
        user.setPassword(this.prefs.getString("Password", ""));
        return user;
    }

    /**
     * Reads a Firebase dynamic link from the launch intent and stores its campaignID query
     * parameter; no link, or a link without that parameter, leaves the stored value unchanged. The
     * listeners are bound to this activity, so they are dropped once it stops.
     */
    private void handleDynamicLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this,
                (OnSuccessListener<PendingDynamicLinkData>) fetchData -> {
                    if (fetchData != null) {
                        Uri deepLink = fetchData.getLink();
                        String campaignId = deepLink != null ? deepLink.getQueryParameter("campaignID") : null;
                        if (campaignId != null) {
                            Log.d("DynamicLink", "Campaign ID: " + campaignId);
                            prefs.edit().putString("campaignID", campaignId).apply();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("DynamicLinkExample", "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * Chooses the next screen from preference flags in priority order: after a wipe by
     * clearDataIfNotLiveMode, login or the walkthrough; for a logged-in user, business creation,
     * Room data migration, a full data download, or sync then the business list; for a logged-out
     * user, the selected parent is cleared and login or the walkthrough follows. The splash then
     * finishes with no transition animation.
     */
    private void navigateNext() {
        if (clearDataIfNotLiveMode()) {
            if (this.prefs.getBoolean("is_displayed_walkthrough_sceen", false)) {
                startActivity(new Intent(this, LoginUsernameActivity.class));
            } else {
                WalkthroughActivity.launch(this);
            }
        } else if (this.prefs.getBoolean("LoggedId", false)) {
            if (this.prefs.getString("shouldCreateBusiness", "").equals("1")) {
                NotInvitedUserFlowActivity.start(this);
            } else if (sessionHelper.isRoomMigrationRequired()) {
                DataMigrationActivity.Companion.start(this);
            } else if ((this.prefs.getBoolean("isReloadingData", false) || this.prefs.getBoolean("isDatabaseUpdated", false))
                    && loadUserFromPrefs() != null) {
                DownloadDataActivity.startDownload(this, loadUserFromPrefs(), false);
            } else {
                // Sync is started before the next screen opens, and shouldCreateBusiness is
                // checked again after that call.
                startDataSync();
                if (this.prefs.getString("shouldCreateBusiness", "").equals("1")) {
                    NotInvitedUserFlowActivity.start(this);
                } else {
                    startActivity(new Intent(this, BusinessListingActivity.class));
                }
            }
        } else {
            // Clearing selected_parent_uuid makes a logged-out launch begin with no parent
            // selected.
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("selected_parent_uuid", "");
            editor.apply();
            if (this.prefs.getBoolean("is_displayed_walkthrough_sceen", false)) {
                startActivity(new Intent(this, LoginUsernameActivity.class));
            } else {
                WalkthroughActivity.launch(this);
            }
        }
        // finish removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Returns true when the next screen must be login or the walkthrough. If IsLiveMode is false,
     * it drops the device record for a logged-in user, empties every database table and the whole
     * preference file, then writes IsLiveMode true (false XOR true), LoggedId false and the device
     * id back. In live mode it returns true only when a Room migration is required and nobody is
     * logged in.
     */
    private boolean clearDataIfNotLiveMode() {
        boolean isLiveMode = this.prefs.getBoolean("IsLiveMode", true);
        if (!isLiveMode) {
            if (this.prefs.getBoolean("LoggedId", false)) {
                DeviceTokenSync.markDeviceDeletedForMode(this);
            }
            AppDatabaseHelper.Companion.getInstance().clearAllTables(this);
            SharedPreferences.Editor editor = this.prefs.edit();
            // SharedPreferences applies clear() before the puts of the same edit regardless of
            // call order, so the three values written below survive the wipe.
            editor.clear();
            editor.putBoolean("IsLiveMode", isLiveMode ^ true);
            editor.putBoolean("LoggedId", false);
            editor.putString("DeviceId", this.deviceId);
            editor.apply();
            DebugLog.logLong("IsNeedToClearData =====> ", "Clearing All Data");
            return true;
        } else if (!this.sessionHelper.isRoomMigrationRequired() || this.prefs.getBoolean("LoggedId", false)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Generates the app's own device id only when none is stored, so the same value is kept across
     * launches until the preference file is cleared.
     */
    private void ensureDeviceId() {
        if (TextUtils.isEmpty(this.prefs.getString("snapfix_device_id", ""))) {
            this.prefs.edit().putString("snapfix_device_id", BaseActivity.generateUuid()).apply();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        inflateBinding(R.layout.activity_splash);
        this.binding19 = (LogoSplashBaseBinding) getBinding();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Same preference file the other activities open under this name.
        this.prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);

        this.rsaPrefs = getSharedPreferences("gmail.com.rsa_pref",MODE_PRIVATE);

        this.parentRepository = new ParentRepository(this);
        onBindingCreated();
        this.deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        this.sessionHelper = new PreferenceStore(this);
        // Stays empty when the package lookup fails, so AppVersion is then stored as an empty
        // string.
        String str = "";
        try {
            str = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Resets these entries every time the splash is created, so no parent, analytics business
        // or open job carries over from the last session and the story, on-call banner and
        // location prompt are enabled again.
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("DeviceId", this.deviceId);
        edit.putString("AppVersion", str);
        edit.putString("ParentUUID", "");
        edit.putString("AnalyticsBusinessUUID", "");
        edit.putString("CurrentOpenJob", "");
        edit.putBoolean("showStory", true);
        edit.putBoolean("showOnCallBanner", true);
        edit.putBoolean("showLocationPermission", true);
        edit.putBoolean("is_refresh_toke_call",false);
        edit.apply();
        ensureDeviceId();
        DeviceInfo.getInstance().init(this);
        // Created on the main thread in onCreate, so every posted navigation runs on the UI
        // thread.
        this.handler = new Handler();
        animateLogo();
        this.binding19.todaysDateText.setText(DateUtils.formatWeekdayLongDate(new Date()));
        this.alertHelper = new ProgressHelper(this);
        // A push alert arrives as alert_message with up to three continuation extras joined in
        // order, skipping absent ones; for example "Part A", no alert_message_1 and "B" as
        // alert_message_2 give "Part AB". The joined text is saved with is_need_to_show_alert set
        // to true.
        if (!(getIntent().getExtras() == null || getIntent().getExtras().get("alert_message") == null)) {
            String str2 = (String) getIntent().getExtras().get("alert_message");
            if (getIntent().getExtras().get("alert_message_1") != null) {
                str2 = str2 + ((String) getIntent().getExtras().get("alert_message_1"));
            }
            if (getIntent().getExtras().get("alert_message_2") != null) {
                str2 = str2 + ((String) getIntent().getExtras().get("alert_message_2"));
            }
            if (getIntent().getExtras().get("alert_message_3") != null) {
                str2 = str2 + ((String) getIntent().getExtras().get("alert_message_3"));
            }
            edit.putBoolean("is_need_to_show_alert", true);
            edit.putString("alert_message", str2);
            edit.apply();
        }
        requestStoragePermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().logScreenView(this, "splash_app_screen", SplashActivity.class.getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start; the token-present path calls it again when its delay ends.
        handleDynamicLink();

        if(!isDeviceRooted()) {

            // An empty stored token sends the launch through a fresh Firebase token first; in both
            // paths the next screen opens 2.5 seconds after navigation becomes due.
            if (rsaPrefs.getString("mDeviceToken", "").isEmpty()) {
                // Captured now so the callbacks below can tell whether onStop ran in the meantime.
                final int generation = startGeneration;

                // Deleting first makes the following getToken issue a new registration token
                // rather than return the cached one.
                FirebaseMessaging.getInstance().deleteToken().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                // A failed fetch only logs here; the failure listener attached
                                // below posts navigation for that case.
                                if (!task.isSuccessful()) {
                                    Log.w(SplashActivity.class.getSimpleName(), "Fetching FCM registration token failed", task.getException());
                                    return;
                                }
                                task.getResult();
                                Log.d(SplashActivity.class.getSimpleName(), "FCM registration token received");
                                if (generation != startGeneration) {
                                    return;
                                }
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        navigateNext();
                                    }
                                }, 2500);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (generation != startGeneration) {
                                    return;
                                }
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        navigateNext();
                                    }
                                }, 2500);
                            }
                        });
                    }
                });
            } else {
                // Token already stored: wait 2.5 seconds, then look at any deep link data on the
                // launch intent.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        handleDynamicLink();
                        Intent intent = getIntent();
                        intent.getAction();
                        Uri data = intent.getData();
                        // Route deep links to the matching screen, otherwise continue the normal flow
                        if (data != null) {
                            // Parameters are checked in priority order: BusinessUUID with JobUUID
                            // opens that job's task list, BusinessUUID alone the task list for
                            // that business, JobUUID alone opens the job only if it is stored
                            // locally, and groupSearchText or parentUUID need a logged-in user.
                            // For example ?JobUUID=x for a job not stored locally falls back to
                            // navigateNext.
                            String parameter = data.getQueryParameter("BusinessUUID");
                            String parameter2 = data.getQueryParameter("JobUUID");
                            String parameter3 = data.getQueryParameter("groupSearchText");
                            String parameter4 = data.getQueryParameter("parentUUID");
                            if (parameter != null && parameter2 != null) {
                                Intent intent2 = new Intent(SplashActivity.this, TaskListingActivity.class);
                                intent2.putExtra("BusinessUUID", parameter);
                                intent2.putExtra("JobUUID", parameter2);
                                SplashActivity.this.startActivity(intent2);
                                SplashActivity.this.finish();
                                SplashActivity.this.overridePendingTransition(0, 0);
                            } else if (parameter != null) {
                                TaskListingActivity.startWithBusiness(SplashActivity.this, parameter);
                                SplashActivity.this.finish();
                                SplashActivity.this.overridePendingTransition(0, 0);
                            } else if (parameter2 != null) {
                                if (AppDataBase.Companion.getInstance().jobDao().getJobByUuid(parameter2) != null) {
                                    SyleDorActivity.openSyleDorWithUuid(SplashActivity.this, parameter2, "");
                                    SplashActivity.this.finish();
                                    SplashActivity.this.overridePendingTransition(0, 0);
                                } else {
                                    navigateNext();
                                }
                            } else if (parameter3 != null && prefs.getBoolean("LoggedId", false)) {
                                BusinessListingActivity.startWithSearch(SplashActivity.this, parameter3, "");
                                SplashActivity.this.finish();
                                SplashActivity.this.overridePendingTransition(0, 0);
                            } else if (parameter4 == null || !prefs.getBoolean("LoggedId", false)) {
                                navigateNext();
                            } else {
                                // Accepts the parent only when its UUID matches one from
                                // getAllowedParents, ignoring case; no match, including an empty
                                // list, continues the normal flow.
                                List<Parent> allowedParents = parentRepository.getAllowedParents();

                                boolean isAllowed = false;
                                Iterator<Parent> it = allowedParents.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    if (it.next().getUuid().equalsIgnoreCase(parameter4)) {
                                        isAllowed = true;
                                        break;
                                    }
                                }

                                if (isAllowed) {
                                    BusinessListingActivity.startWithSearch(SplashActivity.this, "", parameter4);
                                    SplashActivity.this.finish();
                                    SplashActivity.this.overridePendingTransition(0, 0);
                                } else {
                                    navigateNext();
                                }
                            }
                        } else {
                            navigateNext();
                        }

                    }
                }, 2500);
            }

        } else {
            // On a rooted device the launch flow stops here; the splash itself is not finished.
            RootActivity.start(SplashActivity.this);
        }

    }

    @Override
    protected void onStop() {
        // Drops any pending 2.5-second navigation so a stopped splash never opens the next screen;
        // onStart schedules it again when the screen restarts.
        this.handler.removeCallbacksAndMessages((Object) null);
        this.startGeneration++;
        super.onStop();
    }

    // Root detection: test-keys build, Superuser app or an su binary
    public boolean isDeviceRooted() {
        // Returns true on the first indicator found and false only after every probe fails; an
        // exception from a file probe counts as not found and the next probe still runs.
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        try {
            if (new File("/system/app/Superuser.apk").exists()) {
                return true;
            }
        } catch (Exception ignored) {
        }

        String[] paths = {
                "/system/bin/su",
                "/system/xbin/su",
        };

        for (String p : paths) {
            try {
                if (new File(p).exists()) return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    @Override
    public void onBindingCreated() {
    }
}
