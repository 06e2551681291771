/*
 * Declares the abstract binding for a card holding a paging view. The constructor stores the two
 * views passed in and looks up a MaterialCardView on the root by id.
 */
package app.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.ui.KKViewPager;
import com.google.android.material.card.MaterialCardView;
import gmail.com.snapfixapp.R;

public abstract class ViewPagerBinding extends ViewDataBinding {
   public final CardView cardView49;
   public final KKViewPager viewPager;

   // Views the callers read, bound by id.
   public final MaterialCardView cardView;

   protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView49, KKViewPager viewPager) {
      super(_bindingComponent, _root, _localFieldCount);
      // Null when no view has R.id.cardView; a view there that is not a MaterialCardView fails the
      // cast.
      this.cardView = _root.findViewById(R.id.cardView);
      this.cardView49 = cardView49;
      this.viewPager = viewPager;
   }
}
