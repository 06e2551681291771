/*
 * Exposes the views of a list screen as final fields fixed when the binding is built: a toolbar
 * with a title, navigation and action icons, a search box, an add button, four content rows, a
 * progress bar and a RecyclerView. Callers read these fields to fill the list, show or hide
 * loading and attach listeners. Apart from what ViewDataBinding keeps, the class declares no other
 * state.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class ListScreenBinding2 extends ViewDataBinding {
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final CircleImageView profileAvatar;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final LinearLayout contentRow1;

  @NonNull
  public final LinearLayout contentRow2;

  @NonNull
  public final LinearLayout contentRow3;

  @NonNull
  public final LinearLayout contentRow4;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Takes the sixteen views in a fixed order and stores each in the field of the same name.
   * Several parameters share a type, such as the five ImageView icons and the four LinearLayout
   * rows, so swapping two of them still compiles but wires the wrong view to a field.
   */
  protected ListScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchInput, FloatingActionButton addButton, ImageView backIcon,
      ImageView menuIcon, ImageView closeIcon, CircleImageView profileAvatar,
      ImageView notificationIcon, ImageView settingsIcon, LinearLayout contentRow1,
      LinearLayout contentRow2, LinearLayout contentRow3, LinearLayout contentRow4,
      ProgressBar loadingBar, RecyclerView itemList, Toolbar toolbar, TextView titleText) {
    // Must run first; ViewDataBinding records the root and local field count before any field here
    // is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.addButton = addButton;
    this.backIcon = backIcon;
    this.menuIcon = menuIcon;
    this.closeIcon = closeIcon;
    this.profileAvatar = profileAvatar;
    this.notificationIcon = notificationIcon;
    this.settingsIcon = settingsIcon;
    this.contentRow1 = contentRow1;
    this.contentRow2 = contentRow2;
    this.contentRow3 = contentRow3;
    this.contentRow4 = contentRow4;
    this.loadingBar = loadingBar;
    this.itemList = itemList;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }
}
