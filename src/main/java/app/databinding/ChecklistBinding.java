/*
 * Binds the checklist screen layout to the view fields declared by DashboardBaseBinding. A static
 * table maps 33 layout view ids to slots, the public constructor has ViewDataBinding.mapBindings
 * walk the inflated tree into a 34-slot array, and the private constructor casts each slot in the
 * base constructor's parameter order. The only state is dirtyFlags. invalidateAll sets it,
 * requestRebind schedules executeBindings, which clears it, and hasPendingBindings reports whether
 * it is nonzero. No layout variables are bound, so a rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import gmail.com.snapfixapp.widgets.ToolDrawView;

public class ChecklistBinding extends DashboardBaseBinding {

    /**
     * No included layouts, so mapBindings resolves only the ids listed in viewIds plus the root.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each layout view id to its slot in the bindings array. Slot 0 is reserved for the root,
     * so the numbers run 1 to 33, and each must match the index cast in the private constructor.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(gmail.com.snapfixapp.R.id.ivBack, 1);
        viewIds.put(gmail.com.snapfixapp.R.id.tvTitle, 2);
        viewIds.put(gmail.com.snapfixapp.R.id.tvChecklistPercentage, 3);
        viewIds.put(gmail.com.snapfixapp.R.id.checkListTopDivider, 4);
        viewIds.put(gmail.com.snapfixapp.R.id.rv_checklist, 5);
        viewIds.put(gmail.com.snapfixapp.R.id.checkListBottomDivider, 6);
        viewIds.put(gmail.com.snapfixapp.R.id.layoutChecklistScore, 7);
        viewIds.put(gmail.com.snapfixapp.R.id.tvChecklistCompletedCount, 8);
        viewIds.put(gmail.com.snapfixapp.R.id.layoutPassFlagFailScore, 9);
        viewIds.put(gmail.com.snapfixapp.R.id.rbPassPercentage, 10);
        viewIds.put(gmail.com.snapfixapp.R.id.rbFlagPercentage, 11);
        viewIds.put(gmail.com.snapfixapp.R.id.rbFailPercentage, 12);
        viewIds.put(gmail.com.snapfixapp.R.id.layoutYesNoScore, 13);
        viewIds.put(gmail.com.snapfixapp.R.id.rbYesPercentage, 14);
        viewIds.put(gmail.com.snapfixapp.R.id.rbNoPercentage, 15);
        viewIds.put(gmail.com.snapfixapp.R.id.layoutSignatureUpDown, 16);
        viewIds.put(gmail.com.snapfixapp.R.id.layoutExpandCollapseSignature, 17);
        viewIds.put(gmail.com.snapfixapp.R.id.ivSignatureUpDown, 18);
        viewIds.put(gmail.com.snapfixapp.R.id.llBottomSignField, 19);
        viewIds.put(gmail.com.snapfixapp.R.id.txt_checklist_signed_off, 20);
        viewIds.put(gmail.com.snapfixapp.R.id.llMainToolDrawView, 21);
        viewIds.put(gmail.com.snapfixapp.R.id.llSignSubmit, 22);
        viewIds.put(gmail.com.snapfixapp.R.id.llToolDrawView, 23);
        viewIds.put(gmail.com.snapfixapp.R.id.toolDrawView, 24);
        viewIds.put(gmail.com.snapfixapp.R.id.ivSignReset, 25);
        viewIds.put(gmail.com.snapfixapp.R.id.tvSignSubmit, 26);
        viewIds.put(gmail.com.snapfixapp.R.id.llEmptySign, 27);
        viewIds.put(gmail.com.snapfixapp.R.id.llLastSignedSignature, 28);
        viewIds.put(gmail.com.snapfixapp.R.id.ivLastSignedSignature, 29);
        viewIds.put(gmail.com.snapfixapp.R.id.tvLastSignedBy, 30);
        viewIds.put(gmail.com.snapfixapp.R.id.llBottomMenu, 31);
        viewIds.put(gmail.com.snapfixapp.R.id.llBtmUncheckAll, 32);
        viewIds.put(gmail.com.snapfixapp.R.id.llBtmEditChecklist, 33);
    }

    /**
     * The top-level view from slot 0, kept so its tag can be cleared during construction.
     */
    private final LinearLayoutCompat rootLayout;
    /**
     * Starts at -1, with all bits set, so the binding reports pending work from construction until
     * the first executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    public ChecklistBinding(DataBindingComponent bindingComponent
            , View root) {
        // 34 is the slot count: 33 mapped ids plus slot 0 for the root, so the highest index, 33,
        // fits. A view that is not found leaves its slot null, and the cast below passes that null
        // on to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 34, includes, viewIds));
    }

    private ChecklistBinding(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        // The argument order follows the base constructor, not the slot numbers. For example, slot
        // 6 (bottom divider) comes first and slot 4 (top divider) second. Swapping two casts of
        // the same type still compiles but wires the wrong view into a field.
        super(bindingComponent, root, 0
                , (View) bindings[6]
                , (View) bindings[4]
                , (ImageView) bindings[1]
                , (ImageView) bindings[29]
                , (ImageView) bindings[25]
                , (ImageFilterView) bindings[18]
                , (LinearLayoutCompat) bindings[7]
                , (LinearLayoutCompat) bindings[17]
                , (LinearLayoutCompat) bindings[9]
                , (LinearLayoutCompat) bindings[16]
                , (LinearLayoutCompat) bindings[13]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[27]
                , (RelativeLayout) bindings[28]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[23]
                , (Chip) bindings[12]
                , (Chip) bindings[11]
                , (Chip) bindings[15]
                , (Chip) bindings[10]
                , (Chip) bindings[14]
                , (RecyclerView) bindings[5]
                , (ToolDrawView) bindings[24]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[30]
                , (TextView) bindings[26]
                , (TextView) bindings[8]
                , (TextView) bindings[20]
        );
        // mapBindings fills slot 0 with the root view itself rather than finding it by id.
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        // Clears the tag that mapBindings used to recognize the root, so no layout tag is left on
        // the view.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled rebind sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag. No expressions are bound, so there is nothing to write into
            // the views.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Uses the same lock as the writers, so a flag set on another thread is seen here.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; 1 is the single bit used here.
            this.dirtyFlags = 1L;
        }
        // Called after leaving the synchronized block, so the lock is not held while the rebind is
        // scheduled.
        requestRebind();
    }
}
