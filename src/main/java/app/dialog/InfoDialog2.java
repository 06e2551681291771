package app.dialog;

import android.content.Context;

import gmail.com.snapfixapp.R;

/**
 * Shown when the email or mobile number looked up in AddUserDialog belongs to no account: the
 * person has to join the app before they can be added to a group.
 */
public class InfoDialog2 extends CustomAlertDialog {

    public InfoDialog2(Context context) {
        super(context, context.getString(R.string.user_not_found_title), context.getString(R.string.user_not_found_message), context.getString(R.string.ok));
    }
}
