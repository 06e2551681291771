/*
 * Binds the feedback-sheet layout to AbstractPmfsBinding. mapBindings fills a twenty-slot array
 * from the root using the id-to-slot table, and the private constructor casts each slot to the
 * view type the base class expects, in the base constructor's parameter order. No values are bound
 * in this layout, so the dirty flag only marks a first pass, and executeBindings just clears it.
 * The three extra views the base class looks up by id are found from the same root.
 */
package app.databinding;

import gmail.com.snapfixapp.R;

/** Concrete binding for the PMFS feedback layout. */
public class PmfsFeedbackBinding extends AbstractPmfsBinding  {

    /**
     * No included layouts, so null goes to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 19 are listed. Slot 0, the CoordinatorLayout root, has no entry, and the
        // array size of 20 below is one past the highest slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.ivClosePMFS, 2);
        sViewsWithIds.put(R.id.llFeedbackMessage, 3);
        sViewsWithIds.put(R.id.llOptionDisappoint, 4);
        sViewsWithIds.put(R.id.radioGroupPMFS, 5);
        sViewsWithIds.put(R.id.rbVeryDisappointed, 6);
        sViewsWithIds.put(R.id.rbSomewhatDisappointed, 7);
        sViewsWithIds.put(R.id.rbNotDisappointed, 8);
        sViewsWithIds.put(R.id.llPMFSFeedback, 9);
        sViewsWithIds.put(R.id.tvQuestion, 10);
        sViewsWithIds.put(R.id.edtNotes, 11);
        sViewsWithIds.put(R.id.txtCountPMFS, 12);
        sViewsWithIds.put(R.id.llPMFSDone, 13);
        sViewsWithIds.put(R.id.lottie_view, 14);
        sViewsWithIds.put(R.id.llContinue, 15);
        sViewsWithIds.put(R.id.btnContinue, 16);
        sViewsWithIds.put(R.id.btnStart, 17);
        sViewsWithIds.put(R.id.tvStepCount, 18);
        sViewsWithIds.put(R.id.tvAskMeAnotherTime, 19);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public PmfsFeedbackBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // mapBindings returns the view array indexed by the slots in sViewsWithIds; slot 0 holds
        // the root layout.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private PmfsFeedbackBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not slot order. Slots 16 and 17,
        // continue and start, come first, and the radio buttons go 8, 7, 6 to match the base
        // parameters rbNotDisappointed, rbSomewhatDisappointed, rbVeryDisappointed. Those three
        // share a type, so a swapped slot would still compile.
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[16]
                , (com.google.android.material.button.MaterialButton) bindings[17]
                , (android.widget.EditText) bindings[11]
                , (android.widget.ImageView) bindings[2]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
                , (com.airbnb.lottie.LottieAnimationView) bindings[14]
                , (android.widget.RadioGroup) bindings[5]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[8]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[12]
                );
        // Slot 0 is the layout root; its tag is cleared before setRootTag records this binding on
        // root.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single flag, so hasPendingBindings reports true until the first executeBindings
        // call clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, so it is assigned directly.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, the pass only resets the flags, and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
