/*
 * Collects a business name and address and, on confirm, passes a new Business_Old to the listener.
 * The positive button will not go on without a name: it marks the field with an error, focuses it
 * and leaves the dialog open. The address may be left empty. The map icon only opens an
 * informational HTML dialog. Once shown, the window fills the width and wraps its height.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.util.DialogUtils;
import app.util.TextUtils2;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business_Old;

public class BusinessDialog extends Dialog implements View.OnClickListener {
    private EditText nameEdit;
    private EditText addressEdit;
    private BusinessSelectListener listener;

    public BusinessDialog(Context context, BusinessSelectListener listener) {
        super(context, R.style.DialogTransTheme);
        this.listener = listener;

        setContentView(R.layout.dialog_add_parent_business);
        findViewById(R.id.tvPositiveBtn).setOnClickListener(this);
        findViewById(R.id.tvNegativeBtn).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.txtTitle);

        findViewById(R.id.ivMap).setOnClickListener(this);

        nameEdit = findViewById(R.id.edtName);
        addressEdit = findViewById(R.id.edtAddress);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivMap) {
            DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.this_will_allow_user_to_select_location));
        } else if (id == R.id.tvNegativeBtn) {
            dismiss();
        } else if (id == R.id.tvPositiveBtn) {
            if (TextUtils2.isNullOrEmpty(nameEdit.getText().toString())) {
                nameEdit.setError(getContext().getString(R.string.e_required));
                nameEdit.requestFocus();
                // Returning here keeps the dialog open so the user can type the name.
                return;
            }

            // Every business built here gets the same id argument, 100L, whatever the user
            // entered.
            Business_Old business = new Business_Old(100L, nameEdit.getText().toString(), addressEdit.getText().toString());

            // The listener is optional; the dialog is dismissed either way once the name check
            // passes.
            if (listener != null)
                listener.onBusinessSelected(business);
            dismiss();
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
    }

    /**
     * Called at most once per confirm, before the dialog dismisses, with the business built from
     * the form.
     */
    public interface BusinessSelectListener {
        void onBusinessSelected(Business_Old business);
    }
}
