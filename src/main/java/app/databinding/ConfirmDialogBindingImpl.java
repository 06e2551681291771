/*
 * Fills ConfirmDialogBinding2 from an inflated confirmation sheet. The public constructor has
 * mapBindings collect eleven slots, with slot 0 the root and slots 1 to 10 the views listed in
 * sViewsWithIds. The private constructor passes them on by slot number. The layout has no binding
 * expressions, so the dirty flags only track whether a pass is pending, and executeBindings just
 * clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;

public class ConfirmDialogBindingImpl extends ConfirmDialogBinding2 {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags;
   private final RelativeLayout mboundView0;

   static {
      sViewsWithIds.put(R.id.materialCardView, 1);
      sViewsWithIds.put(R.id.layoutTopBar, 2);
      sViewsWithIds.put(R.id.ivIcon, 3);
      sViewsWithIds.put(R.id.tvTitle, 4);
      sViewsWithIds.put(R.id.ivCloseBottomSheet, 5);
      sViewsWithIds.put(R.id.scrollView, 6);
      sViewsWithIds.put(R.id.tvMessage, 7);
      sViewsWithIds.put(R.id.layoutBottomBar, 8);
      sViewsWithIds.put(R.id.btnNegative, 9);
      sViewsWithIds.put(R.id.btnPositive, 10);
   }

   public ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
   }

   @Override
   protected void executeBindings() {
      // Nothing is bound, so clearing the flag under the lock is all a pass does;
      // hasPendingBindings then reports false.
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
      synchronized (this) {
         // After construction this leaves the value 1, so one empty pass is pending until
         // executeBindings runs.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   private ConfirmDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Each cast must match the view at that slot. For example, slot 9 is btnNegative and slot 10
      // is btnPositive, per sViewsWithIds.
      super(bindingComponent, root, 0, (MaterialButton)bindings[9], (MaterialButton)bindings[10], (ImageView)bindings[5], (ImageView)bindings[3], (LinearLayout)bindings[8], (LinearLayout)bindings[2], (MaterialCardView)bindings[1], (ScrollView)bindings[6], (TextView)bindings[7], (TextView)bindings[4]);
      this.mDirtyFlags = -1L;
      this.mboundView0 = (RelativeLayout)bindings[0];
      this.mboundView0.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }
}
