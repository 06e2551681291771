/*
 * Holds the views of one list row for CheckableItemBinding: a card root, a checkbox, two icons,
 * two inner layouts and two text views. mapBindings fills an 8-slot array from the id table. The
 * private constructor casts slots 1 to 7 into the superclass and keeps slot 0 as the card root.
 * Nothing is bound, so the dirty flag only records whether the first pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class DeviceItemBinding extends CheckableItemBinding  {

    // included layout variables
    private static final   ViewDataBinding.IncludedLayouts sIncludes = null;

    // Views with IDs
    private static final   SparseIntArray sViewsWithIds = new SparseIntArray();
    static {

        // Slot numbers here are the indices the private constructor reads. For example, cbDevices
        // goes to slot 2 and is the first view argument, cast to AppCompatCheckBox.
        sViewsWithIds.put(R.id.layoutMain, 1);
        sViewsWithIds.put(R.id.cbDevices, 2);
        sViewsWithIds.put(R.id.ivDeviceIcon, 3);
        sViewsWithIds.put(R.id.ivBlock, 4);
        sViewsWithIds.put(R.id.layoutUserDetails, 5);
        sViewsWithIds.put(R.id.tvDeviceName, 6);
        sViewsWithIds.put(R.id.tvStatus, 7);
    }
    // views
    private final MaterialCardView rootCard;
    private long mDirtyFlags = -1L;

    public DeviceItemBinding(DataBindingComponent bindingComponent,  View root) {
        // 8 is root slot 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DeviceItemBinding(DataBindingComponent bindingComponent,  View root,  Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatCheckBox) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
        );
        // Slot 0 holds the layout root; if the layout's root were not a MaterialCardView, this
        // cast would fail.
        this.rootCard = (MaterialCardView) bindings[0];
        this.rootCard.setTag(null);
         setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing the flag is the whole pass, since no view has a bound value.
                mDirtyFlags = 0;

        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
