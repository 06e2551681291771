/*
 * Concrete binding for a dialog card holding a description and two buttons, with no data
 * expressions. The constructor maps the three id-marked views and hands them to DualButtonBinding,
 * and the dirty flag only records whether a binding pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;

public class DescriptionDialogBinding extends DualButtonBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.tvDescription, 1);
        VIEWS_WITH_IDS.put(R.id.btnLearnMore, 2);
        VIEWS_WITH_IDS.put(R.id.btnOK, 3);
    }

    // views
    @NonNull
    private final CardView rootView;

    private long mDirtyFlags = -1L;

    public DescriptionDialogBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private DescriptionDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The slots follow the map above, not argument order: btnLearnMore at 2 and btnOK at 3 are
        // passed first, and the description at 1 comes last.
        super(component, root, 0
                , (MaterialButton) bindings[2]
                , (MaterialButton) bindings[3]
                , (TextView) bindings[1]
        );
        this.rootView = (CardView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
