/*
 * Concrete binding for a loading screen layout with a RelativeLayout root, a Lottie animation, a
 * progress bar and two text views. The views are mapped into a 5-slot array by id and passed to
 * the superclass by slot. The class binds no values itself, so its dirty flag only records whether
 * a pass has been requested since the last one ran.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import gmail.com.snapfixapp.R;

public class LoadingBinding extends AbstractLoaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // lottie_view, progress_bar, tvText and tvVersion take slots 1 to 4, and slot 0 is the
        // root. This is why mapBindings is given 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_view, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.tvText, 3);
        sViewsWithIds.put(R.id.tvVersion, 4);
    }

    private final RelativeLayout mRoot;
    /**
     * Initial all-ones value marks bindings pending from construction.
     */
    private long mDirtyFlags = -1L;

    public LoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
        );
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock shared with invalidateAll and hasPendingBindings.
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
            // Raises the flag, then requestRebind schedules executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private LoadingBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Slots 1 to 4 are passed in order, cast to the animation, progress bar and two text view
        // types. A view of another class under one of these ids throws ClassCastException here.
        super(
                bindingComponent,
                root,
                0,
                (LottieAnimationView) bindings[1],
                (ProgressBar) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]
        );
        // Slot 0 is the root and must be a RelativeLayout.
        mRoot = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then attaches the binding to root, and
        // invalidateAll schedules the first pass.
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
