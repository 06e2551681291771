/*
 * Dialog that lists the users and tags currently selected on one task and, when editable, lets
 * each be removed after a confirmation. On creation it loads, through a BackgroundTask, the task's
 * users and the tags under the business's first three tag headers. It then builds one mixed list:
 * selected users first, then selected location, asset and label tags, each tag group sorted by
 * name and stamped with tagType 0, 1 or 2. A nested adapter shows that list and filters it from
 * the search box. Removing an entry clears its selected flag in the full per-type lists and
 * reports them through SelectionListener, so the caller receives every tag of that header, not
 * only the remaining ones.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.BackgroundTask;
import app.data.TagRepository;
import app.data.UserBusinessRepository;
import app.util.AnalyticsTracker;
import app.util.DialogUtils;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TagUserDialog extends Dialog {

    /**
     * Every user returned for the task, selected or not; the remove handler also clears the flag
     * here.
     */
    public List<UserBusiness> users;
    /**
     * Loaded per business; positions 0, 1 and 2 are read as the location, asset and label headers.
     */
    private List<TagHeader> tagHeaders;
    private List<Tag> locationTags;
    private List<Tag> assetTags;
    private List<Tag> labelTags;
    /**
     * The current load, replaced whenever startLoading runs again.
     */
    private BackgroundTask<Boolean> loadTask;
    private UserBusinessRepository userRepository;
    private TagRepository tagRepository;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TagUserAdapter tagUserAdapter;
    /**
     * Source of the BusinessUUID used by both the user query and the tag-header query.
     */
    private SharedPreferences prefs;
    /**
     * Selected users and tags in display order; the adapter receives this same list object, so
     * filtering and removals change it.
     */
    private ArrayList<Object> items;
    /**
     * Task whose users, tags and job row are loaded.
     */
    private final String taskUuid;
    private EditText searchEdit;
    private ImageView clearIcon;
    private ImageView searchIcon;
    private ImageView closeIcon;
    private SelectionListener selectionListener;
    /**
     * Decides whether each row shows its remove button.
     */
    private boolean editable;
    /**
     * Job row fetched on the calling thread before the BackgroundTask is created; its created-by
     * uuid blocks removing the task's creator.
     */
    private Job job;
    /**
     * Full per-type tag lists, selected and unselected, handed to onTagsChanged after a removal.
     */
    private ArrayList<Tag> locationTagsCopy;
    private ArrayList<Tag> assetTagsCopy;
    private ArrayList<Tag> labelTagsCopy;
    /**
     * Holds the same UserBusiness objects as users, and is the list that onUsersChanged receives.
     */
    private ArrayList<UserBusiness> selectedUsers;

    /**
     * Only stores the arguments; views and loading are set up in onCreate, which runs when the
     * dialog is first shown.
     */
    public TagUserDialog(@NonNull Context context, String taskUuid, boolean editable, SelectionListener selectionListener) {
        super(context, R.style.DialogTransTheme);
        this.taskUuid = taskUuid;
        this.selectionListener = selectionListener;
        this.editable = editable;
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.rcvTagList);
        progressBar = findViewById(R.id.progressLoading);

        searchEdit = findViewById(R.id.edtSearch);
        clearIcon = findViewById(R.id.ivClear);
        searchIcon = findViewById(R.id.ivSearch);
        closeIcon = findViewById(R.id.ivClose);

    }

    private void setupViews() {
        // Preferences file from which the BusinessUUID is read.
        prefs = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        tagRepository = new TagRepository();
        userRepository = new UserBusinessRepository(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(false);

    }

    private void loadData() {
        startLoading();
    }

    private void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        job = AppDataBase.companion.getInstance().jobDao().getJob(taskUuid);

        // An earlier task, if any, gets markSuccessful(true) and is dropped before a new one
        // starts.
        if (loadTask != null) {
            loadTask.markSuccessful(true);
            loadTask = null;
        }
        loadTask = new BackgroundTask<Boolean>(getContext()) {
            @Override
            protected void onError(Boolean result) {
                super.onError(result);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // When the flag passed in is true, the loaded items are wrapped in a new adapter;
                // otherwise only the spinner is hidden and no adapter is set.
                if (result) {

                    tagUserAdapter = new TagUserAdapter(items);
                    recyclerView.setAdapter(tagUserAdapter);
                }
            }

            @Override
            public Boolean compute() {
                try {
                    // Any exception in these queries, including fewer than three tag headers for
                    // the business, makes compute return false.
                    users = userRepository.getUsersForJobSortedByName(prefs.getString("BusinessUUID", ""), taskUuid);
                    tagHeaders = AppDataBase.companion.getInstance().tagHeaderDao().getTagHeaders(prefs.getString("BusinessUUID", ""));
                    // Tag headers are chosen by position: 0 location, 1 asset, 2 label.
                    locationTags = tagRepository.getHeaderTags(tagHeaders.get(0).getUuid(), taskUuid);
                    assetTags = tagRepository.getHeaderTags(tagHeaders.get(1).getUuid(), taskUuid);
                    labelTags = tagRepository.getHeaderTags(tagHeaders.get(2).getUuid(), taskUuid);
                    items = new ArrayList<>();
                    locationTagsCopy = new ArrayList<>();
                    assetTagsCopy = new ArrayList<>();
                    labelTagsCopy = new ArrayList<>();

                    // Only users flagged selected enter the display list; they go first, in the
                    // order the repository returned them.
                    for (UserBusiness user :
                            users) {
                        if (user.isSelected())
                            items.add(user);
                    }
                    // tagType: 0 = location, 1 = asset, 2 = label
                    Collections.sort(locationTags, (o1, o2) -> o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH)));
                    // Names are lowercased with the English locale before comparing, so the sort
                    // ignores case; each selected location tag is stamped 0 as it is added.
                    for (Tag item : locationTags) {
                        if (item.isSelected()) {
                            item.tagType = 0;
                            items.add(item);
                        }
                    }
                    // Same steps for asset tags, stamped 1.
                    Collections.sort(assetTags, (o1, o2) -> o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH)));
                    for (Tag item : assetTags) {
                        if (item.isSelected()) {
                            item.tagType = 1;
                            items.add(item);
                        }
                    }
                    // Same steps for label tags, stamped 2.
                    Collections.sort(labelTags, (o1, o2) -> o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH)));
                    for (Tag item : labelTags) {
                        if (item.isSelected()) {
                            item.tagType = 2;
                            items.add(item);
                        }
                    }
                    // The copies keep every tag of each type, selected or not, because
                    // onTagsChanged is given the whole list for a type.
                    selectedUsers = new ArrayList<>(users);
                    locationTagsCopy.addAll(locationTags);
                    assetTagsCopy.addAll(assetTags);
                    labelTagsCopy.addAll(labelTags);
                } catch (Exception e) {
                    return false;
                }

                return true;
            }
        };
        loadTask.execute();
    }

    private void setupListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon replaces the search icon while the box holds text.
                if (s.length() == 0) {
                    clearIcon.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                }
                // Filtering runs only once the adapter exists, which happens only after a
                // successful load.
                if (tagUserAdapter != null) {

                    tagUserAdapter.getFilter().filter(s);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logEvent(getContext(), "a_taskdetail_viewtags_findtags_cancel");
                searchEdit.getText().clear();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().logEvent(getContext(), "a_taskdetail_viewtags_close");
                dismiss();
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The find-tags analytics event fires when the search box loses focus.
                if (!hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(getContext(), "a_taskdetail_viewtags_findtags");
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before bindViews, which looks up views in it; loadData comes last
        // because it needs the views and repositories from the earlier steps.
        setContentView(R.layout.dialog_job_user_and_tag);
        bindViews();
        setupViews();
        setupListeners();
        loadData();
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

    }

    /**
     * Callback for removals; each call carries the full list for the changed type with updated
     * selected flags.
     */
    public interface SelectionListener {
        void onUsersChanged(List<UserBusiness> selectedUsers);

        /**
         * headerName comes from the matching tag header; tagType uses the same 0, 1, 2 coding as
         * the stamped tags.
         */
        void onTagsChanged(String headerName, ArrayList<Tag> tags, int tagType);
    }

    /**
     * Adapter over the shared display list, with allItems as the unfiltered source for searches.
     */
    private class TagUserAdapter extends RecyclerView.Adapter<TagUserAdapter.ItemViewHolder> {

        private TagFilter filter;
        private ArrayList<Object> items;
        /**
         * Snapshot of the items at construction; removals update it too, so a later search does
         * not bring removed entries back.
         */
        private ArrayList<Object> allItems = new ArrayList<>();


        public TagUserAdapter(ArrayList<Object> items) {
            this.items = items;
            allItems.addAll(items);
        }

        public TagFilter getFilter() {
            if (filter == null) {
                filter = new TagFilter();
            }
            return filter;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Users get a user icon; tags get an icon by tagType, and a tag with any other tagType
            // gets no icon set here.
            Object user = items.get(position);
            if (user instanceof UserBusiness) {
                UserBusiness item = (UserBusiness) user;
                holder.nameView.setText(item.getName());
                holder.iconView.setImageResource(R.drawable.icon_user_blue_line);
            } else if (user instanceof Tag) {
                Tag item = (Tag) user;
                holder.nameView.setText(item.getName());
                if (item.tagType == 0) {
                    holder.iconView.setImageResource(R.drawable.icon_location_blue_line);
                } else if (item.tagType == 1) {
                    holder.iconView.setImageResource(R.drawable.icon_assets_blue_line);
                } else if (item.tagType == 2) {
                    holder.iconView.setImageResource(R.drawable.icon_label_blue_line);
                }

            }
            if (editable) {
                holder.removeButton.setVisibility(View.VISIBLE);
            } else {
                holder.removeButton.setVisibility(View.GONE);
            }

        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_user_and_tag,
                    parent, false));
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;
            private TextView nameView;
            private ImageView removeButton;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.ivIcon);
                nameView = itemView.findViewById(R.id.tvName);
                removeButton = itemView.findViewById(R.id.ivRemove);
                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Taps that arrive while the row has no adapter position are ignored.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        Object item = items.get(getAdapterPosition());
                        if (item instanceof UserBusiness) {
                            UserBusiness user = (UserBusiness) item;
                            // The task's creator, found by comparing the user's uuid with the
                            // job's created-by uuid, can't be removed; an explanatory dialog is
                            // shown instead and nothing changes.
                            if (job != null && job.getUuid_tUser_CreatedBy().equals(user.getUuid_tUser())) {
                                DialogUtils.showHtmlDialog(getContext(), getContext().getString(R.string.alert_message_remove_user_from_task, "'" + user.getName() + "'"));
                                return;
                            }
                            // Any other user needs confirmation; on confirm, the matching entry in
                            // selectedUsers is unflagged and the whole list is reported.
                            DialogUtils.showConfirmDialog(getContext(), "", getContext().getString(R.string.alert_message_remove_from_task, "'" + user.getName() + "'"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AnalyticsTracker.getInstance().logEvent(getContext(), "a_taskdetail_viewtags_deletetag");
                                    for (UserBusiness item :
                                            selectedUsers) {
                                        if (item.getUuid().equals(user.getUuid())) {
                                            item.setSelected(false);
                                            break;
                                        }
                                    }
                                    selectionListener.onUsersChanged(selectedUsers);
                                    // The entry leaves both the visible list and allItems, so it
                                    // stays gone when the search text changes.
                                    items.remove(item);
                                    allItems.remove(item);
                                    notifyItemRemoved(getAdapterPosition());

                                    for (UserBusiness item :
                                            users) {
                                        if (item.getUuid().equals(user.getUuid())) {
                                            item.setSelected(false);
                                            break;
                                        }
                                    }
                                }
                            });
                        } else if (item instanceof Tag) {
                            Tag tag = (Tag) item;
                            DialogUtils.showConfirmDialog(getContext(), "", getContext().getString(R.string.alert_message_remove_from_task, "'" + tag.getName() + "'"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The tag's tagType picks which full list is searched by uuid;
                                    // the first match is unflagged and that header's list is
                                    // reported once.
                                    if (tag.tagType == 0) {
                                        for (Tag item :
                                                locationTagsCopy) {
                                            if (item.getUuid().equals(tag.getUuid())) {
                                                item.setSelected(false);
                                                selectionListener.onTagsChanged(tagHeaders.get(0).getName(), locationTagsCopy, 0);
                                                break;
                                            }
                                        }
                                    } else if (tag.tagType == 1) {
                                        for (Tag item :
                                                assetTagsCopy) {
                                            if (item.getUuid().equals(tag.getUuid())) {
                                                item.setSelected(false);
                                                selectionListener.onTagsChanged(tagHeaders.get(1).getName(), assetTagsCopy, 1);
                                                break;
                                            }
                                        }
                                    } else if (tag.tagType == 2) {
                                        for (Tag item :
                                                labelTagsCopy) {
                                            if (item.getUuid().equals(tag.getUuid())) {
                                                item.setSelected(false);
                                                selectionListener.onTagsChanged(tagHeaders.get(2).getName(), labelTagsCopy, 2);
                                                break;
                                            }
                                        }
                                    }

                                    // Here item is the tapped row's object, not a loop variable,
                                    // so it is removed by equality from both lists.
                                    items.remove(item);
                                    allItems.remove(item);
                                    notifyItemRemoved(getAdapterPosition());
                                }
                            });
                        }
                    }
                });
            }
        }

        /**
         * Filter that matches names in allItems against the search text.
         */
        public class TagFilter extends Filter {
            /**
             * Replaced on each run, so a later run does not change a list still being published.
             */
            private List<Object> filtered = new ArrayList<>();

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                // With no text, every item is returned.
                if (charSequence != null && !charSequence.equals("")) {
                    filtered = new ArrayList<>();
                    for (Object items : allItems) {
                        if (items instanceof UserBusiness) {
                            UserBusiness user = (UserBusiness) items;
                            // Matching is a case-insensitive substring test on trimmed strings;
                            // for example, searching " pump" becomes "pump" and matches a tag
                            // named "Water Pump".
                            if (user.getName().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim()))
                                filtered.add(user);
                        } else if (items instanceof Tag) {
                            Tag tag = (Tag) items;
                            if (tag.getName().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim()))
                                filtered.add(tag);
                        }

                    }

                    results.values = filtered;
                    results.count = filtered.size();

                } else {
                    results.values = allItems;
                    results.count = allItems.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The adapter's list is refilled in place; it is the same object as the dialog's
                // items field.
                items.clear();
                items.addAll((List<Object>) filterResults.values);
                notifyDataSetChanged();
                // Scrolls back to the top after each filter so the first matches are in view.
                recyclerView.scrollToPosition(0);

            }
        }

    }

}
