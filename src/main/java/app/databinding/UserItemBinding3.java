/*
 * Declares the abstract binding for a user row. The constructor stores the views a subclass passes
 * in, looks up tvBusinessName on the root by id, and exposes most views a second time under other
 * field names. Each alias refers to the same view object as its original field, so a change made
 * through either name shows on screen the same way. Several aliases pair with a view of a
 * different name, for example emailView with tvMobileNo and mobileView with tvName, so follow the
 * assignments rather than the names.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.makeramen.roundedimageview.RoundedImageView;

import gmail.com.snapfixapp.widgets.CircleImageView;
import gmail.com.snapfixapp.R;

public abstract class UserItemBinding3 extends ViewDataBinding {
   public final MaterialCardView allAutoAssetMainCard;
   public final FrameLayout bannerFlags;
   public final FrameLayout flHighlightUser;
   public final CircleImageView ivUserImage;
   public final ImageView ivUserMoreImage;
   public final RoundedImageView ivUserRoundImage;
   public final LinearLayout llTempassItem;
   public final LinearLayout llUserAvailability;
   public final ProgressBar prgUser;
   public final SwitchCompat switchButtonActive;
   public final TextView tvEmail;
   public final TextView tvMobileNo;
   public final TextView tvName;
   public final TextView tvNoJobsWarning;
   public final AppCompatTextView tvRole;
   public final TextView tvUserCount;
   public final TextView tvUserHeading;

   // Views the callers read, bound by id.
   public final SwitchCompat activeSwitch;
   public final ImageView avatarImage;
   /**
    * cancelView holds tvUserCount and saveView holds tvUserHeading, so text set through either
    * alias appears in those views.
    */
   public final TextView cancelView;
   public final LinearLayout contentLayout;
   public final TextView emailView;
   public final ImageView iconImage;
   public final FrameLayout leftFrame;
   public final ProgressBar loadingBar;
   /**
    * mobileView is tvName, while emailView is tvMobileNo; tvEmail has no alias.
    */
   public final TextView mobileView;
   public final TextView roleView;
   public final ImageView roundImage;
   public final TextView saveView;
   public final TextView titleView;
   /**
    * Found by id rather than passed in, so it is null when the root has no view with
    * R.id.tvBusinessName.
    */
   public final TextView tvBusinessName;

   /**
    * Arguments are stored as given with no null check, so an alias of a null argument is null too.
    */
   protected UserItemBinding3(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView allAutoAssetMainCard, FrameLayout bannerFlags, FrameLayout flHighlightUser, CircleImageView ivUserImage, ImageView ivUserMoreImage, RoundedImageView ivUserRoundImage, LinearLayout llTempassItem, LinearLayout llUserAvailability, ProgressBar prgUser, SwitchCompat switchButtonActive, TextView tvEmail, TextView tvMobileNo, TextView tvName, TextView tvNoJobsWarning, AppCompatTextView tvRole, TextView tvUserCount, TextView tvUserHeading) {
      super(_bindingComponent, _root, _localFieldCount);
      // The schedule row's views under the other names its adapter reads them by.
      this.activeSwitch = switchButtonActive;
      this.avatarImage = ivUserImage;
      this.cancelView = tvUserCount;
      this.contentLayout = llTempassItem;
      this.emailView = tvMobileNo;
      this.iconImage = ivUserMoreImage;
      this.leftFrame = bannerFlags;
      this.loadingBar = prgUser;
      this.mobileView = tvName;
      this.roleView = tvRole;
      this.roundImage = ivUserRoundImage;
      this.saveView = tvUserHeading;
      this.titleView = tvNoJobsWarning;
      this.tvBusinessName = _root.findViewById(R.id.tvBusinessName);
      // Views with no alias, namely allAutoAssetMainCard, flHighlightUser, llUserAvailability and
      // tvEmail, are reachable only under these names.
      this.allAutoAssetMainCard = allAutoAssetMainCard;
      this.bannerFlags = bannerFlags;
      this.flHighlightUser = flHighlightUser;
      this.ivUserImage = ivUserImage;
      this.ivUserMoreImage = ivUserMoreImage;
      this.ivUserRoundImage = ivUserRoundImage;
      this.llTempassItem = llTempassItem;
      this.llUserAvailability = llUserAvailability;
      this.prgUser = prgUser;
      this.switchButtonActive = switchButtonActive;
      this.tvEmail = tvEmail;
      this.tvMobileNo = tvMobileNo;
      this.tvName = tvName;
      this.tvNoJobsWarning = tvNoJobsWarning;
      this.tvRole = tvRole;
      this.tvUserCount = tvUserCount;
      this.tvUserHeading = tvUserHeading;
   }
}
