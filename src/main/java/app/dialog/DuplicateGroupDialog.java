/*
 * Asks the user whether to create a group whose name already exists under the parent, and reports
 * the choice through DuplicateNameListener. onCreate inflates the layout, then binds views,
 * attaches click handlers and fills in the texts. The dialog cannot be cancelled, so it closes
 * only through proceed or cancel. Each of these calls the matching listener method first and then
 * dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;

public class DuplicateGroupDialog extends Dialog implements View.OnClickListener {
    /**
     * The proposed name is shown in its own view and also inserted into the alert message.
     */
    private String newName;

    public interface DuplicateNameListener {
        void onProceed();

        void onCancel();
    }

    private DuplicateNameListener listener;
    private Business business;

    private TextView groupNameView, newGroupNameView;
    private TextView cancelView, proceedView;

    public DuplicateGroupDialog(Context context, Business business, String newName, DuplicateNameListener listener) {
        super(context);
        this.business = business;
        this.newName = newName;
        this.listener = listener;
    }

    private void bindViews() {
        groupNameView = findViewById(R.id.tvGroupName);
        newGroupNameView = findViewById(R.id.tvNewGroupName);
        cancelView = findViewById(R.id.tvCancel);
        proceedView = findViewById(R.id.tvProceed);
    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        proceedView.setOnClickListener(this);
    }

    private void populateViews() {
        groupNameView.setText(business.getName());
        newGroupNameView.setText(newName);
        ((TextView) findViewById(R.id.tvMessage)).setText(getContext().getString(R.string.duplicate_group_exist_in_business_alert, newName, business.getParentName()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                // The listener runs before dismiss. CopyGroupDialog's handler dismisses that
                // dialog as well, so cancelling here ends both.
                listener.onCancel();
                dismiss();
                break;
            case R.id.tvProceed:
                // The listener is called without a null check, so this dialog must be built with a
                // non-null listener.
                listener.onProceed();
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_duplicate_group_alert);
        bindViews();
        bindListeners();
        populateViews();
        this.setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
