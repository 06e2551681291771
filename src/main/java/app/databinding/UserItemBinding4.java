/*
 * Concrete binding for a user list item with a LinearLayout root. mapBindings fills a six-slot
 * array, and the private constructor hands five views to UserItemBaseBinding. executeBindings sets
 * nothing on the views, so the dirty flag only records whether it has run since the last
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;

public class UserItemBinding4 extends UserItemBaseBinding {
private static final SparseIntArray VIEW_IDS = new SparseIntArray();
private long dirtyFlags;
private final LinearLayout rootLayout;

// maps view ids to their index in the bound views array
static {
    VIEW_IDS.put(R.id.ivUserImage, 1);
    VIEW_IDS.put(R.id.tvUserName, 2);
    VIEW_IDS.put(R.id.tvUserEmailOrPhone, 3);
    VIEW_IDS.put(R.id.tvAddToGroup, 4);
    VIEW_IDS.put(R.id.ivEditUser, 5);
}

public UserItemBinding4(androidx.databinding.DataBindingComponent e, View view) {
    this(e, view, ViewDataBinding.mapBindings(e, view, 6, null, VIEW_IDS));
}

@Override // androidx.databinding.ViewDataBinding
public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 1;
    }
    requestRebind();
}

private UserItemBinding4(androidx.databinding.DataBindingComponent e, View view, Object[] objArr) {
    // Views are passed by type: the ImageView first, then the CircleImageView, then the TextViews
    // in id-name order. That gives slot 5 ivEditUser first, slot 1 ivUserImage second, then
    // tvAddToGroup (4), tvUserEmailOrPhone (3) and tvUserName (2).
    super(e, view, 0, (ImageView) objArr[5], (CircleImageView) objArr[1], (TextView) objArr[4], (TextView) objArr[3], (TextView) objArr[2]);
    // The L suffix makes this a long literal; -1L sets every bit until invalidateAll replaces it
    // with 1.
    dirtyFlags = -1L;
    this.rootLayout = (LinearLayout) objArr[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
}

@Override // androidx.databinding.ViewDataBinding
protected void executeBindings() {
    synchronized (this) {
        this.dirtyFlags = 0L;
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
