/*
 * Non-cancelable progress dialog that shows an optional message and an optional cancel button. The
 * constructors only store the text and the listener. onCreate inflates the layout, binds the
 * views, attaches the click handler and then applies the stored text, so all values must be
 * supplied before the dialog is first shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

public class LoadingDialog extends Dialog {

    private String message;
    private String cancelText;
    private CancelCallback cancelListener;

    public interface CancelCallback {
        void onCancel();
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    /**
     * Only this constructor sets cancelText, so only dialogs built with it can show the cancel
     * button, and the listener is invoked from that button alone.
     */
    public LoadingDialog(Context context, String message, String cancelText, CancelCallback cancelListener) {
        super(context);
        this.message = message;
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
    }

    private MaterialButton cancelButton;
    private TextView messageView;

    private void bindViews() {
        cancelButton = findViewById(R.id.btnCancel);
        messageView = findViewById(R.id.tvMessage);
    }

    /**
     * A null or empty string hides the matching view; for example, a dialog built with only a
     * message shows no cancel button.
     */
    private void updateViews() {
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
    }

    private void setupListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onCancel();
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_loading);
        // Back presses and outside touches do not close the dialog, so it closes only through the
        // cancel button or a dismiss call from the caller.
        this.setCancelable(false);
        bindViews();
        setupListeners();
        updateViews();
    }
}
