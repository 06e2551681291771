/*
 * Fills QrBarcodeBinding from an inflated layout. mapBindings gathers ten slots, slot 0 for the
 * root and slots 1 to 9 for the ids in sViewsWithIds, and the private constructor casts each slot
 * to its field's type. No values are bound, so the flags only mark a pending pass, which
 * executeBindings clears.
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

public class QrBarcodeBindingImpl extends QrBarcodeBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;
   /**
    * The root, used here only to clear its binding tag.
    */
   private final LinearLayoutCompat mboundView0;

   static {
      sViewsWithIds.put(R.id.tvAttributeKey, 1);
      sViewsWithIds.put(R.id.btnScanQrCode, 2);
      sViewsWithIds.put(R.id.linearQr, 3);
      sViewsWithIds.put(R.id.ivQR, 4);
      sViewsWithIds.put(R.id.ivDeleteQr, 5);
      sViewsWithIds.put(R.id.linearBarcode, 6);
      sViewsWithIds.put(R.id.ivBarcode, 7);
      sViewsWithIds.put(R.id.tvBarcodeContent, 8);
      sViewsWithIds.put(R.id.ivDeleteBarcode, 9);
   }

   public QrBarcodeBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      // Replaces the constructor's -1 with 1; hasPendingBindings stays true until the next
      // executeBindings.
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   private QrBarcodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // For example, slot 2 becomes btnScanQrCode, and slots 4 and 7 become the QR and barcode
      // images. A view of another class at any slot throws ClassCastException here.
      super(bindingComponent, root, 0, (MaterialButton)bindings[2], (ImageView)bindings[7], (ImageView)bindings[9], (ImageView)bindings[5], (ImageView)bindings[4], (LinearLayoutCompat)bindings[6], (LinearLayoutCompat)bindings[3], (TextView)bindings[1], (TextView)bindings[8]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (LinearLayoutCompat)bindings[0];
      this.mboundView0.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }
}
