/*
 * Binds a card of six views. The MaterialCardView root in slot 0 stays in this class, and the
 * button and four text views in slots 1 to 5 are handed to the superclass. A one-bit dirty flag
 * marks a pending pass; executeBindings clears it and sets no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class SubscriptionCardBinding extends AbstractTextActionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.txtPlanName, 1);
        sViewsWithIds.put(R.id.tvPlanPrice, 2);
        sViewsWithIds.put(R.id.btnSubscribe, 3);
        sViewsWithIds.put(R.id.tvSubscriptionText, 4);
        sViewsWithIds.put(R.id.tvTerms, 5);
    }

    // views
    private final MaterialCardView mCardView;

    private long mDirtyFlags = -1;

    public SubscriptionCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots cover the root plus the five mapped ids.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));

    }

    private SubscriptionCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Arguments are taken out of slot order to match the superclass parameters: button slot 3
        // comes first and plan name slot 1 last.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[1]

        );
        this.mCardView = (MaterialCardView) bindings[0];
        this.mCardView.setTag(null);


        // Lets DataBindingUtil.getBinding find this binding from the card view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }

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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }


}
