/*
 * Full-screen dialog that makes the user pick items for each required category (tags, users,
 * assets) before a result is delivered. Construction sets the layout, finds the views, builds a
 * RequireDataAdapter from the five require flags and the uuid, and writes a description naming the
 * required categories. Asset picking goes to SelectAssetActivity, launched from the fragment when
 * one was given and otherwise from the activity. On submit, after a short delay, every adapter
 * header must be selected. The chosen tags, users and linked assets are then gathered into one
 * list, passed to the callback, and the dialog closes.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.SelectAssetActivity;
import gmail.com.snapfixapp.adapter.RequireDataAdapter;
import gmail.com.snapfixapp.model.LinkedAssetData;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.session.LocalDatabase;
import app.util.MessageHelper;

import java.util.ArrayList;
import java.util.List;

import pokercc.android.expandablerecyclerview.ExpandableRecyclerView;


public class RequiredTagDialog extends Dialog implements View.OnClickListener {
    /**
     * Host activity used for snackbars and, when no fragment was given, for launching the asset
     * picker.
     */
    Activity activity;
    RequireDataAdapter adapter;
    /**
     * Result list rebuilt on each submit; it mixes Tag, UserBusiness and LinkedAssetData objects.
     */
    ArrayList<Object> selectedItems = new ArrayList<>();
    private ImageView backButton;
    private MaterialButton submitButton;
    private ExpandableRecyclerView tagList;
    private TextView descriptionView;
    private Context context;
    boolean requireTags;
    boolean requireLocations;
    boolean requireLabels;
    /**
     * Receives the gathered selection, but only when every header is selected and the list is
     * non-empty.
     */
    private ResultListCallback callback;
    private String uuid;
    private boolean requireUsers;
    private boolean requireAssets;
    private LocalDatabase model;
    /**
     * Stays null with the constructor that takes no fragment, which makes the asset picker launch
     * from the activity instead.
     */
    private Fragment fragment;

    /**
     * Forwards already chosen tag UUIDs to the adapter's selection; the adapter exists once either
     * constructor has finished.
     */
    public void applyTags(ArrayList<String> selectedTagUuids) {
        adapter.setSelectedItems(selectedTagUuids);
    }

    /**
     * The content view is set before the setup calls because findViews, and everything after it,
     * reads views from that layout; setupAdapter must follow findViews since it attaches to
     * tagList.
     */
    public RequiredTagDialog(@NonNull Activity activity, Context context, String uuid, boolean requireTags, boolean requireLocations, boolean requireLabels, boolean requireUsers,boolean requireAssets,ResultListCallback callback) {
        super(context, R.style.FullScreenDialogTheme);
        this.activity = activity;
        this.context = context;
        setContentView(R.layout.activity_tag_selection);
        this.requireTags = requireTags;
        this.requireLocations = requireLocations;
        this.requireLabels = requireLabels;
        this.requireUsers = requireUsers;
        this.requireAssets = requireAssets;
        this.uuid = uuid;
        this.callback = callback;
        initModel();
        findViews();
        setupListeners();
        setupAdapter();
        setupDescription();
    }
    /**
     * Same setup as the other constructor, but it also keeps the fragment so the asset picker is
     * launched from it.
     */
    public RequiredTagDialog(@NonNull Activity activity, Context context,Fragment fragment, String uuid, boolean requireTags, boolean requireLocations, boolean requireLabels, boolean requireUsers,boolean requireAssets,ResultListCallback callback) {
        super(context, R.style.FullScreenDialogTheme);
        this.activity = activity;
        this.context = context;
        this.fragment = fragment;
        setContentView(R.layout.activity_tag_selection);
        this.requireTags = requireTags;
        this.requireLocations = requireLocations;
        this.requireLabels = requireLabels;
        this.requireUsers = requireUsers;
        this.requireAssets = requireAssets;
        this.uuid = uuid;
        this.callback = callback;
        initModel();
        findViews();
        setupListeners();
        setupAdapter();
        setupDescription();
    }


    private void findViews() {
        tagList = findViewById(R.id.rvRequiredTagList);
        submitButton = findViewById(R.id.btnSubmit);
        backButton = findViewById(R.id.ivBack);
        descriptionView = findViewById(R.id.tvDescription);

    }

    private void initModel() {
        model = LocalDatabase.getInstance();
    }

    private void setupAdapter() {
        adapter = new RequireDataAdapter(getContext(), uuid, requireTags, requireLocations, requireLabels, requireUsers,requireAssets);
        tagList.setAdapter(adapter);
        // A lone header is marked selected up front when assets are not required, so submit does
        // not stop on it.
        if (adapter != null && adapter.getHeaderList().size() == 1 && !requireAssets) {
            adapter.setHeaderSelected(0, true);
        }
        // The asset action passes the adapter's current selectedItems to the picker.
        adapter.setOnActionListener(new RequireDataAdapter.OnAssetActionListener() {
            @Override
            public void onAssetsAction() {
                if(fragment!=null){
                    SelectAssetActivity.LAUNCHER.startForScheduleFromFragment(fragment, adapter.selectedItems);
                }else {
                    SelectAssetActivity.LAUNCHER.startForSchedule(activity, adapter.selectedItems);
                }
            }
        });
    }

    private void setupDescription() {
        List<String> selectedTypes = new ArrayList<>();
        // Tags, locations and labels share one "tags" label, so it is added once however many of
        // the three are required.
        if (requireTags || requireLocations || requireLabels)
            selectedTypes.add(context.getString(R.string.tags));
        if (requireUsers)
            selectedTypes.add(context.getString(R.string.assign_user));
        if (requireAssets)
            selectedTypes.add(context.getString(R.string.assets_small));

        String joined = TextUtils.join(", ", selectedTypes);
        // Swaps the last comma for the localized "and" text; substring(lastIndex + 1) keeps the
        // space after that comma. Example: "Tags, Users, Assets" becomes "Tags, Users" + and-text
        // + " Assets". A single type has no comma and is left alone; with no types the string is
        // empty.
        if (joined.contains(",")) {
            int lastIndex = joined.lastIndexOf(",");
            if (lastIndex != -1) {
                joined = joined.substring(0, lastIndex) + context.getString(R.string.and) + joined.substring(lastIndex + 1);

            }
        }
        // The joined category list fills the format argument of the description string.
        descriptionView.setText(getContext().getString(R.string.add_one_or_more_s_from_each_required_category_below, joined));

    }

    private void setupListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSubmit) {
            // If the adapter exposes a clear button, it is clicked first so its handler runs
            // before the selection is read.
            if(adapter.clearButton!=null)
                adapter.clearButton.performClick();
            // The check is posted 500 ms later on a Handler bound to the calling thread's looper,
            // so it reads the headers after that click has been handled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A fresh list per submit, so items from an earlier failed attempt never carry
                    // over.
                    selectedItems = new ArrayList<>();
                    for (RequireDataAdapter.TagHeader header :
                            adapter.headerList) {
                        // Headers are checked in adapter order; the first unselected one empties
                        // the result, shows the snackbar for its type and ends the loop, so
                        // nothing is delivered and the dialog stays open.
                        if (!header.isSelected) {
                            selectedItems.clear();
                            if (header.dataType == adapter.dataTypeTag) {
                                MessageHelper.getInstance().showRedSnackbar(activity, context.getString(R.string.select_required_tags), tagList);
                            } else if (header.dataType == adapter.dataTypeUser) {
                                MessageHelper.getInstance().showRedSnackbar(activity, context.getString(R.string.please_select_required_users), tagList);
                            } else if (header.dataType == adapter.dataTypeAsset) {
                                MessageHelper.getInstance().showRedSnackbar(activity, context.getString(R.string.please_select_required_assets), tagList);
                            }
                            break;
                        } else {
                            if (header.dataType == adapter.dataTypeAsset) {
                                // Asset headers don't read header.tagItems; the linked asset rows
                                // are looked up through the job DAO from the adapter's
                                // selectedItems.
                                ArrayList<LinkedAssetData> linkedAssetData = (ArrayList<LinkedAssetData>) AppDataBase.companion.getInstance().jobDao().getLinkedAssets(adapter.selectedItems);
                                selectedItems.addAll(linkedAssetData);
                            } else if (header.dataType == adapter.dataTypeUser) {
                                // The raw-list cast reads the header's items as UserBusiness; only
                                // those whose user is flagged selected are kept.
                                List<UserBusiness> users = (List<UserBusiness>) (List) header.tagItems;
                                for (UserBusiness item :
                                        users) {
                                    if (item.getUser().isSelected())
                                        selectedItems.add(item);
                                }
                            } else {
                                // Any other header type is read as tags, kept when their uuid is
                                // in the adapter's selectedUuids.
                                List<Tag> tags = (List<Tag>) (List) header.tagItems;
                                for (Tag tag : tags) {
                                    if (adapter.selectedUuids.contains(tag.uuid)) {
                                        selectedItems.add(tag);
                                    }
                                }
                            }
                        }
                    }

                    // If every header passed but nothing was collected, the dialog stays open with
                    // no message.
                    if (!selectedItems.isEmpty()) {
                        callback.onResult(selectedItems);
                        dismiss();
                    }
                }
            }, 500);
        } else if (id == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void show() {
        super.show();
        // The current window attributes are copied so only width and height change; this runs
        // after super.show().
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The window must draw the system bar backgrounds for the white status bar color to be
        // applied.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.white));
        getWindow().setAttributes(params);
    }
}
