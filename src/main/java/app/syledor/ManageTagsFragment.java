/*
 * Lets the user view and edit three tag groups of a business, each under its own header, both
 * while the business is being created and when it already exists. The headers and the combined tag
 * list are the host ManageGroupActivity's own list objects, so renamed headers, kept tags and tags
 * marked deleted land in them directly through saveHeadingChange, validateTags and mergeTagLists.
 * A listing view shows the three headings; a group's edit icon swaps in an edit view whose
 * TagEditAdapter works on that group's list, and Done validates, merges and switches back. Tags
 * are typed one at a time or imported from the first column of a CSV file after repeated names are
 * dropped. The admin role or the user's per-business permissions decide whether headings can be
 * edited and whether the add and CSV controls appear.
 */
package app.syledor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.ManageGroupActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.FilePathUtils;
import app.util.KeyboardUtils;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.adapter.TagEditAdapter;

import app.dialog.DialogResultCallback;

import com.opencsv.CSVReader;

import app.dialog.CsvImportDialog;

import app.listener.ItemClickListener;

/**
 * Serves as the click listener for its own icons and buttons through onClick, and for the
 * adapter's row controls through onItemClick, so both paths end up editing the same group lists.
 */
public class ManageTagsFragment extends BaseFragment implements ItemClickListener {
    private LinearLayout listingLayout;
    private LinearLayout editLayout;
    private LinearLayout addNewTagLayout;
    private ImageView locationEditIcon;
    private ImageView assetsEditIcon;
    private ImageView labelEditIcon;
    private ImageView addNewTagIcon;
    private RecyclerView tagList;
    private ManageGroupActivity manageActivity;
    /**
     * 0 while the listing view is shown; 1, 2 or 3 while the first, second or third group is open
     * in the edit view, matching the tabs passed to toggleEditMode from onClick.
     */
    private int editMode=0;
    /**
     * allTags is the host activity's list rather than a copy, so mergeTagLists rewrites what the
     * activity holds; the three group lists are built by loadTags and stay null if fewer than
     * three headers exist when editing.
     */
    private List<Tag> allTags,locationTags,assetTags,labelTags;
    /**
     * Starts as the activity's header list; index 0, 1 and 2 are taken as the three groups
     * everywhere in this class, so at least three entries are needed before any group is opened.
     */
    private List<TagHeader> headers;
    private TextView locationHeading,assetsHeading,labelHeading;
    private EditText headingEdit;
    private ImageView tagImage;
    private TagEditAdapter tagAdapter;
    private SharedPreferences prefs;
    private MaterialButton doneButton;
    /**
     * Compared against the user's type uuid in every permission check; matching it grants tag and
     * heading editing regardless of the per-business flags.
     */
    private String adminRoleUuid = "";
    private ImageView csvIcon;

    /**
     * Passed to startActivityForResult for the file chooser and checked again in onActivityResult,
     * so only that chooser's result is parsed.
     */
    private int requestCode = 1234;

    /**
     * Stored tags the user confirmed for deletion; they are kept here, marked deleted, so
     * mergeTagLists can hand them back to the activity along with the remaining tags.
     */
    private List<Tag> removedTags;

    private ImageView headerInfoIcon;
    private ImageView tagInfoIcon;

    public static ManageTagsFragment newInstance(){
        return new ManageTagsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_business_tags;
    }

    @Override
    protected void onFirstStart() {

    }

    /**
     * Finds the views and picks up the activity's shared header and tag lists; applyPermissions
     * and the listeners need all of these, so this must run before onActivityCreated does its
     * work.
     */
    @Override
    protected void setupView(View view) {
        manageActivity = (ManageGroupActivity) host;
        prefs = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        headers = manageActivity.tagHeaders;
        allTags = manageActivity.tags;
        listingLayout = (LinearLayout) view.findViewById(R.id.llListing);
        editLayout = (LinearLayout) view.findViewById(R.id.llEditTag);
        locationEditIcon = view.findViewById(R.id.ivEditLoactionTag);
        assetsEditIcon = view.findViewById(R.id.ivEditAssetsTag);
        labelEditIcon = view.findViewById(R.id.ivEditLabelTag);
        addNewTagLayout = (LinearLayout) view.findViewById(R.id.llAddNewTag);
        addNewTagIcon  = (ImageView) view.findViewById(R.id.ivAddNewTag);
        tagList = view.findViewById(R.id.rcvTags);
        tagImage = (ImageView) view.findViewById(R.id.ivEdtTagImg);
        locationHeading = (TextView) view.findViewById(R.id.tvLocationHeading);
        assetsHeading = (TextView) view.findViewById(R.id.tvAssetsHeading);
        labelHeading = (TextView) view.findViewById(R.id.tvLabelHeading);
        headingEdit = (EditText) view.findViewById(R.id.edtTagHeadings);
        doneButton = (MaterialButton) view.findViewById(R.id.btnDone);
        csvIcon = view.findViewById(R.id.ivCsv);
        headerInfoIcon = (ImageView) view.findViewById(R.id.ivInfoTagHeader);
        tagInfoIcon = (ImageView) view.findViewById(R.id.ivInfoTag);
        removedTags = new ArrayList<>();
        // Looked up once by role name and reused by showTagList and applyPermissions.
        adminRoleUuid = AppDataBase.Companion.getOrCreate(requireContext()).userTypeDao().getUuidByName("Admin");
    }

    /**
     * Every tappable control routes to onClick, which tells them apart by view id.
     */
    private void bindListeners() {
        locationEditIcon.setOnClickListener(this);
        assetsEditIcon.setOnClickListener(this);
        labelEditIcon.setOnClickListener(this);
        addNewTagIcon.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        csvIcon.setOnClickListener(this);
        headerInfoIcon.setOnClickListener(this);
        tagInfoIcon.setOnClickListener(this);

        // Logs only when the heading field gains focus, with an empty id while creating and the
        // business uuid while editing, the same split used by the other analytics calls here.
        headingEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (manageActivity.isCreating){
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_grptag_crt_taghdr_name_change_event","");
                    }else {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_grptag_edit_taghdr_name_change_event",manageActivity.userBusiness.getUuid());
                    }
                }
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(requireContext());
        tagList.setLayoutManager(layoutManager);
        tagList.setItemAnimator(new DefaultItemAnimator());
        tagList.setHasFixedSize(false);
        // The listener gets the heading field so scrolling the tags can drop its focus and hide
        // the keyboard.
        tagList.addOnScrollListener(new TagScrollListener(headingEdit,layoutManager));
    }

    /**
     * While creating, the groups are filled with built-in defaults; otherwise each group's tags
     * are read from the database by its header uuid, in header order.
     */
    private void loadTags() {
        if (manageActivity.isCreating){
            createDefaultTags();
        }else {
            // With fewer than three headers the group lists are left untouched, which on the first
            // call leaves them null; the later null checks in validateTags and mergeTagLists cover
            // that case.
            if ( headers!=null && headers.size()>=3){
                locationTags = AppDataBase.Companion.getOrCreate(requireContext()).tagDao().getTagsByHeader(headers.get(0).getUuid());
                assetTags = AppDataBase.Companion.getOrCreate(requireContext()).tagDao().getTagsByHeader(headers.get(1).getUuid());
                labelTags = AppDataBase.Companion.getOrCreate(requireContext()).tagDao().getTagsByHeader(headers.get(2).getUuid());
            }
        }
    }

    /**
     * Builds five default tags for each of the three groups; it reads headers.get(2) without a
     * size check, so it needs the three headers to be loaded already.
     */
    private void createDefaultTags() {
        long timeStamp=System.currentTimeMillis();
        locationTags = new ArrayList<>();
        // Every default tag gets a fresh uuid, one shared timestamp as both created and modified
        // time, the current user id from preferences (empty if unset) as creator and modifier,
        // NOT_SYNCED status and the business uuid.
        locationTags.add(new Tag(BaseActivity.generateUuid(),headers.get(0).getUuid(),"Room 1",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        locationTags.add(new Tag(BaseActivity.generateUuid(),headers.get(0).getUuid(),"Room 2",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        locationTags.add(new Tag(BaseActivity.generateUuid(),headers.get(0).getUuid(),"Room 3",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        locationTags.add(new Tag(BaseActivity.generateUuid(),headers.get(0).getUuid(),"Reception",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        locationTags.add(new Tag(BaseActivity.generateUuid(),headers.get(0).getUuid(),"Car park",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));

        assetTags=new ArrayList<>();
        assetTags.add(new Tag(BaseActivity.generateUuid(),headers.get(1).getUuid(),"Lift",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        assetTags.add(new Tag(BaseActivity.generateUuid(),headers.get(1).getUuid(),"Air conditioning",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        assetTags.add(new Tag(BaseActivity.generateUuid(),headers.get(1).getUuid(),"Heating system",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        assetTags.add(new Tag(BaseActivity.generateUuid(),headers.get(1).getUuid(),"Door access control",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        assetTags.add(new Tag(BaseActivity.generateUuid(),headers.get(1).getUuid(),"Car park barrier",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));

        labelTags=new ArrayList<>();
        labelTags.add(new Tag(BaseActivity.generateUuid(),headers.get(2).getUuid(),"Electrical",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        labelTags.add(new Tag(BaseActivity.generateUuid(),headers.get(2).getUuid(),"Plumbing",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        labelTags.add(new Tag(BaseActivity.generateUuid(),headers.get(2).getUuid(),"Health and safety",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        labelTags.add(new Tag(BaseActivity.generateUuid(),headers.get(2).getUuid(),"Compliance",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
        labelTags.add(new Tag(BaseActivity.generateUuid(),headers.get(2).getUuid(),"Quality",true,false,timeStamp,timeStamp,prefs.getString("UserUUID",""),prefs.getString("UserUUID",""),ConstantData.NOT_SYNCED, manageActivity.business.getUuid()));
    }


    private void showHeadingNames() {
        if ( headers!=null && headers.size()>=3){
            locationHeading.setText(headers.get(0).getName());
            assetsHeading.setText(headers.get(1).getName());
            labelHeading.setText(headers.get(2).getName());
        }
    }

    /**
     * Opens one group for editing: sets its icon, copies the listing heading into the edit field
     * and gives a new TagEditAdapter that group's header uuid and tag list. A tab other than 1, 2
     * or 3 changes none of these and re-attaches the previous adapter.
     */
    private void showTagList( int tab) {
        boolean hasTagEditPer = false;

        // The edit flag goes to the adapter: admins and users with the tag-edit permission may
        // change tags.
        if ( manageActivity.userBusiness.getUuid_tUserType().equals(adminRoleUuid) || manageActivity.userBusiness.isPerBusSettingsEditTag()) {
            hasTagEditPer = true;
        }

        editMode = tab;
        switch (editMode) {
            case 1:
                tagImage.setImageResource(R.drawable.icon_location_blue_line);
                headingEdit.setText(locationHeading.getText().toString().trim());
                tagAdapter = new TagEditAdapter(headers.get(0).getUuid(), prefs.getString("UserUUID",""), manageActivity.business.getUuid(),locationTags,hasTagEditPer, manageActivity.isCreating, getActivity(),this);
                break;
            case 2:
                tagImage.setImageResource(R.drawable.icon_assets_blue_line);
                headingEdit.setText(assetsHeading.getText().toString().trim());
                tagAdapter = new TagEditAdapter(headers.get(1).getUuid(), prefs.getString("UserUUID",""), manageActivity.business.getUuid(),assetTags,hasTagEditPer, manageActivity.isCreating, getActivity(),this);
                break;
            case 3:
                tagImage.setImageResource(R.drawable.ic_new_category_icon_blue);
                headingEdit.setText(labelHeading.getText().toString().trim());
                tagAdapter = new TagEditAdapter(headers.get(2).getUuid(), prefs.getString("UserUUID",""), manageActivity.business.getUuid(),labelTags,hasTagEditPer, manageActivity.isCreating, getActivity(),this);
                break;
        }
        tagList.setAdapter(tagAdapter);
    }

    /**
     * Listeners first, then applyPermissions, which also loads headers and tags, and only then the
     * RecyclerView setup; no adapter is attached until a group is opened.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindListeners();
        applyPermissions(false);

        setupRecyclerView();
    }

    /**
     * The three edit icons map to tabs 1, 2 and 3; a second toggleEditMode call while the edit
     * view is showing returns to the listing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivEditLoactionTag:
                toggleEditMode(1);
                break;
            case R.id.ivEditAssetsTag:
                toggleEditMode(2);
                break;
            case R.id.ivEditLabelTag:
                toggleEditMode(3);
                break;
            case R.id.ivAddNewTag:
                addNewTag();
                break;
            case R.id.ivInfoTagHeader:
                if (manageActivity.isCreating){
                    AnalyticsTracker.getInstance().logUserEvent(requireActivity(),"app_info_grouptag_crt_tag_header_event","");
                }else {
                    AnalyticsTracker.getInstance().logUserEvent(requireActivity(),"app_info_grouptag_edit_tag_header_event",manageActivity.userBusiness.getUuid());
                }
                SnackbarHelper.getInstance().showSnackbar(getContext(),headerInfoIcon,getString(R.string.app_info_tag_header ),Gravity.BOTTOM);
                break;
            case R.id.ivInfoTag:
                if (manageActivity.isCreating){
                    AnalyticsTracker.getInstance().logUserEvent(requireActivity(),"app_info_grouptag_crt_tag_event","");
                }else {
                    AnalyticsTracker.getInstance().logUserEvent(requireActivity(),"app_info_grouptag_edit_tag_event",manageActivity.userBusiness.getUuid());
                }
                SnackbarHelper.getInstance().showSnackbar(getContext(),tagInfoIcon,getString(R.string.app_info_tag_headings_and_contents ),Gravity.BOTTOM);
                break;
            case R.id.btnDone:
                if (manageActivity.isCreating){
                    AnalyticsTracker.getInstance().logUserEvent(requireActivity(), "app_grptag_crt_taghdr_change_done_event","");
                }else {
                    AnalyticsTracker.getInstance().logUserEvent(requireActivity(), "app_grptag_edit_taghdr_change_done_event",manageActivity.userBusiness.getUuid());
                }
                // The heading is saved and the view switched back only when validation passes; on
                // failure the user stays in the edit view with an error shown.
                if (validateTags()){
                    saveHeadingChange();
                }
                break;
            case R.id.ivCsv:
                openCsvPicker();
                break;
        }
    }

    /**
     * Asks the system for any text content through a chooser; the result comes back in
     * onActivityResult under requestCode.
     */
    private void openCsvPicker() {
        if (manageActivity.isCreating) {
            AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_grptag_crt_tag_csv_event","");

        }else {
            AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_grptag_edit_tag_csv_event",manageActivity.userBusiness.getUuid());
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("text/*");
        startActivityForResult(Intent.createChooser(intent,getString(R.string.import_csv)),requestCode);
    }

    /**
     * Turns the chosen content Uri into a file path and parses it; any exception here, for example
     * from a missing result intent, is only printed.
     */
    @Override
    public void onActivityResult(int requestCode1, int resultCode, Intent data) {
        super.onActivityResult(requestCode1, resultCode, data);
        if (requestCode1 == requestCode && resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = data.getData();
                String path = FilePathUtils.getPath(getContext(), uri);
                processCsvFile(path);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the first cell of each CSV row, drops empty and repeated names, and offers what is
     * left in an import dialog against the tags of the group currently open.
     */
    private void processCsvFile(String path) {
        try {
            Log.d("CSV", "processFileContent : "+ DateUtils.formatClockTime(System.currentTimeMillis()));

            // The path must end with the exact lower-case ".csv"; anything else, such as
            // "tags.CSV" or "tags.txt", shows the format error and stops.
            if (!path.endsWith(".csv")) {
                DialogUtils.showHtmlDialog(getContext(), getString(R.string.csv_not_format_correctly));
                    return;
            }
            File file = new File(path);
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);

            // The reader is built on the platform's default charset, not an explicit one.
            final CSVReader csvReader = new CSVReader(inputStreamReader);

            ArrayList<String> strings    = new ArrayList();
            ArrayList<String> invalidIds = new ArrayList();
            try {
            while (true) {
                String[] row = csvReader.readNext();
                if (row == null) {
                    break;
                }
                try {
                    // The key is the trimmed first cell with spaces removed, lower-cased and then
                    // stripped of every whitespace character; for example "Car Park", " car park "
                    // and "CarPark" all give "carpark".
                    String tagString = row[0].trim();
                    tagString        = tagString.replace(" ", "").toLowerCase();
                    tagString        = tagString.replaceAll("\\s","");
                    // Skip empty names and names already read from this file
                    if (!TextUtils2.isNullOrEmpty(tagString)) {
                        // Keys are compared in their byte-list form, and invalidIds keeps keys in
                        // that same form, so each normalised name is accepted once.
                        int index = indexOfByteString(tagString, invalidIds);
                        if (index < 0) {
                            // The first spelling seen is what gets imported, with its case and
                            // inner spaces kept, so "Car Park" followed by "carpark" imports only
                            // "Car Park".
                            strings.add(row[0].trim());
                            invalidIds.add(encodeAsciiBytes(tagString));
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            } finally {
                // The reader is closed whether the loop ends normally or by an exception.
                csvReader.close();
            }

            // The dialog gets the names read here and the open group's current tags; it needs
            // tagAdapter to exist, which it does only after a group has been opened.
            CsvImportDialog importDialog = new CsvImportDialog(getActivity(), getContext(), strings, tagAdapter.getTags(), new DialogResultCallback() {
                @Override
                public void onDialogResult(Dialog dialog, String str, String str2, int i) {

                }

                @Override
                public void onListResult(Dialog dialog, ArrayList<String> list, String str, int i) {

                    if (tagAdapter != null) {
                        // Only the names the dialog returns are appended to the open group's
                        // adapter.
                        tagAdapter.addTags(list);
                    }
                }
            });
            importDialog.show();

            Log.d("Vals", strings.size() +"");
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showHtmlDialog(getContext(), getString(R.string.csv_not_format_correctly));
        }
    }

    /**
     * Returns the position of the first entry equal to the byte-list form of text, or -1 if none
     * matches; list entries must already be in that form.
     */
    private int indexOfByteString(String text, ArrayList<String>  list) {
        Log.d("LEN", text + " : "+ text.length());

        String cmpStr = encodeAsciiBytes(text);
        Log.d("BYTES", cmpStr);
        int index = 0;
        for (String txt : list) {
            if (txt.equals(cmpStr)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    // Comma-separated values of the UTF-8 bytes of the text, each read as 0 to 255
    private String encodeAsciiBytes(String text) {
        // Example: "ab" gives "97, 98". A character outside ASCII such as "é" gives its UTF-8
        // bytes read as unsigned, so "é" alone gives "195, 169".
        byte[] valBytes = text.getBytes(StandardCharsets.UTF_8);

        StringBuilder bytes = new StringBuilder();
        for (int b = 0; b < valBytes.length; b++) {
            // Masking with 0xFF turns Java's signed byte into 0 to 255, so a byte stored as -61 is
            // written as 195.
            int bt = valBytes[b] & 0xFF;

            if (bt < 0) continue;

            bytes.append(bt);
            // A separator is added only between values, never after the last one.
            if (b < valBytes.length - 1)
                bytes.append(", ");
        }

        return bytes.toString();
    }

    /**
     * Handles the remove control of a tag row; object is the row's Tag and position its adapter
     * position.
     */
    @Override
    public void onItemClick(View view, int position, Object object) {
        switch (view.getId()){
            case R.id.ivRemoveTag:
                if (manageActivity.isCreating){
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_grptag_crt_tag_delete_event","");
                }else {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_grptag_edit_tag_delete_event",manageActivity.userBusiness.getUuid());
                }
                final Tag removed = (Tag) object;
                // A new, still unnamed row is dropped at once; a stored tag, or a new one that
                // already has a name, needs confirmation first.
                if (!removed.isNewTag || !TextUtils.isEmpty(removed.getName())) {
                    DialogUtils.showButtonsDialog(getContext(), getString(R.string.messgae_delete_tag),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only a stored tag is marked deleted with a new modified
                                    // time, NOT_SYNCED status and the current user as modifier,
                                    // and is kept in removedTags; a new tag is simply dropped from
                                    // the adapter.
                                    if (!removed.isNewTag) {
                                        removed.setDeleted(true);
                                        removed.setModifiedTs(System.currentTimeMillis());
                                        removed.setSyncStatus(ConstantData.NOT_SYNCED);
                                        removed.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID",""));
                                        removedTags.add(removed);
                                    }
                                    tagAdapter.removeTag(position);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, getString(R.string.yes), getString(R.string.no));
                } else {
                    tagAdapter.removeTag(position);
                }
                break;
        }
    }

    /**
     * Adds a blank row at the end of the open group, scrolls to it and focuses its name field;
     * nothing happens before a group has been opened.
     */
    private void addNewTag() {
        if (manageActivity.isCreating){
            AnalyticsTracker.getInstance().logUserEvent(requireActivity(),"app_grptag_crt_tag_add_new_tag_event","");
        }else {
            AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_grptag_edit_tag_add_new_tag_event",manageActivity.userBusiness.getUuid());
        }
        if (tagAdapter!=null){
            // The last row must have a name before another is added; if that row is off screen its
            // holder is null and the check passes.
            if (!validateTagNameAt(tagAdapter.getItemCount()-1))return;
            tagAdapter.addNewTag();
            tagList.smoothScrollToPosition(tagAdapter.getItemCount()-1);
            // The 50 ms delay lets the RecyclerView lay out the new row; if its holder still does
            // not exist then, focus is not moved.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.ViewHolder holder = tagList.findViewHolderForAdapterPosition(tagAdapter.getItemCount()-1);
                    if (holder!=null){
                        EditText edtTagName = holder.itemView.findViewById(R.id.edtTagName);
                        edtTagName.requestFocus();
                    }
                }
            },50);
        }
    }

    /**
     * Writes the edited heading into the open group's header and back to the listing, then leaves
     * the edit view through toggleEditMode.
     */
    public void saveHeadingChange() {
        switch (editMode) {
            case 1:
                // The header is marked changed only when the trimmed text differs; for example
                // "Location" edited to " Location " is left alone, with its time and sync status
                // unchanged.
                if (!headers.get(0).getName().equals(headingEdit.getText().toString().trim())) {
                    headers.get(0).setName(headingEdit.getText().toString().trim());
                    headers.get(0).setModifiedTs(System.currentTimeMillis());
                    headers.get(0).setSyncStatus(ConstantData.NOT_SYNCED);
                    headers.get(0).setUuid_tUser_ModifiedBy(prefs.getString("UserUUID",""));
                }
                // The listing heading always takes the trimmed text and the edit field is cleared,
                // whether or not the name changed.
                locationHeading.setText(headingEdit.getText().toString().trim());
                headingEdit.getText().clear();
                break;
            case 2:
                if (!headers.get(1).getName().equals(headingEdit.getText().toString().trim())) {
                    headers.get(1).setName(headingEdit.getText().toString().trim());
                    headers.get(1).setModifiedTs(System.currentTimeMillis());
                    headers.get(1).setSyncStatus(ConstantData.NOT_SYNCED);
                    headers.get(1).setUuid_tUser_ModifiedBy(prefs.getString("UserUUID",""));
                }
                assetsHeading.setText(headingEdit.getText().toString().trim());
                headingEdit.getText().clear();
                break;
            case 3:
                if (!headers.get(2).getName().equals(headingEdit.getText().toString().trim())) {
                    headers.get(2).setName(headingEdit.getText().toString().trim());
                    headers.get(2).setModifiedTs(System.currentTimeMillis());
                    headers.get(2).setSyncStatus(ConstantData.NOT_SYNCED);
                    headers.get(2).setUuid_tUser_ModifiedBy(prefs.getString("UserUUID",""));
                }
                labelHeading.setText(headingEdit.getText().toString().trim());
                headingEdit.getText().clear();
                break;
        }
        // Called from the edit view, where the listing is hidden, so this switches back to the
        // listing and resets editMode to 0.
        toggleEditMode(editMode);
    }

    /**
     * Reports the screen and the tag-tab event only while attached to an activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity()!=null && getContext()!=null) {
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "group_manage_tags_screen", ManageTagsFragment.class.getSimpleName());
            if (manageActivity.isCreating){
                AnalyticsTracker.getInstance().logUserEvent(getActivity(),"app_group_create_tagtab_event" , "");
            }else {
                AnalyticsTracker.getInstance().logUserEvent(getActivity(),"app_group_edit_tagtab_event" , manageActivity.userBusiness.getUuid());
            }
        }
    }

    /**
     * Switches between the listing and the edit view; which one is shown decides the direction,
     * while tab matters only when opening a group.
     */
    public void toggleEditMode(int tab){
        if (manageActivity.isCreating){
            AnalyticsTracker.getInstance().logUserEvent(requireContext(),"app_grouptag_crt_taghdr_edit_event","");
        }else {
            AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_grouptag_edit_taghdr_edit_event",manageActivity.userBusiness.getUuid());
        }
        // Opening a group hides the activity's save button so the group must be finished with Done
        // first.
        if (listingLayout.getVisibility()== View.VISIBLE){
            showTagList(tab);
            if (getActivity()!=null) {
                ( (ManageGroupActivity) getActivity() ).hideSaveButton();
            }
            listingLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            addNewTagLayout.setVisibility(View.VISIBLE);
        }else {
            // Leaving the edit view restores the save button and hides the keyboard.
            editMode=0;
            if (getActivity()!=null) {
                ( (ManageGroupActivity) getActivity() ).showSaveButton();
            }

            if (getActivity() != null) {
                KeyboardUtils.hideKeyboard(getActivity());
            }

            listingLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            addNewTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the heading while in the edit view, cleans the open group's list, then rebuilds the
     * activity's tag list; returns false without merging when something must be fixed.
     */
    public boolean validateTags(){
        // The listing is hidden only while a group is open, so the heading is checked only then.
        if ( listingLayout != null && listingLayout.getVisibility() == View.GONE ) {
            if (TextUtils.isEmpty(headingEdit.getText().toString().trim())) {
                headingEdit.setError("Please enter tag heading");
                headingEdit.requestFocus();
                return false;
            }
        }
        if (editMode==1){
            if (locationTags != null) {
                // Blank new rows and new rows flagged isDuplicate are removed, and i is stepped
                // back so the element moved into slot i is still checked. For example [A stored,
                // blank new, B new duplicate, C new] becomes [A, C].
                for (int i = 0; i < locationTags.size(); i++) {
                    boolean isEmpty = TextUtils.isEmpty(locationTags.get(i).getName());
                    if (isEmpty) {
                        if (!locationTags.get(i).isNewTag) {
                            // A stored tag with an empty name stops validation; the row is flagged
                            // if it is visible, and no tags are merged.
                            validateTagNameAt(i);
                            return false;
                        }else {
                            locationTags.remove(i);
                            i--;
                        }
                    } else if (locationTags.get(i).isNewTag && locationTags.get(i).isDuplicate) {
                            locationTags.remove(i);
                            i--;
                    }
                }

                // Removes repeats as decided by Tag's equals, keeping the first of each and the
                // original order.
                List<Tag> val =  new ArrayList();
                for (Tag t : locationTags) {
                    if (!val.contains(t)) {
                        val.add(t);
                    }
                }

                // val is empty only when the list itself is empty, in which case there is nothing
                // to replace.
                if (!val.isEmpty()) {
                    locationTags.clear();
                    locationTags.addAll(val);

                    val.clear();
                }
            }
        } else if (editMode==2){
            if (assetTags != null) {
                for (int i = 0; i < assetTags.size(); i++) {
                    boolean isEmpty = TextUtils.isEmpty(assetTags.get(i).getName());
                    Tag tag         = assetTags.get(i);
                    if (isEmpty) {
                        if (!assetTags.get(i).isNewTag) {
                            validateTagNameAt(i);
                            return false;
                        }else {
                            assetTags.remove(i);
                            i--;
                        }
                    } else if (tag.isDuplicate && tag.isNewTag) {
                            assetTags.remove(i);
                            i--;
                    }
                }

                List<Tag> val =  new ArrayList();
                for (Tag t : assetTags) {
                    if (!val.contains(t)) {
                        val.add(t);
                    }
                }

                if (!val.isEmpty()) {
                    assetTags.clear();
                    assetTags.addAll(val);

                    val.clear();
                }
            }
        }else if (editMode==3){
            if (labelTags != null) {
                for (int i = 0; i < labelTags.size(); i++) {
                    boolean isEmpty = TextUtils.isEmpty(labelTags.get(i).getName());
                    Tag tag = labelTags.get(i);
                    if (isEmpty) {
                        if (!labelTags.get(i).isNewTag) {
                            validateTagNameAt(i);
                            return false;
                        }else {
                            labelTags.remove(i);
                            i--;
                        }
                    } else if (labelTags.get(i).isNewTag && tag.isDuplicate ) {
                            labelTags.remove(i);
                            i--;
                    }
                }

                List<Tag> val =  new ArrayList();
                for (Tag t : labelTags) {
                    if (!val.contains(t)) {
                        val.add(t);
                    }
                }

                if (!val.isEmpty()) {
                    labelTags.clear();
                    labelTags.addAll(val);

                    val.clear();
                }
            }
        }

        // Runs for every editMode, including 0, so the activity's list is rebuilt even when no
        // group is open.
        mergeTagLists();
        return true;
    }

    /**
     * Flags the name field of the row at position and focuses it if the field is empty; returns
     * true when the adapter has no rows, the row has no holder, or the name is filled in.
     */
    private boolean validateTagNameAt(int position) {
        if (tagAdapter.getItemCount()>0){
            // Only rows currently bound to a view can be checked; positions off screen give a null
            // holder.
            RecyclerView.ViewHolder holder = tagList.findViewHolderForAdapterPosition(position);
            if (holder!=null){
                EditText edtTagName = holder.itemView.findViewById(R.id.edtTagName);
                if (TextUtils.isEmpty(edtTagName.getText().toString().trim())){
                    edtTagName.setError(getString(R.string.error_enter_tag_name));
                    edtTagName.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds the activity's tag list as the first, second and third group in that order,
     * skipping any group that is still null.
     */
    private void  mergeTagLists(){
        allTags.clear();
        if (locationTags != null) allTags.addAll(locationTags);
        if (assetTags != null) allTags.addAll(assetTags);
        if (labelTags != null) allTags.addAll(labelTags);
        // Deleted tags go last, so the activity receives them with their deleted flag and
        // NOT_SYNCED status.
        allTags.addAll(removedTags);
    }

    /**
     * Sets what the current user may change, then loads the headers and tags; fromServer takes the
     * activity's header list as it stands, otherwise this business's headers are read from the
     * database.
     */
    public void applyPermissions(boolean fromServer){

        // The heading field stays enabled for admins and for users with the heading-edit
        // permission.
        if (!manageActivity.userBusiness.getUuid_tUserType().equals(adminRoleUuid)
                && !manageActivity.userBusiness.isPerBusSettingsEditTagHeading()
        ) {
            headingEdit.setEnabled(false);
        }
        // CSV import is shown to admins and users with the tag-edit permission and hidden from
        // everyone else.
        if (!manageActivity.userBusiness.getUuid_tUserType().equals(adminRoleUuid)
                && !manageActivity.userBusiness.isPerBusSettingsEditTag()
        ) {
            csvIcon.setVisibility(View.GONE);
        } else {
            csvIcon.setVisibility(View.VISIBLE);
        }
        // The add controls are only ever hidden here, never shown again.
        if (!manageActivity.userBusiness.getUuid_tUserType().equals(adminRoleUuid)
                && !manageActivity.userBusiness.isPerBusSettingsEditTag()
        ) {
            addNewTagLayout.setVisibility(View.GONE);
            addNewTagIcon.setVisibility(View.GONE);
        }

        if (fromServer){
            headers = manageActivity.tagHeaders;
        }else {
            // headers is the activity's own list, so the rows appended here also appear in the
            // activity's tagHeaders.
            headers.addAll(AppDataBase.Companion.getOrCreate(requireContext()).tagHeaderDao().getTagHeadersByBusiness(manageActivity.business.getUuid()));
        }

        // Headings are shown before the tags load; both read the first three headers.
        showHeadingNames();
        loadTags();
    }


    /**
     * Static, so it keeps only the heading field and layout manager it is given, not the fragment.
     */
    private static class TagScrollListener extends RecyclerView.OnScrollListener{
        private final EditText editText;
        private LinearLayoutManager layoutManager;

        public TagScrollListener(EditText editText, LinearLayoutManager layoutManager) {
            this.editText = editText;
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A positive dy means the list scrolled toward later rows; only then does a focused
            // heading field lose focus and the keyboard close.
            if (dy>0){
                if (editText.hasFocus()){
                    editText.clearFocus();
                    KeyboardUtils.hideKeyboard(recyclerView.getContext(),editText);
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        }
    }
}
