/*
 * Edits a bank account form and the list of businesses it is shared with. An optional BankData
 * read by handleIntentExtras prefills the title, name and account number. The business list is
 * seeded locally in onCreate, and each entry's selected flag decides whether it shows as a
 * shared-with row. The picker dialog and the per-row remove confirmation both end in
 * refreshSharedWith, which rebuilds the rows from that list. Saving checks the six inputs in order
 * and, once all are filled, shows a toast and leaves the screen.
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
import gmail.com.snapfixapp.model.BankData;
import gmail.com.snapfixapp.model.Business_Old;

import app.util.DialogUtils;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BusinessSelectDialog2;
import app.dialog.ItemsCallback;

public class BankAccountActivity extends BaseActivity {

    private EditText nameInput;
    private EditText addressInput;
    private EditText accountInput;
    private EditText sortCodeInput;
    private EditText bicInput;
    private EditText ibanInput;
    private LinearLayout sharedWithContainer;
    private BankData bankData;
    /**
     * Shared by the picker dialog and refreshSharedWith; the rows shown are exactly the entries
     * whose selected flag is set.
     */
    private List<Business_Old> businesses = new ArrayList<>();

    /**
     * Appends six fixed entries each time it runs, and onCreate calls it once.
     */
    private void seedBusinesses() {
        businesses.add(new Business_Old(1,"Harbour Cafe", "12 Example Road, Sampletown", true));
        businesses.add(new Business_Old(2,"Bayview Suites", "Sampletown - Bayview Suites Ltd", false));
        businesses.add(new Business_Old(3,"Riverside Inn", "3 Sample Lane, Sampletown" ,true));
        businesses.add(new Business_Old(4,"Quick Bites Northside", "21 Demo Avenue, Sampletown", false));
        businesses.add(new Business_Old(5,"Bayview Suites", "Exampleton - Bayview Suites Ltd", false));
        businesses.add(new Business_Old(6,"Old Mill", ""));
    }

    private void saveAccount() {
        // Fields are checked top to bottom, and only the first empty one is flagged and focused.
        // For example, with name filled and address empty, the error lands on address and the rest
        // are not checked.
        if (TextUtils2.isNullOrEmpty(nameInput.getText().toString())){
            nameInput.setError(getString(R.string.e_required));
            nameInput.requestFocus();
        } else if (TextUtils2.isNullOrEmpty(addressInput.getText().toString())){
            addressInput.setError(getString(R.string.e_required));
            addressInput.requestFocus();
        } else if (TextUtils2.isNullOrEmpty(accountInput.getText().toString())){
            accountInput.setError(getString(R.string.e_required));
            accountInput.requestFocus();
        } else if (TextUtils2.isNullOrEmpty(sortCodeInput.getText().toString())){
            sortCodeInput.setError(getString(R.string.e_required));
            sortCodeInput.requestFocus();
        } else if (TextUtils2.isNullOrEmpty(bicInput.getText().toString())){
            bicInput.setError(getString(R.string.e_required));
            bicInput.requestFocus();
        } else if (TextUtils2.isNullOrEmpty(ibanInput.getText().toString())){
            ibanInput.setError(getString(R.string.e_required));
            ibanInput.requestFocus();
        } else {
            // Reached only when all six inputs are non-empty.
            DialogUtils.showToast(getSelf(), getString(R.string.changes_saved));
            onBackPressed();
        }
    }

    private void showBusinessPicker() {

        // The dialog gets the same list object held in businesses.
        new BusinessSelectDialog2(getSelf(),  businesses, new ItemsCallback<Business_Old>() {
            @Override
            public void onItemsLoaded(List<Business_Old> businesses) {
                // The callback's parameter shadows the field and is not used; refreshSharedWith
                // reads the field businesses.
                refreshSharedWith();
            }
        }).show();
    }

    private void populateFields() {
        // Only name and account number are prefilled; the other inputs start empty.
        setTitle(bankData.getName());
        nameInput.setText(bankData.getName());
        accountInput.setText(bankData.getAccNo());
        // Places the cursor at the end of the prefilled name.
        nameInput.setSelection(nameInput.length());
    }

    private void refreshSharedWith() {
        List<Business_Old> sharedWithList = new ArrayList<>();
        for(Business_Old b: businesses){
            if(b.isSelected()){
                sharedWithList.add(b);
            }
        }

        // Existing rows are cleared first so repeated calls do not stack duplicates.
        sharedWithContainer.removeAllViewsInLayout();
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(sharedWithList.size() <= 0){
            // With a null parent, the inflated root's layout params are not applied. The root is
            // cast to TextView, so this layout's root must be one.
            View noItemView = layoutInflater.inflate(R.layout.layout_empty, null);
            ((TextView) noItemView).setText(getString(R.string.not_shared_with_any_business));
            sharedWithContainer.addView(noItemView);
        } else {
            for (int i = 0; i < sharedWithList.size(); i++) {
                View v = layoutInflater.inflate(R.layout.item_settings_business, null);
                TextView txtBusinessName = (TextView) v.findViewById(R.id.txtBusinessName);
                ImageView ivRemove = (ImageView) v.findViewById(R.id.ivRemove);
                // final so the listener below captures this row's business.
                final Business_Old item = sharedWithList.get(i);
                txtBusinessName.setText(item.getName());
                ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showConfirmDialog(getSelf(), getString(R.string.share), getString(R.string.confirm_remove_share_bank, item.getName()), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing the flag and rebuilding drops this row. With no
                                // selected entries left, the empty message shows instead.
                                item.setSelected(false);
                                refreshSharedWith();
                            }
                        });
                    }
                });
                sharedWithContainer.addView(v);
            }
        }
    }

    @Override
    public void onBindingCreated() {
        super.onBindingCreated();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nameInput = (EditText) findViewById(R.id.edtName);
        addressInput = (EditText) findViewById(R.id.edtAddress);
        accountInput = (EditText) findViewById(R.id.edtAccount);
        sortCodeInput = (EditText) findViewById(R.id.edtSortCode);
        bicInput = (EditText) findViewById(R.id.edtBIC);
        ibanInput = (EditText) findViewById(R.id.edtIBAN);
        findViewById(R.id.imgShareWithNew).setOnClickListener(this);
        sharedWithContainer = (LinearLayout) findViewById(R.id.linearSharedWith);
    }

    @Override
    public void handleIntentExtras(Bundle b) {
        super.handleIntentExtras(b);

        if (b == null) {
            return;
        }
        if (b.containsKey("object")) {
            // bankData stays null when the extras lack this key, and onCreate then skips
            // populateFields.
            bankData = (BankData) b.get("object");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgShareWithNew:
                showBusinessPicker();
                break;
            default:
                // Clicks other than the share button go to the base class.
                super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_account);
        // Views must be bound before populateFields and refreshSharedWith use them.
        onBindingCreated();
        if (bankData != null) {
            populateFields();
        }
        // The list must be seeded before the first refresh, or only the empty message would show.
        seedBusinesses();
        refreshSharedWith();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bank_account, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save_account:
                saveAccount();
                return true;
            // The menu opens the same picker as the share button.
            case R.id.action_share_account_with:
                showBusinessPicker();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
