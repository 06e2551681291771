/*
 * Gives direct access to the views of a card that hosts a MapView along with a title, an icon
 * image, a close image and confirm and cancel buttons, all captured once as final fields when the
 * binding is constructed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class MapCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView titleText;

  protected MapCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirmButton, MaterialButton cancelButton, ImageView iconImage,
      ImageView closeImage, MapView mapView, MaterialCardView cardView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.iconImage = iconImage;
    this.closeImage = closeImage;
    // The MapView is only stored here; this class forwards no lifecycle calls such as onCreate or
    // onResume to it, so the owner of the binding has to do that for the map to render.
    this.mapView = mapView;
    this.cardView = cardView;
    this.titleText = titleText;
  }
}
