/*
 * Binds the NFC tag layout to the seven views that CategoryBaseBinding declares. A static table
 * maps the layout ids to slots 1 to 7. The public constructor lets mapBindings fill an 8-slot
 * array, and the private one casts the slots in base-constructor order and tags the root.
 * dirtyFlags tracks pending rebinds, which only clear the flag because nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

public class NfcTagBinding extends CategoryBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers here must agree with the indexes cast in the private constructor; slot 0 is the
     * root.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tvAttributeKey, 1);
        viewIds.put(R.id.btnScanNfcTag, 2);
        viewIds.put(R.id.txtError, 3);
        viewIds.put(R.id.linearNfc, 4);
        viewIds.put(R.id.ivNfc, 5);
        viewIds.put(R.id.tvNfcValue, 6);
        viewIds.put(R.id.ivDeleteNfc, 7);
    }

    private final LinearLayoutCompat rootLayout;
    private long dirtyFlags = -1L;

    public NfcTagBinding(DataBindingComponent bindingComponent
            , View root) {
        // 8 slots: seven mapped ids plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 8, includes, viewIds));
    }

    private NfcTagBinding(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        // Order follows the base constructor. For example, the scan button in slot 2 comes before
        // the delete icon in slot 7.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[2]
                , (ImageView) bindings[7]
                , (ImageView) bindings[5]
                , (LinearLayoutCompat) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, after fields and root tag are set, so the scheduled rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag that invalidateAll set; no view values change.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value reports pending work through hasPendingBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
