/*
 * Shows one business's details form along with its shared documents and bank accounts. When a
 * Business arrives in the "object" extra, the five text fields are filled and disabled, demo
 * documents and accounts are loaded, and the save action is hidden. Without one, the blank form is
 * checked field by field before it closes. Both lists keep every entry, selected or not, and each
 * rebuild draws rows only for entries whose selected flag is set. Removing a row only clears that
 * flag, and tapping a row opens a detail screen with the entry as the "object" extra.
 */
package gmail.com.snapfixapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.DocumentData;

import app.util.DialogUtils;
import app.util.TextUtils2;

import app.dialog.BankSelectDialog;
import app.dialog.DocumentSelectDialog;
import app.dialog.ItemsCallback;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends BaseActivity {
    /**
     * Null means a new business. It is set only from the "object" extra, and it decides the
     * read-only mode, whether save is visible and the name used in removal prompts.
     */
    private Business business;
    private MenuItem saveMenuItem;
    private EditText nameInput;
    private EditText addressInput;
    private EditText contactInput;
    private EditText emailInput;
    private EditText phoneInput;
    private LinearLayout documentsLayout;
    private LinearLayout bankAccountsLayout;
    /**
     * Holds every known document. The views show only the selected ones, so a deselected entry
     * stays in this list.
     */
    private List<DocumentData> documents = new ArrayList<>();
    private List<BankData> bankAccounts = new ArrayList<>();

    @Override
    public void onBindingCreated() {
        super.onBindingCreated();
        // Enables the up arrow in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nameInput = (EditText) findViewById(R.id.edtName);
        addressInput = (EditText) findViewById(R.id.edtAddress);
        contactInput = (EditText) findViewById(R.id.edtContact);
        phoneInput = (EditText) findViewById(R.id.edtPhone);
        emailInput = (EditText) findViewById(R.id.edtEmail);

        // Both add icons route to this activity's onClick, which picks the action by view id.
        findViewById(R.id.imgDocsAdd).setOnClickListener(this);
        findViewById(R.id.imgBankAdd).setOnClickListener(this);

        documentsLayout = (LinearLayout) findViewById(R.id.linearDocuments);
        bankAccountsLayout = (LinearLayout) findViewById(R.id.linearBanks);
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        super.handleIntentExtras(extras);
        // A missing bundle or a missing "object" key leaves business null, so the screen opens as
        // a blank new-business form.
        if (extras == null) return;
        if (extras.containsKey("object")) {
            // The cast throws ClassCastException if the extra holds something other than a
            // Business.
            business = (Business) extras.get("object");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.imgDocsAdd:
                showDocumentPicker();
                break;
            case R.id.imgBankAdd:
                showBankPicker();
                break;
            default:
                // Any other id goes to the base class's handling.
                super.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        // Called by hand after setContentView, because the findViewById lookups need the inflated
        // layout. It must also run before populateFields and the refresh calls, which use these
        // views.
        onBindingCreated();
        // business is only set by handleIntentExtras, so that must have run by this point for the
        // read-only mode to apply.
        if (business != null) {
            populateFields();
            // Sample data is loaded only for an existing business, so a new business starts with
            // both lists empty.
            loadSampleData();
        }
        // Runs in both modes so that an empty list still shows its placeholder text.
        refreshDocumentViews();
        refreshBankViews();
    }

    // Fills the document and bank account lists with fixed demo entries
    private void loadSampleData() {
        DocumentData document = new DocumentData();
        document.setName("Driver's License");
        document.setCount("All");
        document.setStartDate("10/05/11");
        document.setExpiryDate("09/05/21");
        document.setSelected(true);
        documents.add(document);

        document = new DocumentData();
        document.setName("Passport");
        document.setCount("3");
        document.setStartDate("20/11/09");
        document.setExpiryDate("19/11/29");
        document.setSelected(true);
        documents.add(document);

        document = new DocumentData();
        document.setName("Voter's Card");
        document.setCount("5");
        document.setStartDate("27/06/08");
        document.setExpiryDate("");
        document.setSelected(false);
        documents.add(document);

        document = new DocumentData();
        document.setName("Driving Licence");
        document.setCount("2");
        document.setStartDate("27/06/15");
        document.setExpiryDate("");
        document.setSelected(false);
        documents.add(document);

        BankData bankData = new BankData();
        bankData.setName("AIB Cherrry St.");
        bankData.setCount("4");
        bankData.setAccNo("0935422221144");
        bankData.setSelected(true);
        bankAccounts.add(bankData);

        bankData = new BankData();
        bankData.setName("Bank Of Ireland");
        bankData.setCount("2");
        bankData.setAccNo("90-40-30118119");
        bankData.setSelected(false);
        bankAccounts.add(bankData);

        bankData = new BankData();
        bankData.setName("Bank Of Dublin");
        bankData.setCount("8");
        bankData.setAccNo("32-12-54318119");
        bankData.setSelected(false);
        bankAccounts.add(bankData);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_business, menu);
        saveMenuItem = menu.findItem(R.id.action_save_business);
        // Shown only without a business, since an existing one is displayed read-only.
        saveMenuItem.setVisible(business == null);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // These menu entries open the same pickers as the add icons.
            case R.id.action_add_document:
                showDocumentPicker();
                return true;
            case R.id.action_add_bank_account:
                showBankPicker();
                return true;
            case R.id.action_save_business:
                saveBusiness();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveBusiness() {
        // Fields are checked in the order name, address, contact, phone, email. The first empty
        // one gets the required error and focus, and the method returns, so only one error shows
        // at a time.
        if (TextUtils2.isNullOrEmpty(nameInput.getText().toString())) {
            nameInput.setError(getString(R.string.e_required));
            nameInput.requestFocus();
            return;
        }
        if (TextUtils2.isNullOrEmpty(addressInput.getText().toString())) {
            addressInput.setError(getString(R.string.e_required));
            addressInput.requestFocus();
            return;
        }
        if (TextUtils2.isNullOrEmpty(contactInput.getText().toString())) {
            contactInput.setError(getString(R.string.e_required));
            contactInput.requestFocus();
            return;
        }
        if (TextUtils2.isNullOrEmpty(phoneInput.getText().toString())) {
            phoneInput.setError(getString(R.string.e_required));
            phoneInput.requestFocus();
            return;
        }
        if (TextUtils2.isNullOrEmpty(emailInput.getText().toString())) {
            emailInput.setError(getString(R.string.e_required));
            emailInput.requestFocus();
            return;
        }

        DialogUtils.showToast(getSelf(), getString(R.string.changes_saved));

        // Reached only when all five fields are non-empty; it shows the saved toast first and then
        // closes the screen.
        onBackPressed();
    }

    private String getBusinessName() {
        // For a new business this returns an empty string, so the removal prompts still format.
        if (business != null)
            return business.getName();
        else return "";
    }

    private void showBankPicker() {
        // The dialog receives the activity's own bankAccounts list. The callback ignores ts and
        // rebuilds from bankAccounts, so a selection change shows only if it was made on those
        // same objects.
        new BankSelectDialog(getSelf(), bankAccounts, new ItemsCallback<BankData>() {
            @Override
            public void onItemsLoaded(List<BankData> ts) {
                refreshBankViews();
            }
        }).show();
    }

    private void showDocumentPicker() {
        new DocumentSelectDialog(getSelf(), documents, new ItemsCallback<DocumentData>() {
            @Override
            public void onItemsLoaded(List<DocumentData> ts) {
                refreshDocumentViews();
            }
        }).show();
    }

    private void refreshBankViews() {
        // Filters to the selected accounts. With the demo data, only the first of the three
        // accounts is selected, so one row is drawn.
        List<BankData> bankAccountsDataSet = new ArrayList<>();
        for (BankData bankData : bankAccounts) {
            if (bankData.isSelected())
                bankAccountsDataSet.add(bankData);
        }

        // Clears the previous rows first; without this, each refresh would add a second copy of
        // every row.
        bankAccountsLayout.removeAllViewsInLayout();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // An empty selection, such as after removing the last shared account, shows a single
        // placeholder view instead of rows.
        if (bankAccountsDataSet.size() <= 0) {
            TextView emptyView = (TextView) layoutInflater.inflate(R.layout.layout_empty, null);
            emptyView.setText(getString(R.string.no_bank_account_shared));
            bankAccountsLayout.addView(emptyView);
        } else {
            for (int i = 0; i < bankAccountsDataSet.size(); i++) {
                // The document row layout is reused here: txtAccountNo shows getCount and
                // txtIbanNo shows getAccNo, despite their names.
                final View row = layoutInflater.inflate(R.layout.item_settings_documents, null);
                // Declared final so the click listeners below keep this row's own entry.
                final BankData bank = bankAccountsDataSet.get(i);
                TextView txtBankName = (TextView) row.findViewById(R.id.txtDocName);
                TextView txtAccountNo = (TextView) row.findViewById(R.id.txtDocCount);
                TextView txtIbanNo = (TextView) row.findViewById(R.id.txtDocDate);
                ImageView ivDelete = (ImageView) row.findViewById(R.id.ivDelete);

                ivDelete.setImageResource(R.drawable.ic_remove);
                txtBankName.setText(bank.getName());
                txtAccountNo.setText(bank.getCount());
                txtIbanNo.setText(bank.getAccNo());

                txtAccountNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the count shows a help dialog with no listener, so closing it
                        // does nothing else.
                        DialogUtils.showCancelableDialog(getSelf(),
                                getString(R.string.help),
                                getString(R.string.help_settings_bank),
                                null
                        );
                    }
                });

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.showConfirmDialog(getSelf(),
                                getString(R.string.share),
                                getString(R.string.confirm_remove_share_bank, getBusinessName()),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming only deselects the account, leaving it in
                                        // bankAccounts, and rebuilds, which removes this row from
                                        // view.
                                        bank.setSelected(false);
                                        refreshBankViews();
                                    }
                                });
                    }
                });

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the row passes the BankData itself as the "object" extra to
                        // BankAccountActivity.
                        Intent intent = new Intent(getSelf(), BankAccountActivity.class);
                        intent.putExtra("object", bank);
                        startActivity(intent);
                    }
                });

                bankAccountsLayout.addView(row);
            }
        }
    }

    private void populateFields() {
        // Requires business to be non-null; onCreate calls this method only in that case.
        setTitle(business.getName());

        // All five inputs are disabled, which is what makes an existing business read-only
        // alongside the hidden save item.
        nameInput.setEnabled(false);
        addressInput.setEnabled(false);
        contactInput.setEnabled(false);
        emailInput.setEnabled(false);
        phoneInput.setEnabled(false);

        nameInput.setText(business.getName());
        // Puts the cursor at the end of the name text.
        nameInput.setSelection(nameInput.length());

        addressInput.setText(business.getAddress());

        contactInput.setText(business.getContact());

        phoneInput.setText(business.getPhone());

        emailInput.setText(business.getEmail());
    }

    private void refreshDocumentViews() {
        // Follows the same filter, clear and rebuild steps as refreshBankViews, but for documents.
        List<DocumentData> sharedDocuments = new ArrayList<>();
        for (DocumentData documentData : documents) {
            if (documentData.isSelected())
                sharedDocuments.add(documentData);
        }

        documentsLayout.removeAllViewsInLayout();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        if (sharedDocuments.size() <= 0) {
            TextView emptyView = (TextView) layoutInflater.inflate(R.layout.layout_empty, null);
            emptyView.setText(getString(R.string.no_document_shared));
            documentsLayout.addView(emptyView);
        } else {
            for (int i = 0; i < sharedDocuments.size(); i++) {
                final View row = layoutInflater.inflate(R.layout.item_settings_documents, null);
                final DocumentData document = sharedDocuments.get(i);
                TextView txtDocName = (TextView) row.findViewById(R.id.txtDocName);
                TextView txtDocCount = (TextView) row.findViewById(R.id.txtDocCount);
                TextView txtDocDate = (TextView) row.findViewById(R.id.txtDocDate);
                ImageView ivDelete = (ImageView) row.findViewById(R.id.ivDelete);

                ivDelete.setImageResource(R.drawable.ic_remove);
                txtDocName.setText(document.getName());
                txtDocCount.setText(document.getCount());
                // A null or empty expiry shows only the start date; otherwise both dates are
                // joined, for example the Passport entry shows "20/11/09 - 19/11/29".
                if (document.getExpiryDate() == null || document.getExpiryDate().equals(""))
                    txtDocDate.setText(document.getStartDate());
                else
                    txtDocDate.setText(document.getStartDate() + " - " + document.getExpiryDate());

                txtDocCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same help behaviour as the bank count, with the document help text.
                        DialogUtils.showCancelableDialog(getSelf(),
                                getString(R.string.help),
                                getString(R.string.help_settings_doc),
                                null
                        );
                    }
                });

                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.showConfirmDialog(getSelf(),
                                getString(R.string.share),
                                getString(R.string.confirm_remove_share_document, getBusinessName()),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deselects the document, leaving it in documents, then
                                        // rebuilds so the row disappears or the placeholder
                                        // appears.
                                        document.setSelected(false);
                                        refreshDocumentViews();
                                    }
                                });
                    }
                });

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the DocumentData itself as the "object" extra to
                        // DocumentActivity.
                        Intent intent = new Intent(getSelf(), DocumentActivity.class);
                        intent.putExtra("object", document);
                        startActivity(intent);
                    }
                });

                documentsLayout.addView(row);
            }
        }
    }
}
