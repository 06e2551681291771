/*
 * Shows a full-screen dialog for choosing tags under one tag header for a job. The constructor
 * wires the views and starts two background loads. The loading bar stays visible until the tag
 * load completes, and most handlers check it before touching tags. Row taps toggle the selected
 * flag on Tag objects that live in tags, and Cancel or Done passes that same list to the callback.
 * Helper listener classes add tags to tags and then call refreshTags, and a local
 * "group_data_change" broadcast reloads the header name and tags.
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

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

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.ManageGroupActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.DataSyncService;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class JobTagDialog extends Dialog implements View.OnClickListener {
    private BroadcastReceiver syncReceiver = null;
    SharedPreferences prefs;
    /**
     * Holds every tag of the header for this job, sorted by name. It is null until loadTags has
     * run. The adapter's filtered list reuses these Tag objects, so a selection made in a row is
     * visible here.
     */
    List<Tag> tags;
    Activity activity;
    private TagRepository tagRepo;
    private TagAdapter tagAdapter;
    private ListRecyclerView tagList;
    private String headerUuid;
    private LinearLayout groupSettingLayout;
    private ImageView editTitleButton;
    private EditText searchField;
    private FloatingActionButton addButton;
    private ItemListCallback<Tag> callback;
    private  Context context;
    private Job job;
    /**
     * Visible from construction until the tag load reports back. Handlers read its visibility as
     * the sign that tags and tagAdapter exist.
     */
    ProgressBar loadingBar;
    private ImageView infoButton;
    private UserBusiness userBusiness;
    private BusinessRepository businessHelper;
    /**
     * Filled by loadBusinesses on a background task. While it is still null, the group setting
     * click fetches the businesses itself.
     */
    private ArrayList<Business> businesses;

    public JobTagDialog(Activity activity,
                        Context context,
                        Job job,
                        String headerUuid,
                        String headerName,
                        UserBusiness userBusiness,
                        ItemListCallback<Tag> itemTagListCallback) {
        super(context, R.style.DialogTransTheme);
        this.activity = activity;
         // Supplies "UserUUID" and "BusinessUUID", which stamp edited headers and new tags and
         // address outgoing messages.
         prefs = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        tagRepo = new TagRepository();
        callback = itemTagListCallback;
        this.userBusiness = userBusiness;
        this.headerUuid = headerUuid;
        setContentView(R.layout.dialog_common_job);
        this.context = context;
        this.job = job;
        loadingBar = findViewById(R.id.progressBarLoading);
        // The bar is shown before either load starts, so search input, button taps and broadcasts
        // that arrive before tags exist are ignored.
        loadingBar.setVisibility(View.VISIBLE);
        loadTags();
        loadBusinesses();
        addButton = findViewById(R.id.fabAdd);
        addButton.setElevation(0f);
        addButton.show();
        groupSettingLayout = findViewById(R.id.llGroupSetting);
        editTitleButton = findViewById(R.id.imgEditTitle);
        ImageView logo = findViewById(R.id.ivLogo);
        logo.setImageResource(R.drawable.icon_location_blue_line);
        final TextView subTitle = findViewById(R.id.tvSubTitle);
        subTitle.setText(headerName);
        TextView negativeButton = findViewById(R.id.tvNegativeBtn);
        infoButton = findViewById(R.id.ivInfoJobDialog);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        TextView positiveButton = findViewById(R.id.tvPositiveBtn);
        positiveButton.setOnClickListener(this);
        final ImageView closeButton = findViewById(R.id.ivClose);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(this);
        searchField = findViewById(R.id.edtSearch);
        // Permission flags apply only to users whose type is not the one named "Admin". Admins
        // keep the layout's default visibility for the edit-title button and the group setting
        // row.
        String adminUserTypeUuid = AppDataBase.Companion.getInstance().userTypeDao().getUuidByName("Admin");
        if (!userBusiness.getUuid_tUserType().equalsIgnoreCase(adminUserTypeUuid)) {
            if (userBusiness.isPerBusSettingsEditTagHeading()) {
                editTitleButton.setVisibility(View.VISIBLE);
            } else {
                editTitleButton.setVisibility(View.GONE);
            }
            if (userBusiness.isPerBusSettingsEditTag()) {
                addButton.show();
                groupSettingLayout.setVisibility(View.VISIBLE);
            } else {
                // The add button is shown in both branches; only the group setting row depends on
                // the edit-tag permission.
                addButton.show();
                groupSettingLayout.setVisibility(View.GONE);
            }

        }


        // An archived or locked job keeps the dialog readable but blocks renaming the header and
        // adding tags. Rows are locked the same way in onBindViewHolder.
        if (job.isArchived() || job.isLocked()) {
            editTitleButton.setEnabled(false);
            addButton.setEnabled(false);
        }

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filtering waits for the load to finish because filterTags reads tags and
                // tagAdapter. The close button appears only while the field holds text, for
                // example after typing "ro".
                if (loadingBar.getVisibility() == View.GONE) {
                    closeButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    filterTags(s.toString());
                }
            }
        });
        tagList = findViewById(R.id.recycleList);
        tagList.setHasFixedSize(false);
        // Rows stack vertically, with a fixed dp_3 spacing between them.
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getContext(), RecyclerView.VERTICAL, false);
        tagList.setLayoutManager(layoutManagerWrapper);
        tagList.addItemDecoration(new SpacingItemDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_3)));
        // The listener keeps this dialog as its outer reference, so the tags it creates land in
        // tags and are shown through refreshTags.
        addButton.setOnClickListener(new TagAddClickListener(this, context, headerUuid));
        editTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //return if loading tags not completed
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The edit dialog opens pre-filled with the current subtitle text under the
                // tag-heading label.
                EditTitleDialog editTitleDialog = new EditTitleDialog(context, "", subTitle.getText().toString(), context.getString(R.string.tag_heading), new SimpleResultCallback() {
                    @Override
                    public void onDialogResult(Dialog dialog, String text, String text1, int requestCode) {
                        // A name longer than 20 characters shows an error and leaves the edit
                        // dialog open; a name of exactly 20 characters passes.
                        if (text.length() > 20) {
                            DialogUtils.showHtmlDialog(getContext(), context.getString(R.string.tag_header_limit_error));
                            return;
                        }
                        dialog.dismiss();
                        // Blank or whitespace-only text closes the dialog without saving, and the
                        // old subtitle stays.
                        if (!text.trim().equals("")) {
                            subTitle.setText("" + text);
                            // The header row is reloaded from the database, renamed, stamped with
                            // the current user and time, and marked NOT_SYNCED. The update is then
                            // announced as a type 102 message, and the sync service is started to
                            // upload it.
                            TagHeader tagHeader = AppDataBase.Companion.getInstance().tagHeaderDao().getByUuid(headerUuid);
                            tagHeader.setName("" + text);
                            tagHeader.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                            tagHeader.setModifiedTs(System.currentTimeMillis());
                            tagHeader.setSyncStatus(ConstantData.NOT_SYNCED);
                            AppDataBase.Companion.getInstance().tagHeaderDao().update(tagHeader);
                            sendChangeMessage(102, tagHeader.getUuid_tUser_ModifiedBy(),
                                    tagHeader.getName(), tagHeader.getUuid());
                            startSyncService(context);
                        }
                        // Runs after any accepted input, so the list is redrawn with the current
                        // search text.
                        refreshTags();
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
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Uses the list loaded in the background when it is ready; otherwise getBusinesses
                // reads it on the calling thread.
                ManageGroupActivity.startFromListing(getContext(), prefs.getString("BusinessUUID", ""),
                        businesses == null ? getBusinesses() : businesses,
                        2, false);
            }
        });
        // Registered here as well as in onStart. onStart unregisters first, so the receiver is
        // never added twice.
        registerReceiver();
    }

    /**
     * Builds the change message with a fresh message UUID, a timestamp, the new text and the
     * current business UUID. A JSON error is printed, and the partly filled object is still
     * published.
     */
    private void sendChangeMessage(int type, String user, String str, String uuid) {
        JSONObject o = new JSONObject();
        try {
            String msgUuid = BaseActivity.generateUuid();
            long time = System.currentTimeMillis();
            o.put("msgUUID", msgUuid);
            o.put("user", user);
            o.put("type", type);
            o.put("ts", time);
            o.put("texts", str);
            o.put("businessUUID", prefs.getString("BusinessUUID", ""));
            o.put("UUIDs", uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        publishMessage(o);
    }

    private void publishMessage(JSONObject o) {
        // Without a network connection the message is dropped; nothing here queues it for later.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            return;
        }
        new BackgroundTask<Integer>(context) {
            @Override
            protected synchronized void onError(Integer result) {
                super.onError(result);
                if (result != ConstantData.CODE_SUCCESS) {
                    return;
                }
            }

            @Override
            public Integer compute() {
                try {
                    JSONObject pushData = new JSONObject();
                    JSONObject innerData = new JSONObject();
                    innerData.put("body", o);
                    pushData.put("data", innerData);
                    // The push goes to the topic named after the business UUID, so devices
                    // subscribed to that business receive it. The message itself is nested under
                    // data.body.
                    pushData.put("to", "/topics/" + o.getString("businessUUID"));
                    pushData.put("content_available", true);
                    pushData.put("mutable_content", true);
                    String response = ApiRequest.sendPushNotification(pushData.toString());
                    Log.e("Response", response);
                    return ConstantData.E_CODE_UNKNOWN;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ConstantData.E_CODE_INTERNAL;

            }
        }.execute();
    }

    private void startSyncService(Context context) {
        try {
            // Uses the field rather than the parameter. startService can throw
            // IllegalStateException when the app may not start background services; that case is
            // logged and skipped.
            Intent intent = new Intent(this.context, DataSyncService.class);
            this.context.startService(intent);
        } catch (IllegalStateException e) {
            DebugLog.logError("BaseActivity not able to start sync service: " + e.getLocalizedMessage());
        }
    }

    private void unregisterReceiver() {
        // The null check covers a call that comes before any receiver exists.
        if (syncReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(syncReceiver);
        }
    }

    final void refreshTags() {
        // Reapplies whatever the search field holds, so additions and edits show up without
        // clearing the user's filter.
        filterTags(searchField.getText().toString());
    }

    private void filterTags(String s) {
        List<Tag> filtered = new ArrayList<>();
        // An empty or null query shows every tag. Otherwise the match is a case-insensitive
        // substring test in the English locale: "ro" keeps "Roof" and "Corridor" but not "Stairs".
        if (TextUtils2.isNullOrEmpty(s)) {
            filtered.addAll(tags);
        } else {
            String searchQuery = s.toLowerCase(Locale.ENGLISH);
            for (Tag item : tags) {
                if (item.getName().toLowerCase(Locale.ENGLISH).contains(searchQuery)) {
                    filtered.add(item);
                }
            }
        }
        // The adapter is attached again on every filter, then given a new list that holds the same
        // Tag objects as tags.
        tagList.setAdapter(tagAdapter);
        tagAdapter.setItems(filtered);
    }

    private void loadBusinesses() {
        if (businessHelper == null) {
            businessHelper = new BusinessRepository(context);
        }
        BackgroundTask<Boolean> businessBackgroundTask = new BackgroundTask<Boolean>(getContext()) {
            @Override
            protected void onError(Boolean result) {
                super.onError(result);
            }

            @Override
            public Boolean compute() {
                // Runs off the UI thread; businesses stays null until this assignment.
                businesses = businessHelper.getBusinesses(false);
                return true;
            }

        };
        businessBackgroundTask.execute();
    }

    /**
     * compute fetches and sorts the header's tags for this job. onError then hides the loading
     * bar, creates an empty adapter and fills it through refreshTags, so the adapter exists only
     * after this step.
     */
    private void loadTags() {
        BackgroundTask<Boolean> mTagTask = new BackgroundTask<Boolean>(getContext()) {
            @Override
            protected void onError(Boolean result) {
                super.onError(result);
                loadingBar.setVisibility(View.GONE);
                tagAdapter = new TagAdapter(new ArrayList<Tag>());
                tagList.setAdapter(tagAdapter);
                refreshTags();
            }

            @Override
            public Boolean compute() {
                tags = tagRepo.getHeaderTags(headerUuid, job.getUuid());
                // Sorts by lower-cased name, so "b" and "A" end up as "A", "b" no matter their
                // case.
                Collections.sort(tags, new Comparator<Tag>() {
                    @Override
                    public int compare(Tag tag, Tag t1) {
                        return tag.getName().toLowerCase(Locale.ENGLISH).compareTo(t1.getName().toLowerCase(Locale.ENGLISH));
                    }
                });
                return true;
            }

        };
        mTagTask.execute();
    }

    /**
     * Replaces the in-memory list with repository data, keeping the tags and selections made here,
     * which are stored only on Done. It shows every tag in repository order, whatever the search
     * field holds.
     */
    private void reloadTags() {
        this.tags = tagRepo.getHeaderTags(headerUuid, job.getUuid(), this.tags);
        filterTags("");
    }

    private void registerReceiver() {
        if (syncReceiver == null) {
           syncReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The subtitle is updated before the loading check, so a renamed header shows
                    // even while tags are still loading.
                    TagHeader tagHeader = AppDataBase.Companion.getInstance().tagHeaderDao().getByUuid(headerUuid);
                    if (tagHeader != null) {
                        final TextView subTitle = findViewById(R.id.tvSubTitle);
                        subTitle.setText(tagHeader.getName());
                    }
                    // Skips the reload until the first load has filled tags and created the
                    // adapter.
                    if (loadingBar.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    reloadTags();
                }
            };
        }

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(syncReceiver,
                new IntentFilter("group_data_change"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvNegativeBtn:
                // Both buttons detach the receiver before dismissing, so a late broadcast cannot
                // touch the closing dialog.
                unregisterReceiver();
                AnalyticsTracker.getInstance().logEvent(getContext(), "cancel_location_selection_for_task");
                // While loading, the callback is skipped and the dialog simply closes. Cancel
                // reports through onRefreshed, Done through onLoaded, and each passes the full
                // tags list, including any selection changes, plus the current subtitle.
                if (callback != null && loadingBar.getVisibility() == View.GONE) {
                    callback.onRefreshed(tags,
                            false,
                            "",
                            false,
                            ((TextView) findViewById(R.id.tvSubTitle)).getText().toString());
                }
                dismiss();
                break;
            case R.id.tvPositiveBtn:
                unregisterReceiver();
                AnalyticsTracker.getInstance().logEvent(getContext(), "confirm_location_selection_for_task");
                if (callback != null && loadingBar.getVisibility() == View.GONE) {
                    callback.onLoaded(tags, false,
                            "",
                            false,
                            ((TextView) findViewById(R.id.tvSubTitle)).getText().toString());
                }
                dismiss();
                break;
            case R.id.ivClose:
                // Clearing the text fires the watcher, which hides this button and shows all tags
                // again.
                searchField.setText("");
                break;
            case R.id.ivInfoJobDialog:
                AnalyticsTracker.getInstance().logJobUuidEvent(getContext(), "a_info_syledor_msg_location", "", job.getUuid());
                SnackbarHelper.getInstance().showSnackbar(getContext(), v, getContext().getString(R.string.app_info_job_tag), Gravity.BOTTOM);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Sizes the window to the whole default display; this must follow super.show(), which
        // creates the window attributes being copied.
        layoutParams.width = Math.round(display.getWidth());
        layoutParams.height = Math.round(display.getHeight());
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unregistering first keeps the same receiver from being registered twice when the dialog
        // starts after the constructor already registered it.
        unregisterReceiver();
        registerReceiver();
    }

    @Override
    protected void onStop() {
        unregisterReceiver();
        super.onStop();
    }

    /**
     * Reads on the calling thread. It relies on loadBusinesses having already created
     * businessHelper.
     */
    public ArrayList<Business> getBusinesses() {
        return businessHelper.getBusinesses(false);
    }

    private class TagAdapter extends BaseListAdapter<TagAdapter.TagViewHolder, Tag> {

        public TagAdapter(List<Tag> objects) {
            super(objects);
        }

        @Override
        public int getItemViewType(int position) {
            // Gives each position its own view type, so a holder is never reused for a row at a
            // different position.
            return position;
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_with_checkbox, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final TagViewHolder holder, final int position) {

            final Tag tag = getItem(position);

            holder.nameText.setText(tag.getName());
            holder.selectCheckBox.setChecked(tag.isSelected());
            // The edit icon is hidden on every row, so rows offer selection only.
            holder.editButton.setVisibility(View.GONE);
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is fetched again by position when tapped. The flag is flipped on the
                    // shared Tag object and the checkbox is updated to match, because the checkbox
                    // itself is not clickable.
                    Tag tag = tagAdapter.getItem(position);
                    if (tag.isSelected()) {
                        holder.selectCheckBox.setChecked(false);
                        tag.setSelected(false);
                    } else {
                        holder.selectCheckBox.setChecked(true);
                        tag.setSelected(true);
                    }
                }
            });
            // Locked or archived jobs disable the checkbox and the row click, so selections cannot
            // change.
            if (job.isArchived() || job.isLocked()) {
                holder.editButton.setEnabled(false);
                holder.selectCheckBox.setEnabled(false);
                holder.mainLayout.setClickable(false);
            }
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddEditDialog addEditDialog = new AddEditDialog(context, "", tags.get(position).getName(), new SimpleResultCallback() {
                        @Override
                        public void onDialogResult(Dialog dialog, String text, String text1, int requestCode) {
                            // Request code 11 removes the tag at this position from tags. Any
                            // other result renames the tag, unless the new name is blank or
                            // already used by another tag, compared case-insensitively.
                            if (requestCode == 11) {
                                tags.remove(position);
                                tagList.setAdapter(tagAdapter);
                                refreshTags();
                            } else {
                                if (text == null || text.trim().equals("")) {
                                    return;
                                }
                                boolean exist = false;
                                for (Tag tag : tags) {
                                    if (tag.getName().toLowerCase(Locale.ENGLISH).equals(text.toLowerCase(Locale.ENGLISH))) {
                                        exist = true;
                                        break;
                                    }
                                }

                                if (exist) {
                                    DialogUtils.showHtmlDialog(getContext(),
                                            getContext().getString(R.string.e_tag_exists));
                                    return;
                                }
                                dialog.dismiss();
                                tags.get(position).setName("" + text);
                                // The list is sorted again after a rename, because the new name
                                // can move the tag to another place in the order.
                                Collections.sort(tags, new Comparator<Tag>() {
                                    @Override
                                    public int compare(Tag tag, Tag t1) {
                                        return tag.getName().toLowerCase(Locale.ENGLISH).compareTo(t1.getName().toLowerCase(Locale.ENGLISH));
                                    }
                                });
                                refreshTags();
                            }
                        }
                    });
                    addEditDialog.show();
                }
            });
        }

        public class TagViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView descriptionText;
            public CheckBox selectCheckBox;
            public ImageView editButton;
            public LinearLayout contentLayout;
            public LinearLayout mainLayout;

            public TagViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.tvName);
                descriptionText = view.findViewById(R.id.tvDescription);
                descriptionText.setVisibility(View.GONE);
                selectCheckBox = view.findViewById(R.id.cbSelected);
                editButton = view.findViewById(R.id.imgEditItem);
                contentLayout = view.findViewById(R.id.linearMainContent);
                mainLayout = view.findViewById(R.id.llMain);
                // Taps are handled by mainLayout, so the checkbox only shows state.
                selectCheckBox.setClickable(false);
            }
        }
    }
}
