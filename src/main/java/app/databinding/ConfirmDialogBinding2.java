/*
 * Declares the abstract binding for a confirmation sheet with a title bar, a scrolling message,
 * and negative and positive buttons. The constructor only stores the views its subclass passes in,
 * and exposes three of them a second time under other field names.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import android.widget.Button;
import gmail.com.snapfixapp.R;

public abstract class ConfirmDialogBinding2 extends ViewDataBinding {
   public final MaterialButton btnNegative;
   public final MaterialButton btnPositive;
   public final ImageView ivCloseBottomSheet;
   public final ImageView ivIcon;
   public final LinearLayout layoutBottomBar;
   public final LinearLayout layoutTopBar;
   public final MaterialCardView materialCardView;
   public final ScrollView scrollView;
   public final TextView tvMessage;
   public final TextView tvTitle;

   // Views the callers read, bound by id.
   public final ImageView iconView;
   /**
    * Same object as btnNegative, exposed through its Button supertype since MaterialButton extends
    * Button; positiveButton likewise matches btnPositive.
    */
   public final Button negativeButton;
   public final Button positiveButton;

   /**
    * Several parameters share a type, so the argument order from the subclass decides which view
    * lands in which field.
    */
   protected ConfirmDialogBinding2(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnNegative, MaterialButton btnPositive, ImageView ivCloseBottomSheet, ImageView ivIcon, LinearLayout layoutBottomBar, LinearLayout layoutTopBar, MaterialCardView materialCardView, ScrollView scrollView, TextView tvMessage, TextView tvTitle) {
      super(_bindingComponent, _root, _localFieldCount);
      // The close icon and the two buttons under the other names the sheet reads them by.
      this.iconView = ivCloseBottomSheet;
      this.negativeButton = btnNegative;
      this.positiveButton = btnPositive;
      this.btnNegative = btnNegative;
      this.btnPositive = btnPositive;
      this.ivCloseBottomSheet = ivCloseBottomSheet;
      this.ivIcon = ivIcon;
      this.layoutBottomBar = layoutBottomBar;
      this.layoutTopBar = layoutTopBar;
      this.materialCardView = materialCardView;
      this.scrollView = scrollView;
      this.tvMessage = tvMessage;
      this.tvTitle = tvTitle;
   }
}
