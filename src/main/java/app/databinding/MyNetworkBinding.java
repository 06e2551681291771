/*
 * Binds a contact-network screen whose layout declares no bound variables, so binding reduces to
 * locating views. The constructor fills a 19-slot array through mapBindings. Slots 2 to 18 come
 * from the ids registered in the static block, and slots 0 and 1 come from tagged views. Those
 * views are passed to ContactListBinding, with the banner slot wrapped as an included binding, and
 * then a first bind is scheduled. The dirtyFlags methods only track whether such a bind is still
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class MyNetworkBinding extends ContactListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Guarded by this object's lock; nonzero means invalidateAll has run and executeBindings has
     * not yet cleared it.
     */
    private long dirtyFlags;

    public MyNetworkBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 19, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so the pass only marks the binding as up to date.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private MyNetworkBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. Each cast
        // must match the view type in the layout, or a ClassCastException is thrown here. The
        // banner slot becomes null when that view is missing.
        super(component, root, 0, (MaterialCardView) bindings[10], (EditText) bindings[8], (FrameLayout) bindings[13], (ImageView) bindings[9], (ImageView) bindings[15], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (LinearLayout) bindings[16], (RelativeLayout) bindings[11], (LinearLayout) bindings[7], (RecyclerView) bindings[18], (RecyclerView) bindings[14], (SwipeRefreshLayout) bindings[17], bindings[2] != null ? BannerBinding.bind((View) bindings[2]) : null, (TextView) bindings[12], (TextView) bindings[3]);
        // Every bit set; invalidateAll below overwrites it with 1.
        dirtyFlags = -1L;

        this.containerLayout = (LinearLayout) bindings[1];
        // Slots 0 and 1 are not in sViewsWithIds, so they were found by tag; their tags are
        // cleared after mapping.
        this.containerLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;

        // Each id is given a fixed slot from 2 to 18, and the constructor reads the slots by these
        // numbers, so adding or moving a view means changing the array size, the map and the
        // constructor casts together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trialBanner, 2);
        sViewsWithIds.put(R.id.tvParentName, 3);
        sViewsWithIds.put(R.id.ivMyNetworkHelpText, 4);
        sViewsWithIds.put(R.id.ivSearch, 5);
        sViewsWithIds.put(R.id.iv_snapfix_contact, 6);
        sViewsWithIds.put(R.id.llSearch, 7);
        sViewsWithIds.put(R.id.edtSearch, 8);
        sViewsWithIds.put(R.id.ivClear, 9);
        sViewsWithIds.put(R.id.cardOnCall, 10);
        sViewsWithIds.put(R.id.llOnCallBanner, 11);
        sViewsWithIds.put(R.id.tvOnCallTitle, 12);
        sViewsWithIds.put(R.id.frmOnCallUser, 13);
        sViewsWithIds.put(R.id.rcvOnCallUser, 14);
        sViewsWithIds.put(R.id.ivCloseOnCallBanner, 15);
        sViewsWithIds.put(R.id.layoutProgress, 16);
        sViewsWithIds.put(R.id.swipeRefreshGroup, 17);
        sViewsWithIds.put(R.id.rcvMyNetwork, 18);
    }
}
