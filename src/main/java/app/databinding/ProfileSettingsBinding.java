/*
 * Binds a settings layout of 86 views. mapBindings gathers them into slots 0 to 85, the
 * constructor hands most of them, cast to their widget types, to the superclass, and the root
 * layout is kept here. Only the RecyclerView takes part in binding: setViewModel stores a
 * ParentOnCallAdapter and marks it dirty, and executeBindings passes the list and that adapter to
 * RecyclerViewSetup.setupLinearList whenever either dirty bit is set. mDirtyFlags is shared
 * between these methods and guarded by synchronized (this), so flags set on one thread are seen
 * and cleared by the binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import app.adapter.ParentOnCallAdapter;
import app.util.RecyclerViewSetup;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class ProfileSettingsBinding extends AbstractScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1, the root and the
     * RecyclerView, are absent, so mapBindings must find them by tag rather than by id; the
     * constructor later clears both tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 2 is the included toolbar; the constructor wraps it with ToolbarBinding.bind rather
        // than passing the raw view.
        sViewsWithIds.put(R.id.toolbarMyProfile, 2);
        sViewsWithIds.put(R.id.scrollSettings, 3);
        sViewsWithIds.put(R.id.tilFirstName, 4);
        sViewsWithIds.put(R.id.edtFirstName, 5);
        sViewsWithIds.put(R.id.tilLastName, 6);
        sViewsWithIds.put(R.id.edtLastName, 7);
        sViewsWithIds.put(R.id.btnVerifyEmail, 8);
        sViewsWithIds.put(R.id.ivVerifyEmail, 9);
        sViewsWithIds.put(R.id.btnEmailVerified, 10);
        sViewsWithIds.put(R.id.tvEmail, 11);
        sViewsWithIds.put(R.id.tvChangeEmail, 12);
        sViewsWithIds.put(R.id.btnVerifyPhone, 13);
        sViewsWithIds.put(R.id.ivVerifyPhone, 14);
        sViewsWithIds.put(R.id.btnMobileVerified, 15);
        sViewsWithIds.put(R.id.countryCodePicker, 16);
        sViewsWithIds.put(R.id.tilPhoneNo, 17);
        sViewsWithIds.put(R.id.edtPhoneNo, 18);
        sViewsWithIds.put(R.id.tvChangeMobile, 19);
        sViewsWithIds.put(R.id.tvUsername, 20);
        sViewsWithIds.put(R.id.tilStaffUsername, 21);
        sViewsWithIds.put(R.id.edtStaffUsername, 22);
        sViewsWithIds.put(R.id.btnChangePassword, 23);
        sViewsWithIds.put(R.id.ivProfilePicture, 24);
        sViewsWithIds.put(R.id.tvProfilePicture, 25);
        sViewsWithIds.put(R.id.ivEditProfileImage, 26);
        sViewsWithIds.put(R.id.ivInfoNotes, 27);
        sViewsWithIds.put(R.id.edtNotes, 28);
        sViewsWithIds.put(R.id.switchRedDot, 29);
        sViewsWithIds.put(R.id.textView3, 30);
        sViewsWithIds.put(R.id.txtDocsCount, 31);
        sViewsWithIds.put(R.id.imgDocsAdd, 32);
        sViewsWithIds.put(R.id.txtBankCount, 33);
        sViewsWithIds.put(R.id.imgBankAdd, 34);
        sViewsWithIds.put(R.id.textView4, 35);
        sViewsWithIds.put(R.id.linearBanks, 36);
        sViewsWithIds.put(R.id.txtShowBankPassword, 37);
        sViewsWithIds.put(R.id.edCurrentLanguage, 38);
        sViewsWithIds.put(R.id.ivFlagIcon, 39);
        sViewsWithIds.put(R.id.btnChangeLanguage, 40);
        sViewsWithIds.put(R.id.cardOnCall, 41);
        sViewsWithIds.put(R.id.llOnCall, 42);
        sViewsWithIds.put(R.id.progressBarOnCall, 43);
        sViewsWithIds.put(R.id.ivArrowExpand, 44);
        sViewsWithIds.put(R.id.cardNotificationSettings, 45);
        sViewsWithIds.put(R.id.ivInfoNotification, 46);
        sViewsWithIds.put(R.id.switchNotifications, 47);
        sViewsWithIds.put(R.id.switchJobCreated, 48);
        sViewsWithIds.put(R.id.switchJobAssignedToMe, 49);
        sViewsWithIds.put(R.id.switchChatCreated, 50);
        sViewsWithIds.put(R.id.switchJobReminderActivated, 51);
        sViewsWithIds.put(R.id.switchTodoCompleted, 52);
        sViewsWithIds.put(R.id.switchStatusJobCreatedByMe, 53);
        sViewsWithIds.put(R.id.switchStatusJobAssignedToMe, 54);
        sViewsWithIds.put(R.id.switchStatusAllOtherJob, 55);
        sViewsWithIds.put(R.id.switchPriorityJobCreatedByMe, 56);
        sViewsWithIds.put(R.id.switchPriorityJobAssignedToMe, 57);
        sViewsWithIds.put(R.id.switchPriorityJobAllOther, 58);
        sViewsWithIds.put(R.id.cardNotificationPermissionMessage, 59);
        sViewsWithIds.put(R.id.btnSnapfixSettings, 60);
        sViewsWithIds.put(R.id.ivInfoSaveMedia, 61);
        sViewsWithIds.put(R.id.switchSaveVideo, 62);
        sViewsWithIds.put(R.id.switchSaveImage, 63);
        sViewsWithIds.put(R.id.switchAccountUpdate, 64);
        sViewsWithIds.put(R.id.switchGroupTaskUpdate, 65);
        sViewsWithIds.put(R.id.switchProductUpdate, 66);
        sViewsWithIds.put(R.id.layoutSubscriptionCard, 67);
        sViewsWithIds.put(R.id.progressBarSubscription, 68);
        sViewsWithIds.put(R.id.ivInfoPerUser, 69);
        sViewsWithIds.put(R.id.tvBuyPerUser, 70);
        sViewsWithIds.put(R.id.tvBuySnapfixPro, 71);
        sViewsWithIds.put(R.id.tvTerms, 72);
        sViewsWithIds.put(R.id.tvFreeTier, 73);
        sViewsWithIds.put(R.id.tvManageSnapfixAccount, 74);
        sViewsWithIds.put(R.id.tvHelpArticle, 75);
        sViewsWithIds.put(R.id.tvHowToVideos, 76);
        sViewsWithIds.put(R.id.tvContactSupport, 77);
        sViewsWithIds.put(R.id.tvChangeLanguage, 78);
        sViewsWithIds.put(R.id.tvReload, 79);
        sViewsWithIds.put(R.id.ivInfoReload, 80);
        sViewsWithIds.put(R.id.tvLogoutOption, 81);
        sViewsWithIds.put(R.id.btnDeleteMyProfile, 82);
        sViewsWithIds.put(R.id.tvVersion, 83);
        sViewsWithIds.put(R.id.tvCopyright, 84);
        sViewsWithIds.put(R.id.tvSyncAllData, 85);
    }

    // views
    private final LinearLayout mRootLayout;

    // bit 0: viewModel changed, bit 1: full invalidation
    private long mDirtyFlags = -1;

    public ProfileSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 86 is one more than the highest slot, 85, so the array holds indices 0 to 85; adding a
        // view to the map means raising this count too.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 86, sIncludes, sViewsWithIds));

    }

    private ProfileSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Arguments follow the superclass parameter order, not slot order: the first is slot 40
        // (btnChangeLanguage), the next slot 23 (btnChangePassword). Swapping two lines with the
        // same cast type still compiles but wires the wrong view to a field. A null slot 2 yields
        // a null toolbar binding instead of a call to bind.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[40]
                , (MaterialButton) bindings[23]
                , (MaterialButton) bindings[82]
                , (MaterialButton) bindings[10]
                , (MaterialButton) bindings[15]
                , (MaterialButton) bindings[60]
                , (MaterialButton) bindings[8]
                , (MaterialButton) bindings[13]
                , (MaterialCardView) bindings[59]
                , (MaterialCardView) bindings[45]
                , (MaterialCardView) bindings[41]
                , (CountryCodePicker) bindings[16]
                , (TextView) bindings[38]
                , (TextInputEditText) bindings[5]
                , (TextInputEditText) bindings[7]
                , (EditText) bindings[28]
                , (TextInputEditText) bindings[18]
                , (TextInputEditText) bindings[22]
                , (ImageView) bindings[34]
                , (ImageView) bindings[32]
                , (ImageView) bindings[44]
                , (ImageView) bindings[26]
                , (ImageView) bindings[39]
                , (ImageView) bindings[27]
                , (ImageView) bindings[46]
                , (ImageView) bindings[69]
                , (ImageView) bindings[80]
                , (ImageView) bindings[61]
                , (CircleImageView) bindings[24]
                , (ImageView) bindings[9]
                , (ImageView) bindings[14]
                , (MaterialCardView) bindings[67]
                , (LinearLayout) bindings[36]
                , (LinearLayoutCompat) bindings[42]
                , (ProgressBar) bindings[43]
                , (ProgressBar) bindings[68]
                , (RecyclerView) bindings[1]
                , (NestedScrollView) bindings[3]
                , (SwitchCompat) bindings[64]
                , (SwitchCompat) bindings[50]
                , (SwitchCompat) bindings[65]
                , (SwitchCompat) bindings[49]
                , (SwitchCompat) bindings[48]
                , (SwitchCompat) bindings[51]
                , (SwitchCompat) bindings[47]
                , (SwitchCompat) bindings[58]
                , (SwitchCompat) bindings[57]
                , (SwitchCompat) bindings[56]
                , (SwitchCompat) bindings[66]
                , (SwitchCompat) bindings[29]
                , (SwitchCompat) bindings[63]
                , (SwitchCompat) bindings[62]
                , (SwitchCompat) bindings[55]
                , (SwitchCompat) bindings[54]
                , (SwitchCompat) bindings[53]
                , (SwitchCompat) bindings[52]
                , (TextView) bindings[30]
                , (TextView) bindings[35]
                , (TextInputLayout) bindings[4]
                , (TextInputLayout) bindings[6]
                , (TextInputLayout) bindings[17]
                , (TextInputLayout) bindings[21]
                , (bindings[2] != null) ? ToolbarBinding.bind((View) bindings[2]) : null
                , (TextView) bindings[70]
                , (TextView) bindings[71]
                , (TextView) bindings[12]
                , (TextView) bindings[78]
                , (TextView) bindings[19]
                , (TextView) bindings[77]
                , (TextView) bindings[84]
                , (TextView) bindings[11]
                , (TextView) bindings[73]
                , (TextView) bindings[75]
                , (TextView) bindings[76]
                , (TextView) bindings[81]
                , (TextView) bindings[74]
                , (ImageView) bindings[25]
                , (TextView) bindings[79]
                , (TextView) bindings[85]
                , (TextView) bindings[72]
                , (TextView) bindings[20]
                , (TextView) bindings[83]
                , (TextView) bindings[33]
                , (TextView) bindings[31]
                , (TextView) bindings[37]
        );
        // The root is slot 0; it is not passed up, so only this class holds it.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // rvItems is slot 1, the one view that executeBindings touches.
        this.rvItems.setTag(null);


        // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
        setRootTag(root);

        // Sets mDirtyFlags to 0x2 and schedules a pass, so the list is set up once even if
        // setViewModel is never called. The adapter passed in that pass is whatever viewModel
        // holds when it runs.
        invalidateAll();
    }

    /**
     * Bit 0 records that the adapter changed. notifyPropertyChanged(17) informs property-change
     * callbacks registered on this binding, and requestRebind schedules executeBindings rather
     * than binding immediately. Calling this twice before a pass runs leaves one pending pass that
     * uses the latest adapter.
     */
    @Override
    public void setViewModel(ParentOnCallAdapter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step. A setViewModel that lands after this
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a pass triggered by setViewModel sees the adapter
        // it stored.
        ParentOnCallAdapter viewModel = this.viewModel;

        // 0x3 covers bit 0 (adapter set) and bit 1 (full invalidation). After construction the
        // flags are 0x2, and 0x2 & 0x3 = 2, so setup runs; after setViewModel they are 0x1, giving
        // 1, so it runs again; with 0 it is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            RecyclerViewSetup.setupLinearList(this.rvItems, viewModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones -1 held before the constructor
            // calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is replaced by bit 1. executeBindings
            // still runs setup because its mask includes both bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


}
