/*
 * Shows a full-screen dialog that lists the tags under one tag header for a job, lets the user
 * tick them, and hands the ticked state back through a callback on Cancel or Done. Tags are
 * fetched and sorted in a BackgroundTask; the shared in-memory list `tags` is then filtered by the
 * search text into a `TagAdapter`, and every later change goes through `refreshFilter` to redraw.
 * Users with the right permission can add tags one at a time or as an imported list, or rename the
 * header; a rename is saved to the database, announced as a topic push message, and followed by a
 * start of the sync service. A local "group_data_change" broadcast reloads the header name and the
 * tags. The progress bar's visibility acts as the "still loading" flag that the action handlers
 * check before touching `tags`.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.ManageGroupActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.DataSyncService;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import app.async.BackgroundTask;
import app.data.BusinessRepository;
import app.data.TagRepository;
import app.recycle.BaseListAdapter;
import app.recycle.SpacingItemDecoration;
import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.NetworkHelper;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Handles the fixed controls (search clear, info, Cancel, Done) in `onClick`; the add,
 * heading-edit and settings controls use their own anonymous listeners set in the constructor.
 */
public class TagSelectionDialog extends Dialog implements View.OnClickListener {

    Activity activity;
    SharedPreferences preferences;
    /**
     * Full, unfiltered list for the header, sorted by English-lowercased name after each change.
     * It stays null until `loadTags`' compute assigns it. The adapter receives a new list that
     * holds these same Tag objects, so a tick made in a row is also seen here and in what the
     * callback receives.
     */
    List<Tag> tags;
    private Context context;
    /**
     * Used to fetch the header's tags, as the header reference of every new tag, and to look up
     * the TagHeader row on rename and on sync broadcasts.
     */
    private String tagHeaderUuid;
    private ProgressBar progressBar;
    private FloatingActionButton addButton;
    private TagAdapter tagAdapter;
    private ListRecyclerView tagList;
    /**
     * May be null. When it is null, closing the dialog skips the callback and only dismisses.
     */
    private ItemListCallback<Tag> selectionCallback;
    private LinearLayout settingsLayout;
    private ImageView editTitleButton;
    /**
     * Created once by `registerSyncReceiver` and kept after unregistering, so `onStart` can
     * register the same instance again.
     */
    private BroadcastReceiver syncReceiver = null;
    private ImageView infoButton;
    private UserBusiness userBusiness;
    /**
     * Filled in the background by `loadBusinesses`. It can still be null when settings is tapped;
     * `getBusinesses` then loads the list on the calling thread.
     */
    private ArrayList<Business> businesses;
    private BusinessRepository businessRepository;

    private EditText searchEdit;
    private TagRepository tagRepository;
    private Job job;

    /*
    Class Constructor:-
     */
    public TagSelectionDialog(final Activity activity, final Context context, final Job job, String tagHeaderUuid, String title, UserBusiness userBusiness, ItemListCallback<Tag> selectionCallback) {
        // Inflates with the app's transparent dialog theme; `show` later stretches the window to
        // the display size.
        super(context, R.style.DialogTransTheme);
        this.activity = activity;
        // Holds the "BusinessUUID" and "UserUUID" strings read throughout the dialog; each read
        // falls back to "" when the key is absent.
        this.preferences = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        this.tagRepository = new TagRepository();
        this.selectionCallback = selectionCallback;
        this.userBusiness = userBusiness;

        setContentView(R.layout.dialog_common_job);
        this.context = context;
        this.job = job;
        this.tagHeaderUuid = tagHeaderUuid;
        // Both loads start as background tasks. The progress bar shown just below stays visible
        // until `loadTags` finishes, and the add, edit-title, settings, search and close-dialog
        // handlers all check it so they ignore input until `tags` and the adapter exist.
        loadTags();
        loadBusinesses();
        progressBar = (ProgressBar) findViewById(R.id.progressBarLoading);
        progressBar.setVisibility(View.VISIBLE);
        addButton = (FloatingActionButton) findViewById(R.id.fabAdd);
        addButton.setElevation(0f);
        addButton.show();
        settingsLayout = (LinearLayout) findViewById(R.id.llGroupSetting);
        editTitleButton = (ImageView) findViewById(R.id.imgEditTitle);
        // Looks up the id of the "Admin" user type. Admins skip the permission block and keep the
        // add button shown and the other views as inflated. Other users get the heading edit from
        // one permission, and the add button plus the settings link from another.
        String userType = AppDataBase.Companion.getInstance().getUserTypeDao().getUuidByName("Admin");
        if (!userBusiness.getUuid_tUserType().equalsIgnoreCase(userType)) {
            if (userBusiness.isPerBusSettingsEditTagHeading()) {
                editTitleButton.setVisibility(View.VISIBLE);
            } else {
                editTitleButton.setVisibility(View.GONE);
            }
            if (userBusiness.isPerBusSettingsEditTag()) {
                addButton.show();
                settingsLayout.setVisibility(View.VISIBLE);
            } else {
                addButton.hide();
                settingsLayout.setVisibility(View.GONE);
            }
        }
        // For an archived or locked job the buttons stay visible but disabled; rows are disabled
        // the same way in `onBindViewHolder`.
        if (job.isArchived() || job.isLocked()) {
            editTitleButton.setEnabled(false);
            addButton.setEnabled(false);
        }

        ImageView logoImage = (ImageView) findViewById(R.id.ivLogo);
        logoImage.setImageResource(R.drawable.icon_assets_blue_line);
        TextView titleText = (TextView) findViewById(R.id.tvSubTitle);
        titleText.setText(title);
        infoButton = (ImageView) findViewById(R.id.ivInfoJobDialog);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(this);
        TextView negativeButton = (TextView) findViewById(R.id.tvNegativeBtn);
        negativeButton.setOnClickListener(this);
        TextView positiveButton = (TextView) findViewById(R.id.tvPositiveBtn);
        positiveButton.setOnClickListener(this);
        final ImageView closeButton = (ImageView) findViewById(R.id.ivClose);
        // Starts hidden; `afterTextChanged` shows it only while the search box holds text, and
        // tapping it clears the search.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.edtSearch);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed during loading is not filtered here, because `tags` may still be
                // null. It is not lost: `loadTags` ends with `refreshFilter`, which reads the
                // current search text.
                if (progressBar.getVisibility() == View.GONE) {
                    closeButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    filterTags(s.toString());
                }
            }
        });

        tagList = (ListRecyclerView) findViewById(R.id.recycleList);
        tagList.setHasFixedSize(false);
        // Vertical list with a 3dp gap between rows, taken from the dimension resource.
        final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false);
        tagList.setLayoutManager(layoutManager);
        tagList.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_3)));

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The limit counts every tag in `tags`, including ones added in this dialog. For
                // example, with a bucket limit of 50 and 50 tags listed, the error is shown and no
                // create dialog opens.
                SettingsBusiness settingsBusiness = AppDataBase.Companion.getInstance().getSettingsBusinessDao().getByBusinessUuid(preferences.getString("BusinessUUID", ""));
                if (tags.size() >= settingsBusiness.getJobTagBucketLimit()) {
                    // error already at limit
                    DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.e_tags_limit));
                    return;
                }
                // The create dialog reports a single typed name through `onDialogResult` and a
                // list of names for import through `onListResult`.
                new TagCreateDialog(activity, true, context, "", new DialogResultCallback() {
                    @Override
                    public void onDialogResult(Dialog dialog, String editText, String spinnerValue, int button) {
                        // Compares trimmed, English-lowercased names against every tag in the
                        // list, so " Pump" matches "pump". On a match the error is shown and the
                        // create dialog stays open, because `dismiss` has not run yet.
                        boolean archivedTagExistsWithSame = false;
                        for (Tag tag : tags) {
                            if (tag.getName().trim().toLowerCase(Locale.ENGLISH).equals(editText.trim().toLowerCase(Locale.ENGLISH))) {
                                archivedTagExistsWithSame = true;
                                break;
                            }
                        }
                        if (archivedTagExistsWithSame) {
                            DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.e_tag_exists));
                            return;
                        }
                        dialog.dismiss();
                        long createdOnMillis = System.currentTimeMillis();
                        String modifiedBy = preferences.getString("UserUUID", "");

                        // The new tag gets a random UUID, the same created and modified time, and
                        // the current user as both creator and modifier. It is marked NOT_SYNCED
                        // and ticked, then added only to the in-memory list.
                        String tagUuid = UUID.randomUUID().toString();
                        Tag tag = new Tag(tagUuid, tagHeaderUuid, editText + "", true, false, createdOnMillis, createdOnMillis, modifiedBy, modifiedBy, ConstantData.NOT_SYNCED, preferences.getString("BusinessUUID", ""));
                        tag.setSelected(true);
                        tags.add(tag);
                        // sort alphabetically
                        Collections.sort(tags, new Comparator<Tag>() {
                            @Override
                            public int compare(Tag lhs, Tag rhs) {
                                return lhs.getName().toLowerCase(Locale.ENGLISH).compareTo(rhs.getName().toLowerCase(Locale.ENGLISH));
                            }
                        });
                        refreshFilter();
                    }

                    @Override
                    public void onListResult(Dialog dialog, ArrayList<String> items, String value, int button) {
                        dialog.dismiss();
                        // The import dialog receives the proposed names and the current tags, and
                        // returns the final names through its own `onListResult`.
                        new CsvImportDialog(activity, context, items, tags, new DialogResultCallback() {
                            @Override
                            public void onDialogResult(Dialog dialog, String editText, String spinnerValue, int button) {
                            }

                            @Override
                            public void onListResult(Dialog dialog, ArrayList<String> items, String value, int button) {
                                dialog.dismiss();
                                // Imported tags are built like a single add but are left unticked.
                                for (String item : items) {
                                    long createdOnMillis = System.currentTimeMillis();
                                    String modifiedBy = preferences.getString("UserUUID", "");

                                    String tagUuid = UUID.randomUUID().toString();
                                    Tag tag = new Tag(tagUuid, tagHeaderUuid, item + "", true, false, createdOnMillis, createdOnMillis, modifiedBy, modifiedBy, ConstantData.NOT_SYNCED, preferences.getString("BusinessUUID", ""));
                                    tag.setSelected(false);
                                    tags.add(tag);
                                }
                                // sort alphabetically
                                Collections.sort(tags, new Comparator<Tag>() {
                                    @Override
                                    public int compare(Tag lhs, Tag rhs) {
                                        return lhs.getName().toLowerCase(Locale.ENGLISH).compareTo(rhs.getName().toLowerCase(Locale.ENGLISH));
                                    }
                                });
                                refreshFilter();
                            }
                        }).show();
                    }
                }).show();
            }
        });
        editTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                TextView titleText = (TextView) findViewById(R.id.tvSubTitle);
                // The dialog opens pre-filled with the heading currently shown.
                new EditTitleDialog(context, "", titleText.getText().toString(), context.getString(R.string.tag_heading), new SimpleResultCallback() {
                    @Override
                    public void onDialogResult(Dialog dialog, String editText, String spinnerValue, int button) {
                        // A name over 20 characters keeps the dialog open with an error; 21
                        // characters fails, 20 passes. A blank name closes the dialog and changes
                        // nothing.
                        if (editText.length() > 20) {
                            DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.tag_header_limit_error));
                            return;
                        }
                        dialog.dismiss();
                        if (!editText.trim().equals("")) {
                            TextView titleText = (TextView) findViewById(R.id.tvSubTitle);
                            titleText.setText(editText + "");
                            // Updates the stored header's name, modifier, time and sync status,
                            // then writes it back. A type-102 topic message is sent with the
                            // modifier as "user", the new name as "texts" and the header UUID as
                            // "UUIDs", and then the sync service is started.
                            TagHeader tagHeader = AppDataBase.Companion.getInstance().getTagHeaderDao().getByUuid(tagHeaderUuid);
                            tagHeader.setName(editText + "");
                            tagHeader.setUuid_tUser_ModifiedBy(preferences.getString("UserUUID", ""));
                            tagHeader.setModifiedTs(System.currentTimeMillis());
                            tagHeader.setSyncStatus(ConstantData.NOT_SYNCED);
                            AppDataBase.Companion.getInstance().getTagHeaderDao().update(tagHeader);

                            sendTagChangeMessage(102, tagHeader.getUuid_tUser_ModifiedBy(), tagHeader.getName(), tagHeader.getUuid());
                            startSyncService(context);

                        }
                        refreshFilter();
                    }
                }, new EditTitleDialog.CancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }).show();

            }
        });
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Passes the business list already loaded in the background, or loads it now when
                // the background load has not finished.
                ManageGroupActivity.startFromListing(getContext(), preferences.getString("BusinessUUID", ""), businesses == null ? getBusinesses() : businesses, 2, false);
            }
        });

        registerSyncReceiver();
    }

    /**
     * Builds the message body. A failure while filling the JSON is only logged, and the object is
     * still sent with whatever fields it already holds.
     */
    private void sendTagChangeMessage(int notificationEventType, String name, String tagHeading, String tagUuid) {
        JSONObject jsonObject = new JSONObject();
        try {
            String uniqueID = BaseActivity.generateUuid();
            long recvTimeStamp = System.currentTimeMillis();
            jsonObject.put("msgUUID", uniqueID);
            jsonObject.put("user", name);
            jsonObject.put("type", notificationEventType);
            jsonObject.put("ts", recvTimeStamp);
            jsonObject.put("texts", tagHeading);
            jsonObject.put("businessUUID", preferences.getString("BusinessUUID", ""));
            jsonObject.put("UUIDs", tagUuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendTopicMessage(jsonObject);
    }


    /**
     * Does nothing when the network is unavailable; the message is not queued for later.
     */
    private void sendTopicMessage(final JSONObject jsonObject) {
        if (!NetworkHelper.isNetworkAvailable(context)) {
            return;
        }

        new BackgroundTask<Integer>(context) {

            @Override
            protected synchronized void onError(Integer result) {
                super.onError(result);
                switch (result) {
                    case ConstantData.CODE_SUCCESS:
                        break;
                    case 400:
                        break;
                    case ConstantData.E_CODE_INTERNAL:
                        break;
                }
            }

            @Override
            public Integer compute() {
                try {
                    JSONObject notification = new JSONObject();
                    JSONObject notifcationBody = new JSONObject();
                    notifcationBody.put("body", jsonObject);
                    notification.put("data", notifcationBody);
                    notification.put("to", "/topics/" + jsonObject.getString("businessUUID"));
                    notification.put("content_available", true);
                    notification.put("mutable_content", true);
                    String data = ApiRequest.sendPushNotification(notification.toString());
                    Log.e("Response", data);
                } catch (Exception e) {
                    e.printStackTrace();
                    return ConstantData.E_CODE_INTERNAL;
                }
                return ConstantData.E_CODE_UNKNOWN;
            }
        }.execute();

    }

    /**
     * Starts `DataSyncService` with the dialog's stored context. An IllegalStateException from
     * `startService` is logged rather than thrown, so the rename itself still stands.
     */
    private void startSyncService(Context context) {
        try {
            Intent intent = new Intent(this.context, DataSyncService.class);
            this.context.startService(intent);
        } catch (IllegalStateException exception) {
            DebugLog.logError("BaseActivity not able to start sync service: " + exception.getLocalizedMessage());
        }
    }

    /**
     * Keeps the receiver instance so it can be registered again. The null check covers dismissal
     * before registration.
     */
    private void unregisterSyncReceiver() {
        if (syncReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(syncReceiver);
        }
    }

    /**
     * Reapplies whatever is in the search box; it is called after every change to `tags` so the
     * rows and the list stay in step.
     */
    final void refreshFilter() {
        filterTags(searchEdit.getText().toString());
    }

    /**
     * A null or empty filter lists every tag. Otherwise each tag whose lowercased name contains
     * the lowercased filter is kept, so "pu" keeps both "Pump" and "Spur". The kept rows are the
     * same Tag objects, not copies.
     */
    private void filterTags(String filter) {
        final List<Tag> filteredTags = new ArrayList<>();
        if (TextUtils2.isNullOrEmpty(filter)) {
            filteredTags.addAll(tags);
        } else {
            filter = filter.toLowerCase(Locale.ENGLISH);
            for (Tag tag : tags) {
                if ((tag.getName().toLowerCase(Locale.ENGLISH)).contains(filter)) {
                    filteredTags.add(tag);
                }
            }
        }
        // Re-attaches the adapter before giving it the new rows.
        tagList.setAdapter(tagAdapter);
        tagAdapter.setItems(filteredTags);
    }

    /**
     * Creates the repository on first use; `getBusinesses` also relies on it being set here.
     */
    private void loadBusinesses() {
        if (businessRepository == null) {
            businessRepository = new BusinessRepository(context);
        }
        new BackgroundTask<Boolean>(getContext()) {
            @Override
            protected void onError(Boolean result) {
                super.onError(result);
            }

            @Override
            public Boolean compute() {
                businesses = businessRepository.getBusinesses(false);
                return true;
            }
        }.execute();
    }

    /**
     * `compute` fetches the header's tags for this job and sorts them. The list is shown by
     * `onError`, the override that receives compute's result: it hides the progress bar, which
     * unlocks the handlers, attaches an empty adapter, and fills it through `refreshFilter`.
     */
    private void loadTags() {
        new BackgroundTask<Boolean>(getContext()) {
            @Override
            protected void onError(Boolean result) {
                super.onError(result);
                progressBar.setVisibility(View.GONE);
                tagAdapter = new TagAdapter(new ArrayList<>());
                tagList.setAdapter(tagAdapter);
                refreshFilter();
            }

            @Override
            public Boolean compute() {
                tags = tagRepository.getHeaderTags(tagHeaderUuid, job.getUuid());
                // sort alphabetically
                Collections.sort(tags, new Comparator<Tag>() {
                    @Override
                    public int compare(Tag lhs, Tag rhs) {
                        return lhs.getName().toLowerCase(Locale.ENGLISH).compareTo(rhs.getName().toLowerCase(Locale.ENGLISH));
                    }
                });
                return true;
            }
        }.execute();
    }

    /**
     * The in-memory list is replaced with whatever the repository returns, keeping the ticks set
     * here and the tags made here, which are stored only on Done. The filter is rebuilt with an
     * empty string, so every tag is listed even if the search box still holds text.
     */
    private void reloadTags() {
        // Until `loadTags` has created the adapter, a sync broadcast is ignored and the initial
        // load's result stands.
        if (tagAdapter == null) {
            return;
        }
        tags = tagRepository.getHeaderTags(tagHeaderUuid, job.getUuid(), tags);
        filterTags("");
    }

    /**
     * Listens for the local "group_data_change" action. On each broadcast it re-reads the header
     * name into the title when the header row exists, then reloads the tags.
     */
    private void registerSyncReceiver() {
        if (syncReceiver == null) {
            syncReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    TagHeader tagHeader = AppDataBase.Companion.getInstance().getTagHeaderDao().getByUuid(tagHeaderUuid);
                    if (tagHeader != null) {
                        TextView titleText = (TextView) findViewById(R.id.tvSubTitle);
                        titleText.setText(tagHeader.getName());
                    }
                    reloadTags();
                }
            };
        }
        // Registration happens in the constructor and again in `onStart`, which unregisters first
        // so the same receiver is never registered twice.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(syncReceiver, new IntentFilter("group_data_change"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // Clearing the text fires `afterTextChanged`, which hides the close button and
                // lists every tag once loading is done.
                searchEdit.setText("");
                break;
            case R.id.ivInfoJobDialog: {
                AnalyticsTracker.getInstance().logJobUuidEvent(getContext(), "a_info_syledor_msg_equipment", "", job.getUuid());
                // show the snackbar
                SnackbarHelper.getInstance().showSnackbar(getContext(), view, getContext().getString(R.string.app_info_job_tag), Gravity.BOTTOM);
                break;
            }
            // Cancel and Done both stop listening for sync broadcasts and log an analytics event.
            // They pass the full `tags` list and the current heading, Cancel through `onRefreshed`
            // and Done through `onLoaded`. While still loading, the callback is skipped but the
            // dialog is still dismissed.
            case R.id.tvNegativeBtn: // negative
                unregisterSyncReceiver();
                AnalyticsTracker.getInstance().logEvent(getContext(), "cancel_equipment_selection_for_task");
                if (selectionCallback != null) {
                    if (progressBar.getVisibility() == View.GONE) {
                        selectionCallback.onRefreshed(tags, false, "", false, ((TextView) findViewById(R.id.tvSubTitle)).getText().toString());
                    }
                }
                dismiss();
                break;
            case R.id.tvPositiveBtn: // positive
                unregisterSyncReceiver();
                AnalyticsTracker.getInstance().logEvent(getContext(), "confirm_equipment_selection_for_task");
                if (selectionCallback != null) {
                    if (progressBar.getVisibility() == View.GONE) {
                        selectionCallback.onLoaded(tags, false, "", false, ((TextView) findViewById(R.id.tvSubTitle)).getText().toString());
                    }
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        unregisterSyncReceiver();
        registerSyncReceiver();
        // The screen name is reported only when the dialog has an owner activity.
        if (getOwnerActivity() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.setCurrentScreen(getOwnerActivity(), "task_add_equipment_dialog_app_screen", TagSelectionDialog.class.getSimpleName());
        }
    }

    @Override
    protected void onStop() {
        // Unregisters before the base stop, so no broadcast reaches a stopped dialog.
        unregisterSyncReceiver();
        super.onStop();
    }

    @Override
    public void show() {
        super.show();

        // Runs after `super.show()` so the window's attributes exist. It copies them and sets the
        // width and height to the default display's full size in pixels.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();

        params.copyFrom(window.getAttributes());
        Display display = ((WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        int width = display.getWidth(); // deprecated
        int height = display.getHeight(); // deprecated

        params.width = Math.round(width);
        params.height = Math.round(height);
        window.setAttributes(params);
    }

    /**
     * Runs on the calling thread and needs `businessRepository`, which `loadBusinesses` sets in
     * the constructor.
     */
    public ArrayList<Business> getBusinesses() {
        ArrayList<Business> businesses = businessRepository.getBusinesses(false);
        return businesses;
    }

    /**
     * Binds the filtered rows that `filterTags` supplies; each row is a checkbox line for one Tag.
     */
    private class TagAdapter extends BaseListAdapter<TagAdapter.TagViewHolder, Tag> {

        /*
         Default Constructor of Tag adapter
        */
        public TagAdapter(List<Tag> tasks) {
            super(tasks);
        }

        /*
        onBindViewHolder of Tag adapter
         */
        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            final Tag tag = getItem(position);
            holder.nameText.setText(tag.getName());
            // The checkbox mirrors the Tag's selected flag on every bind, so a redraw after
            // sorting or filtering shows the ticks kept in the Tag objects.
            holder.checkBox.setChecked(tag.isSelected());
            holder.editButton.setVisibility(View.GONE);
            // Disabling the row layout also stops its click listener from firing, so ticks cannot
            // change for an archived or locked job.
            if (job.isArchived() || job.isLocked()) {
                holder.editButton.setEnabled(false);
                holder.checkBox.setEnabled(false);
                holder.mainLayout.setEnabled(false);
            }

            // A row tap flips both the checkbox and the Tag's flag directly without notifying the
            // adapter. Because the Tag is shared with `tags`, the new state is what the callback
            // receives on close.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tag tag = tagAdapter.getItem(position);
                    if (tag.isSelected()) {
                        holder.checkBox.setChecked(false);
                        tag.setSelected(false);
                    } else {
                        holder.checkBox.setChecked(true);
                        tag.setSelected(true);
                    }

                }
            });

            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AddEditDialog(context, "", tags.get(position).getName(), new SimpleResultCallback() {
                        @Override
                        public void onDialogResult(Dialog customDialog, String editText, String spinnerValue, int button) {
                            // Result code 11 removes the tag. Any other code with a non-blank name
                            // renames it after a case-insensitive duplicate check, which here
                            // compares untrimmed names, then re-sorts. Both paths end in
                            // `refreshFilter`.
                            if (button == 11) {
                                tags.remove(position);
                            } else {
                                if (editText != null && !editText.trim().equals("")) {
                                    boolean archivedTagExistsWithSame = false;
                                    for (Tag tag : tags) {
                                        if (tag.getName().toLowerCase(Locale.ENGLISH).equals(editText.toLowerCase(Locale.ENGLISH))) {
                                            archivedTagExistsWithSame = true;
                                            break;
                                        }
                                    }
                                    if (archivedTagExistsWithSame) {
                                        DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.e_tag_exists));
                                        return;
                                    }
                                    customDialog.dismiss();
                                    tags.get(position).setName(editText + "");
                                    // sort alphabetically
                                    Collections.sort(tags, new Comparator<Tag>() {
                                        @Override
                                        public int compare(Tag lhs, Tag rhs) {
                                            return lhs.getName().toLowerCase(Locale.ENGLISH).compareTo(rhs.getName().toLowerCase(Locale.ENGLISH));
                                        }
                                    });
                                }

                            }
                            refreshFilter();
                        }
                    }).show();
                }
            });
        }

        /*
        onCreateViewHolder of tag adapter
         */
        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates the checkbox row without attaching it; the RecyclerView attaches it itself.
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_with_checkbox, parent, false);
            return new TagViewHolder(v);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Caches the row's views; the description line is always hidden.
         */
        public class TagViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView descriptionText;
            public CheckBox checkBox;
            public ImageView editButton;
            public LinearLayout mainContent;
            public LinearLayout mainLayout;

            public TagViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.tvName);
                descriptionText = (TextView) itemView.findViewById(R.id.tvDescription);
                descriptionText.setVisibility(View.GONE);
                checkBox = (CheckBox) itemView.findViewById(R.id.cbSelected);
                editButton = (ImageView) itemView.findViewById(R.id.imgEditItem);
                mainContent = (LinearLayout) itemView.findViewById(R.id.linearMainContent);
                mainLayout = (LinearLayout) itemView.findViewById(R.id.llMain);
                // The checkbox itself ignores taps, so the row's click listener is the only path
                // that changes a tick.
                checkBox.setClickable(false);
            }

        }

    }
}
