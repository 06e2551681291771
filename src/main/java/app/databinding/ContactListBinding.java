/*
 * Abstract holder for a contact list screen's views, each set once by the constructor from a
 * subclass's arguments. Besides one field per view, it exposes five extra fields under the names
 * callers read. Each of those points to the same view object as one of the plain fields, so five
 * views are reachable through two fields each.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;

public abstract class ContactListBinding extends ViewDataBinding {
  public final MaterialCardView cardView;

  public final EditText searchField;

  public final FrameLayout searchContainer;

  public final ImageView clearIcon;

  public final ImageView searchIcon;

  public final ImageView filterIcon;

  public final ImageView backIcon;

  public final ImageView menuIcon;

  public final LinearLayout listHeader;

  public final RelativeLayout listContainer;

  public final LinearLayout footerLayout;

  public final RecyclerView recyclerView;

  public final RecyclerView secondRecyclerView;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * A nested binding for an included layout rather than a view.
   */
  public final BannerBinding includedLayout;

  public final TextView emptyText;

  public final TextView countText;

  // The names the callers read for views above.
  public final ImageView contactToggleButton;
  /**
   * These aliases are typed as View, so through them callers reach only base View methods even
   * where the underlying view is an ImageView or LinearLayout.
   */
  public final View inviteButton;
  public final View progressView;
  public final View searchButton;
  public final View searchCloseButton;

  protected ContactListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , MaterialCardView cardView, EditText searchField, FrameLayout searchContainer
      , ImageView clearIcon, ImageView searchIcon, ImageView filterIcon, ImageView backIcon
      , ImageView menuIcon, LinearLayout listHeader, RelativeLayout listContainer
      , LinearLayout footerLayout, RecyclerView recyclerView, RecyclerView secondRecyclerView
      , SwipeRefreshLayout refreshLayout, BannerBinding includedLayout, TextView emptyText
      , TextView countText) {
    // The superclass constructor must run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // The pairs are: contactToggleButton is menuIcon, inviteButton is filterIcon, progressView is
    // listHeader, searchButton is backIcon, and searchCloseButton is clearIcon. Reordering these
    // parameters moves both fields of each pair together.
    this.contactToggleButton = menuIcon;
    this.inviteButton = filterIcon;
    this.progressView = listHeader;
    this.searchButton = backIcon;
    this.searchCloseButton = clearIcon;
    this.cardView = cardView;
    this.searchField = searchField;
    this.searchContainer = searchContainer;
    this.clearIcon = clearIcon;
    this.searchIcon = searchIcon;
    this.filterIcon = filterIcon;
    this.backIcon = backIcon;
    this.menuIcon = menuIcon;
    this.listHeader = listHeader;
    this.listContainer = listContainer;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.refreshLayout = refreshLayout;
    this.includedLayout = includedLayout;
    this.emptyText = emptyText;
    this.countText = countText;
  }

}
