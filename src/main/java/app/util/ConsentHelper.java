package app.util;

import android.content.Context;
import android.text.Html;

import app.dialog.LoadingDialog;

import gmail.com.snapfixapp.R;

/**
 * The user's agreement to the terms of service before a sign-in that creates or links an account
 * (Google, Apple, Microsoft). The agreement is asked once per sign-in flow: the sign-in screen
 * resets it, and a signed-in (syncing) or migrated user counts as having agreed.
 */
public class ConsentHelper {

    public interface ConsentCallback {
        void onResult(boolean given);
    }

    private static ConsentHelper instance;

    private boolean consentGiven;

    public static synchronized ConsentHelper getInstance() {
        if (instance == null) {
            instance = new ConsentHelper();
        }
        return instance;
    }

    /**
     * Asks for the agreement. The screen's progress dialog is closed while the question is shown;
     * the sign-in that follows shows it again. Declining reports false and leaves nothing given.
     */
    public void requestConsent(Context context, LoadingDialog progressDialog, ConsentCallback callback) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        DialogUtils.showButtonsDialog(context,
                Html.fromHtml(context.getString(R.string.by_signing_up_you_agree_to_our_br_terms_of_service_amp_fair_usage_policy)).toString(),
                (dialog, which) -> {
                    consentGiven = true;
                    callback.onResult(true);
                },
                (dialog, which) -> callback.onResult(false),
                context.getString(R.string.ok), context.getString(R.string.cancel));
    }

    /**
     * Like requestConsent, but an agreement already given in this flow is not asked again.
     */
    public void checkConsent(Context context, LoadingDialog progressDialog, ConsentCallback callback) {
        if (consentGiven) {
            callback.onResult(true);
        } else {
            requestConsent(context, progressDialog, callback);
        }
    }

    /** The user is signed in and syncing: the terms were agreed to on the way in. */
    public void initialize() {
        consentGiven = true;
    }

    /** A user whose data is migrated agreed to the terms in an earlier version. */
    public void prepare() {
        consentGiven = true;
    }

    /** A new sign-in flow starts: the agreement is asked again. */
    public void reset() {
        consentGiven = false;
    }

    /** No account on this device yet: the next sign-in shows the terms. */
    public void show() {
        consentGiven = false;
    }
}
