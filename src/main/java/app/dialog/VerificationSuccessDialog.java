/*
 * Confirmation dialog that tells the user an email address or phone number was verified, showing
 * the contact text it was given. The layout is set in the constructor. onCreate binds the views,
 * attaches the listeners and fills in the title. Every dismissal goes through the overridden
 * dismiss, so the caller's DismissCallback is notified first.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

public class VerificationSuccessDialog extends Dialog implements android.view.View.OnClickListener {




    private ImageView closeButton;
    private TextView titleView, emailOrPhoneView;
    private MaterialButton continueButton;
    private String contactInfo;
    private boolean isEmailVerification;
    private DismissCallback callback;
    /**
     * viaEmailVerify picks the email title when true and the mobile title when false.
     */
    public VerificationSuccessDialog(Context context, boolean viaEmailVerify, String contactInfo, DismissCallback callback) {
        super(context);
        setContentView(R.layout.dialog_verification_success);
        this.isEmailVerification = viaEmailVerify;
        this.contactInfo = contactInfo;
        this.callback = callback;
    }

    private void bindViews() {
        closeButton = findViewById(R.id.ivClose);
        titleView = findViewById(R.id.tvTitleVerification);
        emailOrPhoneView = findViewById(R.id.tvEmailOrPhone);
        continueButton = findViewById(R.id.btnContinue);
    }

    private void setupListeners() {
        closeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    private void populateText() {
        emailOrPhoneView.setText(contactInfo);
        if (isEmailVerification) {
            titleView.setText(getContext().getString(R.string.success_email_verified));
        } else {
            titleView.setText(getContext().getString(R.string.success_mobile_verified));
        }
        afterPopulate();
    }

    private void afterPopulate() {
    }

    /**
     * The callback fires before the window closes on every dismiss call, including those from the
     * close icon and the continue button, so the callback must be non-null.
     */
    @Override
    public void dismiss() {
        callback.onDismissed();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
            case R.id.btnContinue:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupListeners();
        populateText();
    }
    /**
     * After showing, the window is widened to the parent width, with the height wrapping the
     * content.
     */
    @Override
    public void show() {
        super.show();
        final android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        params.copyFrom(this.getWindow().getAttributes());
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
    }
    /**
     * Notified once per dismiss call, just before the dialog closes.
     */
    public interface DismissCallback{
        void onDismissed();
    }
}
