/*
 * Concrete binding for the language sheet layout, which has a CoordinatorLayout root and seven
 * id-tagged views. The public constructor maps the layout into an 8-slot array, and the private
 * constructor casts each slot and hands it to the superclass. A single dirty-flag word, guarded by
 * the binding's own lock, records whether a binding pass is pending. Construction ends with
 * invalidateAll, and the pass it schedules only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class LanguageSheetBinding extends LanguageSheetBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots run from 1 to 7 in layout id order, and slot 0 is left for the root. Every index
        // must stay below the array size of 8 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.materialCardView, 1);
        sViewsWithIds.put(R.id.ivCloseBottomSheet, 2);
        sViewsWithIds.put(R.id.tvSnapfixAvailableInMultipleLanguages, 3);
        sViewsWithIds.put(R.id.rbDefaultLanguage, 4);
        sViewsWithIds.put(R.id.rbChooseAnotherLanguage, 5);
        sViewsWithIds.put(R.id.rvLanguageselection, 6);
        sViewsWithIds.put(R.id.btnSelectLanguage, 7);
    }

    private final CoordinatorLayout mRoot;
    /**
     * Every bit set, so hasPendingBindings is true until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public LanguageSheetBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)
        );
    }

    @Override
    protected void executeBindings() {
        // No values are bound, so a pass only resets the flags.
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
            // The flag is raised before requestRebind, so the scheduled pass finds work pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private LanguageSheetBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Slots are reordered to the superclass parameter order. For example, slot 7
        // (btnSelectLanguage) is passed first as a MaterialButton and slot 1 (materialCardView)
        // third as a MaterialCardView. A mismatched view class throws ClassCastException.
        super(
                bindingComponent,
                root,
                0,
                (MaterialButton) bindings[7],
                (ImageView) bindings[2],
                (MaterialCardView) bindings[1],
                (AppCompatRadioButton) bindings[5],
                (AppCompatRadioButton) bindings[4],
                (RecyclerView) bindings[6],
                (TextView) bindings[3]
        );
        // Slot 0 holds the root, cast to CoordinatorLayout.
        mRoot = (CoordinatorLayout) bindings[0];
        // Clears the root tag after mapping, then setRootTag attaches this binding to root.
        mRoot.setTag(null);
        setRootTag(root);
        // Starts the first binding pass.
        invalidateAll();
    }
}
