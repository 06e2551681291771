/*
 * Concrete binding for a user list item with a RelativeLayout root and eight id-tagged views,
 * including a checkbox, two circular images and a covering view. The public constructor maps the
 * layout into a 9-slot array, and the private constructor passes the slots to the superclass in
 * its parameter order. A dirty-flag word, guarded by the binding's lock, tracks pending passes,
 * which only clear that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class UserListItemBinding extends AbstractLanguageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 8 follow the order of the ids in the layout, and slot 0 is the root. This
        // gives the array size of 9 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutMain, 1);
        sViewsWithIds.put(R.id.ivUserImage, 2);
        sViewsWithIds.put(R.id.ivIsContact, 3);
        sViewsWithIds.put(R.id.layoutUserDetails, 4);
        sViewsWithIds.put(R.id.tvUserFullName, 5);
        sViewsWithIds.put(R.id.tvPhoneNumberOrEmail, 6);
        sViewsWithIds.put(R.id.cbUser, 7);
        sViewsWithIds.put(R.id.viewDisable, 8);
    }

    private final RelativeLayout mRoot;
    /**
     * Initial all-ones value means a pass is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public UserListItemBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds)
        );
    }

    @Override
    protected void executeBindings() {
        // Resets the flags under the same lock used by the other two methods.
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
        // The flag is raised before requestRebind, so the scheduled pass finds pending work.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private UserListItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Slots are reordered to the superclass parameters. For example, cbUser at slot 7 comes
        // first as an AppCompatCheckBox, and ivIsContact at slot 3 comes before ivUserImage at
        // slot 2. viewDisable at slot 8 is passed as a plain View, so any view class under that id
        // fits.
        super(
                bindingComponent,
                root,
                0,
                (AppCompatCheckBox) bindings[7],
                (CircleImageView) bindings[3],
                (CircleImageView) bindings[2],
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[4],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (View) bindings[8]
        );
        // Slot 0 must be the RelativeLayout root.
        mRoot = (RelativeLayout) bindings[0];
        // Clears the root's tag, attaches this binding to root, then schedules the first pass.
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
