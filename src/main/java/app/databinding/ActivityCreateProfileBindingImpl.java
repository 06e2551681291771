/*
 * Connects the views of the inflated sheet to the fields of RegistrationFormBinding and keeps one
 * adapter in step with the list. The constructor maps each view id to an array slot, hands slots 1
 * to 37 to the base class and forces a first rebind. setViewModel and invalidateAll set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits under the
 * object's lock before it touches rcvList, so the flags are the only state that the setter and the
 * rebind share.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.hbb20.CountryCodePicker;
import com.shuhart.stepview.StepView;

import app.adapter.BusinessRemoveAdapter;
import app.util.RecyclerViewSetup;

import gmail.com.snapfixapp.R;

/**
 * Binds the create-profile sheet (bottomsheet_create_user_profile). Its one variable, the group list adapter, is set up
 * on rcvList whenever it changes.
 */
public class ActivityCreateProfileBindingImpl extends RegistrationFormBinding {

    /**
     * Null: mapBindings is given no included layouts to bind for this sheet.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the views the base class holds take slots 1 to 37 in its constructor's order.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The numbers are array indexes that the constructor's casts use directly. Renumbering an
        // entry without its cast either throws ClassCastException or quietly gives a field another
        // view of the same type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnNegative, 1);
        sViewsWithIds.put(R.id.btnPositive, 2);
        sViewsWithIds.put(R.id.btnVerify, 3);
        sViewsWithIds.put(R.id.btnResend, 4);
        sViewsWithIds.put(R.id.btnLogin, 5);
        sViewsWithIds.put(R.id.btnSignUp, 6);
        sViewsWithIds.put(R.id.cbRemember, 7);
        sViewsWithIds.put(R.id.cbTerms, 8);
        sViewsWithIds.put(R.id.countryPicker, 9);
        sViewsWithIds.put(R.id.edtPhone, 10);
        sViewsWithIds.put(R.id.edtName, 11);
        sViewsWithIds.put(R.id.edtEmail, 12);
        sViewsWithIds.put(R.id.edtPassword, 13);
        sViewsWithIds.put(R.id.edtConfirm, 14);
        sViewsWithIds.put(R.id.edtCode, 15);
        sViewsWithIds.put(R.id.ivBack, 16);
        sViewsWithIds.put(R.id.ivClose, 17);
        sViewsWithIds.put(R.id.ivEye, 18);
        sViewsWithIds.put(R.id.ivLogo, 19);
        sViewsWithIds.put(R.id.ivProgress, 20);
        sViewsWithIds.put(R.id.ivInfo, 21);
        sViewsWithIds.put(R.id.scrollView, 22);
        sViewsWithIds.put(R.id.layoutTop, 23);
        sViewsWithIds.put(R.id.layoutBottom, 24);
        sViewsWithIds.put(R.id.layoutFields, 25);
        sViewsWithIds.put(R.id.layoutActions, 26);
        sViewsWithIds.put(R.id.layoutOptions, 27);
        sViewsWithIds.put(R.id.cardMain, 28);
        sViewsWithIds.put(R.id.rbFirst, 29);
        sViewsWithIds.put(R.id.rbSecond, 30);
        sViewsWithIds.put(R.id.rcvList, 31);
        sViewsWithIds.put(R.id.stepView, 32);
        sViewsWithIds.put(R.id.tvTitle, 33);
        sViewsWithIds.put(R.id.tvMessage, 34);
        sViewsWithIds.put(R.id.tvSubtitle, 35);
        sViewsWithIds.put(R.id.ivHelp, 36);
        sViewsWithIds.put(R.id.tvFooter, 37);
    }

    @NonNull
    private final LinearLayout mRoot;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityCreateProfileBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    private ActivityCreateProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class stores these by position only. Neighbours of the same type, such as the
        // six MaterialButtons or the six EditTexts, could be swapped here with no compile error.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[1]
                , (MaterialButton) bindings[2]
                , (MaterialButton) bindings[3]
                , (MaterialButton) bindings[4]
                , (MaterialButton) bindings[5]
                , (MaterialButton) bindings[6]
                , (CheckBox) bindings[7]
                , (AppCompatCheckBox) bindings[8]
                , (CountryCodePicker) bindings[9]
                , (EditText) bindings[10]
                , (EditText) bindings[11]
                , (EditText) bindings[12]
                , (EditText) bindings[13]
                , (EditText) bindings[14]
                , (EditText) bindings[15]
                , (ImageView) bindings[16]
                , (ImageView) bindings[17]
                , (ImageView) bindings[18]
                , (ImageView) bindings[19]
                , (ImageView) bindings[20]
                , (ImageView) bindings[21]
                , (NestedScrollView) bindings[22]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[24]
                , (LinearLayoutCompat) bindings[25]
                , (LinearLayout) bindings[26]
                , (LinearLayoutCompat) bindings[27]
                , (MaterialCardView) bindings[28]
                , (AppCompatRadioButton) bindings[29]
                , (AppCompatRadioButton) bindings[30]
                , (RecyclerView) bindings[31]
                , (StepView) bindings[32]
                , (TextView) bindings[33]
                , (TextView) bindings[34]
                , (TextView) bindings[35]
                , (ImageView) bindings[36]
                , (TextView) bindings[37]
        );
        mRoot = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it, and setRootTag then records this
        // binding on the root.
        mRoot.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x2 and schedules the first executeBindings, which sets up rcvList
        // with whatever adapter is held at that time.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable BusinessRemoveAdapter viewModel) {
        // The field is written outside the lock, and only the dirty bit is guarded, so a rebind
        // uses the adapter stored last.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 marks the adapter as changed; the OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a setViewModel that arrives
            // during the rebind sets its bit afresh and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Mask 0x3 covers both the adapter bit and the invalidateAll bit. For example, after
        // construction the flags are 0x2 and setViewModel makes them 0x3, so one rebind calls
        // setupLinearList once with the new adapter.
        if ((dirtyFlags & 0x3L) != 0L) {
            RecyclerViewSetup.setupLinearList(this.rcvList, mViewModel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
