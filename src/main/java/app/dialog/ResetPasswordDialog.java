/*
 * Asks, after a wrong current password, whether to generate a new password, using email or SMS
 * wording, and reports the choice to a ResultListener. Both buttons dismiss the dialog before
 * calling back. Cancelling with back or an outside tap reaches onCancel through the dialog's
 * cancel listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import gmail.com.snapfixapp.R;

public class ResetPasswordDialog extends Dialog implements View.OnClickListener {
    private ResultListener listener;
    private Context context;

    public ResetPasswordDialog(Context context, ResultListener listener, boolean bySms) {
        super(context, R.style.DialogTransTheme);
        this.listener = listener;
        this.context = context;
        setContentView(R.layout.dialog_reset_password);

        // Covers back presses and outside taps. The negative button uses dismiss(), which does not
        // fire this listener, so it calls onCancel itself and the callback runs only once.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (ResetPasswordDialog.this.listener != null) {
                    ResetPasswordDialog.this.listener.onCancel();
                }
            }
        });
        ((TextView) findViewById(R.id.tvPositiveBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNegativeBtn)).setOnClickListener(this);

        TextView tvMessage = ((TextView) findViewById(R.id.tvMessage));
        // bySms chooses between the SMS and the email wording of the same message.
        if (!bySms) {
            tvMessage.setText(getContext().getString(R.string.your_current_password_is_not_correct_if_you_cannot_remember_your_password_we_can_generate_a_new_password_and_email_it_to_you));
        } else {
            tvMessage.setText(getContext().getString(R.string.your_current_password_is_not_correct_if_you_cannot_remember_your_password_we_can_generate_a_new_password_and_sms_it_to_you));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegativeBtn:
                dismiss();
                // A null listener is allowed; the dialog then simply closes.
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tvPositiveBtn:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface ResultListener {
        void onConfirm();

        void onCancel();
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
}
