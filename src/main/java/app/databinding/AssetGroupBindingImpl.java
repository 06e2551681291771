/*
 * Binds the asset group layout to an AssetGroupActionListener. The public constructor asks
 * mapBindings to fill a 19-slot array from the view tree, the private constructor hands those
 * views to the base class, and invalidateAll marks everything dirty. setActionListener sets bit 0
 * of mDirtyFlags and requests a rebind. executeBindings then clears the flags under the lock. When
 * bit 0 or bit 1 was set, it attaches one shared AssetGroupClickListener to five views, or clears
 * their click listeners when no action listener is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.widgets.CircleImageView;
import app.listener.AssetGroupActionListener;

/**
 * Binds the asset group screen and routes clicks from five views to a single AssetGroupActionListener
 * listener.
 */
public class AssetGroupBindingImpl extends AssetGroupBinding2 {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps layout ids to array slots 7 to 18. Slots 0 to 6 hold views with no id entry here, which
    * mapBindings finds through their binding tags.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private AssetGroupBindingImpl.AssetGroupClickListener mClickHandler;
   /**
    * Bit 0 means the action listener changed and bit 1 means a full invalidation. Any nonzero
    * value means a rebind is pending. Read and written only under this object's lock.
    */
   private long mDirtyFlags;
   private final LinearLayoutCompat mboundView0;
   private final LinearLayout mboundView2;

   static {
      sViewsWithIds.put(R.id.trialBanner, 7);
      sViewsWithIds.put(R.id.cardAssetLearnMore, 8);
      sViewsWithIds.put(R.id.coordinatorAssetGroup, 9);
      sViewsWithIds.put(R.id.ivParentIcon, 10);
      sViewsWithIds.put(R.id.tvParentName, 11);
      sViewsWithIds.put(R.id.tvAssetGroupCount, 12);
      sViewsWithIds.put(R.id.ivInfoGroups, 13);
      sViewsWithIds.put(R.id.llSearch, 14);
      sViewsWithIds.put(R.id.edtSearch, 15);
      sViewsWithIds.put(R.id.swipeRefreshAssetGroup, 16);
      sViewsWithIds.put(R.id.cardManageAsset, 17);
      sViewsWithIds.put(R.id.rcvAssetGroupListing, 18);
   }

   public AssetGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
   }

   @Override
   public void setActionListener(AssetGroupActionListener Listener) {
      this.actionListener = Listener;
      // Setting the bit under the lock keeps it from being lost if executeBindings is clearing the
      // flags at the same moment. For example, flags of 0 become 1, and the next pass sees 3 & 1
      // != 0.
      synchronized (this) {
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(18);
      super.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      AssetGroupBindingImpl.AssetGroupClickListener Listener = null;
      AssetGroupActionListener actionListener = this.actionListener;
      // Bit 0: action listener changed, bit 1: everything invalidated.
      if ((3L & dirtyFlags) != 0L && actionListener != null) {
         // The handler is created once and reused, so a later listener change only swaps its
         // target instead of allocating a new one.
         AssetGroupBindingImpl.AssetGroupClickListener clickHandler = this.mClickHandler;
         if (clickHandler == null) {
            clickHandler = new AssetGroupBindingImpl.AssetGroupClickListener();
            this.mClickHandler = clickHandler;
         }

         Listener = clickHandler.withListener(actionListener);
      }

      // With a null action listener, Listener stays null at this point. That clears the click
      // listeners on all five views instead of leaving the old ones in place.
      if ((dirtyFlags & 3L) != 0L) {
         this.materialButton2.setOnClickListener(Listener);
         this.ivArrowImage.setOnClickListener(Listener);
         this.ivPlusImage.setOnClickListener(Listener);
         this.ivSearchImage.setOnClickListener(Listener);
         this.llAddAsset.setOnClickListener(Listener);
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
         // Overwrites rather than ORs, which is enough because bit 1 alone makes executeBindings
         // redo everything it binds.
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   private AssetGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot numbers tie each view to its sViewsWithIds entry or its binding tag. Slot 13, which
      // holds the view with R.id.ivInfoGroups, is passed as ivBackImage. The banner is bound only
      // when slot 7 holds a view; otherwise trialBanner is null.
      super(bindingComponent, root, 0, (MaterialButton)bindings[1], (MaterialCardView)bindings[8], (MaterialCardView)bindings[17], (CoordinatorLayout)bindings[9], (EditText)bindings[15], (ImageView)bindings[6], (ImageView)bindings[13], (CircleImageView)bindings[10], (ImageView)bindings[4], (ImageView)bindings[5], (LinearLayout)bindings[3], (LinearLayout)bindings[14], (RecyclerView)bindings[18], (SwipeRefreshLayout)bindings[16], bindings[7] != null ? BannerBinding.bind((View)bindings[7]) : null, (TextView)bindings[12], (TextView)bindings[11]);
      // Starts as all ones; invalidateAll below then replaces it with 2, leaving one pending full
      // rebind.
      this.mDirtyFlags = -1L;
      // Clears the binding tags that mapBindings read to locate these views.
      this.materialButton2.setTag(null);
      this.ivArrowImage.setTag(null);
      this.ivPlusImage.setTag(null);
      this.ivSearchImage.setTag(null);
      this.llAddAsset.setTag(null);
      this.mboundView0 = (LinearLayoutCompat)bindings[0];
      this.mboundView0.setTag(null);
      this.mboundView2 = (LinearLayout)bindings[2];
      this.mboundView2.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * One instance forwards clicks from all five views to the current AssetGroupActionListener.
    */
   public static class AssetGroupClickListener implements View.OnClickListener {
      private AssetGroupActionListener value;

      /**
       * Stores the target even when it is null, but in that case returns null so the caller sets
       * no listener. Otherwise it returns this same instance.
       */
      public AssetGroupBindingImpl.AssetGroupClickListener withListener(AssetGroupActionListener Listener) {
         this.value = Listener;
         AssetGroupBindingImpl.AssetGroupClickListener result;
         if (Listener == null) {
            result = null;
         } else {
            result = this;
         }

         return result;
      }

      @Override
      public void onClick(View arg0) {
         // Forwards to whichever listener the latest withListener call stored.
         this.value.onClick(arg0);
      }
   }
}
