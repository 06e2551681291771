/*
 * Concrete binding for the paywall alert layout. mapBindings collects the root and three views
 * found by id into a four-slot array, and the private constructor hands them to
 * AbstractPaywallAlertBinding. executeBindings sets nothing on the views and only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;

public class PaywallAlertBinding extends AbstractPaywallAlertBinding {
private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
private static final SparseIntArray VIEW_IDS = new SparseIntArray();
private long dirtyFlags;

// maps view ids to their index in the bound views array
static {
    // Slot 0 is the root, so ids start at 1; the size 4 passed to mapBindings must be one more
    // than the highest index.
    VIEW_IDS.put(R.id.ivAlert, 1);
    VIEW_IDS.put(R.id.tvPaywallWarningTitle, 2);
    VIEW_IDS.put(R.id.ivClosePaywallAlert, 3);
}

public PaywallAlertBinding(androidx.databinding.DataBindingComponent e, View view) {
    this(e, view, ViewDataBinding.mapBindings(e, view, 4, INCLUDES, VIEW_IDS));
}

@Override // androidx.databinding.ViewDataBinding
public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 1;
    }
    requestRebind();
}

private PaywallAlertBinding(androidx.databinding.DataBindingComponent e, View view, Object[] objArr) {
    // The root in slot 0 is used as alertContainer, and slot 2, tvPaywallWarningTitle, goes last
    // as titleText.
    super(e, view, 0, (ImageView) objArr[1], (ImageView) objArr[3], (LinearLayout) objArr[0], (TextView) objArr[2]);
    dirtyFlags = -1;
    this.alertContainer.setTag(null);
    setRootTag(view);
    invalidateAll();
}

@Override // androidx.databinding.ViewDataBinding
protected void executeBindings() {
    synchronized (this) {
        this.dirtyFlags = 0;
    }
}

@Override // androidx.databinding.ViewDataBinding
public boolean hasPendingBindings() {
    synchronized (this) {
        if (this.dirtyFlags != 0) {
            return true;
        }
        return false;
    }
}
}
