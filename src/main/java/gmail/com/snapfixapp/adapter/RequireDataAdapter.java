/*
 * Drives an expandable list in which a user picks location, asset and category tags, assigned
 * users and assets for one request. The constructor builds each header twice. headerList is what
 * is shown, and its child lists are swapped by search filtering. originalHeaders keeps the
 * unfiltered items that each search starts from. Tag choices are kept in selectedUuids and
 * mirrored on each Tag, user choices live on each User object, and asset choices arrive via
 * setSelectedItems. Header rows show a green check when their group has a selection, and tapping
 * the assets header hands control to the OnAssetActionListener.
 */
package gmail.com.snapfixapp.adapter;

import app.data.ParentRepository;
import app.data.TagRepository;
import app.data.UserBusinessRepository;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

import app.util.DebugLog;
import app.util.ImageHelper;
import app.util.KeyboardUtils;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.ranges.IntRange;

public class RequireDataAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {
    /**
     * Replaced in the constructor by the repository setting. When false, each user row hides its
     * contact line.
     */
    private boolean showUserDetails = true;
    /**
     * Points at the clear icon of whichever header's search text changed most recently.
     */
    public ImageView clearButton;
    /**
     * These three values are stored in TagHeader.dataType and decide how a header behaves when
     * tapped.
     */
    public final int dataTypeTag = 1;
    public final int dataTypeUser = 2;
    public final int dataTypeAsset = 3;
    public ArrayList<TagHeader> headerList = new ArrayList<>();
    /**
     * Holds separately built TagHeader objects, so filtering headerList never changes them. The
     * assets header is added last and has no entry here, so positions before it line up with
     * headerList.
     */
    public ArrayList<TagHeader> originalHeaders = new ArrayList<>();
    /**
     * Holds the UUIDs of the checked tags. A tag row's checkbox state is read from this list on
     * every bind.
     */
    public ArrayList<String> selectedUuids = new ArrayList<>();
    private String requestUuid;

    /**
     * Holds asset choices set from outside; its only use is the assets header's green check.
     */
    public ArrayList<String> selectedItems = new ArrayList<>();
    private int assetsHeaderIndex = -1;
    private OnAssetActionListener listener;


    /**
     * Copies into the existing list and rebinds only the assets header so its check mark updates.
     */
    public void setSelectedItems(ArrayList<String> selectedItems) {
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
        notifyGroupChange(assetsHeaderIndex, null);
    }

    public void setOnActionListener(OnAssetActionListener listener) {
        this.listener = listener;
    }

    public RequireDataAdapter(Context context, String requestUuid, boolean needLocationInfo, boolean needAssetInfo, boolean needCategoryInfo, boolean needAssignUserInfo,
                              boolean needAssetsInfo) {
        this.requestUuid = requestUuid;

        // Tag headers 0, 1 and 2 are taken as location, asset and category. The matching flag
        // needs that many rows for the request, or get throws IndexOutOfBoundsException.
        List<gmail.com.snapfixapp.model.TagHeader> dbTagHeaderModels = AppDataBase.Companion.getInstance().tagHeaderDao().getTagHeaders(requestUuid);

        TagRepository _TagRepository = new TagRepository();
        UserBusinessRepository _UserBusinessRepository = new UserBusinessRepository(context);

        ParentRepository _ParentRepository = new ParentRepository(context);

        showUserDetails = _ParentRepository.isContactDataDisplayed();

        // Headers are added in a fixed order and only when their flag is set, so positions shift.
        // For example, with only category, assign-user and assets flags true, category is 0, users
        // 1 and assets 2, giving assetsHeaderIndex 2.
        if (needLocationInfo) {
            headerList.add(new TagHeader(R.drawable.ic_location_black, dbTagHeaderModels.get(0).getName(), _TagRepository.getHeaderTags(dbTagHeaderModels.get(0).getUuid(), requestUuid), dataTypeTag));
            originalHeaders.add(new TagHeader(R.drawable.ic_location_black, dbTagHeaderModels.get(0).getName(), _TagRepository.getHeaderTags(dbTagHeaderModels.get(0).getUuid(), requestUuid), dataTypeTag));
        }

        if (needAssetInfo) {
            headerList.add(new TagHeader(R.drawable.ic_assets_black, dbTagHeaderModels.get(1).getName(), _TagRepository.getHeaderTags(dbTagHeaderModels.get(1).getUuid(), requestUuid), dataTypeTag));
            originalHeaders.add(new TagHeader(R.drawable.ic_assets_black, dbTagHeaderModels.get(1).getName(), _TagRepository.getHeaderTags(dbTagHeaderModels.get(1).getUuid(), requestUuid), dataTypeTag));
        }

        if (needCategoryInfo) {
            headerList.add(new TagHeader(R.drawable.ic_new_category_icon, dbTagHeaderModels.get(2).getName(), _TagRepository.getHeaderTags(dbTagHeaderModels.get(2).getUuid(), requestUuid), dataTypeTag));
            originalHeaders.add(new TagHeader(R.drawable.ic_new_category_icon, dbTagHeaderModels.get(2).getName(), _TagRepository.getHeaderTags(dbTagHeaderModels.get(2).getUuid(), requestUuid), dataTypeTag));
        }

        if (needAssignUserInfo) {
            // The boolean argument only selects the UserBusiness constructor of TagHeader.
            headerList.add(new TagHeader(R.drawable.ic_user_black, context.getString(R.string.assign_user), _UserBusinessRepository.getUserBusinessesSorted(requestUuid, null), true, dataTypeUser));
            originalHeaders.add(new TagHeader(R.drawable.ic_user_black, context.getString(R.string.assign_user), _UserBusinessRepository.getUserBusinessesSorted(requestUuid, null), true, dataTypeUser));
        }

        // The assets header has no children and is only added to the displayed list.
        if (needAssetsInfo) {
            headerList.add(new TagHeader(R.drawable.ic_asset_black_new, context.getString(R.string.assets), dataTypeAsset));
            assetsHeaderIndex = headerList.size() - 1;
        }
    }

    @Override
    public boolean isGroup(int groupPosition) {
        return groupPosition > 0;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // Every group uses type 1, which onCreateGroupViewHolder maps to the header layout.
        return 1;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Counts the displayed, possibly filtered, items, so the childless assets header reports
        // 0.
        return headerList.get(groupPosition).tagItems.size();
    }

    @Override
    public int getGroupCount() {
        return headerList.size();
    }

    // The child view type follows the type of the header's first unfiltered item.
    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        if (originalHeaders.get(groupPosition).tagItems.get(0) instanceof Tag) {
            return -1;
        } else if (originalHeaders.get(groupPosition).tagItems.get(0) instanceof UserBusiness) {
            return -2;
        }
        return -1;
    }

    @Override
    protected ExpandableAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflator = LayoutInflater.from(parent.getContext());


        View view;
        switch (viewType) {
            case -1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item_layout, parent, false);
                TagItemViewHolder tagItemViewHolder = new TagItemViewHolder(view);
                return tagItemViewHolder;

            case -2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_require, parent, false);
                UserViewHolder pursHolder = new UserViewHolder(view);
                return pursHolder;

            default:
                throw new IllegalArgumentException("unSupport viewType:" + viewType);

        }

    }

    @Override
    protected ExpandableAdapter.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item_header_layout, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            return headerViewHolder;
        } else if (viewType == -1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item_layout, parent, false);
            TagItemViewHolder tagItemViewHolder = new TagItemViewHolder(view);
            return tagItemViewHolder;
        } else if (viewType == -2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_require, parent, false);
            UserViewHolder userViewHolder = new UserViewHolder(view);
            return userViewHolder;
        } else {
            throw new IllegalArgumentException("unSupport viewType:" + viewType);
        }
    }

    @Override
    protected void onBindChildViewHolder(ExpandableAdapter.ViewHolder holder, final int groupPosition, final int childPosition, List<?> payloads) {
        if (holder instanceof TagItemViewHolder) {
            final Tag tag = (Tag) this.headerList.get(groupPosition).tagItems.get(childPosition);
            TagItemViewHolder tagItemViewHolder = (TagItemViewHolder) holder;
            tagItemViewHolder.checkBox.setText(tag.getName());
            // The click listener is replaced on each bind, so a recycled row toggles the tag it
            // currently shows.
            tagItemViewHolder.checkBox.setChecked(selectedUuids.contains(tag.uuid));

            tagItemViewHolder.checkBox.setOnClickListener(view -> toggleTagSelection(tag, groupPosition, view));
        } else if (holder instanceof UserViewHolder) {
            final UserBusiness userBusiness = (UserBusiness) this.headerList.get(groupPosition).tagItems.get(childPosition);
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            User user = userBusiness.getUser();
            userViewHolder.nameText.setText(user.getName());
            ImageHelper.loadUserAvatar(userViewHolder.profileImage, user.getImage(), user);
            if (showUserDetails) {
                // The contact line prefers the username. Without one, it shows "+country mobile"
                // when the mobile is non-zero, for example country 44 and mobile 7700900123 give
                // "+44 7700900123", and otherwise the staff username.
                if (TextUtils.isEmpty(user.getUsername()) && user.getMobile() != 0) {
                    userViewHolder.emailText.setText("+" + user.getCountryCode() + " " + user.getMobile());
                } else if (TextUtils.isEmpty(user.getUsername()) && !TextUtils.isEmpty(user.getStaffUsername())) {
                    userViewHolder.emailText.setText(
                            user.getStaffUsername());
                } else {
                    userViewHolder.emailText.setText(user.getUsername());
                }
            } else {
                userViewHolder.emailText.setVisibility(View.GONE);
            }

            // The checkbox reflects the flag stored on the User object itself, not a UUID list as
            // tags use.
            userViewHolder.checkBox.setChecked(user.isSelected());
            userViewHolder.container.setOnClickListener(view -> toggleUserSelection(groupPosition, childPosition, view));

        }
    }

    /**
     * Keeps selectedUuids and the Tag's own flag in step. The group refresh lets the header
     * recompute its green check.
     */
    private void toggleTagSelection(Tag tag, int groupPosition, View view) {
        if (selectedUuids.contains(tag.uuid)) {
            selectedUuids.remove(tag.uuid);
            tag.setSelected(false);
        } else {
            selectedUuids.add(tag.uuid);
            tag.setSelected(true);
        }
        notifyGroupChange(groupPosition, tag);
    }

    /**
     * Flips the user's flag, then rebinds both the row and its header so the checkbox and the
     * green check agree.
     */
    private void toggleUserSelection(int groupPosition, int childPosition, View view) {
        User user = ((UserBusiness) headerList.get(groupPosition).tagItems.get(childPosition)).getUser();

        user.setSelected(!user.isSelected());
        notifyChildChange(groupPosition, childPosition, user);
        notifyGroupChange(groupPosition, this.headerList.get(groupPosition).tagItems.get(childPosition));
    }

    @Override
    protected void onBindGroupViewHolder(ExpandableAdapter.ViewHolder holder, final int groupPosition, final boolean isExpand, List<?> payloads) {
        final TagHeader header = this.headerList.get(groupPosition);
        if (holder instanceof HeaderViewHolder) {


            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.title.setText(header.name);
            headerViewHolder.searchEdit.setHint(headerViewHolder.searchEdit.getContext().getString(R.string.find) + " " + header.name);
            headerViewHolder.headerIcon.setImageResource(header.icon);
            // Expanded headers show the arrow turned -180 degrees and the search box, and hide the
            // divider. Collapsed headers show the reverse.
            headerViewHolder.arrow.setRotation(isExpand ? -180.0F : 0.0F);
            headerViewHolder.searchContainer.setVisibility(isExpand ? View.VISIBLE : View.GONE);
            headerViewHolder.divider.setVisibility(isExpand ? View.GONE : View.VISIBLE);


            headerViewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The assets header has no children to expand: it calls the listener, which
                    // must already be set, and collapses every group. Other headers toggle, hide
                    // the keyboard and clear the search, which through the watcher restores the
                    // full list.
                    if (header.dataType == dataTypeAsset) {
                        listener.onAssetsAction();
                        collapseAllGroup();
                    } else {
                        if (RequireDataAdapter.this.isExpand(groupPosition)) {
                            RequireDataAdapter.this.collapseGroup(groupPosition, true);
                        } else {
                            RequireDataAdapter.this.expandGroup(groupPosition, true);
                        }
                        KeyboardUtils.hideKeyboard(headerViewHolder.headerIcon.getContext(), headerViewHolder.headerIcon);
                        headerViewHolder.searchEdit.setText("");
                    }

                }
            });

            // The check is shown when any currently displayed tag or user is selected, or, for the
            // assets header, when selectedItems is non-empty. header.isSelected is rewritten here
            // on every bind.
            boolean isSelected = false;
            for (Object item : headerList.get(groupPosition).tagItems) {
                if ((item instanceof Tag && ((Tag) item).isSelected()) ||
                        (item instanceof UserBusiness && ((UserBusiness) item).getUser().isSelected())) {
                    isSelected = true;
                    break;
                }
            }
            if (header.dataType == dataTypeAsset && !selectedItems.isEmpty()) {
                isSelected = true;
            }

            if (isSelected)
                header.isSelected = true;
            else
                header.isSelected = false;
            headerViewHolder.greenCheck.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            headerViewHolder.clearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerViewHolder.searchEdit.setText("");
                }
            });

            headerViewHolder.searchIcon.setOnClickListener(x -> onSearchIconClick(x));
            headerViewHolder.searchContainer.setOnClickListener(x -> onSearchContainerClick(x));

            // The active watcher is kept in the field's tag so a recycled holder drops its old
            // one. Without this, watchers would pile up and filter groups the row no longer shows.
            Object previousWatcher = headerViewHolder.searchEdit.getTag();
            if (previousWatcher instanceof TextWatcher) {
                headerViewHolder.searchEdit.removeTextChangedListener((TextWatcher) previousWatcher);
            }
            TextWatcher searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    clearButton = (headerViewHolder).clearIcon;
                    // The clear icon and the search icon swap places: clear shows only while there
                    // is text.
                    headerViewHolder.clearIcon.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                    headerViewHolder.searchIcon.setVisibility(editable.length() > 0 ? View.GONE : View.VISIBLE);

                    filterTagItems(editable.toString(), groupPosition);
                }
            };
            headerViewHolder.searchEdit.setTag(searchWatcher);
            headerViewHolder.searchEdit.addTextChangedListener(searchWatcher);
        }
    }

    /**
     * An empty query restores every original item. For the assets position, originalHeaders has no
     * entry, so the lookup throws and is logged, leaving the list empty. A non-empty query keeps
     * items whose tag or user name contains it, ignoring case. For example, "Pump" keeps "Water
     * pump 2". The result always replaces the displayed children.
     */
    private void filterTagItems(String query, int groupPosition) {
        List<Object> filteredItems = new ArrayList<>();

        if (TextUtils2.isNullOrEmpty(query)) {
            try {
                filteredItems.addAll(originalHeaders.get(groupPosition).tagItems);
            } catch (IndexOutOfBoundsException e) {
                DebugLog.logError(e.getLocalizedMessage());
            }

        } else if (groupPosition < originalHeaders.size()) {
            String lowerCaseQuery = query.toLowerCase(Locale.ENGLISH);
            for (Object item : originalHeaders.get(groupPosition).tagItems) {
                if (item instanceof Tag) {
                    Tag tag = (Tag) item;
                    if (tag.getName().toLowerCase(Locale.ENGLISH).contains(lowerCaseQuery)) {
                        filteredItems.add(tag);
                    }
                } else if (item instanceof UserBusiness) {
                    UserBusiness userBusiness = (UserBusiness) item;
                    if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(lowerCaseQuery)) {
                        filteredItems.add(userBusiness);
                    }
                }
            }
        }
        updateHeaderItems(filteredItems, groupPosition);
    }

    public ArrayList<TagHeader> getHeaderList() {
        return headerList;
    }

    /**
     * Animates the arrow to match the new state over the library's duration. Collapsing clears the
     * search, so the group reopens unfiltered.
     */
    @Override
    protected void onGroupViewHolderExpandChange(ExpandableAdapter.ViewHolder holder, int groupPosition, long duration, boolean isExpand) {
        final TagHeader header = this.headerList.get(groupPosition);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (isExpand) {
                ObjectAnimator.ofFloat(headerViewHolder.arrow, View.ROTATION, new float[]{-180.0F}).setDuration(duration).start();
            } else {
                ObjectAnimator.ofFloat(headerViewHolder.arrow, View.ROTATION, new float[]{0.0F}).setDuration(duration).start();
                headerViewHolder.searchEdit.setText("");
            }
            headerViewHolder.divider.setVisibility(isExpand ? View.GONE : View.VISIBLE);
            headerViewHolder.searchContainer.setVisibility(isExpand ? View.VISIBLE : View.GONE);

            headerViewHolder.title.setText(header.name);
        }

    }

    /**
     * Called when the assets header is tapped instead of expanding it.
     */
    public interface OnAssetActionListener {
        void onAssetsAction();
    }


    /**
     * onBindGroupViewHolder recomputes isSelected from the items, so the refresh this triggers
     * replaces the value set here.
     */
    public void setHeaderSelected(int pos, boolean selected) {
        headerList.get(pos).isSelected = selected;
        notifyGroupChange(pos, null);
    }

    /**
     * Old rows are reported removed before the list is cleared, and the new count is reported
     * inserted. For example, going from 5 items to 2 removes 0..4 and inserts 0..1; an empty list
     * gives the empty range 0..-1. The caller's list becomes the displayed list. The cleared list
     * is headerList's own, since filterTagItems always builds a fresh list, so originalHeaders is
     * untouched.
     */
    public void updateHeaderItems(List<Object> obj, int pos) {
        notifyChildRemoved(pos, new IntRange(0, headerList.get(pos).tagItems.size() - 1));
        headerList.get(pos).tagItems.clear();
        headerList.get(pos).tagItems = obj;
        notifyChildInserted(pos, new IntRange(0, headerList.get(pos).tagItems.size() - 1));

    }

    @Keep
    public static class TagHeader {
        public List<Object> tagItems = new ArrayList();
        public int icon;
        public String name;
        public boolean isSelected;
        public int dataType;

        public TagHeader(int icon, String name, List<Tag> tagItems, int dataType) {
            this.icon = icon;
            this.name = name;
            for (Tag item : tagItems) {
                this.tagItems.add(item);
            }

            this.dataType = dataType;
        }

        public TagHeader(int icon, String name, List<UserBusiness> tagItems, boolean isUser, int dataType) {
            this.icon = icon;
            this.name = name;
            for (UserBusiness item : tagItems) {
                this.tagItems.add(item);
            }

            this.dataType = dataType;
        }

        public TagHeader(int icon, String name,  int dataType) {
            this.icon = icon;
            this.name = name;
            this.dataType = dataType;
        }
    }

    private static void onSearchIconClick(View v) {

    }

    private static void onSearchContainerClick(View v) {

    }

}
