/*
 * Wraps one Google Sign-In client configured for email, an ID token for the server client id from
 * resources, and two read-only directory and organization scopes. Sign-in starts from an activity
 * under one of two request codes, so its result handler can tell which flow returned.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import gmail.com.snapfixapp.R;

public class GoogleSignInHelper {
    private final Context context;
    private final GoogleSignInClient client;
    private final GoogleSignInOptions options;
    /**
     * Both codes are public, static and mutable; any change must match the code the result handler
     * checks.
     */
    public static int primaryRequestCode = 8790;
    public static int secondaryRequestCode = 4567;

    public GoogleSignInHelper(Context context) {
        this.context = context;
        options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/user.organization.read"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/directory.readonly"))
                .requestIdToken(context.getString(R.string.server_client_id))
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(context, options);
    }

    /**
     * Checks the last signed-in account for the given context, not the stored one.
     */
    public boolean isSignedIn(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    public void startPrimarySignIn(Activity activity) {
        activity.startActivityForResult(client.getSignInIntent(), primaryRequestCode);
    }

    public void startSecondarySignIn(Activity activity) {
        activity.startActivityForResult(client.getSignInIntent(), secondaryRequestCode);
    }

    public void reauthorizePrimary(Activity activity) {
        // Sign-in starts only after sign-out finishes, whether it succeeded or failed, since
        // onComplete runs in both cases.
        client.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                startPrimarySignIn(activity);
            }
        });
    }

    public void reauthorizeSecondary(Activity activity) {
        // Same as reauthorizePrimary but returns under the secondary request code.
        client.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                startSecondarySignIn(activity);
            }
        });
    }
}
