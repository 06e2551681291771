/*
 * Wires the QR codes screen's views, including a toolbar layout, into AttributeScreenBinding and
 * keeps the QR list adapter applied to recyclerView. Construction maps 15 ids to slots, wraps the
 * toolbar's view with ToolbarBinding, then forces a first rebind. setState and invalidateAll set
 * bits in mDirtyFlags and request a rebind; executeBindings clears those bits under the lock
 * before it calls setupLinearList.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.adapter.QrListAdapter;
import app.util.RecyclerViewSetup;

import gmail.com.snapfixapp.R;

/**
 * Binds the group QR codes screen (activity_qr_group). Its one variable, the QR list adapter, is set up on
 * recyclerView whenever it changes.
 */
public class ActivityQrGroupBinding extends AttributeScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the views the base class holds take slots 1 to 15 in its constructor's order.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 13 receives the toolbar layout's view itself, not a binding; the constructor wraps
        // that view on its own.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addButton, 1);
        sViewsWithIds.put(R.id.headerLayout, 2);
        sViewsWithIds.put(R.id.footerLayout, 3);
        sViewsWithIds.put(R.id.iconLeft, 4);
        sViewsWithIds.put(R.id.iconCenter, 5);
        sViewsWithIds.put(R.id.iconRight, 6);
        sViewsWithIds.put(R.id.contentLayout, 7);
        sViewsWithIds.put(R.id.firstRow, 8);
        sViewsWithIds.put(R.id.secondRow, 9);
        sViewsWithIds.put(R.id.thirdRow, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.refreshLayout, 12);
        sViewsWithIds.put(R.id.toolbarBinding, 13);
        sViewsWithIds.put(R.id.titleText, 14);
        sViewsWithIds.put(R.id.subtitleText, 15);
    }

    @NonNull
    private final LinearLayout mRoot;
    /**
     * -1 sets every bit, so a pending rebind is reported until the first executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityQrGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityQrGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 13 is checked for null before use: mapBindings leaves a slot empty when its id
        // is absent, and in that case the toolbar binding passed to the base class is null.
        super(bindingComponent, root, 0
                , (ExtendedFloatingActionButton) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (RelativeLayout) bindings[7]
                , (LinearLayoutCompat) bindings[8]
                , (LinearLayoutCompat) bindings[9]
                , (LinearLayoutCompat) bindings[10]
                , (RecyclerView) bindings[11]
                , (SwipeRefreshLayout) bindings[12]
                , bindings[13] != null ? ToolbarBinding.bind((View) bindings[13]) : null
                , (TextView) bindings[14]
                , (TextView) bindings[15]
        );
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first rebind configures recyclerView even if setState is
        // never called, using whatever state holds then.
        invalidateAll();
    }

    @Override
    public void setState(@Nullable QrListAdapter state) {
        // The adapter is stored outside the lock. Bit 0x1 then marks it as changed, and the OR
        // keeps a pending 0x2.
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Either bit leads to a single setupLinearList call: a setState made right after
        // construction gives 0x3 and still only one call.
        if ((dirtyFlags & 0x3L) != 0L) {
            RecyclerViewSetup.setupLinearList(this.recyclerView, state);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
