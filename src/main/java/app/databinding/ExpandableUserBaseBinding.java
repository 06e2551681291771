package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.utils.expandabledragableutils.ExpandableItemIndicator;

/**
 * Holds the views of an expandable user row as final fields, all set once in the constructor.
 */
public abstract class ExpandableUserBaseBinding extends ViewDataBinding {

    public final CheckBox selectCheckBox;

    public final View topDivider;

    public final View bottomDivider;

    public final ImageView expandIcon;

    public final AppCompatEditText nameEdit;

    public final AppCompatEditText phoneEdit;

    public final ExpandableItemIndicator expandIndicator;

    public final ImageView editIcon;

    public final ImageView callIcon;

    public final ImageView messageIcon;

    public final ImageView moreIcon;

    public final ImageView avatarIcon;

    public final ImageView statusIcon;

    public final ImageView lockIcon;

    public final ImageView badgeIcon;

    public final ImageView arrowIcon;

    public final LinearLayoutCompat actionsRow;

    public final LinearLayoutCompat detailsRow;

    public final LinearLayoutCompat permissionsRow;

    public final LinearLayoutCompat removeRow;

    public final LinearLayoutCompat headerRow;

    public final LinearLayoutCompat summaryRow;

    public final LinearLayoutCompat contentRow;

    public final LinearLayout infoLayout;

    public final RecyclerView listView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView statusText;

    /**
     * Takes 28 views by position: two Views, two edit texts, ten ImageViews, seven rows and three
     * TextViews among them. Arguments of the same type can be swapped without a compile error.
     * Only the position decides which field a view fills, whatever the parameter is called. A
     * caller must follow this exact order.
     */
    protected ExpandableUserBaseBinding(
            Object o,
            View root,
            int localFieldCount,
            CheckBox cbAdmin,
            View dvBottomFolder,
            View dvTopFolder,
            ImageView ivArrowExpand,
            AppCompatEditText edtNotes,
            AppCompatEditText edtUserName,
            ExpandableItemIndicator expandableItemIndicator,
            ImageView ivEdit,
            ImageView ivEditContacts,
            ImageView ivEditMembers,
            ImageView ivFolderOpen,
            ImageView ivIcon,
            ImageView ivIsContact,
            ImageView ivLocked,
            ImageView ivMessage,
            ImageView ivProfilePic,
            LinearLayoutCompat layoutContacts,
            LinearLayoutCompat layoutEdit,
            LinearLayoutCompat layoutFolderClick,
            LinearLayoutCompat layoutFolderEdit,
            LinearLayoutCompat layoutMembers,
            LinearLayoutCompat layoutMembersTop,
            LinearLayoutCompat layoutUsersTop,
            LinearLayout llNotes,
            RecyclerView rvSubUser,
            TextView tvNumberOfSubUser,
            TextView tvUserRole,
            TextView tvUserName
    ) {
        // Must precede the field assignments. Java requires the superclass constructor to run
        // first.
        super(o, root, localFieldCount);
        selectCheckBox = cbAdmin;
        topDivider = dvBottomFolder;
        bottomDivider = dvTopFolder;
        expandIcon = ivArrowExpand;
        nameEdit = edtNotes;
        phoneEdit = edtUserName;
        // The indicator type comes from the app's own utilities. Callers must pass an instance of
        // that exact class.
        expandIndicator = expandableItemIndicator;
        editIcon = ivEdit;
        callIcon = ivEditContacts;
        messageIcon = ivEditMembers;
        moreIcon = ivFolderOpen;
        avatarIcon = ivIcon;
        statusIcon = ivIsContact;
        lockIcon = ivLocked;
        badgeIcon = ivMessage;
        arrowIcon = ivProfilePic;
        actionsRow = layoutContacts;
        detailsRow = layoutEdit;
        permissionsRow = layoutFolderClick;
        removeRow = layoutFolderEdit;
        headerRow = layoutMembers;
        summaryRow = layoutMembersTop;
        contentRow = layoutUsersTop;
        infoLayout = llNotes;
        listView = rvSubUser;
        titleText = tvNumberOfSubUser;
        subtitleText = tvUserRole;
        statusText = tvUserName;
    }
}
