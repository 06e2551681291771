/*
 * Confirms a password reset by showing the username and, for email delivery, a hint to check the
 * spam folder. It calls OkListener when OK is tapped. The constructor only stores the inputs.
 * onCreate then binds the views, fills them and attaches the click listener, in that order,
 * because the later two steps need the bound views.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.util.AnalyticsTracker;
import gmail.com.snapfixapp.R;

public class ResetPasswordSuccessDialog extends Dialog implements View.OnClickListener {
    private TextView forEmailView;
    private TextView usernameView;
    private MaterialButton okButton;

    private String username = "";

    private boolean sentBySms = false;

    private OkListener listener;

    public ResetPasswordSuccessDialog(Context context, String username, boolean sentBySms, OkListener listener) {
        super(context, R.style.DialogTransTheme);
        setContentView(R.layout.dialog_reset_password_successful);
        this.listener = listener;
        this.username = username;
        this.sentBySms = sentBySms;
        // Back presses and outside taps can close the dialog, and that path does not call onOk.
        this.setCancelable(true);
    }

    private void bindViews() {
        forEmailView = findViewById(R.id.tvForEmail);
        usernameView = findViewById(R.id.tvUsername);
        okButton = findViewById(R.id.btnOk);
    }

    private void setClickListeners() {
        okButton.setOnClickListener(this);
    }

    private void populateViews() {
        usernameView.setText(username);
        // The spam hint is made visible only for email delivery. For SMS, the view keeps whatever
        // visibility the layout gives it.
        if (!sentBySms) {
            forEmailView.setVisibility(View.VISIBLE);
            // Highlight the spam folder hint in bold red
            String spamFolderText = getContext().getString(R.string.make_sure_to_check_your_spam_folder);
            // Matches only this exact phrase. If the string resource does not contain it, the text
            // is shown unchanged, without the bold red styling.
            spamFolderText = spamFolderText.replace("Spam/Junk folder", "<b><font color=\"#FF0000\">Spam/Junk folder</font></b>");
            forEmailView.setText(Html.fromHtml(spamFolderText));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnOk) {
            // Logs the event, calls onOk and then dismisses. The listener must be non-null here.
            AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_login_password_reset_ok");
            listener.onOk();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        populateViews();
        setClickListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void show() {
        // Widens the window to the full screen width after it is shown. The height wraps the
        // content.
        super.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public interface OkListener {
        void onOk();
    }
}
