/*
 * Shows a business's name and address in editable fields inside a themed dialog that stretches to
 * the screen width. The single positive button only dismisses the dialog, so nothing typed here is
 * passed back to a caller.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business_Old;

public class BusinessDetailsDialog extends Dialog implements View.OnClickListener {

    private final EditText edtName;
    private final EditText edtAddress;
    private final EditText edtNote;

    public BusinessDetailsDialog(Context context, Business_Old business) {
        super(context, R.style.DialogTransTheme);
        setContentView(R.layout.dialog_business_details);

        TextView tvPositiveBtn = (TextView) findViewById(R.id.tvPositiveBtn);
        tvPositiveBtn.setOnClickListener(this);

        edtName = (EditText) findViewById(R.id.edtName);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        edtNote = (EditText) findViewById(R.id.edtNote);


        // A null business leaves all three fields empty. Otherwise the cursor goes after the name,
        // so typing appends to it.
        if (business != null) {
            edtName.setText(business.getName());
            edtName.setSelection(edtName.length());
            edtAddress.setText(business.getAddress());
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPositiveBtn:
                dismiss();
                break;
        }
    }


    @Override
    public void show() {
        super.show();
        // Copying the current attributes keeps the theme's other window settings, so only the
        // width (full width) and the height (wrapped to content) change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
