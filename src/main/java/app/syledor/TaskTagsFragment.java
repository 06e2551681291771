/*
 * Shows the tags currently attached to one job and lets the user remove them. setupView binds
 * views, creates the preferences and repository, wires the search box and loads the job and user
 * data. It then starts loadTags, which reads the three tag groups on a background task and hands
 * the selected tags to a TagAdapter. Removing a tag in the adapter goes through a confirm dialog
 * into saveTagChanges, which writes job tag and chat rows and updates the job. A local broadcast
 * receiver is registered in onResume and released in onDestroyView.
 */
package app.syledor;

import app.async.BackgroundTask;
import app.data.TagRepository;
import app.data.UserBusinessRepository;
import app.util.DialogUtils;
import app.util.JobNotifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.TaskDetailsActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TaskTagsFragment extends BaseFragment {
    private RecyclerView tagRecyclerView;
    private TagAdapter tagAdapter;
    private ProgressBar loadingProgress;
    private EditText searchInput;
    private ImageView clearIcon;
    private ImageView searchIcon;
    private LinearLayout noTagLayout;
    private LinearLayout tagListLayout;
    private Job job;
    /**
     * Set in initData when the user's onboard uuid equals the "Active" onboard uuid.
     * onBindViewHolder reads it to show or hide each row's remove icon.
     */
    private boolean isOnboardActive = false;
    /**
     * Filled in initData from the stored user and the job's business. saveTagChanges takes the
     * author name and uuid for each chat entry from it.
     */
    public UserBusiness userBusiness = new UserBusiness();
    private BroadcastReceiver tagChangeReceiver = null;
    /**
     * Gathers every chat entry that saveTagChanges creates while this fragment lives. It is never
     * cleared here.
     */
    public ArrayList<SyleDor> jobChats = new ArrayList<>();
    private TagRepository tagRepository;
    private String jobUuid;
    private List<Tag> locationTags;
    private List<Tag> assetTags;
    private List<Tag> categoryTags;
    private List<TagHeader> tagHeaders;
    /**
     * Full sorted copies of each group, selected and unselected. The remove dialog clears a tag's
     * selection in these before passing the whole list to saveTagChanges.
     */
    private ArrayList<Tag> locationTagCopy;
    private ArrayList<Tag> assetTagCopy;
    private ArrayList<Tag> categoryTagCopy;
    /**
     * Only the selected tags, location first, then asset, then category. The TagAdapter keeps this
     * very list as its items, so filtering and removals change it too.
     */
    private ArrayList<Object> displayItems;
    private BackgroundTask<Boolean> loadTask;
    private String activeStatus;
    private SharedPreferences prefs;

    /**
     * These values serve as positions in tagHeaders and as the tagType marker on each Tag.
     * Changing one changes both meanings.
     */
    private static final int TAG_TYPE_LOCATION = 0;
    private static final int TAG_TYPE_ASSET = 1;
    private static final int TAG_TYPE_CATEGORY = 2;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_tags;
    }

    @Override
    protected void onFirstStart() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    protected void setupView(View rootView) {
        // Order matters: setupRecyclerView creates prefs and tagRepository, and initData and
        // loadTags read both. Calling initData earlier would hit null fields.
        bindViews(rootView);
        setupRecyclerView();
        setupListeners();
        initData();
    }

    private void bindViews(View rootView) {
        tagRecyclerView = rootView.findViewById(R.id.rcvTagList);
        loadingProgress = rootView.findViewById(R.id.progressLoading);
        searchInput = rootView.findViewById(R.id.edtSearch);
        clearIcon = rootView.findViewById(R.id.ivClear);
        searchIcon = rootView.findViewById(R.id.ivSearch);
        noTagLayout = rootView.findViewById(R.id.llNoTag);
        tagListLayout = rootView.findViewById(R.id.llTagList);
    }


    /**
     * The background compute fills the tag fields and displayItems. The Boolean result then
     * decides whether a new adapter is attached on the callback side.
     */
    private void loadTags() {
        loadingProgress.setVisibility(View.VISIBLE);
        // An earlier task is flagged through markSuccessful(true) and dropped before a new one is
        // created. Only the newest task is referenced.
        if (loadTask != null) {
            loadTask.markSuccessful(true);
            loadTask = null;
        }
        loadTask = new BackgroundTask<Boolean>(getContext()) {
            @Override
            public Boolean compute() {
                try {
                    // The business uuid is read from prefs, with an empty string when it is
                    // absent. The code reads header positions 0, 1 and 2, so fewer than three
                    // headers throws. The catch below then turns that into false.
                    tagHeaders = AppDataBase.companion.getInstance().tagHeaderDao().getTagHeaders(prefs.getString("BusinessUUID", ""));
                    locationTags = tagRepository.getHeaderTags(tagHeaders.get(TAG_TYPE_LOCATION).getUuid(), jobUuid);
                    assetTags = tagRepository.getHeaderTags(tagHeaders.get(TAG_TYPE_ASSET).getUuid(), jobUuid);
                    categoryTags = tagRepository.getHeaderTags(tagHeaders.get(TAG_TYPE_CATEGORY).getUuid(), jobUuid);

                    displayItems = new ArrayList<>();
                    locationTagCopy = new ArrayList<>();
                    assetTagCopy = new ArrayList<>();
                    categoryTagCopy = new ArrayList<>();

                    // Names are compared in lower case with the English locale, so "apple" sorts
                    // before "Banana" whatever the case.
                    Collections.sort(locationTags, new Comparator<Tag>() {
                        @Override
                        public int compare(Tag t1, Tag t2) {
                            return t1.getName().toLowerCase(Locale.ENGLISH).compareTo(t2.getName().toLowerCase(Locale.ENGLISH));
                        }
                    });
                    for (Tag tag : locationTags) {
                        // Only selected tags are shown, each stamped with its group so the adapter
                        // can choose an icon and the remove dialog can find the matching copy
                        // list.
                        if (tag.isSelected()) {
                            tag.tagType = TAG_TYPE_LOCATION;
                            displayItems.add(tag);
                        }
                    }
                    Collections.sort(assetTags, new Comparator<Tag>() {
                        @Override
                        public int compare(Tag t1, Tag t2) {
                            return t1.getName().toLowerCase(Locale.ENGLISH).compareTo(t2.getName().toLowerCase(Locale.ENGLISH));
                        }
                    });
                    for (Tag tag : assetTags) {
                        if (tag.isSelected()) {
                            tag.tagType = TAG_TYPE_ASSET;
                            displayItems.add(tag);
                        }
                    }
                    Collections.sort(categoryTags, new Comparator<Tag>() {
                        @Override
                        public int compare(Tag t1, Tag t2) {
                            return t1.getName().toLowerCase(Locale.ENGLISH).compareTo(t2.getName().toLowerCase(Locale.ENGLISH));
                        }
                    });
                    for (Tag tag : categoryTags) {
                        if (tag.isSelected()) {
                            tag.tagType = TAG_TYPE_CATEGORY;
                            displayItems.add(tag);
                        }
                    }
                    // The copies take every tag in sorted order, not only the selected ones, so
                    // saveTagChanges can compare whole groups.
                    locationTagCopy.addAll(locationTags);
                    assetTagCopy.addAll(assetTags);
                    categoryTagCopy.addAll(categoryTags);

                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            protected void onError(Boolean param) {
                super.onError(param);
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
                if (param) {
                    tagAdapter = new TagAdapter(displayItems);
                    tagRecyclerView.setAdapter(tagAdapter);
                    updateEmptyState();
                }
            }
        };
        loadTask.execute();
    }

    /**
     * Stores the job uuid under "jobuuid", the key initData reads it back from.
     */
    public static TaskTagsFragment newInstance(String jobUuid) {
        Bundle args = new Bundle();
        args.putString("jobuuid", jobUuid);
        TaskTagsFragment fragment = new TaskTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box shows the search icon and any text shows the clear icon instead.
                if (s.length() == 0) {
                    clearIcon.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                }
                // The adapter is null until the first load succeeds. Text typed before that is not
                // applied to the list.
                if (tagAdapter != null) {
                    tagAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers onTextChanged with an empty value, which restores the
                // full list and the search icon.
                searchInput.getText().clear();
            }
        });
    }

    private void refreshTags() {
    }

    private void registerReceiver() {
        // The null check keeps repeated onResume calls from registering a second receiver.
        if (tagChangeReceiver == null) {
            tagChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    TaskTagsFragment.this.refreshTags();
                }
            };
            // The receiver is registered once per view and unregistered when the view is destroyed.
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(tagChangeReceiver, new IntentFilter("group_data_change"));
        }
    }

    private void unregisterReceiver() {
        if (tagChangeReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(tagChangeReceiver);
            tagChangeReceiver = null;
        }
    }

    private void setupRecyclerView() {
        // The user and business uuids used across the fragment are read from this preferences
        // file.
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        tagRepository = new TagRepository();

        tagRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tagRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tagRecyclerView.setHasFixedSize(false);
    }

    private void initData() {
        if (getArguments() != null) {
            // Without arguments jobUuid stays null and no job or user is loaded, yet loadTags
            // still runs.
            jobUuid = getArguments().getString("jobuuid");

            job = AppDataBase.companion.getInstance().jobDao().getJob(jobUuid);
            activeStatus = AppDataBase.companion.getInstance().onboardDao().getOnboardUuid("Active");

            UserBusinessRepository userBusinessRepository = new UserBusinessRepository(requireContext());
            userBusiness = userBusinessRepository.findUserBusiness(prefs.getString("UserUUID", ""), job.getUuid_tBusiness());

            // Both uuids must match exactly, which is what makes the remove icons visible.
            isOnboardActive = userBusiness.getUuid_tOnboard().equals(activeStatus);
        }

        loadTags();
    }

    private void updateEmptyState() {
        // Decides between the list and the no-tag panel from displayItems. An empty list shows the
        // no-tag panel.
        if (displayItems.size() > 0) {
            noTagLayout.setVisibility(View.GONE);
            tagListLayout.setVisibility(View.VISIBLE);
        } else {
            tagListLayout.setVisibility(View.GONE);
            noTagLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    // Stores selection changes of the given tags as job tags and records a chat entry for each change.
    public void saveTagChanges(List<Tag> tags, int assetNumber, List<Tag> currentTags) {
        // Meant to be called with an edited copy list as tags and a fresh read of the same group
        // as currentTags. assetNumber selects the header whose uuid prefixes the chat data.
        boolean hasChanges = false;

        for (int i = 0; i < tags.size(); i++) {
            boolean hasTagListChange = false;
            // Tags are matched by uuid ignoring case, and the search stops at the first match. A
            // tag with no match in currentTags is never counted as changed.
            for (int j = 0; j < currentTags.size(); j++) {
                if (tags.get(i).getUuid().equalsIgnoreCase(currentTags.get(j).getUuid())) {
                    if (tags.get(i).isSelected() != currentTags.get(j).isSelected()) {
                        hasTagListChange = true;
                        // The fresh row takes on the new state. For example, copy tag A unselected
                        // against current A selected marks a change and sets current A to
                        // unselected.
                        currentTags.get(j).setSelected(tags.get(i).isSelected());
                    }
                    break;
                }
            }

            if (hasTagListChange) {
                // An existing job tag row is marked deleted and rewritten with syncStatus 1. When
                // no row exists, a new one is inserted that reuses syleDorUuid as its uuid.
                JobTag jobTags = AppDataBase.companion.getInstance().jobTagDao().getJobTag(job.getUuid(), tags.get(i).getUuid());
                // A fresh random uuid per changed tag. It is used only when a new job tag row has
                // to be built.
                String syleDorUuid = UUID.randomUUID().toString();

                if (jobTags == null) {
                    long createdTs = System.currentTimeMillis();
                    jobTags = new JobTag(
                            syleDorUuid,
                            job.getUuid(),
                            tags.get(i).getUuid(),
                            true,
                            createdTs,
                            createdTs,
                            prefs.getString("UserUUID", ""),
                            prefs.getString("UserUUID", ""),
                            ConstantData.NOT_SYNCED,
                            prefs.getString("BusinessUUID", "")
                    );
                    AppDataBase.companion.getInstance().jobTagDao().insert(jobTags);
                } else {
                    jobTags.getUuid();
                    jobTags.setDeleted(true);
                    jobTags.setSyncStatus(ConstantData.NOT_SYNCED);
                    jobTags.setModifiedTs(System.currentTimeMillis());
                    jobTags.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
                    AppDataBase.companion.getInstance().jobTagDao().insert(jobTags);
                }
                long timestamp = System.currentTimeMillis();
                String userName = userBusiness.getName();
                // The chat data is the header uuid, two commas and a bolded user name. Removing
                // "Pump" as "Sam" under header H gives "H,,<b>Sam</b> removed: Pump".
                String syleDorData = tagHeaders.get(assetNumber).getUuid() +
                ",,<b>" + userName + "</b> removed: " + tags.get(i).getName();

                SyleDor syleDor = new SyleDor(
                        BaseActivity.generateUuid(),
                        job.getUuid(),
                        userBusiness.getUuid(),
                        userName,
                        "15",
                        syleDorData,
                        "",
                        "",
                        true,
                        timestamp,
                        false,
                        timestamp,
                        timestamp,
                        prefs.getString("UserUUID", ""),
                        prefs.getString("UserUUID", ""),
                        ConstantData.NOT_SYNCED,
                        prefs.getString("BusinessUUID", "")
                );
                jobChats.add(syleDor);
                // The job's last-activity time only moves forward, to the chat entry's timestamp.
                if (job.getAnyModifiedTs() < syleDor.getModifiedTs()) {
                    job.setAnyModifiedTs(syleDor.getModifiedTs());
                }

                // Notifies through JobNotifier with the tag uuid, then stores the chat row.
                JobNotifier.getInstance().notifyChatMessage(requireContext(), syleDor, tags.get(i).getUuid());

                AppDataBase.companion.getInstance().syleDorDao().insert(syleDor);
            }
            // Every processed tag marks the job for an update.
            hasChanges = true;
        }
        if (hasChanges) {
            // Runs whenever tags is non-empty. The cast requires the host activity to be a
            // TaskDetailsActivity, or a ClassCastException is thrown.
            AppDataBase.companion.getInstance().jobDao().updateJob(job);
            ((TaskDetailsActivity) requireActivity()).refreshTaskDetails();
        }
    }

    /**
     * Lists selected tags with a remove button, and can also show UserBusiness entries. Two lists
     * back it: items, what is shown, and allItems, the unfiltered set.
     */
    private class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
        private ArrayList<Object> allItems = new ArrayList<>();
        private ArrayList<Object> items;
        private TagFilter filter;

        public TagAdapter(ArrayList<Object> items) {
            // items is the caller's list itself, while allItems is a separate copy taken here.
            // Filtering rewrites items from allItems.
            this.items = items;
            allItems.addAll(items);
        }

        public TagFilter getFilter() {
            // Created lazily on first use and reused for every later search.
            if (filter == null) {
                filter = new TagFilter();
            }
            return filter;
        }

        class TagViewHolder extends RecyclerView.ViewHolder {
            private ImageView icon;
            private TextView nameText;
            private ImageView removeIcon;

            public TagViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.ivIcon);
                nameText = itemView.findViewById(R.id.tvName);
                removeIcon = itemView.findViewById(R.id.ivRemove);

                removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = TagViewHolder.this.getBindingAdapterPosition();
                        // A click during a layout change can report NO_POSITION. Returning early
                        // avoids indexing items with -1.
                        if (position == RecyclerView.NO_POSITION) return;
                        Object object = items.get(position);
                        if (object instanceof Tag) {
                            Tag modelTag = (Tag) object;
                            DialogUtils.showConfirmDialog(
                                    getContext(),
                                    "",
                                    requireContext().getString(R.string.alert_message_remove_from_task, "'" + modelTag.getName() + "'"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The tag's tagType selects which copy list and header
                                            // are used. The full copy list, with this one tag now
                                            // unselected, is saved against a fresh repository read
                                            // of that group.
                                            if (modelTag.tagType == TAG_TYPE_LOCATION) {
                                                for (Tag tag : locationTagCopy) {
                                                    if (tag.getUuid().equals(modelTag.getUuid())) {
                                                        tag.setSelected(false);
                                                        saveTagChanges(locationTagCopy, TAG_TYPE_LOCATION,
                                                                tagRepository.getHeaderTags(tagHeaders.get(TAG_TYPE_LOCATION).getUuid(), jobUuid));
                                                        break;
                                                    }
                                                }
                                            } else if (modelTag.tagType == TAG_TYPE_ASSET) {
                                                for (Tag tag : assetTagCopy) {
                                                    if (tag.getUuid().equals(modelTag.getUuid())) {
                                                        tag.setSelected(false);
                                                        saveTagChanges(assetTagCopy, TAG_TYPE_ASSET,
                                                                tagRepository.getHeaderTags(tagHeaders.get(TAG_TYPE_ASSET).getUuid(), jobUuid));
                                                        break;
                                                    }
                                                }
                                            } else if (modelTag.tagType == TAG_TYPE_CATEGORY) {
                                                for (Tag tag : categoryTagCopy) {
                                                    if (tag.getUuid().equals(modelTag.getUuid())) {
                                                        tag.setSelected(false);
                                                        saveTagChanges(categoryTagCopy, TAG_TYPE_CATEGORY,
                                                                tagRepository.getHeaderTags(tagHeaders.get(TAG_TYPE_CATEGORY).getUuid(), jobUuid));
                                                        break;
                                                    }
                                                }
                                            }
                                            // The tag is dropped from both lists so a later filter
                                            // cannot bring it back. The position is read again
                                            // here because it may have moved while the dialog was
                                            // open.
                                            items.remove(object);
                                            allItems.remove(object);
                                            notifyItemRemoved(TagViewHolder.this.getBindingAdapterPosition());
                                        }
                                    });
                        }
                    }
                });
            }
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_job_user_and_tag, parent, false);
            return new TagViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            // UserBusiness items get the user icon. Tags get the icon for their tagType.
            Object item = items.get(position);

            if (item instanceof UserBusiness) {
                UserBusiness userBusiness = (UserBusiness) item;
                holder.nameText.setText(userBusiness.getName());
                holder.icon.setImageResource(R.drawable.icon_user_blue_line);
            } else if (item instanceof Tag) {
                Tag tag = (Tag) item;
                holder.nameText.setText(tag.getName());
                if (tag.tagType == TAG_TYPE_LOCATION) {
                    holder.icon.setImageResource(R.drawable.icon_location_blue_line);
                } else if (tag.tagType == TAG_TYPE_ASSET) {
                    holder.icon.setImageResource(R.drawable.icon_assets_blue_line);
                } else if (tag.tagType == TAG_TYPE_CATEGORY) {
                    holder.icon.setImageResource(R.drawable.ic_new_category_icon_blue);
                }
            }

            // The remove button is shown only when the user's onboard status is active.
            holder.removeIcon.setVisibility(isOnboardActive ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            // Returns 0 when no list is present.
            return items == null ? 0 : items.size();

        }

        public class TagFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // performFiltering runs off the main thread, and each run builds its own result
                // list.
                FilterResults results = new FilterResults();
                // A null or empty query returns allItems itself, which publishResults copies into
                // items, restoring every entry.
                if (constraint == null || constraint.equals("")) {
                    results.values = allItems;
                    results.count = allItems.size();
                    return results;
                }
                else {
                    List<Object> filteredItems = new ArrayList<>();
                    for (Object object : allItems) {
                        if (object instanceof UserBusiness) {
                            // Both the name and the query are lower-cased and trimmed. The query "
                            // PUMP " matches a tag named "Water pump".
                            if (((UserBusiness) object).getName().toLowerCase()
                                    .trim().contains(constraint.toString().toLowerCase().trim()))
                                filteredItems.add(object);
                        }
                        else if (object instanceof Tag) {
                            if (((Tag) object).getName().toLowerCase()
                                    .trim().contains(constraint.toString().toLowerCase().trim()))
                                filteredItems.add(object);
                        }
                    }
                    results.values = filteredItems;
                    results.count = filteredItems.size();
                    return results;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clears and refills items, which is the fragment's displayItems list, then
                // redraws the whole list.
                items.clear();
                items.addAll((List<Object>) results.values);
                notifyDataSetChanged();
                // Jumps back to the top so the first match is in view after each search.
                tagRecyclerView.smoothScrollToPosition(0);
            }
        }
    }
}
