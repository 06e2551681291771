/*
 * Binds the invite-user layout by mapping its views into an array and handing them to
 * InviteUserBinding2. The layout has no variables, so the dirty flag only tracks whether a pass is
 * still pending. invalidateAll sets it to 1, and executeBindings clears it without touching any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class InviteUserBindingImpl extends InviteUserBinding2 {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids for slots 1 to 6. Slot 0, the root, is found by mapBindings without an entry here.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags;
    private final RelativeLayout rootLayout;

    static {
        viewIds.put(R.id.ivUserImage, 1);
        viewIds.put(R.id.layoutUserDetails, 2);
        viewIds.put(R.id.tvUserFullName, 3);
        viewIds.put(R.id.btnInvite, 4);
        viewIds.put(R.id.btnInviteSent, 5);
        viewIds.put(R.id.progressBar, 6);
    }

    public InviteUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Asks for 7 slots: the root plus the six mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewIds));
    }

    private InviteUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot order matters: slot 4 becomes inviteButton and slot 5 becomes inviteSentButton.
        super(bindingComponent, view, 0, (MaterialButton) objects[4], (MaterialButton) objects[5], (CircleImageView) objects[1], (LinearLayout) objects[2], (ProgressBar) objects[6], (TextView) objects[3]);
        this.dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with 1, so hasPendingBindings reports true until the first pass
        // runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only clears the pending flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no variable can change independently.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
