/*
 * Binds the add-attribute layout. It maps the form's views into an array, then routes clicks on
 * the save button and the right arrow icon to the AssetGroupActionListener given to
 * setClickHandler. A long of dirty bits records what must be rebound: bit 1 for a new handler and
 * bit 2 for a full invalidation. setClickHandler and invalidateAll set bits and request a rebind.
 * executeBindings later takes and clears those bits and attaches one reused
 * AddAttributeClickDispatcher as the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gmail.com.snapfixapp.R;

public class AddAttributeBindingImpl extends AddAttributeBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout view ids to slots in the array that mapBindings fills. Slots 0 to 2 are absent
     * here, so they come from the layout's binding tags instead.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private AddAttributeClickDispatcher clickListener;
    /**
     * Dirty bits: 1 means clickHandler changed and 2 means invalidateAll ran. Read and written
     * only while holding this object's monitor.
     */
    private long dirtyFlags;
    private final CoordinatorLayout rootLayout;

    static {
        viewIds.put(R.id.tvTitle, 3);
        viewIds.put(R.id.tvAttributeName, 4);
        viewIds.put(R.id.tilAttributeName, 5);
        viewIds.put(R.id.edtAttributeName, 6);
        viewIds.put(R.id.spinnerAttributeType, 7);
        viewIds.put(R.id.ivAroowDownGroupList, 8);
        viewIds.put(R.id.switchMandatory, 9);
    }

    public AddAttributeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and returns an array of 10 slots, one for each
        // index used in the next constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, viewIds));
    }

    private AddAttributeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot order decides which view each field gets: slot 8 becomes leftArrowIcon and slot 1
        // becomes rightArrowIcon. Only saveButton and rightArrowIcon receive listeners later.
        super(bindingComponent, view, 0, (MaterialButton) objects[2], (TextInputEditText) objects[6], (ImageView) objects[8], (ImageView) objects[1], (AppCompatSpinner) objects[7], (SwitchCompat) objects[9], (TextInputLayout) objects[5], (TextView) objects[4], (TextView) objects[3]);
        this.dirtyFlags = -1L;
        // Views found through binding tags have those tags cleared once they are mapped.
        this.saveButton.setTag(null);
        this.rightArrowIcon.setTag(null);
        this.rootLayout = (CoordinatorLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // invalidateAll overwrites the initial -1, so the flags end at 2 after construction. The
        // first executeBindings therefore attaches, or clears, the listeners.
        invalidateAll();
    }

    @Override // app.databinding.AddAttributeBinding
    public void setClickHandler(app.listener.AssetGroupActionListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // OR keeps any pending invalidation bit, so flags of 2 become 3.
            this.dirtyFlags |= 1;
        }
        // Notifies property-change observers before the rebind is requested.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        AddAttributeClickDispatcher onClickLisenerImpl;
        AddAttributeClickDispatcher onClickLisenerImpl2 = null;
        synchronized (this) {
            // Snapshots and clears the bits under the lock. A setClickHandler that lands after
            // this point leaves its bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        app.listener.AssetGroupActionListener listener2 = this.clickHandler;
        // Builds a dispatcher only when a relevant bit is set and a handler exists. The dispatcher
        // is created once and reused afterwards, just pointed at the current handler.
        if ((3 & dirtyFlags) != 0 && listener2 != null) {
            if (this.clickListener == null) {
                onClickLisenerImpl = new AddAttributeClickDispatcher();
                this.clickListener = onClickLisenerImpl;
            } else {
                onClickLisenerImpl = this.clickListener;
            }
            onClickLisenerImpl2 = onClickLisenerImpl.setHandler(listener2);
        }
        // Also runs when the handler is null, in which case null is set and clicks on both views
        // stop. Trace: flags 3 with handler H puts the same dispatcher, forwarding to H, on both
        // views.
        if ((dirtyFlags & 3) != 0) {
            this.saveButton.setOnClickListener(onClickLisenerImpl2);
            this.rightArrowIcon.setOnClickListener(onClickLisenerImpl2);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit is still unprocessed.
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped. Mask 3 in executeBindings
            // still matches bit 2, so the handler is rebound anyway.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    public static class AddAttributeClickDispatcher implements View.OnClickListener {
        private app.listener.AssetGroupActionListener handler;

        public AddAttributeClickDispatcher setHandler(app.listener.AssetGroupActionListener clickHandler) {
            this.handler = clickHandler;
            // Returns null for a null handler, so the view gets no listener at all rather than one
            // with no target.
            return clickHandler == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            // Forwards the clicked view unchanged, so one handler can tell the save button from
            // the arrow icon.
            this.handler.onClick(view);
        }
    }
}
