/*
 * Binds a user item laid out in a RelativeLayout. mapBindings fills five slots: the root at 0 and
 * four views found by ID at 1 to 4. Those four go to CardItemBaseBinding as the card, image, frame
 * and name text. No variables are bound, so invalidateAll and executeBindings only set and clear a
 * pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class UserItemBinding extends CardItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must agree with the casts in the private constructor; for example, cardRemove
     * at slot 3 becomes the CardView argument.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileLayout, 1);
        sViewsWithIds.put(R.id.ivUserImage, 2);
        sViewsWithIds.put(R.id.cardRemove, 3);
        sViewsWithIds.put(R.id.tvUserName, 4);
    }

    private final RelativeLayout mRootLayout;
    /**
     * Starts at -1, so a rebind is pending even before invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public UserItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 5 covers slots 0 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private UserItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Construct super class with the mapped views.
        super(bindingComponent, view, 0, (CardView) objArr[3], (CircleImageView) objArr[2],
                (FrameLayout) objArr[1],
                (TextView) objArr[4]);
        // Layouts Settings
        mRootLayout = (RelativeLayout) objArr[0];
        // Clears the tag the root was found by at slot 0; setRootTag then links this binding to
        // the view.
        mRootLayout.setTag(null);
        setRootTag(view);
        // Init for refreshing initial binding
        invalidateAll();
    }

    /** Rebind UI*/
    @Override
    protected void executeBindings() {
        synchronized (this) {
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
