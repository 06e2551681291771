/*
 * Abstract holder for a row made of a Space and two texts, each assigned once by the constructor
 * and exposed as a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpaceRowBinding extends ViewDataBinding {
  public final Space spacer;

  public final TextView titleText;

  public final TextView subtitleText;

  protected SpaceRowBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Space spacer, TextView titleText, TextView subtitleText) {
    // The superclass constructor must run before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

}
