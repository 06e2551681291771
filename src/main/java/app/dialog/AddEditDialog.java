/*
 * A full-width dialog for editing one title and handing the outcome to a SimpleResultCallback. The
 * constructor builds the views, prefills the title field and hides the description field. Save,
 * delete and cancel taps all go through onClick. Save reports Activity.RESULT_OK and leaves the
 * dialog open. Delete asks for confirmation, then reports code 11 and dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.DialogUtils;
import gmail.com.snapfixapp.R;

public class AddEditDialog extends Dialog implements View.OnClickListener {
    private TextInputLayout titleLayout;
    private TextInputEditText titleEdit;
    private EditText descEdit;
    private TextView errorView;

    private SimpleResultCallback listener;
    private Context context;

    public AddEditDialog(Context context, String title, String previousTitle, SimpleResultCallback listener) {
        super(context, R.style.DialogTransTheme);

        this.listener = listener;
        this.context = context;

        setContentView(R.layout.dialog_add);
        ((TextView) findViewById(R.id.tvPositiveBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvNegativeBtn)).setOnClickListener(this);
        // The delete action is shown on every instance, so any caller that opens this dialog
        // offers deletion.
        TextView tvDelete = findViewById(R.id.txtDelete);
        tvDelete.setOnClickListener(this);
        tvDelete.setVisibility(View.VISIBLE);

        TextView tvTitle = findViewById(R.id.txtTitle);
        // A null or empty heading removes the title row entirely instead of showing a blank line.
        if (title == null || title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title + "");
        }
        errorView = findViewById(R.id.txtError);
        titleEdit = findViewById(R.id.edtTitle);
        titleLayout = findViewById(R.id.tilTitle);
        titleEdit.setText(previousTitle);
        // Places the cursor after the prefilled text. A null previousTitle leaves the field empty
        // and the selection at 0.
        titleEdit.setSelection(titleEdit.getText().toString().length());
        descEdit = findViewById(R.id.edtDesc);
        // The description field stays hidden, yet its current text is still passed to the listener
        // on both save and delete.
        descEdit.setVisibility(View.GONE);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing clears an error left by a rejected save, so the message disappears as
                // soon as the user edits.
                if (titleLayout.isErrorEnabled()) {
                    titleLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNegativeBtn:
                dismiss();
                break;
            case R.id.tvPositiveBtn:

                // A title of only spaces is rejected. The text passed on is untrimmed, so a title
                // such as " Tag " reaches the listener with its spaces.
                if (titleEdit.getText().toString().trim().equals("")) {
                    titleLayout.setError("Please enter title");
                } else {
                    // The dialog is passed to the listener and not dismissed here, so the listener
                    // must close it on success.
                    if (listener != null)
                        listener.onDialogResult(this, titleEdit.getText().toString(), descEdit.getText().toString(), Activity.RESULT_OK);
                }

                break;
            case R.id.txtDelete:
                if(listener != null) {
                    // Deletion happens only after the confirm dialog's positive button. It is
                    // skipped entirely when no listener is set.
                    DialogUtils.showConfirmDialog(getContext(), "", context.getString(R.string.confirm_delete_tag), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            // 11 is the result code the listener receives for a delete, distinct
                            // from Activity.RESULT_OK used on save.
                            listener.onDialogResult(AddEditDialog.this, titleEdit.getText().toString(), descEdit.getText().toString(), 11);
                            AddEditDialog.this.dismiss();
                        }
                    });
                }
        }
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are changed after super.show(), once the window exists. The existing
        // attributes are copied first so only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
