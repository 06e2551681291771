/*
 * Concrete binding for an invite-user bottom sheet whose root is a CoordinatorLayout. It maps six
 * view slots by ID and hands the close icon, card, list and two texts to AbstractInviteUserBinding
 * in that class's parameter order, keeping the root privately. A dirty flag records whether a pass
 * is pending, and executeBindings only resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class InviteUserBinding extends AbstractInviteUserBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.materialCardView, 1);
        sViewsWithIds.put(R.id.tvInviteUser, 2);
        sViewsWithIds.put(R.id.ivCloseBottomSheet, 3);
        sViewsWithIds.put(R.id.tvInviteUserDescription, 4);
        sViewsWithIds.put(R.id.rcvInvitedUser, 5);
    }

    // views
    private final CoordinatorLayout mRootLayout;

    public InviteUserBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 and the five mapped IDs at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InviteUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments reorder the slots (3, 1, 5, 2, 4) to match the superclass parameters
        // rather than the ID table. The card in slot 1 becomes the public cardView field.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (MaterialCardView) bindings[1]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        this.mRootLayout = (CoordinatorLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the first pass is scheduled only after every field and the
        // root tag are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value here makes hasPendingBindings return true. executeBindings does
            // not test individual bits, so the chosen bit has no further effect.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
