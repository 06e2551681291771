/*
 * Binds the trial banner layout. bind casts the given root to LinearLayoutCompat, looks up the
 * dots indicator and then the auto-scrolling pager among its children, and returns a holder with
 * all three. If either child is absent, it throws a NullPointerException naming the id it could
 * not find.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.ui.AutoScrollViewPager;

public final class BannerBinding {
   private final LinearLayoutCompat rootView;
   public final LinearLayoutCompat trialView;
   public final WormDotsIndicator trialViewIndicator;
   public final AutoScrollViewPager trialViewPager;

   private BannerBinding(LinearLayoutCompat rootView, LinearLayoutCompat trialView, WormDotsIndicator trialViewIndicator, AutoScrollViewPager trialViewPager) {
      this.rootView = rootView;
      this.trialView = trialView;
      this.trialViewIndicator = trialViewIndicator;
      this.trialViewPager = trialViewPager;
   }

   /**
    * The id is advanced before each lookup so that, on failure, it names the first absent view.
    * For example, with the indicator present but no pager, the message names viewPagerBanner. A
    * root that is not a LinearLayoutCompat fails the cast with a ClassCastException before any
    * lookup.
    */
   public static BannerBinding bind(View rootView) {
      LinearLayoutCompat root = (LinearLayoutCompat)rootView;
      // Holds the id of the view currently looked up, for the error message.
      int id = R.id.mIndicator;
      WormDotsIndicator trialViewIndicator = (WormDotsIndicator)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.mIndicator);
      if (trialViewIndicator != null) {
         id = R.id.viewPagerBanner;
         AutoScrollViewPager trialViewPager = (AutoScrollViewPager)androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.viewPagerBanner);
         if (trialViewPager != null) {
            // The root serves as both rootView and trialView.
            return new BannerBinding(root, root, trialViewIndicator, trialViewPager);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public LinearLayoutCompat getRoot() {
      return this.rootView;
   }
}
