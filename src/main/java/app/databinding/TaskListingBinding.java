/*
 * Concrete binding for the task list screen. The public constructor maps sixteen id-marked views
 * into an array, and the private one casts each slot to its view type and passes them to
 * ListScreenBinding2. The layout has no data expressions, so executeBindings() has nothing to
 * write and the dirty flag only tells hasPendingBindings() whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class TaskListingBinding extends ListScreenBinding2 {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.toolbarTaskListing, 1);
        VIEWS_WITH_IDS.put(R.id.llSearch, 2);
        VIEWS_WITH_IDS.put(R.id.edtToolbarSearch, 3);
        VIEWS_WITH_IDS.put(R.id.ivClearSearch, 4);
        VIEWS_WITH_IDS.put(R.id.llMainContent, 5);
        VIEWS_WITH_IDS.put(R.id.ivBack, 6);
        VIEWS_WITH_IDS.put(R.id.ivToolbar, 7);
        VIEWS_WITH_IDS.put(R.id.llToolbarHeader, 8);
        VIEWS_WITH_IDS.put(R.id.tvToolbarTitle, 9);
        VIEWS_WITH_IDS.put(R.id.ivToolbarSearch, 10);
        VIEWS_WITH_IDS.put(R.id.ivToolbarFilter, 11);
        VIEWS_WITH_IDS.put(R.id.ivMenuMore, 12);
        VIEWS_WITH_IDS.put(R.id.progress, 13);
        VIEWS_WITH_IDS.put(R.id.linearEmpty, 14);
        VIEWS_WITH_IDS.put(R.id.rvAllTask, 15);
        VIEWS_WITH_IDS.put(R.id.fabCreateJob, 16);
    }

    // views
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until the first executeBindings() call.
     */
    private long mDirtyFlags = -1L;

    public TaskListingBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 17, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The lock also matters for the write itself: Java doesn't guarantee that a plain
            // write to a long is atomic, and the same lock guards invalidateAll() and
            // hasPendingBindings().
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
        // Any nonzero value works here, since hasPendingBindings() tests only for zero.
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private TaskListingBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments take slots by id, not in slot order. For example, the search EditText is
        // bindings[3] from edtToolbarSearch, and the floating button is bindings[16] from
        // fabCreateJob. A slot holding another view type throws ClassCastException on its cast.
        super(component, root, 0
                , (EditText) bindings[3]
                , (FloatingActionButton) bindings[16]
                , (ImageView) bindings[6]
                , (ImageView) bindings[4]
                , (ImageView) bindings[12]
                , (CircleImageView) bindings[7]
                , (ImageView) bindings[11]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[8]
                , (ProgressBar) bindings[13]
                , (RecyclerView) bindings[15]
                , (Toolbar) bindings[1]
                , (TextView) bindings[9]
        );
        this.rootView = (LinearLayoutCompat) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // This call replaces the initial -1 with 1, so hasPendingBindings() stays true until the
        // first executeBindings() clears it.
        invalidateAll();
    }
}
