/*
 * Binds the subscription promo card to the button, close icon and text that ButtonBaseBinding
 * declares. mapBindings fills a 4-slot array: the root card in slot 0 and three views by id. The
 * private constructor casts them into the base class and schedules a rebind that only clears
 * dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

public class SubscriptionPromoBinding extends ButtonBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ivClose, 1);
        viewIds.put(R.id.tvHappySnapfixing, 2);
        viewIds.put(R.id.btnSeeSubscriptionOptions, 3);
    }

    /**
     * The root card from slot 0, kept to clear its tag.
     */
    private final CardView rootView;
    private long dirtyFlags = -1L;

    public SubscriptionPromoBinding(DataBindingComponent bindingComponent
            , View root) {
        // 4 slots: three mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, includes, viewIds));
    }

    private SubscriptionPromoBinding(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        // The button in slot 3 is passed first. The base constructor's order decides this, not the
        // slot number.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootView = (CardView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Runs after the root tag is set, so the first rebind works on a finished binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so executing bindings only resets the flag to zero.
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
            this.dirtyFlags = 1L;
        }
        // Called outside the lock, after the flag is already set to 1.
        requestRebind();
    }
}
