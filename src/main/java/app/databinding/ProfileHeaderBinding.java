/*
 * Abstract data-binding base that holds a profile header's circular image, badge icon, layout and
 * title text as public final fields for concrete bindings and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the views exactly as the subclass passes them; nothing here checks them for null,
   * despite the annotations.
   */
  protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView profileImage, ImageView badgeIcon, LinearLayoutCompat headerLayout,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileImage = profileImage;
    this.badgeIcon = badgeIcon;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
  }
}
