/*
 * Shows a form that adds or edits one checklist item (a JobTodo): a name, switches for NFC, time
 * window, pass/fail, notes and mandatory, and start and end time pickers. The constructor only
 * stores arguments; onCreate finds views, copies an existing item in, binds listeners and loads
 * the paywall permission that can block turning NFC on. Turning NFC on opens an NfcScanSheet whose
 * result returns through onScanResult. Done validates the form and reports the edited or new item
 * to ItemSaveListener with an action code; delete reports the item flagged deleted.
 */
package app.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.room.AppDataBase;

import app.data.JobSearchRepository;
import syledor.GroupUsersFragment;
import app.sheets.NfcScanSheet;
import app.util.AnalyticsTracker;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MessageHelper;
import app.util.PreferenceStore;
import app.util.SnackbarHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ChecklistItemDialog extends Dialog implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, NfcScanSheet.ScanResultCallback {
    private FragmentManager fragmentManager;
    /**
     * Used only by loadPermission to look up the permission key for jobUuid.
     */
    private JobSearchRepository uuidStore;
    private EditText nameInput;
    private SwitchCompat nfcSwitch;
    private SwitchCompat timingSwitch;
    private SwitchCompat radioSwitch;
    private SwitchCompat notesSwitch;
    private SwitchCompat mandatorySwitch;
    private LinearLayout timingLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView errorText;
    private TextView titleText;
    private ImageView infoIcon;
    private ImageView closeIcon;
    private TextView positiveButton;
    private TextView negativeButton;
    private LinearLayout deleteLayout;
    private TextView deleteButton;
    private NfcAdapter nfcAdapter;
    private ItemSaveListener itemListener;
    /**
     * In edit mode the item passed in, which saveFields and deleteItem change directly before
     * handing it to the listener; null in add mode.
     */
    private JobTodo checklistItem;
    /**
     * Serial from the last successful scan or from the edited item; it is saved with the item even
     * when the NFC switch ends up off.
     */
    private String nfcSerial;
    private boolean editMode;
    /**
     * Time-of-day values from the pickers; 0 means none chosen, matching how populateFields treats
     * stored timestamps.
     */
    private long startTimeMillis;
    private long endTimeMillis;
    private SharedPreferences prefs;
    private PreferenceStore permissionRepository;
    private Handler handler;
    /**
     * Stays null until loadPermission finds one; a null value places no restriction on enabling
     * NFC.
     */
    private PaywallPermission paywallPermission;
    private String jobUuid;
    private String businessId;
    private boolean deletable;
    /**
     * When true, the permission is looked up through the business and the delete row is always
     * shown.
     */
    boolean fromBusiness;

    /**
     * A null checklistItem opens the dialog in add mode; otherwise it edits that item.
     */
    public ChecklistItemDialog(Context context, FragmentManager fragmentManager, String jobUuid, String businessId,
                               JobTodo checklistItem, boolean deletable, boolean fromBusiness, ItemSaveListener itemListener) {
        super(context, R.style.DialogTransTheme);
        this.fragmentManager = fragmentManager;
        this.jobUuid = jobUuid;
        this.businessId = businessId;
        this.checklistItem = checklistItem;
        this.editMode = checklistItem != null;
        this.deletable = deletable;
        this.fromBusiness = fromBusiness;
        this.itemListener = itemListener;
        setContentView(R.layout.dialog_checklist_item);
    }

    /**
     * Soft-deletes by flagging the item rather than removing it, marks it unsynced, stamps
     * modification time and user, then hands it to the listener. Only reached from the delete
     * confirmation, which first checks that checklistItem is non-null.
     */
    private void deleteItem() {
        checklistItem.setSyncStatus(ConstantData.NOT_SYNCED);
        checklistItem.setDeleted(true);
        checklistItem.setModifiedTs(System.currentTimeMillis());
        checklistItem.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
        // 11 is the action code reported for a deleted item
        itemListener.onItemSaved(checklistItem, 11);
    }

    /**
     * Must run before populateFields and bindListeners, which use the views and prefs set here.
     */
    private void initViews() {
        handler = new Handler();
        uuidStore = new JobSearchRepository(getContext());
        positiveButton = findViewById(R.id.tvPositiveBtn);
        negativeButton = findViewById(R.id.tvNegativeBtn);
        deleteButton = findViewById(R.id.tvDelete);
        nameInput = findViewById(R.id.edt_name);
        nfcSwitch = findViewById(R.id.switch_nfc);
        timingSwitch = findViewById(R.id.switch_timing);
        radioSwitch = findViewById(R.id.switch_radio);
        notesSwitch = findViewById(R.id.switch_notes);
        mandatorySwitch = findViewById(R.id.switch_mandatory);
        timingLayout = findViewById(R.id.ll_timing);
        startTimeText = findViewById(R.id.txt_start_time);
        endTimeText = findViewById(R.id.txt_end_time);
        errorText = findViewById(R.id.txtError);
        titleText = findViewById(R.id.txtTitle);
        infoIcon = findViewById(R.id.ivInfoAddCheckList);
        deleteLayout = findViewById(R.id.linearDelete);
        closeIcon = findViewById(R.id.ivClose);
        // Without an NFC adapter the switch is disabled, so user toggles cannot reach the branch
        // of onCheckedChanged that calls nfcAdapter.isEnabled().
        if (!isNfcAvailable()) {
            nfcSwitch.setEnabled(false);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getContext().getString(R.string.message_nfc_not_compatible));
        }

        // Source of the UserUUID and BusinessUUID values stamped onto items.
        prefs = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    nameInput.setBackgroundResource(R.drawable.bg_fill_edittext);
                    if (editMode)
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_itemname");
                    else
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_addpopup_itemname");
                } else {
                    // Leaving the field blank switches to the empty-field background; a filled
                    // field keeps the focused one.
                    if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                        nameInput.setBackgroundResource(R.drawable.bg_empty_edittext);
                    }
                }
            }
        });

        permissionRepository = new PreferenceStore(getContext());
    }

    /**
     * Also stores the adapter in nfcAdapter for the later isEnabled() check.
     */
    private boolean isNfcAvailable() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
        return nfcAdapter != null;
    }

    /**
     * The end picker refuses to open until a start time exists. The picker opens at the time
     * already chosen for that field, or at the current time when the field is empty.
     */
    private void showTimePicker(boolean start) {
        if (!start && TextUtils.isEmpty(startTimeText.getText().toString().trim())) {
            Toast.makeText(getContext(), getContext().getString(R.string.please_select_start_time), Toast.LENGTH_LONG).show();
            return;
        }

        long timeMillis;
        if (start && !TextUtils.isEmpty(startTimeText.getText().toString().trim())) {
            timeMillis = startTimeMillis;
        } else if (!start && !TextUtils.isEmpty(endTimeText.getText().toString().trim())) {
            timeMillis = endTimeMillis;
        } else {
            timeMillis = new Date().getTime();
        }

        new TimePickerHelper(getContext(),
                timeMillis,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                        // clear() resets every field to the epoch, so only hour and minute
                        // survive: picking 09:30 gives 9.5 hours past local midnight of the epoch
                        // day, 34200000 ms when the default zone is UTC.
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minutes);
                        if (start) {
                            startTimeMillis = calendar.getTimeInMillis();
                            startTimeText.setText(DateUtils.formatTime(calendar.getTime()));
                        } else if (DateUtils.isBeforeSameAmPm(startTimeText.getText().toString().trim(), DateUtils.formatTime(calendar.getTime()))) {
                            Toast.makeText(getContext(), getContext().getString(R.string.end_time_must_be_greater_then_start_time), Toast.LENGTH_LONG).show();

                        } else {
                            endTimeMillis = calendar.getTimeInMillis();
                            endTimeText.setText(DateUtils.formatTime(calendar.getTime()));
                        }
                    }
                }, true).show();
    }

    /**
     * mandatorySwitch gets the listener too, but onCheckedChanged has no case for it, so toggling
     * it only changes what saveFields or the new item records.
     */
    private void bindListeners() {
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        nfcSwitch.setOnCheckedChangeListener(this);
        timingSwitch.setOnCheckedChangeListener(this);
        radioSwitch.setOnCheckedChangeListener(this);
        notesSwitch.setOnCheckedChangeListener(this);
        mandatorySwitch.setOnCheckedChangeListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    /**
     * For a business item the key is the business's parent UUID; otherwise it is the string
     * JobSearchRepository returns for jobUuid. A missing business, an empty jobUuid or an empty
     * lookup result leaves paywallPermission null.
     */
    private void loadPermission() {
        if (fromBusiness) {
            Business business = AppDataBase.Companion.getInstance(getContext())
                    .businessDao().getBusinessByUuid(businessId);
            if (business != null) {
                paywallPermission = permissionRepository.getPaywallPermission(business.getUuid_tParent());
            }
        } else if (!TextUtils.isEmpty(jobUuid)) {
            String parent = uuidStore.getJobTitleOrEmpty(jobUuid);
            if (!TextUtils.isEmpty(parent)) {
                paywallPermission = permissionRepository.getPaywallPermission(parent);
            }
        }
    }

    /**
     * The delete row shows when deletable is true or when fromBusiness is true, and is hidden
     * otherwise.
     */
    private void populateFields() {
        titleText.setText(getContext().getString(R.string.update_checklist));
        if (deletable) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }
        if (fromBusiness) {
            deleteLayout.setVisibility(View.VISIBLE);
        }
        nameInput.setText(checklistItem.getName());
        nfcSwitch.setChecked(checklistItem.isNfcEnabled());
        radioSwitch.setChecked(checklistItem.isRadioEnable());
        notesSwitch.setChecked(checklistItem.isNotesEnable());
        mandatorySwitch.setChecked(checklistItem.isMandatory());
        timingSwitch.setChecked(checklistItem.isTimeWindowEnabled());
        // A stored 0 means no time, so the label stays empty and the matching millis stays 0.
        if (checklistItem.getTimeWindowStartTs() != 0) {
            startTimeMillis = checklistItem.getTimeWindowStartTs();
            startTimeText.setText(DateUtils.formatTime(new Date(startTimeMillis)));
        }
        if (checklistItem.getTimeWindowEndTs() != 0) {
            endTimeMillis = checklistItem.getTimeWindowEndTs();
            endTimeText.setText(DateUtils.formatTime(new Date(endTimeMillis)));
        }
        nfcSerial = checklistItem.getNfcSerial();
        // Needed here because the timing switch listener is not yet bound and so cannot reveal the
        // layout itself.
        if (timingSwitch.isChecked()) {
            timingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overwrites the edited item in place with every form value and marks it unsynced with a fresh
     * modification time and user; the deleted flag and fields not on the form are left as they
     * were.
     */
    private void saveFields() {
        checklistItem.setSyncStatus(ConstantData.NOT_SYNCED);
        checklistItem.setName(nameInput.getText().toString().trim());
        checklistItem.setNfcEnabled(nfcSwitch.isChecked());
        checklistItem.setTimeWindowEnabled(timingSwitch.isChecked());
        checklistItem.setTimeWindowStartTs(startTimeMillis);
        checklistItem.setTimeWindowEndTs(endTimeMillis);
        checklistItem.setNfcSerial(nfcSerial);
        checklistItem.setModifiedTs(System.currentTimeMillis());
        checklistItem.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
        checklistItem.setRadioEnable(radioSwitch.isChecked());
        checklistItem.setNotesEnable(notesSwitch.isChecked());
        checklistItem.setMandatory(mandatorySwitch.isChecked());
    }

    @Override
    public void dismiss() {
        // handler is created in initViews, so it is null if the dialog is dismissed before
        // onCreate runs.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.switch_nfc:
                DebugLog.logError("Nfc switch");
                // Calling setChecked(false) from inside this listener re-enters it with checked
                // false, which logs the off event and hides errorText.
                if (checked) {
                    if (paywallPermission != null && !paywallPermission.isNfcEnabled()) {
                        nfcSwitch.setChecked(false);
                        MessageHelper.showNotIncludedSnackbar(nfcSwitch, getContext());
                    } else {
                        if (editMode)
                            AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_nfcon");
                        else
                            AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_addpopup_nfcon");
                        if (nfcAdapter.isEnabled()) {
                            // The sheet reports back through onScanResult; the switch stays on
                            // while scanning.
                            new NfcScanSheet(this, fromBusiness).show(fragmentManager, ChecklistItemDialog.class.getSimpleName());
                        } else {
                            nfcSerial = "";
                            nfcSwitch.setChecked(false);
                            // Set after the revert above, so the nested unchecked call that hides
                            // errorText runs first and this message stays visible.
                            errorText.setText(getContext().getString(R.string.error_nfc_enable));
                            errorText.setTextColor(ContextCompat.getColor(getContext(), R.color.status_red));
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (editMode)
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_nfcoff");
                    else
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_addpopup_nfcoff");
                    // Turning NFC off hides the message but keeps nfcSerial.
                    errorText.setVisibility(View.GONE);
                }
                break;

            case R.id.switch_timing:
                if (checked) {
                    timingLayout.setVisibility(View.VISIBLE);
                } else {
                    timingLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.switch_radio:
                if (checked) {
                    if (editMode)
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_passfailon");
                    else
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_addpopup_passfailon");
                } else {
                    if (editMode)
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_passfailoff");
                    else
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_addpopup_passfailoff");
                }
                break;
            case R.id.switch_notes:
                if (checked) {
                    if (editMode)
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_noteson");
                    else
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_addpopup_noteson");
                } else {
                    if (editMode)
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_notesoff");
                    else
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_addpopup_notesoff");
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNegativeBtn:
            case R.id.ivClose:
                if (editMode)
                    AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_cancel");
                else
                    AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_addpopup_cancel");
                dismiss();
                break;

            case R.id.tvPositiveBtn:
                // Validation runs in order: a non-empty trimmed name, then, when the time window
                // is on, both time labels filled. With no listener nothing is saved and the dialog
                // stays open.
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    nameInput.setError(getContext().getString(R.string.add_checklist_error_msg));
                    nameInput.requestFocus();
                } else if (timingSwitch.isChecked()
                        && (TextUtils.isEmpty(startTimeText.getText().toString().trim())
                        || TextUtils.isEmpty(endTimeText.getText().toString().trim()))) {
                    DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.please_enter_a_start_time_and_end_time));
                } else if (itemListener != null) {
                    if (editMode)
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_done");
                    else
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_addpopup_done");
                    JobTodo todo;
                    // 0 for an edited item with a changed name, -1 for an unchanged name or a new item
                    int action = 0;
                    if (editMode) {
                        // Compared before saveFields overwrites the name: renaming "Check boiler"
                        // to "Check pump" leaves action 0, while keeping the name gives -1.
                        if (checklistItem.getName().equals(nameInput.getText().toString().trim())) {
                            action = -1;
                        }


                        saveFields();
                        todo = checklistItem;
                        AnalyticsTracker.getInstance().logEvent(getContext(),
                                "confirm_edit_checklist");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(getContext(),
                                "confirm_add_checklist");
                        // Arguments are positional. The new item is tied to jobUuid and to the
                        // BusinessUUID preference rather than the businessId field, and gets a
                        // fresh random UUID and the current time in both timestamp slots.
                        todo = new JobTodo(UUID.randomUUID().toString(),
                                jobUuid,
                                nameInput.getText().toString().trim(),
                                false,
                                0L,
                                false,
                                System.currentTimeMillis(),
                                System.currentTimeMillis(),
                                prefs.getString("UserUUID", ""),
                                prefs.getString("UserUUID", ""),
                                ConstantData.NOT_SYNCED,
                                prefs.getString("BusinessUUID", ""),
                                nfcSwitch.isChecked(),
                                nfcSerial,
                                timingSwitch.isChecked(),
                                startTimeMillis,
                                endTimeMillis,
                                radioSwitch.isChecked(),
                                0,
                                0,
                                0,
                                notesSwitch.isChecked(),
                                "",
                                mandatorySwitch.isChecked());
                        action = -1;
                    }

                    itemListener.onItemSaved(todo, action);
                    dismiss();
                }
                break;

            case R.id.ivInfoAddCheckList:
                if (editMode) {
                    AnalyticsTracker.getInstance()
                            .logJobUuidEvent(getContext(), "a_info_syledor_details_checklistedit",
                                    "", jobUuid);
                    SnackbarHelper.getInstance().showSnackbar(getContext(), view,
                            getContext().getString(R.string.app_info_edit_checklist), Gravity.BOTTOM);
                } else {
                    AnalyticsTracker.getInstance()
                            .logJobUuidEvent(getContext(), "a_info_syledor_details_checklistadd",
                                    "", jobUuid);
                    SnackbarHelper.getInstance().showSnackbar(getContext(), view,
                            getContext().getString(R.string.app_info_add_checklist), Gravity.BOTTOM);
                }

                break;
            case R.id.linearDelete:
                if (itemListener != null) {
                    AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_delete");
                    // Deletion waits for confirmation; answering no only logs an event and leaves
                    // the dialog open.
                    DialogUtils.showNonCancelableDialog(getContext(),
                            "", getContext().getString(R.string.confirm_delete_checklist_item), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_delete_yes");
                                    // Keeps deleteItem from running in add mode, where
                                    // checklistItem is null.
                                    if (itemListener != null && checklistItem != null) {
                                        deleteItem();
                                        dismiss();
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsTracker.getInstance().logEvent(getContext(), "a_checklist_editpopup_delete_no");
                                }
                            });
                }
                break;
            case R.id.txt_start_time:
                showTimePicker(true);
                break;

            case R.id.txt_end_time:
                showTimePicker(false);
                break;
        }
    }

    /**
     * Order matters: views and prefs come first, then stored values are copied in before listeners
     * exist, so setting switches triggers no analytics or NFC sheet; the permission lookup comes
     * last, and paywallPermission is null until then.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initViews();
        if (editMode)
            populateFields();
        bindListeners();
        loadPermission();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen to Firebase Analytics only when an owner activity was set on the
        // dialog.
        if (getOwnerActivity() != null && getContext() != null) {
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getOwnerActivity(),
                    "add_checklistitem_dialog_app_screen",
                    GroupUsersFragment.class.getSimpleName());
        }
    }

    @Override
    public void onScanResult(boolean isSuccess, String nfcSerial, String message, String errMsg) {
        if (isSuccess) {
            if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                nameInput.setText(message);
            }

            this.nfcSerial = nfcSerial;
            errorText.setTextColor(ContextCompat.getColor(getContext(), R.color.status_green));
            errorText.setText(errMsg);
            errorText.setVisibility(View.VISIBLE);
        } else {
            nfcSwitch.setChecked(false);
            errorText.setTextColor(ContextCompat.getColor(getContext(), R.color.status_red));
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errMsg);
        }
    }

    /**
     * Resizes after showing: full width, height wrapping the content, other window attributes
     * kept.
     */
    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Receives the item to persist along with an integer code: -1, 0 or 11 as this dialog sends
     * them.
     */
    public interface ItemSaveListener {
        void onItemSaved(JobTodo item, int action);
    }
}
