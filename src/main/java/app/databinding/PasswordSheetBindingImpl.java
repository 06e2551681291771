/*
 * Binds the password sheet layout. It maps seventeen views by id into an array and hands them to
 * PasswordSheetBinding in a fixed slot order. No variables exist, so the single dirty flag only
 * marks a pending pass. invalidateAll sets it to 1 and requests a rebind, and executeBindings
 * clears it without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class PasswordSheetBindingImpl extends PasswordSheetBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids for slots 1 to 17. Slot 0, the root RelativeLayout, needs no entry here.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        // Each id fixes a slot, and the slot index is what the constructor's casts rely on.
        // Reordering these entries without updating the casts would assign the wrong views.
        viewIds.put(R.id.materialCardView, 1);
        viewIds.put(R.id.layoutTopBar, 2);
        viewIds.put(R.id.ivBack, 3);
        viewIds.put(R.id.tvTitle, 4);
        viewIds.put(R.id.ivCloseBottomSheet, 5);
        viewIds.put(R.id.tvMessage, 6);
        viewIds.put(R.id.btnSendLink, 7);
        viewIds.put(R.id.edtPassword, 8);
        viewIds.put(R.id.ivEye, 9);
        viewIds.put(R.id.ivRightPassword, 10);
        viewIds.put(R.id.txtPasswordSuggetion, 11);
        viewIds.put(R.id.edtConfirmPassword, 12);
        viewIds.put(R.id.ivEyeConfirm, 13);
        viewIds.put(R.id.ivRightPasswordConfirm, 14);
        viewIds.put(R.id.layoutBottomBar, 15);
        viewIds.put(R.id.btnCancel, 16);
        viewIds.put(R.id.btnSave, 17);
    }

    public PasswordSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Asks for 18 slots: the root plus the seventeen mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, includes, viewIds));
    }

    private PasswordSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        // For example, slot 12 becomes confirmPasswordInput and slot 8 becomes passwordInput; the
        // superclass parameter order defines this pairing.
        super(bindingComponent, view, 0, (MaterialButton) objects[16], (MaterialButton) objects[17], (CircularProgressButton) objects[7], (EditText) objects[12], (EditText) objects[8], (ImageView) objects[3], (ImageView) objects[5], (ImageView) objects[9], (ImageView) objects[13], (ImageView) objects[10], (ImageView) objects[14], (LinearLayout) objects[15], (LinearLayout) objects[2], (MaterialCardView) objects[1], (TextView) objects[6], (TextView) objects[4], (TextView) objects[11]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // The flag ends at 1, so one pass is pending after construction.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // The only work is clearing the pending flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True only between an invalidateAll and the next executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since the flag has one meaning.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
