/*
 * Binds a verification-code screen with a code field, an optional password field, resend and
 * logout controls, and a bottom button bar. The layout has no bound variables. The constructor
 * maps 22 slots: slot 0 is the root, found by tag, and slots 1 to 21 come from the ids in the
 * static block. Those views are passed to LoginBinding, the root's tag is cleared, and a first
 * bind is scheduled. hasPendingBindings reports true from then until executeBindings clears the
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class OtpVerifyBinding extends LoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Guarded by this object's lock; only invalidateAll sets it and only executeBindings clears
     * it.
     */
    private long dirtyFlags;

    public OtpVerifyBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 22, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from variables, so a pass just clears the pending flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private OtpVerifyBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The argument order is set by the LoginBinding constructor and jumps between slots, for
        // example slot 19 first and slot 1 near the end. Every cast must agree with the layout,
        // including the CircularProgressButton in slot 14, or construction fails with a
        // ClassCastException.
        super(component, root, 0, (MaterialButton) bindings[19], (MaterialButton) bindings[20], (CircularProgressButton) bindings[14], (EditText) bindings[8], (EditText) bindings[10], (FrameLayout) bindings[9], (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[11], (ProgressBar) bindings[21], (LinearLayout) bindings[18], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (MaterialCardView) bindings[1], (TextView) bindings[17], (TextView) bindings[7], (TextView) bindings[16], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[15]);
        // All bits set until invalidateAll, two lines below, replaces the value with 1.
        dirtyFlags = -1L;

        this.rootLayout = (RelativeLayout) bindings[0];
        // The root is the only view mapped by tag rather than id, and its tag is cleared once
        // mapping is finished.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;

        // Slots 1 to 21 are assigned here in order; the size 22 passed to mapBindings is one more
        // than the highest slot, to leave room for the root at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.materialCardView, 1);
        sViewsWithIds.put(R.id.layoutMain, 2);
        sViewsWithIds.put(R.id.layoutTopBar, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.ivCloseBottomSheet, 6);
        sViewsWithIds.put(R.id.tvMessage, 7);
        sViewsWithIds.put(R.id.edtCode, 8);
        sViewsWithIds.put(R.id.frmPassword, 9);
        sViewsWithIds.put(R.id.edtPassword, 10);
        sViewsWithIds.put(R.id.ivEye, 11);
        sViewsWithIds.put(R.id.tvResendCode, 12);
        sViewsWithIds.put(R.id.tvResendOTPTimerText, 13);
        sViewsWithIds.put(R.id.btnVerifyAccount, 14);
        sViewsWithIds.put(R.id.tvUsePassword, 15);
        sViewsWithIds.put(R.id.tvOR, 16);
        sViewsWithIds.put(R.id.tvLogout, 17);
        sViewsWithIds.put(R.id.layoutBottomBar, 18);
        sViewsWithIds.put(R.id.btnNegative, 19);
        sViewsWithIds.put(R.id.btnPositive, 20);
        sViewsWithIds.put(R.id.ivProgress, 21);
    }
}
