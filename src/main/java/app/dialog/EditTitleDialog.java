/*
 * Shows a single-line title editor with prefilled text and an optional heading. The entered text
 * goes back through a SimpleResultCallback, and cancelling is reported through CancelListener. All
 * views are bound and set up in the constructor. show() widens the window and, when the context is
 * an Activity, opens the keyboard. onStart reports the screen to Firebase Analytics.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.KeyboardUtils;
import gmail.com.snapfixapp.R;

public class EditTitleDialog extends Dialog implements View.OnClickListener {
    private SimpleResultCallback confirmListener;
    private CancelListener cancelListener;

    private TextInputEditText titleInput;
    private EditText descInput;

    private TextView errorView;
    private TextInputLayout titleLayout;
    private Context context;

    public EditTitleDialog(Context context, String title, String defaultText, String hint, SimpleResultCallback confirmListener, CancelListener cancelListener) {
        super(context, R.style.DialogTheme);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.context = context;
        // The layout is set in the constructor, so findViewById can be used right away in the
        // lines below.
        setContentView(R.layout.dialog_add);
        ((TextView) findViewById(R.id.tvPositiveBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNegativeBtn)).setOnClickListener(this);

        TextView txtTitle = ((TextView) findViewById(R.id.txtTitle));
        // A null or empty title hides the heading entirely instead of showing a blank line.
        if (title == null || title.equals("")) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText("" + title);
        }

        errorView = (TextView) findViewById(R.id.txtError);
        titleInput = (TextInputEditText) findViewById(R.id.edtTitle);
        titleInput.requestFocus();
        titleLayout = (TextInputLayout) findViewById(R.id.tilTitle);
        titleLayout.setHint(hint);

        titleInput.setText(defaultText);
        // Places the cursor after the prefilled text, so typing adds to it.
        titleInput.setSelection(titleInput.getText().toString().length());
        descInput = (EditText) findViewById(R.id.edtDesc);
        // The description field is hidden, but its text is still passed to the confirm callback.
        descInput.setVisibility(View.GONE);
        titleInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clears the "Please enter title" error as soon as the user types.
                if (titleLayout.isErrorEnabled()) {
                    titleLayout.setErrorEnabled(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNegativeBtn:
                // Calls onCancel and then dismisses. This path requires a non-null cancelListener.
                cancelListener.onCancel();
                dismiss();
                break;
            case R.id.tvPositiveBtn:
                // A blank or whitespace-only title shows an inline error and keeps the dialog
                // open. A non-blank title is passed untrimmed, together with the dialog itself.
                // This branch does not dismiss, so closing the dialog is left to the callback.
                if (titleInput.getText().toString() == null || titleInput.getText().toString().trim().equals("")) {
                    titleLayout.setError("Please enter title");
                } else {
                    if (confirmListener != null) {
                        confirmListener.onDialogResult(this, titleInput.getText().toString(), descInput.getText().toString(), -1);
                    }
                }
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen only when an owner activity is set, because setCurrentScreen needs an
        // Activity.
        if(getOwnerActivity() != null && getContext() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.setCurrentScreen(getOwnerActivity(), "task_edit_taskname_dialog_app_screen", EditTitleDialog.class.getSimpleName());
        }

    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        // The keyboard helper needs an Activity, so for other contexts the keyboard is not opened.
        if(context instanceof Activity){
            KeyboardUtils.showKeyboard((Activity) context);
        }
    }

    public interface CancelListener {
        void onCancel();
    }
}
