/*
 * Declares the abstract binding for the asset group screen. The constructor stores the views its
 * subclass pulls out of the inflated layout and passes in, and it also looks up a second set of
 * views on the root by id. Both sets are final and fixed once construction ends, so callers read
 * them as plain fields. Connecting the click listener is left to the subclass through
 * setActionListener, which shares the protected actionListener field with this class.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.widgets.CircleImageView;
import app.listener.AssetGroupActionListener;
import gmail.com.snapfixapp.R;

public abstract class AssetGroupBinding2 extends ViewDataBinding {
   /**
    * Shared with the subclass, which stores the value passed to setActionListener here and reads
    * it on its next binding pass. It stays null until that call.
    */
   protected AssetGroupActionListener actionListener;
   public final MaterialButton materialButton2;
   public final MaterialCardView materialCardViewTutorial;
   public final MaterialCardView materialCardViewUpdateSubscription;
   public final CoordinatorLayout coordinatorLayout2;
   public final EditText edtSearch;
   public final ImageView ivArrowImage;
   public final ImageView ivBackImage;
   public final CircleImageView ivParentIcon;
   public final ImageView ivPlusImage;
   public final ImageView ivSearchImage;
   public final LinearLayout llAddAsset;
   public final LinearLayout llSearch;
   public final RecyclerView rcvAssetGroupListing;
   public final SwipeRefreshLayout swipeRefreshAssetGroup;
   /**
    * Binding of the included banner layout. It is null when the subclass had no view to bind it
    * to.
    */
   public final BannerBinding trialBanner;
   public final TextView tvAssetCount;
   public final TextView tvName;

   // Views the callers read, bound by id.
   public final TextView actionButton;
   public final TextView assetCountView;
   public final RecyclerView assetGroupList;
   public final ImageView closeImage;
   /**
    * Typed as LinearLayout, so the view found under R.id.coordinatorLayout must be a LinearLayout
    * or the cast fails.
    */
   public final LinearLayout coordinatorLayout;
   public final LinearLayout headerLayout;
   public final ImageView infoImage;
   public final MaterialCardView learnMoreCard;
   public final MaterialCardView manageAssetCard;
   public final ImageView parentIconView;
   public final TextView parentNameView;
   public final SwipeRefreshLayout refreshLayout;
   public final EditText searchEdit;
   public final LinearLayout searchLayout;
   public final ImageView topLeftImage;

   /**
    * Several parameters share a type, so the subclass's argument order alone decides which view
    * lands in which field. Swapping two ImageView arguments compiles but binds the wrong view.
    */
   protected AssetGroupBinding2(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton materialButton2, MaterialCardView materialCardViewTutorial, MaterialCardView materialCardViewUpdateSubscription, CoordinatorLayout coordinatorLayout2, EditText edtSearch, ImageView ivArrowImage, ImageView ivBackImage, CircleImageView ivParentIcon, ImageView ivPlusImage, ImageView ivSearchImage, LinearLayout llAddAsset, LinearLayout llSearch, RecyclerView rcvAssetGroupListing, SwipeRefreshLayout swipeRefreshAssetGroup, BannerBinding trialBanner, TextView tvAssetCount, TextView tvName) {
      super(_bindingComponent, _root, _localFieldCount);
      // Each lookup searches the tree under the root. A field is null when no view carries that
      // id, and a view of a different class fails the cast with a ClassCastException as soon as
      // the assignment runs.
      this.actionButton = _root.findViewById(R.id.actionButton);
      this.assetCountView = _root.findViewById(R.id.assetCountView);
      this.assetGroupList = _root.findViewById(R.id.assetGroupList);
      this.closeImage = _root.findViewById(R.id.closeImage);
      this.coordinatorLayout = _root.findViewById(R.id.coordinatorLayout);
      this.headerLayout = _root.findViewById(R.id.headerLayout);
      this.infoImage = _root.findViewById(R.id.infoImage);
      this.learnMoreCard = _root.findViewById(R.id.learnMoreCard);
      this.manageAssetCard = _root.findViewById(R.id.manageAssetCard);
      this.parentIconView = _root.findViewById(R.id.parentIconView);
      this.parentNameView = _root.findViewById(R.id.parentNameView);
      this.refreshLayout = _root.findViewById(R.id.refreshLayout);
      this.searchEdit = _root.findViewById(R.id.searchEdit);
      this.searchLayout = _root.findViewById(R.id.searchLayout);
      this.topLeftImage = _root.findViewById(R.id.topLeftImage);
      // Views handed in by the subclass are stored as given, with no null check.
      this.materialButton2 = materialButton2;
      this.materialCardViewTutorial = materialCardViewTutorial;
      this.materialCardViewUpdateSubscription = materialCardViewUpdateSubscription;
      this.coordinatorLayout2 = coordinatorLayout2;
      this.edtSearch = edtSearch;
      this.ivArrowImage = ivArrowImage;
      this.ivBackImage = ivBackImage;
      this.ivParentIcon = ivParentIcon;
      this.ivPlusImage = ivPlusImage;
      this.ivSearchImage = ivSearchImage;
      this.llAddAsset = llAddAsset;
      this.llSearch = llSearch;
      this.rcvAssetGroupListing = rcvAssetGroupListing;
      this.swipeRefreshAssetGroup = swipeRefreshAssetGroup;
      this.trialBanner = trialBanner;
      this.tvAssetCount = tvAssetCount;
      this.tvName = tvName;
   }

   /**
    * Subclasses decide how the listener reaches the views.
    */
   public abstract void setActionListener(AssetGroupActionListener actionListener);
}
