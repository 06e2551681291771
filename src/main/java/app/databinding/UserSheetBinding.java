/*
 * Concrete binding for a user sheet with a CoordinatorLayout root and thirteen id-tagged views: a
 * card, a circular image, layouts for details and actions, and text views. The public constructor
 * maps the layout into a 14-slot array. The private constructor casts each slot and passes it to
 * the superclass in its parameter order. Pending passes are tracked in one dirty-flag word under
 * the binding's own lock.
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

public class UserSheetBinding extends AbstractProfileCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen ids take slots 1 to 13 and slot 0 is the root, so mapBindings is given 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.materialCardView, 1);
        sViewsWithIds.put(R.id.ivUserImage, 2);
        sViewsWithIds.put(R.id.layoutUserDetails, 3);
        sViewsWithIds.put(R.id.tvUserFullName, 4);
        sViewsWithIds.put(R.id.tvEmail, 5);
        sViewsWithIds.put(R.id.tvMobileNo, 6);
        sViewsWithIds.put(R.id.ivCloseBottomSheet, 7);
        sViewsWithIds.put(R.id.layoutView, 8);
        sViewsWithIds.put(R.id.tvViewUser, 9);
        sViewsWithIds.put(R.id.layoutPermissions, 10);
        sViewsWithIds.put(R.id.tvChangePermission, 11);
        sViewsWithIds.put(R.id.layoutRemoveUser, 12);
        sViewsWithIds.put(R.id.tvRemoveUser, 13);
    }

    private final CoordinatorLayout mRoot;
    /**
     * All bits set at start, so bindings report pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public UserSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds)
        );
    }

    @Override
    protected void executeBindings() {
        // No values are bound, so a pass only clears the flags.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks work pending, because hasPendingBindings only compares
            // against zero.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    private UserSheetBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Slots are passed as 7, 2, 10, 12, 3, 8, 1, 11, 5, 6, 13, 4 and 9 to match the superclass
        // parameter order. For example, ivCloseBottomSheet at slot 7 comes first as an ImageView.
        // A view of another class under any id throws ClassCastException.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[7],
                (CircleImageView) bindings[2],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[12],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[8],
                (MaterialCardView) bindings[1],
                (TextView) bindings[11],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[13],
                (TextView) bindings[4],
                (TextView) bindings[9]
        );
        // Slot 0 holds the CoordinatorLayout root.
        mRoot = (CoordinatorLayout) bindings[0];
        // Clears the root tag after mapping, attaches this binding to root, then schedules the
        // first pass.
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
