/*
 * Shows one document for editing: its name, the businesses it is shared with, and lists of files,
 * images and calendar events, each drawn into its own LinearLayout. The document comes from the
 * "object" extra. The business, file and image lists are filled with hard-coded sample entries,
 * and events start empty. Each list is redrawn whole by its render method: deleting a row asks for
 * confirmation, changes the backing list or selection flag, then calls that render method again.
 * Adding files, images or events only shows a feature-not-available dialog, and saving checks that
 * the name is filled before showing a toast and going back.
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
import gmail.com.snapfixapp.model.Business_Old;
import gmail.com.snapfixapp.model.DocumentData;
import gmail.com.snapfixapp.model.Event;
import gmail.com.snapfixapp.model.FileData;

import app.dialog.BusinessSelectDialog2;
import app.dialog.ItemsCallback;
import app.util.DialogUtils;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;


public class DocumentActivity extends BaseActivity {

    /**
     * Set from the "object" extra. It is null when that extra is absent, and then onCreate skips
     * the name fields and the sample files.
     */
    private DocumentData document;


    private EditText nameEdit;
    private EditText memoEdit;
    private EditText descriptionEdit;

    /**
     * Holds every known business. A business counts as shared when its selected flag is true, so
     * unsharing clears the flag rather than removing the entry.
     */
    private List<Business_Old> businesses = new ArrayList<>();
    private List<FileData> files = new ArrayList<>();
    private List<FileData> images = new ArrayList<>();
    /**
     * Events are only ever removed in this class; since the list starts empty, the events section
     * shows its placeholder.
     */
    private List<Event> events = new ArrayList<>();

    private LinearLayout sharedWithContainer;
    private LinearLayout eventsContainer;
    private LinearLayout filesContainer;
    private LinearLayout imagesContainer;

    /**
     * Also sets the screen title to the name, and the selection puts the cursor after the last
     * character.
     */
    private void populateFields() {
        // set document data
        setTitle(document.getName());

        nameEdit.setText(document.getName());
        nameEdit.setSelection(nameEdit.length());
    }

    /**
     * Rebuilds the container from scratch, and an empty list shows a single placeholder text. Rows
     * reuse the file-row layout with the icon hidden.
     */
    private void renderEvents() {
        eventsContainer.removeAllViewsInLayout();
        LayoutInflater inflaterr = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (events.size() <= 0) {
            TextView empty_text = (TextView) inflaterr.inflate(R.layout.layout_empty, null);
            empty_text.setText(getString(R.string.no_events));
            eventsContainer.addView(empty_text);
        } else {
            for (int i = 0; i < events.size(); i++) {
                final Event event = events.get(i);
                // Inflated with a null parent, so the row root's own layout params are dropped and
                // addView applies the container's defaults.
                View eventView = inflaterr.inflate(R.layout.item_settings_files, null);
                TextView txtName = (TextView) eventView.findViewById(R.id.txtName);
                ImageView ivDelete = (ImageView) eventView.findViewById(R.id.ivDelete);

                ImageView ivIcon = (ImageView) eventView.findViewById(R.id.ivIcon);
                ivIcon.setVisibility(View.GONE);


                txtName.setText(event.getText());
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showConfirmDialog(getSelf(),
                                getString(R.string.delete),
                                getString(R.string.confirm_delete_event),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removes the first element equal to the captured event,
                                        // then redraws the whole section, so no row positions need
                                        // tracking.
                                        events.remove(event);
                                        renderEvents();
                                    }
                                });
                    }
                });
                eventsContainer.addView(eventView);
            }
        }
    }


    /**
     * Follows the same pattern as renderEvents but shows a PDF icon. Deleting a row removes the
     * captured FileData from files and redraws.
     */
    private void renderFiles() {
        filesContainer.removeAllViewsInLayout();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (files.size() <= 0) {
            TextView empty_text = (TextView) inflater.inflate(R.layout.layout_empty, null);
            empty_text.setText(getString(R.string.no_files));
            filesContainer.addView(empty_text);
        } else {
            for (int i = 0; i < files.size(); i++) {
                final FileData file = files.get(i);
                View fileView = inflater.inflate(R.layout.item_settings_files, null);
                TextView txtName = (TextView) fileView.findViewById(R.id.txtName);
                ImageView ivDelete = (ImageView) fileView.findViewById(R.id.ivDelete);

                ImageView ivIcon = (ImageView) fileView.findViewById(R.id.ivIcon);
                ivIcon.setImageResource(R.drawable.ic_pdf);


                txtName.setText(file.getName());
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showConfirmDialog(getSelf(),
                                getString(R.string.delete),
                                getString(R.string.confirm_delete_file),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        files.remove(file);
                                        renderFiles();
                                    }
                                });
                    }
                });
                filesContainer.addView(fileView);
            }
        }
    }


    /**
     * Follows the same pattern again with a JPG icon, backed by the images list.
     */
    private void renderImages() {
        imagesContainer.removeAllViewsInLayout();
        LayoutInflater inflaterrr = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (images.size() <= 0) {
            TextView empty_text = (TextView) inflaterrr.inflate(R.layout.layout_empty, null);
            empty_text.setText(getString(R.string.no_images));
            imagesContainer.addView(empty_text);
        } else {
            for (int i = 0; i < images.size(); i++) {
                final FileData image = images.get(i);
                View imageView = inflaterrr.inflate(R.layout.item_settings_files, null);
                TextView txtName = (TextView) imageView.findViewById(R.id.txtName);
                ImageView ivDelete = (ImageView) imageView.findViewById(R.id.ivDelete);

                ImageView ivIcon = (ImageView) imageView.findViewById(R.id.ivIcon);
                ivIcon.setImageResource(R.drawable.ic_jpg);


                txtName.setText(image.getName());
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showConfirmDialog(getSelf(),
                                getString(R.string.delete),
                                getString(R.string.confirm_delete_image),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        images.remove(image);
                                        renderImages();
                                    }
                                });
                    }
                });
                imagesContainer.addView(imageView);
            }
        }
    }


    /**
     * Shows only businesses whose selected flag is set. With the sample data, ids 1 and 3 start
     * selected among the entries given an explicit flag.
     */
    private void renderSharedBusinesses() {
        final List<Business_Old> sharedBusinesses = new ArrayList<>();
        for (Business_Old business : businesses)
            if (business.isSelected())
                sharedBusinesses.add(business);

        sharedWithContainer.removeAllViewsInLayout();
        LayoutInflater inflaterrr = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (sharedBusinesses.size() <= 0) {
            TextView empty_text = (TextView) inflaterrr.inflate(R.layout.layout_empty, null);
            empty_text.setText(getString(R.string.not_shared_with_any_business));
            sharedWithContainer.addView(empty_text);
        } else {
            for (int i = 0; i < sharedBusinesses.size(); i++) {
                final Business_Old business = sharedBusinesses.get(i);
                View businessView = inflaterrr.inflate(R.layout.item_settings_business, null);
                TextView txtName = (TextView) businessView.findViewById(R.id.txtBusinessName);
                ImageView ivRemove = (ImageView) businessView.findViewById(R.id.ivRemove);


                txtName.setText(business.getName());
                ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.showConfirmDialog(getSelf(),
                                getString(R.string.share),
                                getString(R.string.confirm_remove_share_document, business.getName()),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clears the flag instead of deleting, so the business
                                        // stays in businesses and can be picked again.
                                        business.setSelected(false);
                                        renderSharedBusinesses();
                                    }
                                });
                    }
                });
                sharedWithContainer.addView(businessView);
            }

        }
    }



    /**
     * Adds six hard-coded entries; the sixth uses the constructor that takes no selected flag.
     */
    private void loadSampleBusinesses() {
        businesses.add(new Business_Old(1, "Harbor Lane Shop", "12 Example Road, Sample Town", true));
        businesses.add(new Business_Old(2, "Riverside Hotel", "Sample Town - Sample Town Riverside PLC", false));
        businesses.add(new Business_Old(3, "Hillside Inn", "7 Example Street, Sample Town", true));
        businesses.add(new Business_Old(4, "Corner Diner", "52 Sample Hill, Sample Town", false));
        businesses.add(new Business_Old(5, "Riverside Hotel", "Other City - Riverside Hotel PLC", false));
        businesses.add(new Business_Old(6, "Station Lodge", ""));

    }

    /**
     * Adds two PDFs to files and one JPG to images; onCreate calls this only when a document was
     * passed.
     */
    private void loadSampleFiles() {
        files.add(new FileData("Cert Scan.pdf"));
        files.add(new FileData("Signed Doc.pdf"));
        images.add(new FileData("Conferming.jpg"));

    }

    /**
     * Rejects a null or empty name with a field error and moves focus there. Otherwise it shows a
     * toast and goes back without writing anything.
     */
    private void saveDocument() {
        if (TextUtils2.isNullOrEmpty(nameEdit.getText().toString())) {
            nameEdit.setError(getString(R.string.e_required));
            nameEdit.requestFocus();
            return;
        }
        DialogUtils.showToast(getSelf(), getString(R.string.changes_saved));
        onBackPressed();
    }

    /**
     * The dialog gets the live businesses list. Its callback ignores the returned items and
     * redraws from the selection flags.
     */
    private void showBusinessPicker() {
        BusinessSelectDialog2 dlg = new BusinessSelectDialog2(getSelf(), businesses, new ItemsCallback<Business_Old>() {
            @Override
            public void onItemsLoaded(List<Business_Old> items) {
                renderSharedBusinesses();
            }
        });
        dlg.show();
    }

    @Override
    public void onBindingCreated() {
        super.onBindingCreated();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameEdit = (EditText) findViewById(R.id.edtName);
        memoEdit = (EditText) findViewById(R.id.edtMemo);
        descriptionEdit = (EditText) findViewById(R.id.edtDescription);

        findViewById(R.id.imgShareWithNew).setOnClickListener(this);
        findViewById(R.id.imgAddEvent).setOnClickListener(this);
        findViewById(R.id.imgAddFile).setOnClickListener(this);
        findViewById(R.id.imgAddImage).setOnClickListener(this);

        sharedWithContainer = (LinearLayout) findViewById(R.id.linearSharedWith);
        eventsContainer = (LinearLayout) findViewById(R.id.linearCalendarEvents);
        filesContainer = (LinearLayout) findViewById(R.id.linearFiles);
        imagesContainer = (LinearLayout) findViewById(R.id.linearImages);


    }


    @Override
    public void handleIntentExtras(Bundle extras) {
        super.handleIntentExtras(extras);
        if (extras == null)
            return;
        if (extras.containsKey("object")) {
            document = (DocumentData) extras.get("object");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgShareWithNew:
                showBusinessPicker();
                break;
            case R.id.imgAddEvent:
                DialogUtils.showHtmlDialog(getSelf(), getString(R.string.e_feature_not_available));
                break;
            case R.id.imgAddFile:
                DialogUtils.showHtmlDialog(getSelf(), getString(R.string.e_feature_not_available));
                break;
            case R.id.imgAddImage:
                DialogUtils.showHtmlDialog(getSelf(), getString(R.string.e_feature_not_available));
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        onBindingCreated();
        if (document != null) {
            populateFields();
            loadSampleFiles();

        }
        loadSampleBusinesses();
        renderSharedBusinesses();
        renderFiles();
        renderImages();
        renderEvents();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_share_account_with:
                showBusinessPicker();
                return true;
            case R.id.action_add_file:
                DialogUtils.showHtmlDialog(getSelf(), getString(R.string.e_feature_not_available));
                return true;
            case R.id.action_add_image:
                DialogUtils.showHtmlDialog(getSelf(), getString(R.string.e_feature_not_available));
                return true;
            case R.id.action_save_document:
                saveDocument();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
