package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import app.adapter.BusinessRemoveAdapter;
import app.adapter.DeviceLogoutAdapter;
import app.adapter.ParentUserAdapter;

/**
 * Holds the account form views and three handler objects. Views are final and set once. Handlers
 * change only through the subclass setters.
 */
public abstract class AccountFormBaseBinding extends ViewDataBinding {

    public final MaterialButton saveButton;

    public final MaterialButton cancelButton;

    public final MaterialButton deleteButton;

    public final MaterialButton editButton;

    public final CheckBox showPasswordBox;

    public final CheckBox notifyBox;

    public final EditText nameEdit;

    public final ImageView avatarImage;

    public final ImageView parentImage;

    public final ImageView editParentIcon;

    public final LinearLayoutCompat settingsRow;

    public final LinearLayoutCompat addressRow;

    public final LinearLayoutCompat cityRow;

    public final LinearLayoutCompat stateRow;

    public final LottieAnimationView loadingAnimation;

    public final ProgressBar progressBar;

    public final RecyclerView adminList;

    public final RecyclerView memberList;

    public final RecyclerView contactList;

    public final RelativeLayout rootLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * These stay null until a subclass setter stores a value. The getters return them without
     * checking.
     */
    protected DeviceLogoutAdapter adminHandler;

    protected BusinessRemoveAdapter addressHandler;

    protected ParentUserAdapter accountHandler;

    /**
     * Takes 23 views by position. Many share a type, such as four buttons, three lists and four
     * rows, so a misordered call still compiles. Field names need not match the parameter names
     * they receive.
     */
    protected AccountFormBaseBinding(
            Object o,
            View root,
            int localFieldCount,
            MaterialButton btnSaveSettings,
            MaterialButton btnSaveAddress,
            MaterialButton btnSaveCity,
            MaterialButton btnSaveState,
            CheckBox cbCurrentPassword,
            CheckBox cbNewPassword,
            EditText edtAccountName,
            ImageView ivAddressIcon,
            ImageView ivCityIcon,
            ImageView ivName,
            LinearLayoutCompat layoutAddress,
            LinearLayoutCompat layoutCity,
            LinearLayoutCompat layoutName,
            LinearLayoutCompat layoutState,
            LottieAnimationView lottieAnimationView,
            ProgressBar pbLoading,
            RecyclerView rcvAdmin,
            RecyclerView rcvMember,
            RecyclerView rcvUsers,
            RelativeLayout rlMain,
            SwipeRefreshLayout swipeRefreshLayout,
            TextView tvAddress,
            TextView tvCity
    ) {
        // The superclass constructor must run before any field is assigned.
        super(o, root, localFieldCount);
        saveButton = btnSaveSettings;
        cancelButton = btnSaveAddress;
        deleteButton = btnSaveCity;
        editButton = btnSaveState;
        showPasswordBox = cbCurrentPassword;
        notifyBox = cbNewPassword;
        nameEdit = edtAccountName;
        avatarImage = ivAddressIcon;
        parentImage = ivCityIcon;
        editParentIcon = ivName;
        settingsRow = layoutAddress;
        addressRow = layoutCity;
        cityRow = layoutName;
        stateRow = layoutState;
        loadingAnimation = lottieAnimationView;
        progressBar = pbLoading;
        adminList = rcvAdmin;
        memberList = rcvMember;
        contactList = rcvUsers;
        rootLayout = rlMain;
        refreshLayout = swipeRefreshLayout;
        titleText = tvAddress;
        subtitleText = tvCity;
    }

    /**
     * Returns null until setAccountHandler has stored a value.
     */
    public ParentUserAdapter getAccountHandler() {
        return accountHandler;
    }

    /**
     * Abstract, so each subclass decides how storing a handler marks the binding for rebind.
     */
    public abstract void setAccountHandler(
            ParentUserAdapter handler
    );

    /**
     * Returns null until setAdminHandler has run.
     */
    public DeviceLogoutAdapter getAdminHandler() {
        return adminHandler;
    }

    public abstract void setAdminHandler(
            DeviceLogoutAdapter handler
    );

    /**
     * Returns null until setAddressHandler has run.
     */
    public BusinessRemoveAdapter getAddressHandler() {
        return addressHandler;
    }

    public abstract void setAddressHandler(
            BusinessRemoveAdapter handler
    );
}
