/*
 * Concrete binding for a map screen rooted in a CoordinatorLayout. The constructor maps seven
 * id-marked views, among them a MapView, two buttons and a card, and passes them to
 * MapCardBinding. There are no data expressions, so executeBindings() only clears the pending
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class MapLocationBinding extends MapCardBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.materialCardView, 1);
        VIEWS_WITH_IDS.put(R.id.tvTitle, 2);
        VIEWS_WITH_IDS.put(R.id.ivCloseBottomSheet, 3);
        VIEWS_WITH_IDS.put(R.id.mapView, 4);
        VIEWS_WITH_IDS.put(R.id.ivCenterLocation, 5);
        VIEWS_WITH_IDS.put(R.id.btnGPSLocation, 6);
        VIEWS_WITH_IDS.put(R.id.btnMapLocation, 7);
    }

    // views
    @NonNull
    private final CoordinatorLayout rootView;

    private long mDirtyFlags = -1L;

    public MapLocationBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // 8 is the array size: the root plus the seven mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, INCLUDES, VIEWS_WITH_IDS));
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
            // The value is 2 rather than 1, but executeBindings() clears all bits and
            // hasPendingBindings() tests only for zero, so the bit choice has no effect here.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    private MapLocationBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments pick slots through the map above, not in slot order. For example, the MapView
        // is bindings[4] because R.id.mapView maps to 4, and the first button argument is
        // btnGPSLocation at 6.
        super(component, root, 0
                , (MaterialButton) bindings[6]
                , (MaterialButton) bindings[7]
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (MapView) bindings[4]
                , (MaterialCardView) bindings[1]
                , (TextView) bindings[2]
        );
        // The root must really be a CoordinatorLayout; any other root type throws
        // ClassCastException on this cast.
        this.rootView = (CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
