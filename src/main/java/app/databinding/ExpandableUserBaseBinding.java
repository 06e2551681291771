/*
 * Abstract binding for an expandable user row. It keeps twenty-eight views supplied by a subclass
 * and twenty-four more looked up by id on the root, all as final public fields. The id lookups run
 * first, right after the superclass constructor, and the argument assignments follow. Nothing is
 * read or changed after construction, and the class adds no handlers or binding state of its own.
 */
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
import android.widget.Button;
import android.widget.EditText;
import gmail.com.snapfixapp.R;

public abstract class ExpandableUserBaseBinding extends ViewDataBinding {

    public final CheckBox selectCheckBox;

    /**
     * Typed as plain View, so any view class can serve as this divider.
     */
    public final View topDivider;

    public final View bottomDivider;

    public final ImageView expandIcon;

    public final AppCompatEditText nameEdit;

    public final AppCompatEditText phoneEdit;

    /**
     * Receives the ExpandableItemIndicator argument unchanged. Its behaviour lives in that widget
     * class.
     */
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


    // Views the callers read, bound by id.

    public final Button btnDelete;

    public final Button btnSign;

    public final EditText etItemName;

    public final EditText etSectionName;

    public final ImageView ivAdd;

    public final ImageView ivAddItem;

    public final ImageView ivAddNewSection;

    public final ImageView ivAddSection;

    public final ImageView ivBack;

    public final ImageView ivCancelItem;

    public final ImageView ivCancelSection;

    public final ImageView ivRemoveSignature;

    public final ImageView ivSectionSettings;

    public final ImageView ivSettings;

    /**
     * Typed as RecyclerView, so the view under this id must be a RecyclerView or a subclass,
     * otherwise construction throws ClassCastException.
     */
    public final RecyclerView llChatList;

    public final LinearLayout llItemAdd;

    public final LinearLayout llItemBox;

    public final LinearLayout llSectionAdd;

    public final LinearLayout llSignature;

    /**
     * Same rule as llChatList: only a RecyclerView under this id can be assigned.
     */
    public final RecyclerView rvList;

    public final TextView tvChatTitle;

    public final TextView tvError;

    public final TextView tvSectionError;

    public final TextView tvTitle;

    /**
     * The superclass receives the first three arguments unchanged. Every other parameter is a view
     * assigned to exactly one field below.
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
        super(o, root, localFieldCount);
        // findViewById returns null when root has no descendant with the id, and throws
        // ClassCastException when the view found cannot be cast to the field's type. Lookup order
        // does not matter because each call is independent.
        this.btnDelete = root.findViewById(R.id.btnDelete);
        this.btnSign = root.findViewById(R.id.btnSign);
        this.etItemName = root.findViewById(R.id.etItemName);
        this.etSectionName = root.findViewById(R.id.etSectionName);
        this.ivAdd = root.findViewById(R.id.ivAdd);
        this.ivAddItem = root.findViewById(R.id.ivAddItem);
        this.ivAddNewSection = root.findViewById(R.id.ivAddNewSection);
        this.ivAddSection = root.findViewById(R.id.ivAddSection);
        this.ivBack = root.findViewById(R.id.ivBack);
        this.ivCancelItem = root.findViewById(R.id.ivCancelItem);
        this.ivCancelSection = root.findViewById(R.id.ivCancelSection);
        this.ivRemoveSignature = root.findViewById(R.id.ivRemoveSignature);
        this.ivSectionSettings = root.findViewById(R.id.ivSectionSettings);
        this.ivSettings = root.findViewById(R.id.ivSettings);
        this.llChatList = root.findViewById(R.id.llChatList);
        this.llItemAdd = root.findViewById(R.id.llItemAdd);
        this.llItemBox = root.findViewById(R.id.llItemBox);
        this.llSectionAdd = root.findViewById(R.id.llSectionAdd);
        this.llSignature = root.findViewById(R.id.llSignature);
        this.rvList = root.findViewById(R.id.rvList);
        this.tvChatTitle = root.findViewById(R.id.tvChatTitle);
        this.tvError = root.findViewById(R.id.tvError);
        this.tvSectionError = root.findViewById(R.id.tvSectionError);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        // Each field takes the argument on its right, for example selectCheckBox takes cbAdmin. A
        // subclass must pass views in the parameter order above for each field to hold the
        // intended view.
        selectCheckBox = cbAdmin;
        topDivider = dvBottomFolder;
        bottomDivider = dvTopFolder;
        expandIcon = ivArrowExpand;
        nameEdit = edtNotes;
        phoneEdit = edtUserName;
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
        // listView is the row's nested RecyclerView, passed in as rvSubUser.
        listView = rvSubUser;
        titleText = tvNumberOfSubUser;
        subtitleText = tvUserRole;
        statusText = tvUserName;
    }
}
