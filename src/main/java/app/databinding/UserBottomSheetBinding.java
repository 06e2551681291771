/*
 * Binds a user bottom sheet, with its card, avatar, details and option rows, to the twelve views
 * that CircleCardBaseBinding declares. mapBindings fills a 13-slot array using the table below,
 * with the root in slot 0. The private constructor casts each slot, keeps the root to clear its
 * tag, and schedules a rebind. dirtyFlags is the only state, and a rebind just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class UserBottomSheetBinding extends CircleCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 to 12; the casts in the private constructor use the same numbers.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.materialCardView, 1);
        viewIds.put(R.id.ivUserImage, 2);
        viewIds.put(R.id.layoutUserDetails, 3);
        viewIds.put(R.id.tvUserFullName, 4);
        viewIds.put(R.id.tvEmail, 5);
        viewIds.put(R.id.tvLastActivityDate, 6);
        viewIds.put(R.id.ivCloseBottomSheet, 7);
        viewIds.put(R.id.tvOptionBlock, 8);
        viewIds.put(R.id.tvOptionResetPassword, 9);
        viewIds.put(R.id.tvOptionRemoveFromGroup, 10);
        viewIds.put(R.id.tvOptionLogoutFromDevices, 11);
        viewIds.put(R.id.tvOptionDeleteUser, 12);
    }

    /**
     * The root from slot 0, kept to clear its tag.
     */
    private final CoordinatorLayout rootLayout;
    private long dirtyFlags = -1L;

    public UserBottomSheetBinding(DataBindingComponent bindingComponent
            , View root) {
        // 13 slots: twelve mapped ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 13, includes, viewIds));
    }

    private UserBottomSheetBinding(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        // Order follows the base constructor. For example, the close icon in slot 7 is passed
        // first, and the full-name text in slot 4 is passed last.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (CircleImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (MaterialCardView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
        );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the root tag is set, so the scheduled rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound; the flag is only reset.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 2 rather than 1. hasPendingBindings tests only for nonzero, so either value
            // reports pending work.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
}
