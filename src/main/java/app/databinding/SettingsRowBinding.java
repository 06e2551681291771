/*
 * Abstract holder for a row layout with an icon, four linear layouts and six texts, each set once
 * by the constructor. Five extra fields expose five of those texts under the names callers read.
 * Each aliased TextView is therefore reachable through two fields, and a change made through
 * either name shows on the same view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsRowBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final LinearLayout topLayout;

  public final LinearLayout middleLayout;

  public final LinearLayout bottomLayout;

  public final LinearLayout extraLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView hintText;

  public final TextView statusText;

  public final TextView detailText;

  // The callers' names for the same rows: the 24 hours, week, month and all-tasks texts and the
  // description.
  public final TextView allTasksText;
  public final TextView descriptionText;
  public final TextView monthText;
  public final TextView twentyFourHoursText;
  public final TextView weekText;

  protected SettingsRowBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView iconImage, LinearLayout topLayout, LinearLayout middleLayout
      , LinearLayout bottomLayout, LinearLayout extraLayout, TextView titleText, TextView subtitleText
      , TextView valueText, TextView hintText, TextView statusText, TextView detailText) {
    // The superclass constructor must run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // The pairs are: allTasksText is valueText, descriptionText is subtitleText, monthText is
    // hintText, twentyFourHoursText is titleText, and weekText is statusText. detailText has no
    // alias.
    this.allTasksText = valueText;
    this.descriptionText = subtitleText;
    this.monthText = hintText;
    this.twentyFourHoursText = titleText;
    this.weekText = statusText;
    this.iconImage = iconImage;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.extraLayout = extraLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.statusText = statusText;
    this.detailText = detailText;
  }

}
