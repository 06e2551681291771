/*
 * Shows a full-screen, searchable checklist of the tags under one tag header for a job. The user
 * can tick tags, rename the header and add tags, and the list is handed back through an
 * ItemListCallback. Tags load on a background task, and until it finishes the loading bar stays
 * visible and blocks search, adding, title edits, group settings and the result callbacks. The
 * fields tags, prefs, activity and loadingBar are shared with the add-tag listener and callbacks,
 * which append to tags and call refreshTagList. A "group_data_change" local broadcast reloads the
 * list, and a header rename is saved, sent to the business topic and followed by a sync.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.async.BackgroundTask;
import app.data.BusinessRepository;
import app.data.TagRepository;
import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.NetworkHelper;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.ManageGroupActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.DataSyncService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TagSelectionDialog2 extends Dialog implements View.OnClickListener {

    private ImageView addButton = null, editTitleButton = null;
    private Context context = null;
    private LinearLayout groupSettingLayout;
    /**
     * Receives the whole tag list on Done (onLoaded) or Cancel (onRefreshed); each tag's ticked
     * state travels in its selected flag.
     */
    private ItemListCallback<Tag> selectionCallback;
    Activity activity;
    SharedPreferences prefs;
    private UserBusiness userBusiness;
    private Job job;
    private EditText searchEdit;
    private ArrayList<Business> businesses;
    private LinearLayout tagsContainer;
    private String tagHeaderUuid;
    private BroadcastReceiver syncReceiver = null;
    /**
     * Null until the background load assigns it. The add and import callbacks append to it
     * directly, and every redraw filters a copy of it.
     */
    List<Tag> tags;
    private ImageView redStatusIcon, amberStatusIcon, greenStatusIcon, infoIcon;
    /**
     * Holds "Red", "Amber" or "Green" after one of the status icons is tapped, and stays empty
     * until then.
     */
    private String selectedStatus = "";
    private BusinessRepository businessLoader;
    private TagRepository tagRepository;

    /**
     * Visible while tags load; many handlers check it before touching tags.
     */
    ProgressBar loadingBar;

    /**
     * Layout, preferences and view lookups all happen here. The tag and business loads start
     * before the views are found, so their results may arrive at any point afterwards.
     */
    public TagSelectionDialog2(Activity activity, Context context, Job job, String tagHeaderUuid, String headerText,
                               UserBusiness userBusiness, ItemListCallback<Tag> selectionCallback) {
        super(context, R.style.DialogTransTheme);
        this.activity = activity;
        this.selectionCallback = selectionCallback;
        this.userBusiness = userBusiness;
        this.tagRepository = new TagRepository();
        this.context = context;
        setContentView(R.layout.dialog_status_job);
        prefs = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        this.job = job;
        this.tagHeaderUuid = tagHeaderUuid;

        loadingBar = findViewById(R.id.progressBarLoading);
        // Shown before the load starts so that no handler wired below runs against a null tag
        // list.
        loadingBar.setVisibility(View.VISIBLE);

        loadTags();
        loadBusinesses();

        addButton = (FloatingActionButton) findViewById(R.id.fabAdd);
        addButton.setElevation(0f);
        addButton.setVisibility(View.GONE);
        groupSettingLayout = findViewById(R.id.llGroupSetting);
        editTitleButton = findViewById(R.id.imgEditTitle);

        ((TextView) findViewById(R.id.tvNegativeBtn)).setOnClickListener(this);
        tagsContainer = findViewById(R.id.linearTags);
        ((TextView) findViewById(R.id.tvSubTitle)).setText(headerText);
        redStatusIcon = findViewById(R.id.ivRedStatus);
        amberStatusIcon = findViewById(R.id.ivAmberStatus);
        greenStatusIcon = findViewById(R.id.ivGreenStatus);

        infoIcon = findViewById(R.id.ivInfoStatusJob);
        infoIcon.setVisibility(View.VISIBLE);
        infoIcon.setOnClickListener(this);

        // Admins skip the permission block, so their title and group-setting views keep their
        // layout defaults.
        String adminTypeUuid = AppDataBase.Companion.getInstance().getUserTypeDao().getUuidByName("Admin");

        // For other users, the title edit depends on the edit-heading permission and the
        // group-setting row on the edit-tag permission. The floating add button stays hidden in
        // both branches.
        if (!userBusiness.getUuid_tUserType().equalsIgnoreCase(adminTypeUuid)) {
            if (userBusiness.isPerBusSettingsEditTagHeading()) {
                editTitleButton.setVisibility(View.VISIBLE);
            } else {
                editTitleButton.setVisibility(View.GONE);
            }
            if (userBusiness.isPerBusSettingsEditTag()) {
                addButton.setVisibility(View.GONE);
                groupSettingLayout.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
                groupSettingLayout.setVisibility(View.GONE);
            }
        }

        // An archived or locked job shows read-only: title edit, add and status icons are
        // disabled, and showTags disables each row the same way.
        if (job.isArchived() || job.isLocked()) {
            editTitleButton.setEnabled(false);
            addButton.setEnabled(false);
            greenStatusIcon.setEnabled(false);
            amberStatusIcon.setEnabled(false);
            redStatusIcon.setEnabled(false);
        }
        ((TextView) findViewById(R.id.tvPositiveBtn)).setOnClickListener(this);

        final ImageView closeIcon = findViewById(R.id.ivClose);
        // Hidden until the search field has text; the watcher toggles it.
        closeIcon.setVisibility(View.GONE);
        closeIcon.setOnClickListener(this);

        searchEdit = findViewById(R.id.edtSearch);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until loading finishes, tags is null and filterTags would fail on it, so typing
                // during the load neither filters nor shows the close icon.
                if (loadingBar.getVisibility() == View.GONE) {
                    closeIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    filterTags(s.toString());
                }
            }
        });

        // The three status icons act as a radio group. Tapping one selects it, clears the other
        // two and records its colour; tapping the one already selected does nothing.
        redStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!redStatusIcon.isSelected()) {
                    redStatusIcon.setSelected(true);
                    amberStatusIcon.setSelected(false);
                    greenStatusIcon.setSelected(false);
                    selectedStatus = "Red";
                }
            }
        });

        amberStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!amberStatusIcon.isSelected()) {
                    redStatusIcon.setSelected(false);
                    amberStatusIcon.setSelected(true);
                    greenStatusIcon.setSelected(false);
                    selectedStatus = "Amber";
                }
            }
        });

        greenStatusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!greenStatusIcon.isSelected()) {
                    redStatusIcon.setSelected(false);
                    amberStatusIcon.setSelected(false);
                    greenStatusIcon.setSelected(true);
                    selectedStatus = "Green";
                }
            }
        });
        addButton.setOnClickListener(new TagAddClickListener2(this, context, tagHeaderUuid));
        editTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while loading, so the rename cannot run before the list exists.
                if (loadingBar.getVisibility() == View.VISIBLE) return;
                EditTitleDialog editTitleDialog = new EditTitleDialog(getContext(), "", ((TextView) findViewById(R.id.tvSubTitle)).getText().toString(), context.getString(R.string.tag_heading), new SimpleResultCallback() {
                    @Override
                    public void onDialogResult(Dialog dialog, String result, String extra, int id) {
                        // The length is checked before trimming, so 21 characters are rejected
                        // even if some are spaces. The edit dialog stays open behind the error.
                        if (result.length() > 20) {
                            DialogUtils.showHtmlDialog(getContext(), context.getString(R.string.tag_header_limit_error));
                            return;
                        }
                        dialog.dismiss();
                        // A blank title closes the dialog without saving; the list is still
                        // redrawn.
                        if (!result.trim().equals("")) {
                            ((TextView) findViewById(R.id.tvSubTitle)).setText(result + "");

                            AppDataBase.Companion databaseAccess = AppDataBase.Companion;
                            TagHeader header = databaseAccess.getInstance().getTagHeaderDao().getTagHeader(tagHeaderUuid);
                            header.setName(result + "");
                            header.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                            header.setModifiedTs(System.currentTimeMillis());
                            // Marks the header as unsynced so that the sync service started below
                            // uploads the change.
                            header.setSyncStatus(ConstantData.NOT_SYNCED);

                            databaseAccess.getInstance().getTagHeaderDao().update(header);
                            // Type 102 is sent with the modifying user, the new name and the
                            // header UUID to other devices on the business topic.
                            sendTagChangeMessage(102, header.getUuid_tUser_ModifiedBy(), header.getName(), header.getUuid());
                            startSyncService(context);
                        }
                        refreshTagList();
                    }
                }, new EditTitleDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                    }
                });
                editTitleDialog.show();
            }
        });
        groupSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingBar.getVisibility() == View.VISIBLE) return;
                // If the background business load has not finished, the list is fetched
                // synchronously here instead.
                ManageGroupActivity.startFromListing(getContext(), prefs.getString("BusinessUUID", ""), businesses == null ? getBusinesses() : businesses, 2, false);
            }
        });
        // Registered in the constructor and again in onStart, which unregisters first so the
        // receiver is not left registered twice.
        registerSyncReceiver();
    }

    /**
     * Re-reads tags synchronously and shows them unfiltered, keeping the ticks set here and the
     * tags made here, which are stored only on Done. Unlike loadTags it does not sort, and the
     * search field keeps its text.
     */
    private void reloadTags() {
        tags = tagRepository.getHeaderTags(tagHeaderUuid, job.getUuid(), tags);
        filterTags("");
    }

    /**
     * The receiver is created once. Each "group_data_change" broadcast refreshes the header title
     * and replaces the in-memory tag list with what the repository returns, keeping the tags added
     * or toggled here but not stored.
     */
    private void registerSyncReceiver() {
        if (syncReceiver == null) {
            syncReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    TagHeader tagHeader = AppDataBase.Companion.getInstance().getTagHeaderDao().getTagHeader(tagHeaderUuid);
                    if (tagHeader != null) {
                        ((TextView) findViewById(R.id.tvSubTitle)).setText(tagHeader.getName());
                    }
                    reloadTags();
                }
            };
        }
        IntentFilter intentFilter = new IntentFilter("group_data_change");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(syncReceiver, intentFilter);
    }

    /**
     * Builds the change payload: a fresh message UUID, a timestamp, the business UUID from
     * preferences, and the caller's type, user, text and UUIDs. A failure while building is
     * printed, and the possibly partial object is still sent.
     */
    private void sendTagChangeMessage(int type, String user, String texts, String uuids) {
        JSONObject jsonObject = new JSONObject();
        try {
            String messageUUID = BaseActivity.generateUuid();
            long timeStamp = System.currentTimeMillis();
            jsonObject.put("msgUUID", messageUUID);
            jsonObject.put("user", user);
            jsonObject.put("type", type);
            jsonObject.put("ts", timeStamp);
            jsonObject.put("texts", texts);
            jsonObject.put("businessUUID", prefs.getString("BusinessUUID", ""));
            jsonObject.put("UUIDs", uuids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTopicMessage(jsonObject);
    }

    // Sending the message to the business topic
    private void sendTopicMessage(final JSONObject jsonObject) {
        // Offline, the message is dropped rather than queued.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            return;
        }
        BackgroundTask backgroundTask = new BackgroundTask<Integer>(context) {
            @Override
            protected synchronized void onError(Integer result) {
                super.onError(result);
                if (result != ConstantData.CODE_SUCCESS)
                    switch (result) {
                        case ConstantData.E_CODE_UNKNOWN:
                            break;
                        case ConstantData.E_CODE_INTERNAL:
                            break;
                    }
            }

            @Override
            public Integer compute() {
                try {
                    int request = ConstantData.E_CODE_UNKNOWN;
                    // Wraps the payload as {"data":{"body":payload},
                    // "to":"/topics/<businessUUID>"} with content_available and mutable_content
                    // set, addressed to every device subscribed to that business's topic.
                    JSONObject notification = new JSONObject();
                    JSONObject notifcationBody = new JSONObject();
                    notifcationBody.put("body", jsonObject);
                    notification.put("data", notifcationBody);
                    notification.put("to", "/topics/" + jsonObject.getString("businessUUID"));
                    notification.put("content_available", true);
                    notification.put("mutable_content", true);
                    String response = ApiRequest.sendPushNotification(notification.toString());
                    Log.e("Response", response);
                    return request;
                } catch (Exception e) {
                    e.printStackTrace();
                    int request = ConstantData.E_CODE_INTERNAL;
                    return request;
                }

            }


        };
        backgroundTask.execute();
    }


    private void startSyncService(final Context context) {
        // startService can throw IllegalStateException when the app is not allowed to start a
        // background service. That case is only logged, so a rename still completes locally.
        try {
            Intent intent = new Intent(TagSelectionDialog2.this.context, DataSyncService.class);
            TagSelectionDialog2.this.context.startService(intent);
        } catch (IllegalStateException e) {
            DebugLog.logError("BaseActivity not able to start sync service: " + e.getLocalizedMessage());
        }
    }

    /**
     * Safe to call repeatedly; Cancel, Done and onStop may all reach it.
     */
    private void unregisterSyncReceiver() {
        if (syncReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(syncReceiver);
        }
    }

    /**
     * Reapplies the current search text, so a redraw keeps the user's filter.
     */
    final void refreshTagList() {
        filterTags(searchEdit.getText().toString());
    }

    /**
     * Rebuilds every row from scratch for the given, already filtered, list. Each row refers to
     * the same Tag objects as the full list, so a tick made while filtered survives clearing the
     * filter.
     */
    private void showTags(List<Tag> tags) {
        tagsContainer.removeAllViewsInLayout();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < tags.size(); i++) {
            final Tag tag = tags.get(i);
            View v = inflater.inflate(R.layout.item_with_checkbox, null);
            final TextView name = v.findViewById(R.id.tvName);
            final CheckBox tagCheck = v.findViewById(R.id.cbSelected);
            final ImageView tagEdit = v.findViewById(R.id.imgEditItem);
            final TextView desc = v.findViewById(R.id.tvDescription);
            final LinearLayout mainLayout = v.findViewById(R.id.llMain);
            desc.setVisibility(View.GONE);

            name.setText(tag.getName());

            tagCheck.setChecked(tag.isSelected());
            // The checkbox itself ignores taps. The whole row toggles it and the tag's flag
            // together, so the two cannot drift apart.
            tagCheck.setClickable(false);
            tagsContainer.addView(v);

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tagCheck.setChecked(!tag.isSelected());
                    tag.setSelected(!tag.isSelected());
                }
            });

            final int index = i;
            tagEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddEditDialog dialog = new AddEditDialog(getContext(), "", tag.getName(), new SimpleResultCallback() {
                        @Override
                        public void onDialogResult(Dialog dialog, String result, String extra, int id) {
                            if (id == 11) {
                                TagSelectionDialog2.this.tags.remove(index);
                            } else {
                                if (result == null || result.trim().equals("")) {
                                } else {
                                    // Renaming compares lowercased names without trimming, unlike
                                    // adding, so "Roof " does not clash with "Roof".
                                    boolean alreadyExists = false;
                                    for (Tag t : TagSelectionDialog2.this.tags) {
                                        if (t.getName().toLowerCase(Locale.ENGLISH).equals(result.toLowerCase(Locale.ENGLISH))) {
                                            alreadyExists = true;
                                            break;
                                        }
                                    }
                                    if (alreadyExists) {
                                        DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.e_tag_exists));
                                        return;
                                    }
                                    // The dialog is dismissed only after a unique name passes, and
                                    // the list is re-sorted because the rename may move the tag.
                                    dialog.dismiss();
                                    tag.setName(result + "");
                                    Collections.sort(TagSelectionDialog2.this.tags, new Comparator<Tag>() {
                                        @Override
                                        public int compare(Tag tag, Tag tag1) {
                                            return tag.getName().toLowerCase(Locale.ENGLISH).compareTo(tag1.getName().toLowerCase(Locale.ENGLISH));
                                        }
                                    });
                                }
                            }
                            refreshTagList();
                        }
                    });
                    dialog.show();
                }
            });
            // The per-row edit icon is always hidden here, whatever the job state.
            tagEdit.setVisibility(View.GONE);

            if (job.isArchived() || job.isLocked()) {
                tagEdit.setEnabled(false);
                tagCheck.setEnabled(false);
                mainLayout.setEnabled(false);
            }
        }
    }

    /**
     * Filters into a fresh list so that showTags never iterates the shared list while callbacks
     * change it. Matching is a case-insensitive substring test, so "oo" keeps "Roof" and "Door".
     */
    private void filterTags(String query) {
        List<Tag> filteredTags = new ArrayList<>();
        // An empty or null query shows everything, provided tags has loaded.
        if (TextUtils2.isNullOrEmpty(query) && tags != null) {
            filteredTags.addAll(tags);
        } else {
            query = query.toLowerCase(Locale.ENGLISH);
            for (Tag tag : tags) {
                if (tag.getName().toLowerCase(Locale.ENGLISH).contains(query)) {
                    filteredTags.add(tag);
                }
            }
        }
        showTags(filteredTags);
    }

    private void loadBusinesses() {
        // The repository is created on the first call and reused by getBusinesses.
        if (businessLoader == null) businessLoader = new BusinessRepository(context);

        BackgroundTask<Boolean> backgroundTask = new BackgroundTask<Boolean>(getContext()) {
            @Override
            protected void onError(Boolean result) {
                super.onError(result);
            }

            @Override
            public Boolean compute() {
                // Assigned from the background thread; the group-setting click falls back to a
                // direct fetch while this is still null.
                businesses = businessLoader.getBusinesses(false);
                return true;
            }
        };
        backgroundTask.execute();
    }

    /**
     * The fetch and the name sort both run in compute, off the UI thread. The result arrives
     * through onError, which is the only place here that hides the loading bar and draws the list.
     */
    private void loadTags() {
        BackgroundTask<Boolean> backgroundTask = new BackgroundTask<Boolean>(getContext()) {
            @Override
            protected void onError(Boolean result) {
                super.onError(result);
                // Hiding the bar first lets refreshTagList and the search watcher work on the
                // loaded list.
                loadingBar.setVisibility(View.GONE);
                refreshTagList();
            }

            @Override
            public Boolean compute() {
                tags = tagRepository.getHeaderTags(tagHeaderUuid, job.getUuid());

                Collections.sort(tags, new Comparator<Tag>() {
                    @Override
                    public int compare(Tag tag, Tag tag1) {
                        return tag.getName().toLowerCase(Locale.ENGLISH).compareTo(tag1.getName().toLowerCase(Locale.ENGLISH));
                    }
                });
                return true;
            }
        };
        backgroundTask.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNegativeBtn:
                unregisterSyncReceiver();
                AnalyticsTracker.getInstance().logEvent(getContext(), "cancel_category_selection_for_task");
                // The list is returned only once loaded, so a Cancel during loading just closes
                // the dialog. The current title text is returned as well.
                if (selectionCallback != null && loadingBar.getVisibility() == View.GONE)
                    selectionCallback.onRefreshed(tags, false, "", false, ((TextView) findViewById(R.id.tvSubTitle)).getText().toString());
                dismiss();
                break;
            case R.id.tvPositiveBtn:
                unregisterSyncReceiver();
                AnalyticsTracker.getInstance().logEvent(getContext(), "confirm_category_selection_for_task");
                // Done returns every tag, ticked or not, with the shown title; the receiver
                // decides what to do from each tag's selected flag.
                if (selectionCallback != null && loadingBar.getVisibility() == View.GONE)
                    selectionCallback.onLoaded(tags, false, "", false, ((TextView) findViewById(R.id.tvSubTitle)).getText().toString());
                dismiss();
                break;
            case R.id.ivInfoStatusJob:
                AnalyticsTracker.getInstance().logJobUuidEvent(getContext(), "a_info_syledor_msg_category", "", job.getUuid());
                String message = getContext().getString(R.string.app_info_job_tag);
                SnackbarHelper.getInstance().showSnackbar(getContext(), view, message, 80);
                break;
            case R.id.ivClose:
                // Clearing the text fires the watcher, which hides this icon and shows the full
                // list again.
                searchEdit.setText("");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unregistering first means a dialog shown again after onStop gets exactly one
        // registration.
        unregisterSyncReceiver();
        registerSyncReceiver();
        // The screen is logged only when an owner activity has been set.
        if (getOwnerActivity() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.setCurrentScreen(getOwnerActivity(), "task_add_tag_dialog_app_screen", TagSelectionDialog2.class.getSimpleName());
        }
    }

    @Override
    protected void onStop() {
        unregisterSyncReceiver();
        super.onStop();
    }

    @Override
    public void show() {
        super.show();
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        // Applied after super.show, once the window exists, sizing it to the display's full width
        // and height.
        lp.width = Math.round(display.getWidth());
        lp.height = Math.round(display.getHeight());
        getWindow().setAttributes(lp);
    }

    /**
     * Runs the repository query on the caller's thread and needs businessLoader, which
     * loadBusinesses creates in the constructor.
     */
    public ArrayList<Business> getBusinesses() {
        return businessLoader.getBusinesses(false);
    }
}
