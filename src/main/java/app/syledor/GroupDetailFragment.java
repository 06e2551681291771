/*
 * Shows and edits the details of one group or asset register held by the hosting
 * ManageGroupActivity: name, address and contacts, the parent, a guide text and a set of rule
 * toggles kept in the host's settings. setupView finds the views and takes the host, then
 * bindGroupData copies the host's business and settings into the form. Later, applyChanges copies
 * the form back, reports whether anything differed and stamps creator, modifier and sync status. A
 * new image goes through a permission request, a camera-or-gallery choice and a square crop, and
 * the cropped uri waits in imageUri until applyChanges and saveImage use it. Most controls also
 * log analytics events whose names depend on whether the host is creating or editing.
 */
package app.syledor;

import app.data.ParentRepository;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.ManageGroupActivity;
import gmail.com.snapfixapp.activity.WallboardCreateActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.ImageHelper;
import app.util.ImagePicker;
import app.util.KeyboardUtils;
import app.util.MessageHelper;
import app.util.PermissionRequester;
import app.util.PreferenceStore;
import app.util.ResultCallback;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the focus listener of the name, address, purpose, instructions and three status
 * fields, and passed as the click listener for the icons and buttons, so clicks arrive in onClick.
 */
public class GroupDetailFragment extends BaseFragment implements View.OnFocusChangeListener {

    private ImageView groupImage;
    private ImageView editIconButton;
    private AppCompatSpinner parentSpinner;
    /**
     * getGroupName, clearErrors and validateInputs check this for null, which it is until
     * setupView binds it.
     */
    public TextInputEditText nameInput;
    private TextInputLayout nameLayout;
    private TextInputEditText addressInput;
    private TextInputLayout addressLayout;
    private EditText contactInput;
    private EditText phoneInput;
    private EditText emailInput;
    private EditText websiteInput;
    /**
     * Checked means the business is marked inactive. bindGroupData sets it from isfInActive, the
     * listener shows inactive when it is checked, and applyChanges writes the checked state
     * straight into setfInActive.
     */
    private SwitchCompat activeSwitch;
    private SwitchCompat tagRequiredSwitch;
    private SwitchCompat tag1Switch;
    private SwitchCompat tag2Switch;
    private SwitchCompat tag3Switch;
    private SwitchCompat nfcManualSwitch;
    private SwitchCompat dailyEmailSwitch;
    private LinearLayout deletedLayout;
    private LinearLayout activeLayout;
    private MaterialButton wallboardButton;

    /**
     * Host activity, cast from host in setupView. Its business, settings, userBusiness,
     * businessList and tagHeaders are the shared model this fragment reads on bind and changes in
     * applyChanges. isCreating and isAsset choose layouts, labels and analytics event names.
     */
    private ManageGroupActivity manageActivity;
    private ImagePicker imagePicker;
    /**
     * Set only by a successful crop in onActivityResult. While it is non-null, hasNewImage is
     * true, applyChanges counts it as a change on every call, and saveImage inserts an image row
     * for it.
     */
    private Uri imageUri;
    /**
     * Filled by setupParentSpinner in the same order as the spinner entries, so a spinner position
     * indexes this list directly.
     */
    private ArrayList<Parent> parents = new ArrayList<Parent>();
    /**
     * Replaced in updateWallboardButton from stored preferences for the current parent, and
     * checked by the wallboard click. Only admins get it refreshed; for other users this default
     * instance stays.
     */
    private PaywallPermission paywallPermission = new PaywallPermission();
    /**
     * Opened in setupView. It supplies UserUUID for the creator and modifier stamps and, when
     * creating, BusinessUUID to pick the starting parent.
     */
    private SharedPreferences prefs;
    /**
     * User type uuid looked up by the name Admin in setupView. bindGroupData keeps the wallboard
     * button visible only when the user's type in this business equals it.
     */
    private String adminUuid = "";
    /**
     * The parent chosen for the business. It is seeded from the business or, when creating, from
     * the business saved under BusinessUUID, and is then overwritten by each spinner selection.
     * applyChanges writes it back, and updateWallboardButton keys the paywall lookup on it.
     */
    private String parentUuid = "";
    /**
     * Set in bindGroupData to the opposite of the stored inactive flag.
     */
    private boolean isActive = false;




    /**
     * Each icon is wired to onClick in setupView and opens a help snackbar anchored on itself.
     */
    private ImageView createGroupInfoIcon, businessNameInfoIcon, tagInfoIcon, nfcInfoIcon, dailyEmailInfoIcon, pauseInfoIcon, deleteInfoIcon,assetInfoIcon, assignUserInfoIcon,checklistGreenInfoIcon,taskYellowInfoIcon,taskGreenInfoIcon,galleryInfoIcon,verifyLocationIcon;
    private TextView tag1Text, tag2Text, tag3Text,deleteText,statusText;

    /**
     * Guide text fields. buildGuideJson turns them into the stored guide JSON, and bindGroupData
     * fills them back from it.
     */
    private EditText purposeInput, instructionsInput, redStatusInput, amberStatusInput, greenStatusInput;

    private ImageView deleteGroupIcon;

    private PermissionRequester permissionRequester;
    private String appName = "Taskly";
    private LinearLayoutCompat tagRequiresLayout;
    private View tagDivider;
    private TextInputEditText groupTypeInput;
    private TextView groupNameLabel,addressLabel,verifyLocationLabel,pauseLabel,dailyMailLabel;
    private LinearLayout dailyEmailLayout;
    private LinearLayout assetRequireLayout;
    private LinearLayout assignUserLayout;
    private LinearLayout checklistGreenLayout;
    private LinearLayout taskYellowLayout;
    private LinearLayout taskGreenLayout;
    private LinearLayout galleryPhotoLayout;
    private SwitchCompat assetRequiredSwitch;
    private SwitchCompat assigneeRequireSwitch;
    private SwitchCompat checklistGreenSwitch;
    private SwitchCompat taskYellowSwitch;
    private SwitchCompat taskGreenSwitch;
    private SwitchCompat gallerySwitch;
    private SwitchCompat verifyLocationSwitch;
    /**
     * Builds a requester for storage read, storage write and camera under request code 123, and
     * sets its callbacks. The system's answer comes back through onRequestPermissionsResult. A
     * grant opens the camera-or-gallery dialog, a denial does nothing, and a permanent denial
     * shows a dialog pointing to the app settings.
     */
    private void openPhotoPermissions() {

        permissionRequester = new PermissionRequester(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 123, getString(R.string.message_photo_storage_permission));
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                showImageSourceDialog();
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onPermanentlyDenied() {
                permissionRequester.showSettingsDialog(getString(R.string.setting_photo_stotage_permission), getString(R.string.allow_permission_toast_message));
            }
        });

    }

    /**
     * Opens the cropper on the chosen file with a fixed 1:1 aspect ratio. Starting it with this
     * fragment sends the result to this fragment's onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropImage(File file) {
        CropImage.activity(Uri.fromFile(file))
                .setAspectRatio(1, 1)
                .start(getContext(), this);
    }

    /**
     * Builds the guide as JSON text with schema number 1, a header holding the trimmed purpose, a
     * body holding the trimmed instructions, and a status object with red, amber and green labels.
     * Titles are fixed and subtitles are always empty. For example, an empty red field and an
     * amber field of " Waiting " give red "New tasks" and amber "Waiting". A JSONException is only
     * printed, so the method still returns whatever was built before it.
     */
    private String buildGuideJson() {

        JSONObject topJson = new JSONObject();
        try {

            JSONObject headerJson = new JSONObject();
            headerJson.put("title", "Group Purpose");
            headerJson.put("subtitle", "");
            // Purpose and instructions fall back to an empty text, unlike the three status labels.
            if (purposeInput.getText().toString().trim().isEmpty()) {
                headerJson.put("text", "");
            } else {
                headerJson.put("text", purposeInput.getText().toString().trim());
            }
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("title", "Instructions");
            bodyJson.put("subtitle", "");
            if (instructionsInput.getText().toString().trim().isEmpty()) {
                bodyJson.put("text", "");
            } else {
                bodyJson.put("text", instructionsInput.getText().toString().trim());
            }
            JSONObject statusJson = new JSONObject();
            // Each status label uses its default when the field is blank after trimming, so a
            // field holding only spaces also gets the default.
            if (redStatusInput.getText().toString().trim().isEmpty()) {
                statusJson.put("red", "New tasks");
            } else {
                statusJson.put("red", redStatusInput.getText().toString().trim());
            }

            if (amberStatusInput.getText().toString().trim().isEmpty()) {
                statusJson.put("amber", "Tasks in progress");
            } else {
                statusJson.put("amber", amberStatusInput.getText().toString().trim());
            }

            if (greenStatusInput.getText().toString().trim().isEmpty()) {
                statusJson.put("green", "Completed tasks");
            } else {
                statusJson.put("green", greenStatusInput.getText().toString().trim());
            }

            // bindGroupData reads a stored guide only when this number is 1, and it looks up
            // exactly these header, body and status keys, so the keys written here and read there
            // have to match.
            topJson.put("guidejson_schema", 1);
            topJson.put("header", headerJson);
            topJson.put("body", bodyJson);
            topJson.put("status", statusJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the full guide text under the tag guidejson_schema on every build; applyChanges can
        // build it up to three times in one call.
        Log.d("guidejson_schema", topJson.toString());
        return topJson.toString();
    }

    /**
     * Creates the fragment with no arguments; all its data comes from the host activity once
     * setupView runs.
     */
    public static GroupDetailFragment newInstance() {
        GroupDetailFragment fragment = new GroupDetailFragment();

        return fragment;
    }

    /**
     * Called from setupView only for an asset register. It hides the wallboard, tag-required,
     * daily email and four task-rule rows, swaps group wording for asset register wording, and
     * colours the delete text and icon purple. The gallery and verify-location rows stay visible,
     * and the location label has its task terms replaced.
     */
    private void configureAssetRegister() {
        wallboardButton.setVisibility(View.GONE);
        tagRequiresLayout.setVisibility(View.GONE);
        tagDivider.setVisibility(View.GONE);
        groupNameLabel.setText(R.string.asset_register_name);
        pauseLabel.setText(R.string.pause_this_asset_register);
        deleteText.setText(R.string.delete_this_asset_register);
        deleteText.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_purple));
        deleteText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete_purple),null,null,null);
        dailyMailLabel.setText(R.string.send_daily_group_email_report_to_all_asset_register_admins);
        dailyEmailLayout.setVisibility(View.GONE);
        assetRequireLayout.setVisibility(View.GONE);
        assignUserLayout.setVisibility(View.GONE);
        checklistGreenLayout.setVisibility(View.GONE);
        taskYellowLayout.setVisibility(View.GONE);
        taskGreenLayout.setVisibility(View.GONE);
        verifyLocationLabel.setText(TextUtils2.replaceTaskTerms(getString(R.string.verify_task_location),true));



    }

    /**
     * Copies the host's business and settings into the form, then loads tag labels, the guide, the
     * parent spinner and the image, and finally decides how the wallboard button appears. The
     * switches are set before setupSwitchListeners runs, so filling the form logs no toggle
     * analytics. It reads the views and manageActivity assigned in setupView, so it has to run
     * after that.
     */
    private void bindGroupData() {
        nameInput.setText(manageActivity.business.getName());

        addressInput.setText(manageActivity.business.getAddress());
        contactInput.setText(manageActivity.business.getContact());
        emailInput.setText(manageActivity.business.getEmail());
        phoneInput.setText(manageActivity.business.getPhone());
        websiteInput.setText(manageActivity.business.getWebsite());
        tagRequiredSwitch.setChecked(manageActivity.settings.isfTagRequired());
        tag1Switch.setChecked(manageActivity.settings.isfTag1Required());
        tag2Switch.setChecked(manageActivity.settings.isfTag2Required());
        tag3Switch.setChecked(manageActivity.settings.isfTag3Required());
        nfcManualSwitch.setChecked(manageActivity.settings.isAllowToDoNfcManual());
        dailyEmailSwitch.setChecked(manageActivity.settings.isDailyEmailReportEnable());
        activeSwitch.setChecked(manageActivity.business.isfInActive());
        // Integer settings map to switches with 1 meaning on; any other value, 0 included, shows
        // off.
        assetRequiredSwitch.setChecked(manageActivity.settings.assetRequired == 1);
        assigneeRequireSwitch.setChecked(manageActivity.settings.assigneeRequired == 1);
        checklistGreenSwitch.setChecked(manageActivity.settings.blockGreenWhenChecklistNotComplete == 1);
        taskYellowSwitch.setChecked(manageActivity.settings.autoYellowOnChecklistCheck == 1);
        taskGreenSwitch.setChecked(manageActivity.settings.autoGreenWhenChecklistCompleted == 1);
        gallerySwitch.setChecked(manageActivity.settings.blockGalleryPhoto == 1);
        verifyLocationSwitch.setChecked(manageActivity.settings.jobLocationConfirm == 1);

        loadTagHeaders();
        if (manageActivity.business.isfInActive()) {
            // The status text follows the stored inactive flag here; after the user toggles, the
            // activeSwitch listener keeps it in step.
            statusText.setText(requireContext().getText(R.string.inactive).toString().toLowerCase());
        } else {
            statusText.setText(requireContext().getText(R.string.active).toString().toLowerCase());
        }
        isActive = !manageActivity.business.isfInActive();
        // A guide is parsed only when it is non-empty and contains the schema key; a blank guide,
        // or one without that key, leaves the guide fields as they are.
        if (!TextUtils.isEmpty(manageActivity.business.getGuideJson()) && manageActivity.business.getGuideJson().contains("guidejson_schema")) {
            try {
                JSONObject jsonObject = new JSONObject(manageActivity.business.getGuideJson());
                // A missing key throws JSONException, which is printed, and fields set before the
                // failing key keep their new text. Because buildGuideJson writes default labels, a
                // guide saved with blank status fields comes back here with those defaults shown
                // as text.
                if (jsonObject.getInt("guidejson_schema") == 1) {

                    purposeInput.setText(jsonObject.getJSONObject("header").getString("text"));
                    instructionsInput.setText(jsonObject.getJSONObject("body").getString("text"));
                    redStatusInput.setText(jsonObject.getJSONObject("status").getString("red"));
                    amberStatusInput.setText(jsonObject.getJSONObject("status").getString("amber"));
                    greenStatusInput.setText(jsonObject.getJSONObject("status").getString("green"));


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }



        // The parent spinner sets parentUuid, which updateWallboardButton below uses for the
        // paywall lookup, so this call has to come first.
        setupParentSpinner();
        setupSwitchListeners();
        try {
            // Asset registers show the stored image with a purple border. Image loading errors are
            // printed and the rest of the form still binds.
            if (manageActivity.isAsset) {
                ImageHelper.loadPurpleBorderImage(groupImage, manageActivity.business.getfImage());
            } else {
                ImageHelper.loadNoImage(groupImage, manageActivity.business.getfImage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Users who are not admins in this business never see the wallboard button. Admins see it
        // greyed when the paywall denies the feature, and the click handler repeats that check.
        if (!manageActivity.userBusiness.getUuid_tUserType().equals(adminUuid)) {
            wallboardButton.setVisibility(View.GONE);

        } else {
            updateWallboardButton();
        }

    }

    /**
     * Reloads the paywall permission for the current parentUuid from stored preferences. When the
     * wallboard feature is off it only greys the button; the button stays clickable, and onClick
     * then shows a not-included snackbar.
     */
    private void updateWallboardButton() {
        paywallPermission = new PreferenceStore(requireContext()).getPaywallPermission(parentUuid);
        if (!paywallPermission.isSnapBoardEnabled()) {
            wallboardButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.secondry_light_gray));

        }

    }

    // Load tag header names into the tag labels
    private void loadTagHeaders() {


        // Headers held by the host are used when there are at least three. Otherwise the database
        // list for this business is used, again only with three or more. With fewer than three in
        // both, the labels keep their layout text. The database query runs on every call, even
        // when the host list wins.
        ArrayList<TagHeader> tagHeadersList = (ArrayList<TagHeader>) AppDataBase.Companion.getInstance(requireContext()).tagHeaderDao().getTagHeadersByBusiness(manageActivity.business.getUuid());
        if (manageActivity.tagHeaders != null && manageActivity.tagHeaders.size() >=3) {
            tag1Text.setText(manageActivity.tagHeaders.get(0).getName());
            tag2Text.setText(manageActivity.tagHeaders.get(1).getName());
            tag3Text.setText(manageActivity.tagHeaders.get(2).getName());
        } else if (tagHeadersList != null && tagHeadersList.size() >= 3) {
            tag1Text.setText(tagHeadersList.get(0).getName());
            tag2Text.setText(tagHeadersList.get(1).getName());
            tag3Text.setText(tagHeadersList.get(2).getName());
        }
    }

    /**
     * Loads the parents of the host's businesses, shows their names in a disabled spinner and
     * selects the business's current parent. When editing, the parent comes from the business.
     * When creating, it comes from the business whose uuid is stored under BusinessUUID, and
     * without that key no selection is made. Finally, it hides the active and deleted rows while
     * creating.
     */
    private void setupParentSpinner() {
        ParentRepository parentRepository = new ParentRepository(requireContext());
        parents = parentRepository.getParentsForBusinesses(manageActivity.businessList);

        List<String> spinnerArray = new ArrayList<String>();
        for (int i = 0; i < parents.size(); i++) {
            spinnerArray.add(parents.get(i).getfName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), R.layout.item_custom_spinner, spinnerArray);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        parentSpinner.setAdapter(adapter);
        // Disabled, so the user sees the parent but cannot change it here; the code still selects
        // entries through setSelection.
        parentSpinner.setEnabled(false);
        // Falls back to the first entry when no parent uuid matches. For example, parents [A, B]
        // and a parent uuid equal to B's in another letter case give position 1.
        int pos = 0;

        if (!manageActivity.isCreating) {
            try {
                parentUuid = manageActivity.business.getUuid_tParent();
            } catch (Exception e) {
                e.printStackTrace();
            }


            for (int i = 0; i < parents.size(); i++) {

                // The empty-string prefix turns a null parentUuid into the text "null", so a
                // missing parent throws no exception here.
                if (parents.get(i).getUuid().equalsIgnoreCase("" + parentUuid)) {
                    pos = i;
                    break;
                }
            }
            parentSpinner.setSelection(pos);
        } else {
            // Only a stored, non-empty BusinessUUID gives a starting parent. A failed lookup is
            // printed, and parentUuid keeps its earlier value.
            if (prefs != null && !prefs.getString("BusinessUUID", "").equalsIgnoreCase("")) {
                try {
                    parentUuid = AppDataBase.Companion.getInstance(requireContext()).businessDao().getBusinessByUuid(prefs.getString("BusinessUUID", "")).getUuid_tParent();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                for (int i = 0; i < parents.size(); i++) {

                    if (parents.get(i).getUuid().equalsIgnoreCase("" + parentUuid)) {
                        pos = i;
                        break;
                    }
                }
                parentSpinner.setSelection(pos);
            }
        }

        parentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int postion, long arg3) {
                // Whenever this fires, the uuid at the chosen position replaces parentUuid. The
                // spinner's current item, not the matching done above, is therefore what
                // applyChanges later saves.
                parentUuid = parents.get(postion).getUuid();
                if (manageActivity.isCreating) {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_create_editbusname_event", "");
                } else {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_edit_editbusname_event", manageActivity.userBusiness.getUuid());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                if (manageActivity.isCreating) {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_create_editbusname_event", "");
                } else {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_edit_editbusname_event", manageActivity.userBusiness.getUuid());
                }
            }
        });

        // While creating, the active and deleted rows are hidden; setupView also hides the active
        // switch and the delete icon for that mode.
        if (manageActivity.isCreating) {
            activeLayout.setVisibility(View.GONE);
            deletedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches analytics logging to the tag-required, verify-location and active switches, and
     * keeps the status text in step with the active switch. These listeners only log and update
     * the text; switch states reach the model only when applyChanges reads them.
     */
    private void setupSwitchListeners() {
        tagRequiredSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Event names follow create or edit mode. Edit events carry the user's business
                // uuid, and create events carry an empty id.
                if (isChecked == true) {
                    if (manageActivity.isCreating) {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_create_tagreqon_event", "");
                    } else {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_edit_tagreqon_event", manageActivity.userBusiness.getUuid());
                    }
                } else {
                    if (manageActivity.isCreating) {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_create_tagreqoff_event", "");
                    } else {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_edit_tagreqoff_event", manageActivity.userBusiness.getUuid());
                    }
                }

            }
        });

        // Toggling daily email or the NFC override has no immediate effect; their states are read
        // only in applyChanges.
        dailyEmailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        nfcManualSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Location events carry no business id in either mode.
        verifyLocationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(),"app_verify_task_location_on","");
                }else{
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(),"app_verify_task_location_off","");
                }
            }
        });

        // Checked means inactive, so turning the switch on logs an activeoff event and shows
        // inactive.
        activeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // switch is ON
                    statusText.setText(requireContext().getText(R.string.inactive).toString().toLowerCase());
                    if (manageActivity.isCreating) {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_create_activeoff_event", "");
                    } else {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_edit_activeoff_event", manageActivity.userBusiness.getUuid());
                    }

                } else {
                    // switch is OFF
                    statusText.setText(requireContext().getText(R.string.active).toString().toLowerCase());
                    if (manageActivity.isCreating) {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_create_activeon_event", "");
                    } else {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_edit_activeon_event", manageActivity.userBusiness.getUuid());
                    }
                }
            }
        });


    }

    /**
     * Asks yes or no using asset or group wording. Yes hands deletion to the host's deleteGroup,
     * and no just closes the dialog. onClick reaches this only when the last-group rule allows
     * deletion.
     */
    private void confirmDeleteGroup() {
        String alertMsg = manageActivity.isAsset ? getString(R.string.asset_register_delete_alert) : getString(R.string.group_delete_alert);
        DialogUtils.showButtonsDialog(getContext(), alertMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                manageActivity.deleteGroup();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, getString(R.string.yes), getString(R.string.no));


    }

    /**
     * Offers camera or gallery once permissions are granted. Item 0 captures a new photo, item 1
     * picks an existing image, and either returned file goes to cropImage. Cancel closes the
     * dialog with no change. styleButtons is called after show, once the dialog's buttons have
     * been created.
     */
    private void showImageSourceDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setIcon(0);
        alertDialog.setTitle(R.string.replace_image);
        alertDialog.setNegativeButton(R.string.cancel, null);
        CharSequence[] items = new CharSequence[]{getString(R.string.replace_from_camera), getString(R.string.replace_from_gallery)};
        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    imagePicker.capturePhoto(new ResultCallback() {
                        @Override
                        public void onResult(boolean success, File file, ImagePicker.MediaType type) {
                            cropImage(file);
                        }
                    });
                } else if (which == 1) {
                    imagePicker.pickImage(new ResultCallback() {
                        @Override
                        public void onResult(boolean success, File file, ImagePicker.MediaType type) {
                            cropImage(file);
                        }

                    });
                }
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        DialogUtils.styleButtons(dialog);
    }

    //region Methods

    public void clearErrors() {
        // Removes error marks from both the text fields and their layouts. The null checks let it
        // run before setupView has bound the views.
        if (nameInput != null) {
            nameInput.setError(null);
            nameLayout.setError(null);
        }
        if (addressInput != null) {
            addressInput.setError(null);
            addressLayout.setError(null);
        }
    }

    /**
     * Compares two JSON objects by content regardless of key order. The sizes must match, then
     * every key of a must exist in b with an equal value, recursing into nested objects. A key
     * missing from b makes get throw, which is caught and returns false. For example,
     * {x:1,h:{t:"a"}} and {h:{t:"a"},x:1} match, while {x:1} and {y:1} do not. Values that are not
     * both objects are compared with equals.
     */
    public boolean sameJson(JSONObject a, JSONObject b) {
        try {
            if (a.length() != b.length()) { // Different # of entries
                return false;
            }

            for (Iterator<String> it = a.keys(); it.hasNext(); ) {

                String key = it.next();
                Object valueA = a.get(key);
                Object valueB = b.get(key);
                if (valueA instanceof JSONObject && valueB instanceof JSONObject) {
                    if (!sameJson((JSONObject) valueA, (JSONObject) valueB)) { // Objects do not match
                        return false;
                    }
                } else if (!valueA.equals(valueB)) { // Objects differ
                    return false;
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
// endregion

    //region Public Methods

    public String getGroupName() {
        // Returns the raw, untrimmed name text, or an empty string before the view is bound.
        return nameInput == null ? "" : nameInput.getText().toString();
    }

    public String getParentUuid() {
        // Returns the same value that applyChanges compares against and writes into the business.
        return parentUuid;
    }

    public boolean hasNewImage() {
        // True only after a successful crop, while the uri is non-null and its text is non-empty.
        return imageUri != null && !TextUtils2.isNullOrEmpty(imageUri.toString());
    }

    public boolean isNameAndAddressEmpty() {
        // True only when both name and address are blank after trimming; one filled field is
        // enough to return false. Unlike validateInputs it has no null check, so the views must
        // already be bound.
        return TextUtils.isEmpty(nameInput.getText().toString().trim()) && TextUtils.isEmpty(addressInput.getText().toString().trim());
    }

    public boolean validateInputs() {
        // Returns false without marking anything when the views are not bound yet.
        if (nameInput == null || addressInput == null) return false;


        // Checking stops at the first blank field, so at most one error shows. For example, a
        // blank name and a blank address mark and focus only the name.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            nameLayout.setError(getString(R.string.please_enter_a_group_name));
            nameInput.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
            addressLayout.setError(getString(R.string.please_enter_an_address));
            addressInput.requestFocus();
            return false;
        }

        return true;
    }

    public String getValidationError() {
        // Checks the same fields in the same order as validateInputs, but returns a message
        // instead of marking the form. When both fields are filled it returns the literal text
        // "valid".
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            return getString(R.string.please_enter_a_group_name_to_complete_group_create_process);
        }
        if (TextUtils.isEmpty(addressInput.getText().toString().trim())) {
            return getString(R.string.please_enter_a_group_address_to_complete_group_create_process);
        }
        return "valid";

    }

    /**
     * Copies every form value that differs from the host's business and settings into them and
     * returns whether anything changed. fromSync seeds the result. With fromSync true the method
     * always returns true, stamps the modifier and marks the business SYNC_COMPLETE. Otherwise a
     * real difference is needed, and the business becomes NOT_SYNCED. It returns false without
     * touching the model when the name view is missing.
     */
    public boolean applyChanges(boolean fromSync) {
        if (nameInput == null || nameInput.getText() == null) {
            return false;
        }

        boolean hasChanges;

        String storedName = manageActivity.business.getName();
        // The name is compared trimmed but stored as typed. Stored "Depot" and input "Depot "
        // count as equal, so nothing is written for the name and "Depot" stays. A null stored name
        // always counts as a change.
        if (storedName == null || !nameInput.getText().toString().trim().equals(storedName.trim())) {
            manageActivity.business.setName(nameInput.getText().toString());
            hasChanges = true;
        } else {
            // With no name change, hasChanges starts equal to fromSync; the later checks can only
            // set it to true, never back to false.
            hasChanges = fromSync;
        }
        // Address, contact, phone, email and website compare case-sensitively, so a change of
        // letter case alone is detected and saved.
        if (!addressInput.getText().toString().equals(manageActivity.business.getAddress())) {
            manageActivity.business.setAddress(addressInput.getText().toString());
            hasChanges = true;
        }
        if (!contactInput.getText().toString().equals(manageActivity.business.getContact())) {
            manageActivity.business.setContact(contactInput.getText().toString());
            hasChanges = true;
        }
        if (!phoneInput.getText().toString().equals(manageActivity.business.getPhone())) {
            manageActivity.business.setPhone(phoneInput.getText().toString());
            hasChanges = true;
        }

        if (!emailInput.getText().toString().equals(manageActivity.business.getEmail())) {
            manageActivity.business.setEmail(emailInput.getText().toString());
            hasChanges = true;
        }

        if (!websiteInput.getText().toString().equals(manageActivity.business.getWebsite())) {
            manageActivity.business.setWebsite(websiteInput.getText().toString());
            hasChanges = true;
        }

        // Parent uuids compare without regard to letter case, so a uuid that differs only in case
        // is not rewritten.
        if (!manageActivity.business.getUuid_tParent().equalsIgnoreCase(parentUuid)) {
            manageActivity.business.setUuid_tParent(parentUuid);
            hasChanges = true;
        }

        // Each toggle is written only when it differs from the stored setting. Settings backed by
        // ints take 1 for on and 0 for off.
        if (manageActivity.settings.isfTagRequired() != tagRequiredSwitch.isChecked()) {
            manageActivity.settings.setfTagRequired(tagRequiredSwitch.isChecked());
            hasChanges = true;
        }

        if (manageActivity.settings.isfTag1Required() != tag1Switch.isChecked()) {
            manageActivity.settings.setTag1Required(tag1Switch.isChecked());
            hasChanges = true;
        }
        if (manageActivity.settings.isfTag2Required() != tag2Switch.isChecked()) {
            manageActivity.settings.setTag2Required(tag2Switch.isChecked());
            hasChanges = true;
        }
        if (manageActivity.settings.isfTag3Required() != tag3Switch.isChecked()) {
            manageActivity.settings.setTag3Required(tag3Switch.isChecked());
            hasChanges = true;
        }

        if (manageActivity.settings.isAllowToDoNfcManual() != nfcManualSwitch.isChecked()) {
            int status = nfcManualSwitch.isChecked() ? 1 : 0;
            manageActivity.settings.setfJobToDoNfcAllowManualOverride(status);
            hasChanges = true;
        }
        if (manageActivity.settings.isDailyEmailReportEnable() != dailyEmailSwitch.isChecked()) {
            int status = dailyEmailSwitch.isChecked() ? 1 : 0;
            manageActivity.settings.setDailyGroupEmailAndReport(status);
            hasChanges = true;
        }
        if ((manageActivity.settings.assetRequired == 1) != assetRequiredSwitch.isChecked()) {
            int status = assetRequiredSwitch.isChecked() ? 1 : 0;
            manageActivity.settings.assetRequired = status;
            hasChanges = true;
        }

        if ((manageActivity.settings.assigneeRequired == 1) != assigneeRequireSwitch.isChecked()) {
            int status = assigneeRequireSwitch.isChecked() ? 1 : 0;
            manageActivity.settings.assigneeRequired = status;
            hasChanges = true;
        }

        if ((manageActivity.settings.blockGreenWhenChecklistNotComplete == 1) != checklistGreenSwitch.isChecked()) {
            int status = checklistGreenSwitch.isChecked() ? 1 : 0;
            manageActivity.settings.blockGreenWhenChecklistNotComplete = status;
            hasChanges = true;
        }

        if ((manageActivity.settings.autoYellowOnChecklistCheck == 1) != taskYellowSwitch.isChecked()) {
            int status = taskYellowSwitch.isChecked() ? 1 : 0;
            manageActivity.settings.autoYellowOnChecklistCheck = status;
            hasChanges = true;
        }

        if ((manageActivity.settings.autoGreenWhenChecklistCompleted == 1) != taskGreenSwitch.isChecked()) {
            int status = taskGreenSwitch.isChecked() ? 1 : 0;
            manageActivity.settings.autoGreenWhenChecklistCompleted = status;
            hasChanges = true;
        }

        if ((manageActivity.settings.blockGalleryPhoto == 1) != gallerySwitch.isChecked()) {
            int status = gallerySwitch.isChecked() ? 1 : 0;
            manageActivity.settings.blockGalleryPhoto = status;
            hasChanges = true;
        }

        if ((manageActivity.settings.jobLocationConfirm == 1) != verifyLocationSwitch.isChecked()) {
            int status = verifyLocationSwitch.isChecked() ? 1 : 0;
            manageActivity.settings.jobLocationConfirm = status;
            hasChanges = true;
        }

        // The switch is checked for inactive, so a stored flag equal to the negated switch means
        // the two disagree. For example, stored false with the switch checked gives false ==
        // false, a change, and inactive becomes true.
        if (manageActivity.business.isfInActive() == !activeSwitch.isChecked()) {
            manageActivity.business.setfInActive(activeSwitch.isChecked());
            hasChanges = true;
        }
        // A cropped image counts as a change on every call while imageUri is set, whether or not
        // it was already applied.
        if (imageUri != null) {
            manageActivity.business.setfImage(imageUri.toString());
            hasChanges = true;
        }

        // The string check is a case-sensitive first pass. Key order can differ between the
        // built and stored text, so sameJson decides whether the guide really changed.
        if (!buildGuideJson().equals(manageActivity.business.getGuideJson())) {
            try {
                // check two json are equal or not if not then set data to object
                JSONObject jsonObject1 = new JSONObject(buildGuideJson());
                JSONObject jsonObject2 = new JSONObject(manageActivity.business.getGuideJson());
                // For example, a stored guide with status written before header differs as text,
                // but sameJson finds the same content, so nothing is written and hasChanges is
                // left alone.
                if (!sameJson(jsonObject1, jsonObject2)) {
                    manageActivity.business.setGuideJson(buildGuideJson());
                    hasChanges = true;
                }

            } catch (JSONException e) {
                // If the stored guide does not parse, the error is logged and the built guide
                // replaces it as a change.
                DebugLog.logError(e.getMessage());
                manageActivity.business.setGuideJson(buildGuideJson());
                hasChanges = true;
            }

        }

        // Stamps are set only when something changed. A business with an empty creator gets its
        // creator from the stored UserUUID and its creation time from the current clock.
        if (hasChanges) {
            if (manageActivity.business.getUuid_tUser_CreatedBy().equalsIgnoreCase("")) {
                // for new business creation
                manageActivity.business.setUuid_tUser_CreatedBy(prefs.getString("UserUUID", ""));
                manageActivity.business.setCreatedTs(System.currentTimeMillis());
            }
            manageActivity.business.setModifiedTs(System.currentTimeMillis());
            manageActivity.business.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
            // An apply driven by sync marks the business SYNC_COMPLETE, while any other changed
            // apply marks it NOT_SYNCED.
            if (fromSync) {
                manageActivity.business.setSyncStatus(ConstantData.SYNC_COMPLETE);
            } else {
                manageActivity.business.setSyncStatus(ConstantData.NOT_SYNCED);
            }
        }

        return hasChanges;
    }

    /**
     * Inserts an image row for the cropped uri with a new uuid, the uri text, the type group, the
     * business uuid and NOT_SYNCED, leaving the other two text fields empty. It returns false and
     * writes nothing when no crop happened. The insert runs on the calling thread.
     */
    public boolean saveImage() {
        if (imageUri == null || TextUtils2.isNullOrEmpty(imageUri.toString())) {
            return false;
        }

        Image image = new Image(
                BaseActivity.generateUuid(),
                imageUri.toString(),
                "group",
                "",
                manageActivity.business.getUuid(),
                "",
                ConstantData.NOT_SYNCED
        );

        AppDataBase.Companion.getInstance(requireContext()).imageDao().insert(image);
        return true;
    }

    /**
     * Focuses the name field and puts the cursor after its last character.
     */
    public void focusNameField() {
        nameInput.requestFocus();
        nameInput.setSelection(nameInput.getText().length());
    }

    //endregion
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // bindGroupData needs manageActivity and the views from setupView, so setupView has to
        // have run before this point.
        super.onActivityCreated(savedInstanceState);
        bindGroupData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go to imagePicker first, whose callbacks from
        // showImageSourceDialog start the crop. The crop's own result is handled below.
        imagePicker.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);

            // Only a successful crop sets imageUri and previews it. A cancelled crop leaves any
            // earlier choice in place, and a crop error is only printed.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    imageUri = result.getUri();
                    groupImage.setImageURI(imageUri);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError().printStackTrace();
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Routes clicks from the edit icon, the wallboard button, the delete icon and text, and
        // the info icons registered in setupView. Info icons hide the keyboard and show help
        // anchored on the tapped icon; some pass isAsset on to the snackbar helper.
        switch (v.getId()) {
            case R.id.ivEditBusinessIcon:
                if (manageActivity.isCreating) {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_create_editimage_event", "");
                } else {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_edit_editimage_event", manageActivity.userBusiness.getUuid());
                }
                openPhotoPermissions();
                break;
            case R.id.btnWallborad:
                // The wallboard opens only when the paywall allows it; otherwise a not-included
                // snackbar appears on the button.
                if (paywallPermission != null && paywallPermission.isSnapBoardEnabled()) {
                    if (manageActivity.isCreating) {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "a_groupdetail_create_snapboard_event", "");
                    } else {
                        AnalyticsTracker.getInstance().logUserEvent(requireContext(), "app_groupdetail_edit_snapboard_event", manageActivity.userBusiness.getUuid());
                    }
                    WallboardCreateActivity.launch(getContext(), manageActivity.business, manageActivity.getUsers());
                } else {
                    MessageHelper.showNotIncludedSnackbar(v, requireContext());
                }
                break;
            case R.id.ivInfoCreateNewGroup:
                if (manageActivity.isCreating) {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "a_info_businessdetail_create_title", "");
                } else {
                    AnalyticsTracker.getInstance().logSimpleEvent(requireContext(), "a_info_businessdetail_edit_title", manageActivity.userBusiness.getUuid(), manageActivity.userBusiness.getName());
                }
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbarWithOption(getContext(), createGroupInfoIcon, getString(R.string.app_info_create_new_group), Gravity.BOTTOM, manageActivity.isAsset);
                break;
            case R.id.ivInfoBusinessName:
                if (manageActivity.isCreating) {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "a_info_businessdetail_create_bussname", "");
                } else {
                    AnalyticsTracker.getInstance().logSimpleEvent(requireContext(), "a_info_businessdetail_edit_bussname", manageActivity.userBusiness.getUuid(), manageActivity.userBusiness.getName());
                }
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbarWithOption(getContext(), businessNameInfoIcon, getString(R.string.app_info_business_name), Gravity.BOTTOM, manageActivity.isAsset);
                break;
            case R.id.ivInfoTagRequired:
                if (manageActivity.isCreating) {
                    AnalyticsTracker.getInstance().logUserEvent(requireContext(), "a_info_businessdetail_create_tagrequired", "");
                } else {
                    AnalyticsTracker.getInstance().logSimpleEvent(requireContext(), "a_info_businessdetail_edit_tagrequired", manageActivity.userBusiness.getUuid(), manageActivity.userBusiness.getName());
                }
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbarWithOption(getContext(), tagInfoIcon, getString(R.string.app_info_tags_required), Gravity.TOP, manageActivity.isAsset);
                break;
            case R.id.ivInfoNFCRequired:
                // The NFC, daily mail and later info icons log no analytics, unlike the three
                // above.
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbarWithOption(getContext(), nfcInfoIcon, getString(R.string.app_info_nfc_required_help_text), Gravity.TOP, manageActivity.isAsset);
                break;
            case R.id.ivInfoSendDailyEmail:
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbarWithOption(getContext(), dailyEmailInfoIcon, TextUtils2.replaceTaskTerms(getString(R.string.app_info_send_daily_mail_text),manageActivity.isAsset), Gravity.TOP,manageActivity.isAsset);
                break;
            case R.id.ivInfoPauseGroup:
                KeyboardUtils.hideKeyboard(requireActivity());
                if (manageActivity.isAsset) {
                    SnackbarHelper.getInstance().showSnackbarWithOption(getContext(), pauseInfoIcon, getString(R.string.app_info_pause_asset_register_help_text), Gravity.TOP, true);
                } else {
                    SnackbarHelper.getInstance().showSnackbar(getContext(), pauseInfoIcon, getString(R.string.app_info_pause_group_help_text), Gravity.TOP);
                }
                break;
            case R.id.ivInfoAssetRequired:
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbar(getContext(), assetInfoIcon, getString(R.string.app_info_asset_require), Gravity.TOP);
                break;

            case R.id.ivInfoAssignUserRequired:
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbarWithOption(getContext(), assignUserInfoIcon, getString(R.string.app_info_assign_user_require), Gravity.TOP,manageActivity.isAsset);
                break;
            case R.id.ivInfoChecklistGreen:
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbar(getContext(), checklistGreenInfoIcon, getString(R.string.app_info_checklist_100_percentage), Gravity.TOP);
                break;
            case R.id.ivInfoTaskToYellowOnChecklist:
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbar(getContext(), taskYellowInfoIcon, getString(R.string.app_info_task_yellow_checklist), Gravity.TOP);
                break;
            case R.id.ivInfoTaskToGreenOnChecklist:
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbar(getContext(), taskGreenInfoIcon, getString(R.string.when_all_items_in_a_checklist_are_checked_or_completed_the_task_will_automatically_change_to_green), Gravity.TOP);
                break;
            case R.id.ivInfoAllowPhotoFromGallery:
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbar(getContext(), galleryInfoIcon, getString(R.string.app_info_block_photo_gallery), Gravity.TOP);
                break;
            case R.id.ivInfoDeleteGroup:
                KeyboardUtils.hideKeyboard(requireActivity());
                if (manageActivity.isAsset) {
                    SnackbarHelper.getInstance().showSnackbarWithOption(getContext(), deleteInfoIcon, getString(R.string.app_info_delete_asset_register_help_text), Gravity.TOP, true);
                } else {
                    SnackbarHelper.getInstance().showSnackbar(getContext(), deleteInfoIcon, getString(R.string.app_info_delete_group_help_text), Gravity.TOP);
                }
                break;
            case R.id.ivVerifyTaskLocation:
                KeyboardUtils.hideKeyboard(requireActivity());
                SnackbarHelper.getInstance().showSnackbarWithOption(getContext(), verifyLocationIcon, TextUtils2.replaceTaskTerms(getString(R.string.verify_task_location_help_text), manageActivity.isAsset), Gravity.TOP,manageActivity.isAsset);
                break;
            case R.id.ivGroupDelete:
            case R.id.tvDelete:
                // A task group cannot be deleted when the user's business list holds only one
                // entry; an HTML dialog explains this instead. Asset registers skip this check and
                // always reach the confirm dialog.
                if (!manageActivity.isAsset && manageActivity.businessList.size() == 1) {
                    DialogUtils.showHtmlDialog(getContext(), TextUtils2.replaceGroupTerms(getString(R.string.you_are_only_part_of_one_group_you_can_t_delete_your_last_group), manageActivity.isAsset));
                } else {
                    confirmDeleteGroup();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Logs one analytics event when a tracked field gains focus; losing focus does nothing.
        // Name and address events depend on create or edit mode, while the guide fields always log
        // edit-style names with the user's business uuid.
        switch (v.getId()) {
            case R.id.edtBusinessName:
                if (hasFocus == true) {
                    if (manageActivity.isCreating) {
                        AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_groupdetail_create_editname_event", "");

                    } else {
                        AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_groupdetail_edit_editname_event", manageActivity.userBusiness.getUuid());
                        // edit
                    }
                } else {
                    // when  focus out

                }
                break;

            case R.id.edtBusinessAddress:
                if (hasFocus == true) {
                    if (manageActivity.isCreating) {
                        AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_groupdetail_create_editaddress_event", "");

                    } else {
                        AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_groupdetail_edit_editaddress_event", manageActivity.userBusiness.getUuid());
                        // edit
                    }
                } else {
                    // when  focus out

                }
                break;

            case R.id.edtPurpose:
                if (hasFocus == true) {
                    AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_groupdetail_edit_purpose_event", manageActivity.userBusiness.getUuid());
                } else {
                    // when  focus out

                }
                break;
            case R.id.edtInstructions:
                if (hasFocus == true) {
                    AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_groupdetail_instruction_event", manageActivity.userBusiness.getUuid());
                } else {
                    // when  focus out

                }
                break;
            case R.id.edtRedStatus:
                if (hasFocus == true) {
                    AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_groupdetail_edit_red", manageActivity.userBusiness.getUuid());
                } else {
                    // when  focus out

                }
                break;

            case R.id.edtAmberStatus:
                if (hasFocus == true) {
                    AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_groupdetail_edit_amber", manageActivity.userBusiness.getUuid());
                } else {
                    // when  focus out

                }
                break;

            case R.id.edtGreenStatus:
                if (hasFocus == true) {
                    AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_groupdetail_edit_green", manageActivity.userBusiness.getUuid());
                } else {
                    // when  focus out

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to the requester built in openPhotoPermissions, which then runs its
        // granted, denied or permanently denied callback.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to Firebase Analytics and logs a tab event. When editing, it also
        // reloads the tag labels, so header names changed since the last bind are shown.
        if (getActivity() != null && getContext() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "group_manage_details_screen", GroupDetailFragment.class.getSimpleName());

            if (manageActivity.isCreating) {
                AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_group_create_detailtab_event", "");
            } else {
                AnalyticsTracker.getInstance().logUserEvent(getActivity(), "app_group_edit_detailtab_event", manageActivity.userBusiness.getUuid());
                loadTagHeaders();
            }

        }
    }

    /**
     * Finds every view, registers this fragment as click and focus listener, takes the host as
     * ManageGroupActivity and looks up the admin type uuid. It then applies create-mode and
     * asset-mode visibility and adds watchers that clear field errors while typing.
     */
    @Override
    protected void setupView(View view) {
        // The preferences are read later for UserUUID in applyChanges and for BusinessUUID in
        // setupParentSpinner.
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        // Image
        groupImage = view.findViewById(R.id.ivGroupImage);
        editIconButton = view.findViewById(R.id.ivEditBusinessIcon);
        editIconButton.setOnClickListener(this);
        parentSpinner = view.findViewById(R.id.spinnerParent);

        // Form fields
        nameInput = view.findViewById(R.id.edtBusinessName);
        nameLayout = view.findViewById(R.id.tilBusinessName);
        addressInput = view.findViewById(R.id.edtBusinessAddress);
        addressLayout = view.findViewById(R.id.tilBusinessAddress);
        contactInput = view.findViewById(R.id.edtBusinessContact);
        phoneInput = view.findViewById(R.id.edtBusinessPhone);
        emailInput = view.findViewById(R.id.edtBusinessEmail);
        websiteInput = view.findViewById(R.id.edtBusinessWensite);

        // Switches
        activeSwitch = view.findViewById(R.id.switchActive);
        tagRequiredSwitch = view.findViewById(R.id.switchTagRequired);
        nfcManualSwitch = view.findViewById(R.id.switchAllowManualNfcCheck);
        dailyEmailSwitch = view.findViewById(R.id.switchDailyEmailReport);
        tag1Switch = view.findViewById(R.id.switchTag1);
        tag2Switch = view.findViewById(R.id.switchTag2);
        tag3Switch = view.findViewById(R.id.switchTag3);

        // Layouts
        deletedLayout = view.findViewById(R.id.linearDeleted);
        activeLayout = view.findViewById(R.id.linearActive);

        // Button
        wallboardButton = view.findViewById(R.id.btnWallborad);

        // Info icons
        createGroupInfoIcon = view.findViewById(R.id.ivInfoCreateNewGroup);
        businessNameInfoIcon = view.findViewById(R.id.ivInfoBusinessName);
        tagInfoIcon = view.findViewById(R.id.ivInfoTagRequired);
        nfcInfoIcon = view.findViewById(R.id.ivInfoNFCRequired);
        dailyEmailInfoIcon = view.findViewById(R.id.ivInfoSendDailyEmail);
        pauseInfoIcon = view.findViewById(R.id.ivInfoPauseGroup);
        deleteInfoIcon = view.findViewById(R.id.ivInfoDeleteGroup);

        // Text views
        tag1Text = view.findViewById(R.id.tvTag1);
        tag2Text = view.findViewById(R.id.tvTag2);
        tag3Text = view.findViewById(R.id.tvTag3);


        // Button click listeners
        nfcInfoIcon.setOnClickListener(this);
        dailyEmailInfoIcon.setOnClickListener(this);
        pauseInfoIcon.setOnClickListener(this);
        deleteInfoIcon.setOnClickListener(this);
        createGroupInfoIcon.setOnClickListener(this);
        businessNameInfoIcon.setOnClickListener(this);
        tagInfoIcon.setOnClickListener(this);

        // Focus listeners
        nameInput.setOnFocusChangeListener(this);
        addressInput.setOnFocusChangeListener(this);
        wallboardButton.setOnClickListener(this);

        // Initialize
        manageActivity = (ManageGroupActivity) host;
        imagePicker = new ImagePicker(this);

        // A database lookup by the type name Admin on the calling thread; bindGroupData compares
        // the user's type against it.
        adminUuid = AppDataBase.Companion.getInstance(requireContext()).userTypeDao().getUuidByName("Admin");


        //region new view binding
        purposeInput = view.findViewById(R.id.edtPurpose);
        instructionsInput = view.findViewById(R.id.edtInstructions);
        redStatusInput = view.findViewById(R.id.edtRedStatus);
        amberStatusInput = view.findViewById(R.id.edtAmberStatus);
        greenStatusInput = view.findViewById(R.id.edtGreenStatus);
        deleteGroupIcon = view.findViewById(R.id.ivGroupDelete);
        deleteText = view.findViewById(R.id.tvDelete);
        statusText = view.findViewById(R.id.tvGroupStatus);
        tagRequiresLayout = view.findViewById(R.id.llTagRequiresForTask);
        tagDivider = view.findViewById(R.id.viewDeviderTagRequire);
        groupTypeInput = view.findViewById(R.id.edtGroupType);
        groupNameLabel = view.findViewById(R.id.tvGroupName);
        addressLabel = view.findViewById(R.id.tvTitleGroupAddress);
        verifyLocationLabel = view.findViewById(R.id.tvVerifyLocation);
        pauseLabel = view.findViewById(R.id.tvTitlePauseGroup);
        dailyMailLabel = view.findViewById(R.id.tvTitleDailyMail);
        dailyEmailLayout = view.findViewById(R.id.llSendDailyGroupEmail);
        assetRequireLayout = view.findViewById(R.id.linearAssetRequireForTask);
        assignUserLayout = view.findViewById(R.id.linearAssignUserRequireForTask);
        checklistGreenLayout = view.findViewById(R.id.linearChecklistGreen);
        taskYellowLayout = view.findViewById(R.id.linearTaskToYellowOnChecklist);
        taskGreenLayout = view.findViewById(R.id.linearTaskToGreenOnChecklist);
        galleryPhotoLayout = view.findViewById(R.id.linearAllowPhotoFromGallery);
        assetInfoIcon = view.findViewById(R.id.ivInfoAssetRequired);
        verifyLocationIcon = view.findViewById(R.id.ivVerifyTaskLocation);
        assetRequiredSwitch = view.findViewById(R.id.switchAssetRequire);
        assignUserInfoIcon = view.findViewById(R.id.ivInfoAssignUserRequired);
        assigneeRequireSwitch = view.findViewById(R.id.switchAssignUserRequire);
        checklistGreenInfoIcon = view.findViewById(R.id.ivInfoChecklistGreen);
        checklistGreenSwitch = view.findViewById(R.id.switchChecklistGreen);
        taskYellowInfoIcon = view.findViewById(R.id.ivInfoTaskToYellowOnChecklist);
        taskYellowSwitch = view.findViewById(R.id.switchTaskToYellowOnChecklist);
        taskGreenInfoIcon = view.findViewById(R.id.ivInfoTaskToGreenOnChecklist);
        taskGreenSwitch = view.findViewById(R.id.switchTaskToGreenOnChecklist);
        galleryInfoIcon = view.findViewById(R.id.ivInfoAllowPhotoFromGallery);
        gallerySwitch = view.findViewById(R.id.switchAllowPhotoFromGallery);
        verifyLocationSwitch = view.findViewById(R.id.switchVerifyTaskLocation);

        assetInfoIcon.setOnClickListener(this);
        verifyLocationIcon.setOnClickListener(this);
        assignUserInfoIcon.setOnClickListener(this);
        checklistGreenInfoIcon.setOnClickListener(this);
        taskYellowInfoIcon.setOnClickListener(this);
        taskGreenInfoIcon.setOnClickListener(this);
        galleryInfoIcon.setOnClickListener(this);
        deleteGroupIcon.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        purposeInput.setOnFocusChangeListener(this);
        instructionsInput.setOnFocusChangeListener(this);
        redStatusInput.setOnFocusChangeListener(this);
        amberStatusInput.setOnFocusChangeListener(this);
        greenStatusInput.setOnFocusChangeListener(this);
        //endregion



        if (manageActivity.isCreating) {
            activeSwitch.setVisibility(View.GONE);
            deleteGroupIcon.setVisibility(View.GONE);
            wallboardButton.setVisibility(View.GONE);
        }
        if (manageActivity.isAsset) {
            groupTypeInput.setText("Asset");
            configureAssetRegister();
        } else {
            groupTypeInput.setText("Task");
        }

        // for removing error when some characters added in business name field
        nameInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Setting an empty string clears the message validateInputs showed, and it does so
                // only while an error is enabled.
                if (nameLayout.isErrorEnabled()) {
                    nameLayout.setError("");
                }
            }
        });
        addressInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (addressLayout.isErrorEnabled()) {
                    addressLayout.setError("");
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // Layout resource given to the base class; every id looked up in setupView comes from it.
        return R.layout.fragment_business_details;
    }

    /**
     * Nothing runs on first start; setup happens in setupView and bindGroupData.
     */
    @Override
    protected void onFirstStart() {

    }

}
