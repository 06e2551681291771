/*
 * Abstract binding that keeps direct references to the views of an account form, so callers read
 * views as fields instead of searching the view tree. A subclass passes in twenty-three views as
 * constructor arguments. Sixteen more are looked up by id on the root while the object is being
 * built. Three adapter-typed handler fields can be read through getters, while their setters are
 * abstract and left to the subclass. Every view field is final and assigned once in the
 * constructor, so it is set before any caller can read it.
 */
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import gmail.com.snapfixapp.R;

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
     * Handler state is kept in these protected fields and read by the getters below. Only
     * subclasses can write it, through their setter implementations.
     */
    protected DeviceLogoutAdapter adminHandler;

    protected BusinessRemoveAdapter addressHandler;

    protected ParentUserAdapter accountHandler;


    // Views the callers read, bound by id.

    public final Button backBtn;

    /**
     * Typed as plain View, so any view class under this id can be assigned without a cast failure.
     */
    public final View backBtn2;

    public final ProgressBar cityProgressBar;

    public final EditText commonEt;

    public final SwipeRefreshLayout contactListSwipe;

    public final ImageView detailsIcon;

    /**
     * CompoundButton accepts a CheckBox, Switch, RadioButton or ToggleButton placed under this id.
     */
    public final CompoundButton deviceCheckBox;

    public final LinearLayout logoutDeviceLl;

    public final LinearLayout parentBusinessLl;

    public final LinearLayout parentUserLl;

    public final ProgressBar parentUserProgressBar;

    public final RecyclerView profileContactList;

    public final LinearLayout relativeContainer;

    public final ImageView searchIcon;

    /**
     * Declared as TextView, and Button subclasses TextView, so a button with this id also fits.
     */
    public final TextView updateButton;

    public final View userProfileImg;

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
        // Java requires the superclass call to come first. The root passed here is the view
        // searched by each id lookup below.
        super(o, root, localFieldCount);
        // findViewById searches root and its descendants and returns null when the id is absent,
        // so any of these sixteen fields can be null for a layout without that view. The result is
        // cast to the field's type, so a view of an incompatible class under the id throws
        // ClassCastException during construction.
        this.backBtn = root.findViewById(R.id.backBtn);
        this.backBtn2 = root.findViewById(R.id.backBtn2);
        this.cityProgressBar = root.findViewById(R.id.cityProgressBar);
        this.commonEt = root.findViewById(R.id.commonEt);
        this.contactListSwipe = root.findViewById(R.id.contactListSwipe);
        this.detailsIcon = root.findViewById(R.id.detailsIcon);
        this.deviceCheckBox = root.findViewById(R.id.deviceCheckBox);
        this.logoutDeviceLl = root.findViewById(R.id.logoutDeviceLl);
        this.parentBusinessLl = root.findViewById(R.id.parentBusinessLl);
        this.parentUserLl = root.findViewById(R.id.parentUserLl);
        this.parentUserProgressBar = root.findViewById(R.id.parentUserProgressBar);
        this.profileContactList = root.findViewById(R.id.profileContactList);
        this.relativeContainer = root.findViewById(R.id.relativeContainer);
        this.searchIcon = root.findViewById(R.id.searchIcon);
        this.updateButton = root.findViewById(R.id.updateButton);
        this.userProfileImg = root.findViewById(R.id.userProfileImg);
        // Each field takes the argument named on its right-hand side, for example saveButton takes
        // btnSaveSettings. The assignment list, not the names, shows which view a field holds, and
        // a subclass that passes views in another order changes what each field refers to.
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
     * Returns whatever the subclass's setter last stored. The field has no initializer, so it is
     * null until a setter assigns it.
     */
    public ParentUserAdapter getAccountHandler() {
        return accountHandler;
    }

    /**
     * Abstract, so the concrete binding decides how the handler is stored and whether the
     * protected field is updated.
     */
    public abstract void setAccountHandler(
            ParentUserAdapter handler
    );

    /**
     * Reads the protected field directly, so it only reflects a value once a subclass setter has
     * written adminHandler.
     */
    public DeviceLogoutAdapter getAdminHandler() {
        return adminHandler;
    }

    public abstract void setAdminHandler(
            DeviceLogoutAdapter handler
    );

    /**
     * Same pattern as the other getters: null until setAddressHandler's implementation assigns
     * addressHandler.
     */
    public BusinessRemoveAdapter getAddressHandler() {
        return addressHandler;
    }

    public abstract void setAddressHandler(
            BusinessRemoveAdapter handler
    );
}
