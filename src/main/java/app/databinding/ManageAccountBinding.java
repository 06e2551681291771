package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gmail.com.snapfixapp.R;

public class ManageAccountBinding extends TabbedPagerBaseBinding {
private static final SparseIntArray VIEW_IDS = new SparseIntArray();
private long dirtyFlags;
private final LinearLayout rootLayout;

// maps view ids to their index in the bound views array
static {
    // Indices 1 to 3 follow the root at 0, which is why the slot count passed below is 4.
    VIEW_IDS.put(R.id.toolbarMyParentAccount, 1);
    VIEW_IDS.put(R.id.tabLayoutManageAccount, 2);
    VIEW_IDS.put(R.id.viewPagerManageAccount, 3);
}

public ManageAccountBinding(androidx.databinding.DataBindingComponent e, View view) {
    this(e, view, ViewDataBinding.mapBindings(e, view, 4, null, VIEW_IDS));
}

@Override // androidx.databinding.ViewDataBinding
public void invalidateAll() {
    // dirtyFlags is only touched while holding this object's lock. invalidateAll, executeBindings and hasPendingBindings all synchronize on
    // it, so any new access must too.
    synchronized (this) {
        dirtyFlags = 1;
    }
    requestRebind();
}

private ManageAccountBinding(androidx.databinding.DataBindingComponent e, View view, Object[] objArr) {
    // Slot 1 holds the toolbar's root view, which is wrapped with ToolbarBinding.bind. When that
    // slot is empty the base receives null instead.
    super(e, view, 0, (TabLayout) objArr[2], objArr[1] != null ? ToolbarBinding.bind((View) objArr[1]) : null, (ViewPager) objArr[3]);
    dirtyFlags = -1;
    this.rootLayout = (LinearLayout) objArr[0];
    this.rootLayout.setTag(null);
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
