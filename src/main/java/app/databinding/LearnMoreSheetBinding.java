/*
 * Concrete binding for the learn-more bottom sheet: it maps the relative-layout root and six views
 * with ids in one pass and hands the six to BottomSheetBaseBinding. With no bound variables,
 * executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class LearnMoreSheetBinding extends BottomSheetBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 follow the views' ids. Slot 0 is the root, which gives the array size 7
        // used below.
        sViewsWithIds.put(R.id.cardMain, 1);
        sViewsWithIds.put(R.id.ivLandscapeImage, 2);
        sViewsWithIds.put(R.id.ivPortraitImage, 3);
        sViewsWithIds.put(R.id.layoutBottomBar, 4);
        sViewsWithIds.put(R.id.btnLearnMore, 5);
        sViewsWithIds.put(R.id.ivCloseBottomSheet, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public LearnMoreSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LearnMoreSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order: the button is slot 5, card 1,
        // close icon 6, landscape image 2, portrait image 3 and bottom bar 4.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[5]
            , (MaterialCardView) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            );
        // The root must be a RelativeLayout, or this cast throws ClassCastException when the
        // binding is built.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The invalidate flag set here keeps hasPendingBindings true until the framework runs
        // executeBindings once.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No variables exist to write, so a rebind only resets the flags.
                mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
            requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
