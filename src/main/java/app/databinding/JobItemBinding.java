/*
 * Abstract holder for a job list item's views. The constructor copies each of its 18 view
 * arguments into the public final field of the same name, and the class adds no other logic.
 * Subclasses pick which views to pass, and callers read them straight from the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class JobItemBinding extends ViewDataBinding {
  public final CardView cardView;

  public final FrameLayout photoContainer;

  public final ImageView taskReminderIcon;

  public final ImageView flagIcon;

  public final ImageView statusIcon;

  /**
   * A rounded image view from an image library rather than a platform ImageView.
   */
  public final RoundedImageView photoImage;

  public final ImageView thumbnailImage;

  public final ImageView lockIcon;

  public final LinearLayout assignUserLayout;

  public final TextView jobNameText;

  public final TextView dateText;

  public final TextView modifiedDateText;

  public final TextView remainingCountText;

  public final AppCompatTextView gridText;

  public final TextView nameText;

  public final TextView statusText;

  public final TextView infoText;

  /**
   * Held as a plain View, so only base View methods are reachable through it.
   */
  public final View dividerView;

  /**
   * Many parameters share a type (several ImageView and TextView), so passing two of them in
   * swapped order still compiles but puts each view in the other's field.
   */
  protected JobItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CardView cardView, FrameLayout photoContainer, ImageView taskReminderIcon
      , ImageView flagIcon, ImageView statusIcon, RoundedImageView photoImage, ImageView thumbnailImage
      , ImageView lockIcon, LinearLayout assignUserLayout, TextView jobNameText, TextView dateText
      , TextView modifiedDateText, TextView remainingCountText, AppCompatTextView gridText
      , TextView nameText, TextView statusText, TextView infoText, View dividerView) {
    // The superclass constructor must run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.photoContainer = photoContainer;
    this.taskReminderIcon = taskReminderIcon;
    this.flagIcon = flagIcon;
    this.statusIcon = statusIcon;
    this.photoImage = photoImage;
    this.thumbnailImage = thumbnailImage;
    this.lockIcon = lockIcon;
    this.assignUserLayout = assignUserLayout;
    this.jobNameText = jobNameText;
    this.dateText = dateText;
    this.modifiedDateText = modifiedDateText;
    this.remainingCountText = remainingCountText;
    this.gridText = gridText;
    this.nameText = nameText;
    this.statusText = statusText;
    this.infoText = infoText;
    this.dividerView = dividerView;
  }

}
