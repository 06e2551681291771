/*
 * Binds the attribute list layout and routes clicks on its add button to the
 * AssetGroupActionListener given to setClickHandler. Dirty bit 1 marks a new handler and bit 2 a
 * full invalidation. Both setters request a rebind. executeBindings takes and clears the bits,
 * then sets one reused AttributeListClickDispatcher, or null when there is no handler, as the add
 * button's listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import gmail.com.snapfixapp.R;

public class AttributeListBindingImpl extends AttributeListBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the RecyclerView is found by id. Slots 0 and 1, the root and the add button, come from
     * binding tags.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private AttributeListClickDispatcher clickListener;
    /**
     * Bits 1 and 2 share this long and are guarded by this object's monitor.
     */
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        viewIds.put(R.id.rvAttributeList, 2);
    }

    public AttributeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Requests an array of 3 slots, matching indices 0 to 2 used below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewIds));
    }

    private AttributeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (ExtendedFloatingActionButton) objects[1], (RecyclerView) objects[2]);
        this.dirtyFlags = -1L;
        // The add button is mapped through its tag, so the tag is cleared once the view is
        // captured.
        this.addButton.setTag(null);
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Leaves the flags at 2, so the first pass sets the add button's listener even before any
        // handler is supplied.
        invalidateAll();
    }

    @Override // app.databinding.AttributeListBinding
    public void setClickHandler(app.listener.AssetGroupActionListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // ORs in bit 1 so a pending invalidation survives; flags of 2 become 3.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        AttributeListClickDispatcher onClickLisenerImpl;
        AttributeListClickDispatcher onClickLisenerImpl2 = null;
        synchronized (this) {
            // Copy-and-clear under the lock, so a handler set afterwards marks a fresh bit for a
            // later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        app.listener.AssetGroupActionListener listener2 = this.clickHandler;
        // Reuses the same dispatcher across passes and only swaps its target handler.
        if ((3 & dirtyFlags) != 0 && listener2 != null) {
            if (this.clickListener == null) {
                onClickLisenerImpl = new AttributeListClickDispatcher();
                this.clickListener = onClickLisenerImpl;
            } else {
                onClickLisenerImpl = this.clickListener;
            }
            onClickLisenerImpl2 = onClickLisenerImpl.setHandler(listener2);
        }
        // Runs on either bit. With a null handler the listener is set to null, which removes click
        // handling from the add button.
        if ((dirtyFlags & 3) != 0) {
            this.addButton.setOnClickListener(onClickLisenerImpl2);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 1; mask 3 below still triggers the rebind.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    public static class AttributeListClickDispatcher implements View.OnClickListener {
        private app.listener.AssetGroupActionListener handler;

        public AttributeListClickDispatcher setHandler(app.listener.AssetGroupActionListener clickHandler) {
            this.handler = clickHandler;
            // Null in gives null out, so the button is left without a listener.
            return clickHandler == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Passes the add button view through to the handler's onClick.
            this.handler.onClick(view);
        }
    }
}
