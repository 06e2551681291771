/*
 * Binds a barcode-scanner screen made of an included toolbar and a DecoratedBarcodeView. The
 * constructor maps three slots: slot 0 is the root, found by tag, and slots 1 and 2 come from the
 * ids in the static block. It passes the scanner view and the wrapped toolbar to ScannerBinding,
 * clears the root's tag and schedules a first bind. With no bound variables, executeBindings only
 * clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import gmail.com.snapfixapp.R;

public class ScannerActivityBinding extends ScannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayoutCompat rootLayout;

    /**
     * Guarded by this object's lock; set to 1 by invalidateAll and cleared by executeBindings.
     */
    private long dirtyFlags;

    public ScannerActivityBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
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

    private ScannerActivityBinding(DataBindingComponent component, View root, Object[] bindings) {
        // When no view fills slot 1, the toolbar argument is null instead of a ToolbarBinding.bind
        // call on a null view.
        super(component, root, 0, (DecoratedBarcodeView) bindings[2], bindings[1] != null ? ToolbarBinding.bind((View) bindings[1]) : null);
        // Every bit set; invalidateAll below replaces it with 1.
        dirtyFlags = -1L;

        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;

        // Slots 1 and 2 here plus the root at slot 0 account for the array size 3 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarScannerActivity, 1);
        sViewsWithIds.put(R.id.scanner_view, 2);
    }
}
