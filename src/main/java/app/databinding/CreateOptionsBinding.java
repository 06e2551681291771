/*
 * Routes clicks from a back icon and six option rows to one AssetGroupActionListener. The public
 * constructor has mapBindings gather the views into a 17-slot array, and the private constructor
 * casts the slots into base-class and local fields. setClickHandler and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and, if any is set, installs one shared CreateOptionsClickHandler on all seven views, or
 * null when no listener is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listener.AssetGroupActionListener;
import gmail.com.snapfixapp.R;

public class CreateOptionsBinding extends BaseCreateOptionsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    /**
     * Bit value 1 marks a changed click handler and value 2 a full invalidation. Starting at -1
     * sets every bit, so the first executeBindings wires the listeners.
     */
    private long mDirtyFlags = -1;

    // root view
    private final CoordinatorLayout rootLayout;

    // rows
    private final LinearLayout groupRow;
    private final LinearLayout inviteRow;

    // click handler
    private CreateOptionsClickHandler clickHandler2;

    // Mapping of the views
    static {
        // Ids map to slots 8 to 16; slots 0 to 7 are not listed, so mapBindings places those views
        // without this table.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.tvTitle, 8);
        viewsWithIds.put(R.id.ivCreateTask, 9);
        viewsWithIds.put(R.id.tvCreateTask, 10);
        viewsWithIds.put(R.id.ivCreateGroup, 11);
        viewsWithIds.put(R.id.tvCreateGroup, 12);
        viewsWithIds.put(R.id.ivAddUsersToGroup, 13);
        viewsWithIds.put(R.id.tvAddUsersToGroup, 14);
        viewsWithIds.put(R.id.ivInviteUsers, 15);
        viewsWithIds.put(R.id.tvInviteUsers, 16);
    }

    public CreateOptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
    }

    // callback handler
    @Override
    public void setClickHandler(AssetGroupActionListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // The OR keeps any bit already pending, such as an invalidation, instead of
            // overwriting it.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and resetting under the setters' lock means a change made during a pass sets
            // a new bit and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        AssetGroupActionListener clickHandlerLocal = this.clickHandler;
        CreateOptionsClickHandler objClickHandler = null;
        // Mask 3 covers both bits. After invalidateAll the flags are 2, and 2 & 3 = 2, so the
        // handler is refreshed even when the listener is unchanged.
        if ((dirtyFlags & 3) != 0 && clickHandlerLocal != null) {
            objClickHandler = this.clickHandler2;
            if (objClickHandler == null) {
                objClickHandler = new CreateOptionsClickHandler();
                this.clickHandler2 = objClickHandler;
            }
            // withListener returns the same cached instance, so all seven views share one handler,
            // and the listener tells them apart by the View it receives.
            objClickHandler = objClickHandler.withListener(clickHandlerLocal);
        }

        if ((dirtyFlags & 3) != 0) {
            // Reached with objClickHandler still null when no listener is set, which removes any
            // click listener installed earlier.
            this.backIcon.setOnClickListener(objClickHandler);
            this.addUsersRow.setOnClickListener(objClickHandler);
            this.createGroupRow.setOnClickListener(objClickHandler);
            this.createTaskRow.setOnClickListener(objClickHandler);
            this.inviteUsersRow.setOnClickListener(objClickHandler);
            this.groupRow.setOnClickListener(objClickHandler);
            this.inviteRow.setOnClickListener(objClickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    private CreateOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot must line up with the base constructor's parameter order. For example,
        // slot 13 (ivAddUsersToGroup) becomes addUsersIcon and slot 8 (tvTitle) becomes titleText.
        // A layout view of another type at that slot throws ClassCastException here.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[13],
                (ImageView) bindings[1],
                (ImageView) bindings[11],
                (ImageView) bindings[9],
                (ImageView) bindings[15],
                (android.widget.LinearLayout) bindings[4],
                (android.widget.LinearLayout) bindings[3],
                (android.widget.LinearLayout) bindings[2],
                (android.widget.LinearLayout) bindings[5],
                (TextView) bindings[14],
                (TextView) bindings[12],
                (TextView) bindings[10],
                (TextView) bindings[16],
                (TextView) bindings[8]
        );

        this.backIcon.setTag(null);
        this.addUsersRow.setTag(null);
        this.createGroupRow.setTag(null);
        this.createTaskRow.setTag(null);
        this.inviteUsersRow.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupRow = (android.widget.LinearLayout) bindings[6];
        this.groupRow.setTag(null);
        this.inviteRow = (android.widget.LinearLayout) bindings[7];
        this.inviteRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static class CreateOptionsClickHandler implements android.view.View.OnClickListener {
        private AssetGroupActionListener listener;

        public CreateOptionsClickHandler withListener(AssetGroupActionListener listener) {
            this.listener = listener;
            // Stores the listener even when it is null, but returns null in that case so no
            // handler without a listener gets attached.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View v) {
            listener.onClick(v);
        }
    }
}
