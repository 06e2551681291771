/*
 * Sets the layout in the constructor and wires the OK button in onCreate. Each call to show
 * stretches the window to full width after the dialog is showing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.LoginActivity;

/**
 * Tells the user that the account is gone. OK opens the login screen and closes every activity of
 * the task, since local data and prefs were already wiped. Not cancelable.
 */
public class AccountDeletedDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private MaterialButton okButton;

    public AccountDeletedDialog(Context context, Activity activity) {
        super(context, R.style.DialogTransTheme);
        setContentView(R.layout.dialog_account_deleted);
        this.activity = activity;
        // Back presses and outside taps do not dismiss it, so OK is the only way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        okButton = findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // The login screen is started first. finishAffinity then closes this activity and
            // those below it in the task that share its affinity.
            LoginActivity.startLoginActivity(getContext());
            activity.finishAffinity();
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the theme's other window settings; only width and
        // height change. It runs after super.show(), so the window exists by then.
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }
}
