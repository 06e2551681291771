/*
 * Concrete binding for the logo splash layout, which has a RelativeLayout root and four id-tagged
 * views. The views are mapped into a 5-slot array and then reordered to fit the superclass
 * constructor. A dirty-flag word, guarded by the binding's lock, records pending passes, and
 * construction ends by scheduling the first one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;

public class LogoSplashBinding extends LogoSplashBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // ivLogo takes slot 1 and textView7 slot 2, ahead of ivLogoSplash at 3. Because of this
        // the constructor passes slots 1, 3, 2 and 4 to match the superclass order of logo, splash
        // logo, title and date.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLogo, 1);
        sViewsWithIds.put(R.id.textView7, 2);
        sViewsWithIds.put(R.id.ivLogoSplash, 3);
        sViewsWithIds.put(R.id.tvTodaysDate, 4);
    }

    private final RelativeLayout mRoot;
    /**
     * All bits set, so bindings count as pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public LogoSplashBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)
        );
    }

    @Override
    protected void executeBindings() {
        // No values are bound, so the pass only clears the flags.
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
            // Marks work pending, then schedules the pass.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private LogoSplashBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Casting by slot means a view of the wrong class under any of the four ids throws
        // ClassCastException.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[1],
                (ImageView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[4]
        );
        // Slot 0 holds the RelativeLayout root.
        mRoot = (RelativeLayout) bindings[0];
        // Clears the root tag, attaches this binding to root, then triggers the first pass.
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
