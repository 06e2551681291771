/*
 * Shows one business for editing, with name and address fields and a list of linked businesses
 * that can be added, removed or inspected. handleIntentExtras stores the Business_Old passed under
 * the "object" key. After the views are found, onCreate fills the fields and loads the candidate
 * list only when that object is present. The shared businesses list is the only source for the
 * linked rows: refreshBusinessList redraws the container from the entries whose isSelected() is
 * true. Both the remove confirmation and the add dialog's callback end by calling it again. Saving
 * checks both fields and then returns to the previous screen.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Business_Old;

import app.dialog.BusinessDetailsDialog;
import app.dialog.BusinessSelectDialog;
import app.dialog.ItemsCallback;
import app.util.DialogUtils;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class MasterBusinessActivity extends BaseActivity {

    /**
     * Business being edited. It stays null unless the launching intent carried an "object" extra,
     * and bindBusinessFields dereferences it.
     */
    private Business_Old business;
    private EditText nameEdit;
    private EditText addressEdit;
    private LinearLayout businessContainer;
    /**
     * Candidate businesses. Rows appear only for those whose isSelected() is true, and the same
     * list is handed to the add dialog.
     */
    private List<Business_Old> businesses = new ArrayList<>();

    /**
     * Appends eleven fixed entries with ids 1 to 11. A second call would duplicate them, so
     * onCreate runs it once and only when business is set.
     */
    private void loadSampleBusinesses() {
        businesses.add(new Business_Old((long)1, "1", "1", true));
        businesses.add(new Business_Old((long)2, "2", "2",true));
        businesses.add(new Business_Old((long)3, "3", "3",true));
        businesses.add(new Business_Old((long)4, "4", "4", false));
        businesses.add(new Business_Old((long)5, "5", "5", false));
        businesses.add(new Business_Old((long)6, "6", "6",true));
        businesses.add(new Business_Old((long)7, "7", "7",true));
        businesses.add(new Business_Old((long)8, "8", "8", false));
        businesses.add(new Business_Old((long)9, "9", "9",true));
        businesses.add(new Business_Old((long)10, "10", "10", false));
        businesses.add(new Business_Old((long)11, "11", "11", false));
    }

    /**
     * Checks the name before the address, so with both empty only the name gets the error and
     * focus. The first failure returns without going further. When both have text it shows the
     * saved toast and leaves through onBackPressed.
     */
    private void saveChanges() {
        if (TextUtils2.isNullOrEmpty(nameEdit.getText().toString())) {
            nameEdit.setError(getString(R.string.e_required));
            nameEdit.requestFocus();
            return;
        }
        if (TextUtils2.isNullOrEmpty(addressEdit.getText().toString())) {
            addressEdit.setError(getString(R.string.e_required));
            addressEdit.requestFocus();
            return;
        }
        DialogUtils.showToast(getSelf(), getString(R.string.changes_saved));
        onBackPressed();
    }

    /**
     * Passes the whole businesses list to the dialog. Its callback ignores the returned items and
     * rebuilds the rows from the list's current selection flags.
     */
    private void showAddBusinessDialog() {
        new BusinessSelectDialog(getSelf(), businesses, new ItemsCallback<Business_Old>() {
            @Override
            public void onItemsLoaded(List<Business_Old> items) {
                refreshBusinessList();
            }
        }).show();
    }

    /**
     * Rebuilds the container from scratch on every call, so rows are never duplicated. For
     * example, with entries 1, 2 and 4 selected it clears the old views and inflates three rows.
     * With none selected it adds one "no business" placeholder and stops.
     */
    private void refreshBusinessList() {
        final List<Business_Old> selectedBusinesses = new ArrayList<>();
        for (Business_Old business:businesses) {
            if (business.isSelected()) selectedBusinesses.add(business);
        }
        businessContainer.removeAllViewsInLayout();
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        if (selectedBusinesses.size() <= 0) {
            // Inflating with a null root means the layout's own root LayoutParams are not applied,
            // so addView supplies default ones.
            TextView noBusiness = (TextView)inflater.inflate(R.layout.layout_empty, null);
            noBusiness.setText(getString(R.string.no_business));
            businessContainer.addView(noBusiness);
            return;
        }
        for (int i = 0;i < selectedBusinesses.size(); i++) {
            View item = inflater.inflate(R.layout.item_settings_business, null);
            // Final so that the listeners created below each keep their own row's entry.
            final Business_Old business = selectedBusinesses.get(i);
            ((TextView) item.findViewById(R.id.txtBusinessName)).setText(business.getName());
            ((ImageView) item.findViewById(R.id.ivRemove)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showConfirmDialog(getSelf(), getString(R.string.remove),
                            getString(R.string.confirm_remove_child_business),
                            new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface d, int n) {
                                            // Clearing the flag and redrawing removes this row,
                                            // while the entry itself stays in businesses.
                                            business.setSelected(false);
                                            refreshBusinessList();
                                        }
                    });
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BusinessDetailsDialog(getSelf(), business).show();
                }
            });
            businessContainer.addView(item);
        }
    }

    /**
     * Requires business to be non-null. Calling setSelection after setText puts the cursor at the
     * end of the name.
     */
    private void bindBusinessFields() {
        setTitle(business.getName());
        nameEdit.setText(business.getName());
        nameEdit.setSelection(nameEdit.length());
        addressEdit.setText(business.getAddress());
    }

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout.
     * refreshBusinessList later depends on businessContainer being set.
     */
    @Override
    public void onBindingCreated() {
        super.onBindingCreated();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nameEdit = (EditText) findViewById(R.id.edtName);
        addressEdit = (EditText) findViewById(R.id.edtAddress);
        findViewById(R.id.imgBusinessAdd).setOnClickListener(this);
        businessContainer = (LinearLayout) findViewById(R.id.linearBusinesses);
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        super.handleIntentExtras(extras);
        // A null bundle or a missing key leaves business null. A value of another type makes the
        // cast throw ClassCastException.
        if (extras == null) return;
        if (extras.containsKey("object")) {
            business = (Business_Old) extras.get("object");
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Only the add icon is handled here; other views fall through to the base handler.
        if (vId == R.id.imgBusinessAdd) showAddBusinessDialog();
        else super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_business);
        // Views are bound before business is checked, so refreshBusinessList always has a
        // container and shows the empty placeholder when no business was passed.
        onBindingCreated();
        if (business != null) {
            bindBusinessFields();
            loadSampleBusinesses();
        }
        refreshBusinessList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_parent_business, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Handled items return true; anything else goes to the base class, and its result is
        // returned unchanged.
        if (itemId == R.id.action_add_business) showAddBusinessDialog();
        else if (itemId == R.id.action_save_business) saveChanges();
        else return super.onOptionsItemSelected(item);
        return true;
    }
}
