/*
 * Binds a user list item, with avatar, block icon, name and contact text, to the six views that
 * ProfileBaseBinding declares. mapBindings fills a 7-slot array from the table below, with the
 * root in slot 0. The private constructor casts the slots into the base class, clears the root
 * tag, tags the root with this binding, and schedules a rebind that only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class UserItemBinding2 extends ProfileBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids map to slots 1 to 6, matching the casts below.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.layoutMain, 1);
        viewIds.put(R.id.ivUserImage, 2);
        viewIds.put(R.id.ivBlock, 3);
        viewIds.put(R.id.layoutUserDetails, 4);
        viewIds.put(R.id.tvUserFullName, 5);
        viewIds.put(R.id.tvPhoneNumberOrEmail, 6);
    }

    /**
     * The root from slot 0, held to clear its tag.
     */
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public UserItemBinding2(DataBindingComponent bindingComponent
            , View root) {
        // 7 slots: six mapped ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 7, includes, viewIds));
    }

    private UserItemBinding2(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        // The base constructor fixes the order. For example, the block icon in slot 3 comes before
        // the avatar in slot 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (CircleImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, after every field is set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets to zero, since nothing is bound.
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
            // Nonzero marks pending work for hasPendingBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
