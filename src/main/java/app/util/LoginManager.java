/*
 * Completes a sign-in started with an identity token. Each public sign-in method posts the token
 * to a URL resolved from a key, and its callback routes a non-null result through
 * handleSsoResponse. That method splits on whether the server registered a new user. For a new
 * user, table data is inserted on a worker thread before preferences are written. For a returning
 * user, the stored UUID is compared with the response's to choose between keeping local data and
 * wiping it for a fresh download. The user field carries the signed-in user between these steps,
 * and each successful path ends by starting the next screen and calling finishAffinity.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.data.ApiEndPointsRepository;
import app.db.AppDatabaseHelper;
import app.dialog.LoadingDialog;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.DownloadDataActivity;
import gmail.com.snapfixapp.activity.NotInvitedUserFlowActivity;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;

public class LoginManager {

    /**
     * Opened by a fixed file name. The routing checks below read shouldCreateBusiness back right
     * after apply(), which works because apply() updates the in-memory copy at once even though
     * the disk write is deferred.
     */
    private final SharedPreferences prefs;
    /**
     * Used only on the new-user path, to clear the initial and sync business-load markers.
     */
    private final PreferenceStore dataHelper;
    private final Activity activity;
    /**
     * Resolves each sign-in key to a URL that is used both to build the client and as the call's
     * target.
     */
    private ApiEndPointsRepository configManager;
    /**
     * Set by handleExistingUser or handleNewUserRegistration and read by the navigation helpers,
     * so those helpers must run only after it is assigned.
     */
    private User user;


    public LoginManager(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        this.dataHelper = new PreferenceStore(activity);
        this.configManager = ApiEndPointsRepository.Companion.getInstance(activity);
    }

    /**
     * Handles a returning user with the same UUID: local tables are kept, and only the data folder
     * is cleared before the profile is rewritten. Concatenating with "" turns a null into the text
     * "null".
     */
    private void saveUserAndNavigate(LoadingDialog progressDialog) {
        MediaStorage.clearDataFolder();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UserUUID", user.getUuid() + "");
        editor.putString("Username", user.getUsername() + "");
        // A mobile of 0 is stored as an empty string, while 5551234 is stored as "5551234".
        if (user.getMobile() == 0) {
            editor.putString("MobileNo", "");
        } else {
            editor.putString("MobileNo", user.getMobile() + "");
        }

        editor.putString("Name", user.getName() + "");
        editor.putString("Image", user.getImage() + "");
        editor.putString("Password", "");
        editor.putBoolean("LoggedId", true);
        editor.putBoolean("isGroupTemplateVisible", true);
        // Unlike its neighbours, this value is not concatenated, so a null is passed through, and
        // SharedPreferences treats putString with null as removing the key.
        editor.putString("staff_username", user.getStaffUsername());
        editor.putBoolean("is_terms_accept", true);
        editor.putLong("LoginTs", System.currentTimeMillis());
        editor.apply();
        AnalyticsTracker.getInstance().logLogin(activity);

        // A value of "1" leads to NotInvitedUserFlowActivity. Any other value opens the business
        // list with FromDataDownload set.
        if (prefs.getString("shouldCreateBusiness", "").equals("1")) {
            NotInvitedUserFlowActivity.start(activity);
        } else {
            Intent businessListingIntent = new Intent(activity, BusinessListingActivity.class);
            businessListingIntent.putExtra("FromDataDownload", true);
            activity.startActivity(businessListingIntent);
        }
        progressDialog.dismiss();
        activity.finishAffinity();
    }

    /**
     * Runs after handleNewUserRegistration has filled the tables and set user. isReloadingData is
     * therefore written as false, unlike the returning-user path, which sets it true before a
     * download.
     */
    private void onNewUserRegistered(LoadingDialog progressDialog) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UserUUID", user.getUuid() + "");
        editor.putString("Name", user.getName() + "");
        editor.putString("Image", user.getImage() + "");
        editor.putString("Username", user.getUsername() + "");
        editor.putString("Password", "");
        editor.putLong("LoginTs", System.currentTimeMillis());
        editor.putString("MobileNo", "");
        editor.putInt("isMobileVerified", user.isMobileVerified() ? 1 : 0);
        editor.putInt("isEmailVerified", user.isEmailVerified() ? 1 : 0);
        editor.putBoolean("is_terms_accept", true);
        editor.putInt("guide_first_time_process", 1);
        editor.putBoolean("LoggedId", true);
        editor.putBoolean("isReloadingData", false);
        editor.putString("shouldCreateBusiness", user.getShouldCreateBusiness() + "");
        editor.apply();
        dataHelper.clearInitialBusinessLoad();
        dataHelper.clearSyncBusinessLoad();

        // set RegisterUser

        AnalyticsTracker.getInstance().logEvent(activity, "s_register_new_user");


        // The same editor is reused after apply(), and its later puts go out as a second batch. A
        // user who must create a business keeps guide_first_time_process at 1 and gets
        // is_user_invited 0. Otherwise the guide resets to 0 and is_user_invited becomes 1.
        if (prefs.getString("shouldCreateBusiness", "").equals("1")) {
            editor.putInt("is_user_invited", 0);
            editor.apply();
            NotInvitedUserFlowActivity.start(activity);
        } else {
            editor.putInt("guide_first_time_process", 0);
            editor.putInt("is_user_invited", 1);
            editor.apply();

            Intent businessListingIntent = new Intent(activity, BusinessListingActivity.class);
            activity.startActivity(businessListingIntent);
        }


        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        activity.finishAffinity();
    }

    /**
     * Below API 23 this does nothing. From 23 on, it clears the cache only if write permission is
     * already granted, and it never requests it.
     */
    private void checkWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                MediaStorage.clearCache();
            }
        }
    }

    /**
     * On API 23 to 32, both storage permissions must be granted. Below 23 and from 33 on,
     * createNoMediaFiles runs without any check; for example, API 34 skips it.
     */
    private void checkReadWritePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                MediaStorage.createNoMediaFiles();
            }
        } else {
            MediaStorage.createNoMediaFiles();
        }
    }

    /**
     * Steps run in order: cache clear, table wipe, then createNoMediaFiles. The caller has already
     * wiped the tables once before this.
     */
    private void prepareSession() {
        checkWriteStoragePermission();
        AppDatabaseHelper.Companion.getInstance().clearAllTables(activity);
        checkReadWritePermissions();
    }

    /**
     * Used for a returning account whose UUID differs from the stored one. DownloadDataActivity
     * receives the user and a true flag, and no data is fetched here.
     */
    private void navigateToDownloadData(LoadingDialog progressDialog) {

        // Log the login event
        AnalyticsTracker.getInstance().logLogin(activity);

        DownloadDataActivity.startDownload(activity, user, true);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        activity.finishAffinity();
    }

    /**
     * An empty stored UserUUID or a different UUID counts as a new sign-in on this device. Tokens
     * and the user row are saved before the branch, so both paths have them.
     */
    private void handleExistingUser(LoadingDialog progressDialog, CommonResponse<AllTableData> response) {
        user = response.getData().userData;
        String oldUUID = prefs.getString("UserUUID", "");
        boolean isReLoggedInUser = !StringUtils.isNullOrEmpty(oldUUID) && oldUUID.equals(user.getUuid());

        TokenStore.getInstance().saveAccessToken(activity, response.getAccessToken());
        TokenStore.getInstance().saveRefreshToken(activity, response.getRefreshToken());

        AppDataBase.Companion.getInstance().userDao().save(user);

        // Written for both branches. shouldCreateBusiness must be applied here, because every
        // navigation path below reads it back from prefs.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_temporary_password", false);
        editor.putBoolean("is_fresh_access_token", true);
        editor.putString("shouldCreateBusiness", user.getShouldCreateBusiness() + "");
        editor.apply();

        if (isReLoggedInUser) {
            saveUserAndNavigate(progressDialog);
        } else {
            // Wiping the tables also removes the user row saved above, which is why the user is
            // saved again after the prefs are written.
            AppDatabaseHelper.Companion.getInstance().clearAllTables(activity);
            editor.putString("UserUUID", user.getUuid() + "");
            editor.putString("Name", user.getName() + "");
            editor.putString("Image", user.getImage() + "");
            editor.putString("Password", "");
            editor.putLong("LoginTs", System.currentTimeMillis());
            editor.putBoolean("LoggedId", true);
            editor.putBoolean("isReloadingData", true);
            editor.apply();

            // save the user again
            AppDataBase.Companion.getInstance().userDao().save(user);

            // isReloadingData is reset to false only here, where no download is started. The
            // download path leaves it true.
            if (prefs.getString("shouldCreateBusiness", "").equals("1")) {
                editor.putBoolean("isReloadingData", false);
                editor.apply();
                NotInvitedUserFlowActivity.start(activity);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                activity.finishAffinity();
            } else {
                navigateToDownloadData(progressDialog);
            }
        }
    }


    /**
     * On the new-user path, data is inserted before prefs are written and navigation starts. A
     * failure in either step, including the RuntimeException from saveDataInBackground, lands in
     * the catch, which hides the dialog and returns before the prefs at the end are written. A
     * failed response shows the server message as HTML.
     */
    private void handleSsoResponse(LoadingDialog progressDialog, CommonResponse<AllTableData> response, String email, String accessToken, String fullName) {
        if (response.getSuccess()) {
            if (response.getNewUserRegistration()) {
                try {
                    handleNewUserRegistration(response, email);
                    onNewUserRegistered(progressDialog);
                    AnalyticsTracker.getInstance().logNewProfileEvent(activity, fullName, email);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    return;
                }
            } else {
                handleExistingUser(progressDialog, response);
                AnalyticsTracker.getInstance().logLoginWithProfile(activity, fullName, email);
            }
            // These writes run after navigation has started and finishAffinity was called. The id
            // token passed to the sign-in method is what gets stored as ssoToken.
            prefs.edit().putString("ssoToken", accessToken).apply();
            prefs.edit().putInt("isSnapfixLoginAllowed", response.getData().userData.getIsSnapfixLoginAllowed()).apply();
            prefs.edit().putString("LoginType", response.getData().userData.getLoginSource()).apply();
        } else {
            DialogUtils.showHtmlDialog(activity, response.getMessage());
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }


    /**
     * Forwards only a non-null result whose type equals "sso-apple", ignoring case. Anything else
     * returns with no further action.
     */
    private void handleAppleResponse(LoadingDialog progressDialog, String email, String accessToken, String fullName, CommonResponse result, String type) {
        if (result != null) {
            if (type.equalsIgnoreCase("sso-apple")) {
                handleSsoResponse(progressDialog, result, email, accessToken, fullName);
            }
        }
    }

    /**
     * Same as the Apple handler, keyed on "sso-azure".
     */
    private void handleAzureResponse(LoadingDialog progressDialog, String email, String accessToken, String fullName, CommonResponse result, String type) {
        if (result != null) {
            if (type.equalsIgnoreCase("sso-azure")) {
                handleSsoResponse(progressDialog, result, email, accessToken, fullName);
            }
        }
    }

    /**
     * Same as the Apple handler, keyed on "sso-google".
     */
    private void handleGoogleResponse(LoadingDialog progressDialog, String email, String accessToken, String fullName, CommonResponse result, String type) {
        if (result != null) {
            if (type.equalsIgnoreCase("sso-google")) {
                handleSsoResponse(progressDialog, result, email, accessToken, fullName);
            }
        }
    }

    /**
     * Does nothing for a null executor or one already shut down, so repeated calls have no effect.
     */
    private static void shutdownExecutor(ExecutorService executor) {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    /**
     * The shutdown is posted to the main looper. If the caller is the main thread blocked in
     * get(), it runs only after saveDataInBackground returns.
     */
    private void saveDataAndNotify(AllTableData allTableData, Handler mainHandler, ExecutorService executorService) {
        AppDatabaseHelper.Companion.getInstance().insertTableData(activity, null, allTableData, true);
        mainHandler.post(() -> shutdownExecutor(executorService));
    }

    /**
     * A new single-thread executor is made on each call, and get() blocks the caller until the
     * insert ends, so the data is in the database on return. Any failure, including interruption,
     * is rethrown as a RuntimeException.
     */
    private void saveDataInBackground(AllTableData allTableData) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            executorService.submit(() -> saveDataAndNotify(allTableData, mainHandler, executorService)).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Tokens are saved before the insert, and user is chosen only after it, because the email
     * lookup reads the freshly filled user table.
     */
    private void handleNewUserRegistration(CommonResponse<AllTableData> response, String email) {
        AppDatabaseHelper.Companion.getInstance().clearAllTables(activity);
        TokenStore.getInstance().saveAccessToken(activity, response.getAccessToken());
        TokenStore.getInstance().saveRefreshToken(activity, response.getRefreshToken());
        long startTime = System.currentTimeMillis();
        AllTableData allTableData = response.getData();
        prepareSession();
        dataHelper.clearInitialBusinessLoad();
        dataHelper.clearSyncBusinessLoad();
        // Get parent ServerTs
        long parentTs = response.getServerTs();
        // A server timestamp of 0 falls back to the device clock. Any non-zero value is stored
        // unchanged.
        if (parentTs == 0) {
            parentTs = System.currentTimeMillis();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("parent_server_ts", parentTs);
        editor.apply();
        // The insert runs on a background thread, and this method waits for it to finish.
        saveDataInBackground(allTableData);

        if (allTableData.userData != null) {
            user = allTableData.userData;
        }

        // With more than one user row and a non-empty email, the row matching that email replaces
        // userData. With one row or an empty email, userData is kept, and if userData was null,
        // user keeps its earlier value.
        if (AppDataBase.Companion.getInstance().userDao().getAll().size() > 1 && !TextUtils.isEmpty(email)) {
            user = AppDataBase.Companion.getInstance().userDao().findByEmail(email);
        }

        // Logs elapsed milliseconds as text; for example, a start of 1000 and an end of 3400 log
        // "2400".
        AppLogger.logLong("Time DB inserted :", (System.currentTimeMillis() - startTime) + "");

    }


    /**
     * Returns silently, without showing the dialog, when there is no network; a null activity
     * skips that check. A blank name becomes "Acme User", and a null fullname throws in trim(),
     * which the catch handles by dismissing the dialog.
     */
    public void signInWithApple(LoadingDialog progressDialog, String id_token, String email, String fullname) {
        if (activity != null &&!ConnectivityHelper.isNetworkAvailable(activity) ) {
            return;
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        try {
            if (TextUtils.isEmpty(fullname.trim())) {
                fullname = "Acme User";
            }
            Call<CommonResponse<AllTableData>> call = ApiClientFactory.getClient(activity, configManager.resolveUrl("sso-apple")).getService().appleSSO(configManager.resolveUrl("sso-apple"), id_token, "android", email, fullname);
            // This copy is needed because fullname is reassigned above, and a lambda can capture
            // only effectively final locals.
            String finalFullname = fullname;
            ApiCaller.getInstance().execute(activity, call, "sso-apple", (result, type) -> {
                handleAppleResponse(progressDialog, email, id_token, finalFullname, result, type);
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }


    /**
     * Unlike the Apple variant, the name is sent as given, and type is passed through to the call.
     */
    public void signInWithAzure(final LoadingDialog progressDialog, String id_token, String email, String fullname, String type) {
        if (activity != null && !ConnectivityHelper.isNetworkAvailable(activity)) {
           return;
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        try {
            Call<CommonResponse<AllTableData>> call = ApiClientFactory.getClient(activity, configManager.resolveUrl("sso-azure")).getService().azureSSO(configManager.resolveUrl("sso-azure"), id_token, "android", email, fullname, type);
            // The lambda parameter is named type1 because type is already a parameter here, and
            // Java forbids a lambda parameter that shadows a local.
            ApiCaller.getInstance().execute(activity, call, "sso-azure", (result, type1) -> {
                handleAzureResponse(progressDialog, email, id_token, fullname, result, type1);
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }


    /**
     * Follows the same flow as signInWithAzure and also sends the picture.
     */
    public void signInWithGoogle(final LoadingDialog progressDialog, String id_token, String email, String fullname, String type, String picture) {
        if (activity != null && !ConnectivityHelper.isNetworkAvailable(activity)) {
            return;
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        try {
            Call<CommonResponse<AllTableData>> call = ApiClientFactory.getClient(activity, configManager.resolveUrl("sso-google")).getService().googleSSO(configManager.resolveUrl("sso-google"), id_token, "android", email, fullname, type, picture);
            ApiCaller.getInstance().execute(activity, call, "sso-google", (result, type1) -> {
                handleGoogleResponse(progressDialog, email, id_token, fullname, result, type1);
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
    }

}
