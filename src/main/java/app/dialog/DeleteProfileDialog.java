/*
 * Shows a non-cancelable confirmation dialog that deletes the user's profile on the server and
 * then wipes local state. The delete button starts a loader and sends a request tagged
 * "delete_user_account". The reply comes back to onDeleteResponse, which does one of four things:
 * clears the database and preferences and opens AccountDeletedDialog, starts an auto-login for a
 * token refresh, logs out to the login screen, or shows the server's message. The cancel and close
 * buttons only log an analytics event and dismiss. onCreate loads the preferences and binds the
 * views that the click and response handlers rely on.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.fragment.app.FragmentManager;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.LoginActivity;
import gmail.com.snapfixapp.network.CommonResponse;

import app.data.ApiEndPointsRepository;
import app.db.AppDatabaseHelper;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.util.AnalyticsTracker;
import app.util.AuthManager;
import app.util.DialogUtils;

import retrofit2.Call;

public class DeleteProfileDialog extends Dialog implements View.OnClickListener {

    /**
     * Passed to AuthManager.autoLogin when the server asks for a fresh access token.
     */
    private FragmentManager fragmentManager;
    private TextView titleText;
    private ImageView closeButton;
    private MaterialButton deleteButton, cancelButton;
    /**
     * Loader shown while the delete call is in flight. It is set to null after each dismiss, so a
     * later request never reuses a dismissed instance.
     */
    private LoadingDialog progressDialog;
    private Context context;
    /**
     * Loaded in onCreate and cleared entirely after a deletion or a server-requested logout. It
     * uses the same file that VerifyOtpDialog reads its LoggedId flag from.
     */
    private SharedPreferences prefs;
    /**
     * Host activity, used to show the result dialogs and, on logout, to finish every activity in
     * its task.
     */
    private Activity activity;

    public DeleteProfileDialog(Context context, Activity activity,FragmentManager fragmentManager) {
        super(context, R.style.DialogTransTheme);
        // Content is set in the constructor so the views already exist when onCreate binds them.
        setContentView(R.layout.dialog_delete_snapfix_profile);
        this.context = context;
        this.activity=activity;
        this.fragmentManager = fragmentManager;
        // Back presses and taps outside do not close the dialog; only its buttons or a delete
        // outcome do.
        setCancelable(false);
    }

    /**
     * Dismisses any loader still showing so repeated taps do not stack loaders. It then sends the
     * delete request through ApiCaller with automatic token refresh, and the result arrives in
     * onDeleteResponse under the same tag.
     */
    private void deleteAccount() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();

        // The single key "delete_user_account" both selects the API client and resolves the full
        // endpoint URL from the repository.
        Call<CommonResponse> call =ApiClientFactory.createClient(context,"delete_user_account").getApiService().deleteSnapfixProfile(ApiEndPointsRepository.Companion.getInstance(context).resolveUrl("delete_user_account"));
        ApiCaller.getInstance().executeWithTokenRefresh(
                call, "delete_user_account", (response1, tag) -> onDeleteResponse(response1, tag));
    }

    /**
     * Reached only from a successful delete response. Local tables and every preference are wiped
     * before AccountDeletedDialog opens, and this dialog closes after it.
     */
    private void onProfileDeleted() {
        // Remove all data from db
        AppDatabaseHelper.Companion.getInstance().clearAllTables(getContext());
        prefs.edit().clear().apply();

        new AccountDeletedDialog(getContext(), activity).show();
        dismiss();
    }

    private void bindViews() {

        titleText = findViewById(R.id.txtTitle);
        deleteButton = findViewById(R.id.btnDeleteSnapfixProfile);
        cancelButton = findViewById(R.id.btnCancel);
        closeButton = findViewById(R.id.ivClose);

    }

    public void setupExtras() {
    }

    /**
     * MODE_PRIVATE with the shared app preferences name, so clearing prefs here also clears the
     * LoggedId flag used by the verification dialog.
     */
    private void initPrefs() {
        prefs = context.
                getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Delegates to AuthManager's auto-login with the host activity and fragment manager.
     */
    private void retryWithFreshToken() {
        AuthManager.getInstance().autoLogin(activity, context, fragmentManager);
    }

    /**
     * Acts only on the delete_user_account tag. For that tag the loader is hidden first; success
     * wipes local data, and a failure is routed by its message text compared case-insensitively.
     */
    private void onDeleteResponse(CommonResponse response, String tag) {

        if (tag.equalsIgnoreCase("delete_user_account")) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }

            if (response.getSuccess()) {

                onProfileDeleted();

            } else {

                // For the token-expiry message, the auto-login is posted to a Handler rather than
                // run inline, so it starts after this callback has returned.
                if (response.getMessage().equalsIgnoreCase("fresh access token requires")) {

                    new Handler().post(() -> retryWithFreshToken());

                } else if (response.getMessage().equalsIgnoreCase("logout from snapfix")) {

                    // A server-requested logout clears local data and leaves for the login screen.
                    logoutAndExit();

                } else {

                    // Any other failure shows the server message as HTML in a dialog, while this
                    // dialog stays open so the user can tap delete again or cancel.
                    DialogUtils.showHtmlDialog(activity, response.getMessage());
                }
            }
        }
    }

    /**
     * Clears the database and all preferences, then opens the login screen. finishAffinity then
     * closes the host activity and every activity below it in the task, so Back cannot return to
     * signed-in screens.
     */
    private void logoutAndExit() {

        AppDatabaseHelper.Companion.getInstance().clearAllTables(getContext());
        prefs.edit().clear().apply();
        LoginActivity.startLoginActivity(getContext());
        activity.finishAffinity();
        dismiss();
    }

    private void setListeners() {
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {

        // Each button logs its own analytics event before acting; only the delete button contacts
        // the server.
        switch (view.getId()) {

            case R.id.btnDeleteSnapfixProfile:
                AnalyticsTracker.getInstance().logEvent(view.getContext(),"s_userprofile_deleted");
                deleteAccount();
                break;

            case R.id.btnCancel:
                AnalyticsTracker.getInstance().logEvent(view.getContext(),"s_userprofile_delete_cancel");
                dismiss();
                break;

            case R.id.ivClose:
                AnalyticsTracker.getInstance().logEvent(view.getContext(),"s_userprofile_delete_popup_close");
                dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Preferences load here, before the listeners are attached, because the response handlers
        // that the delete button leads to use prefs.
        initPrefs();
        bindViews();
        setupExtras();
        setListeners();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show(), starting from a copy of the current window attributes so
        // that only width and height change: full width, height fitted to content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }
}
