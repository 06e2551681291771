/*
 * Binds a card holding a close icon, a description and a web-login button. mapBindings fills four
 * slots: the root CardView at 0 and the three ID-mapped views, which go to ActionRowBaseBinding.
 * Nothing is bound to these views, so the flag cycle only marks a rebind as pending and then
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

public class WebLoginBinding extends ActionRowBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 must match the casts in the private constructor: ivClose is the ImageView,
     * tvDescription the TextView and btnSnapfixWebLogin the MaterialButton.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvDescription, 2);
        sViewsWithIds.put(R.id.btnSnapfixWebLogin, 3);
    }

    private final CardView mCardView;
    private long mDirtyFlags = -1L;

    public WebLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 4 is the slot count: the root plus three mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private WebLoginBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Construct super class with the mapped views.
        super(bindingComponent, view, 0, (MaterialButton) objArr[3], (ImageView) objArr[1],
                (TextView) objArr[2]);
        // Layouts Settings
        mCardView = (CardView) objArr[0];
        // The root card was found by tag at slot 0; the tag is cleared before setRootTag attaches
        // this binding to it.
        mCardView.setTag(null);
        setRootTag(view);
        // Init for refreshing initial binding
        invalidateAll();
    }

    /** Rebind UI*/
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply to views, so a rebind only resets the pending flag.
            mDirtyFlags = 0L;  // After rebind , Clear mDirtyFlags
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

    /*** Invoke by Binding Class constructor
     * Refresh mDirtyFlags and call requestRebind*/
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
