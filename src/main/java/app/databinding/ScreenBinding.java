/*
 * Holds references to the views of one large screen: app bars, a drawer, bottom navigation, cards,
 * chips, text inputs with their icons, eight lists, a voice recording panel, animations and many
 * labels. The constructor stores each view it receives in the field of the same name, then gives
 * many of them a second descriptive field, so one view object can be reached through two or three
 * names. Views it does not receive are looked up under the root by id and may be null. Eight
 * @Bindable adapter properties are set through abstract setters; seven have getters here.
 */
package app.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.devlomi.record_view.FloatingRecordButton;
import com.devlomi.record_view.VoiceTaskRecorderView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import app.adapter.AssetSelectAdapter;
import app.adapter.BusinessSelectAdapter;
import app.adapter.TagFilterAdapter;
import app.adapter.UserSelectAdapter2;
import gmail.com.snapfixapp.widgets.CircleImageView;
import android.widget.CompoundButton;
import gmail.com.snapfixapp.R;

/**
 * Kept abstract because the eight adapter setters have no body here; a subclass must implement
 * them and inherits every view field and getter below.
 */
public abstract class ScreenBinding extends ViewDataBinding {
  /**
   * The two AppBarLayout fields are stored as passed and get no second name, so callers reach them
   * only through appBarTop and appBarBottom.
   */
  @NonNull
  public final AppBarLayout appBarTop;

  @NonNull
  public final AppBarLayout appBarBottom;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialCardView summaryCard;

  @NonNull
  public final MaterialCardView detailsCard;

  @NonNull
  public final MaterialCardView filterCard;

  /**
   * The same Chip object is also stored as createdDateChip, so text, checked state or listeners
   * set through either name act on one view; for example, setOnClickListener through
   * createdDateChip replaces a listener set through statusChip, since a view keeps a single click
   * listener.
   */
  @NonNull
  public final Chip statusChip;

  /**
   * Also stored as activityDateChip; as with statusChip, both fields point at one Chip, so a
   * change made through one name is seen through the other.
   */
  @NonNull
  public final Chip categoryChip;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * The same EditText is also stored as assetTagSearchInput, so text typed into the view is read
   * back under either name.
   */
  @NonNull
  public final EditText inputName;

  /**
   * Also stored as assignUserSearchInput; both names refer to one EditText.
   */
  @NonNull
  public final EditText inputEmail;

  /**
   * Also stored as keywordInput; both names refer to one EditText.
   */
  @NonNull
  public final EditText inputPhone;

  /**
   * Also stored as categoryTagSearchInput; both names refer to one EditText.
   */
  @NonNull
  public final EditText inputAddress;

  /**
   * Also stored as locationSearchInput; both names refer to one EditText.
   */
  @NonNull
  public final EditText inputNotes;

  /**
   * Also stored as userSearchInput; both names refer to one EditText.
   */
  @NonNull
  public final EditText inputSearch;

  /**
   * Also stored as tagSearchInput; both names refer to one EditText.
   */
  @NonNull
  public final EditText inputPrice;

  /**
   * This one EditText is stored under four names: inputQuantity, assetSearchInput, inputMultiAsset
   * and searchInput. Text watchers added through any of them pile up on the same view, so setting
   * text through searchInput also fires a watcher added through assetSearchInput. A listener a
   * view holds only one of, such as the click listener, is replaced by whichever name set it last.
   */
  @NonNull
  public final EditText inputQuantity;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final FrameLayout frameMiddle;

  @NonNull
  public final FrameLayout frameBottom;

  /**
   * symbolImage1 to symbolImage62 are named by position only. Some also get a descriptive name in
   * the constructor: 5 and 6 for the asset tag search, 7 and 9 for assign user, 10 for the keyword
   * clear icon, 11 and 12 for the category tag search, 14 and 57 for the search clear and search
   * icons, 15 and 16 for location, 44 and 45 for user, 48 and 49 for tag, and 58 to 60 for the
   * amber, green and red images.
   */
  @NonNull
  public final ImageView symbolImage1;

  @NonNull
  public final ImageView symbolImage2;

  @NonNull
  public final ImageView symbolImage3;

  @NonNull
  public final ImageView symbolImage4;

  @NonNull
  public final ImageView symbolImage5;

  @NonNull
  public final ImageView symbolImage6;

  @NonNull
  public final ImageView symbolImage7;

  @NonNull
  public final ImageView symbolImage8;

  @NonNull
  public final ImageView symbolImage9;

  @NonNull
  public final ImageView symbolImage10;

  @NonNull
  public final ImageView symbolImage11;

  @NonNull
  public final ImageView symbolImage12;

  @NonNull
  public final ImageView symbolImage13;

  @NonNull
  public final ImageView symbolImage14;

  @NonNull
  public final ImageView symbolImage15;

  @NonNull
  public final ImageView symbolImage16;

  @NonNull
  public final ImageView symbolImage17;

  @NonNull
  public final ImageView symbolImage18;

  @NonNull
  public final ImageView symbolImage19;

  @NonNull
  public final ImageView symbolImage20;

  @NonNull
  public final ImageView symbolImage21;

  @NonNull
  public final ImageView symbolImage22;

  @NonNull
  public final ImageView symbolImage23;

  @NonNull
  public final ImageView symbolImage24;

  @NonNull
  public final ImageView symbolImage25;

  @NonNull
  public final ImageView symbolImage26;

  @NonNull
  public final ImageView symbolImage27;

  @NonNull
  public final ImageView symbolImage28;

  @NonNull
  public final ImageView symbolImage29;

  @NonNull
  public final ImageView symbolImage30;

  @NonNull
  public final ImageView symbolImage31;

  @NonNull
  public final ImageView symbolImage32;

  @NonNull
  public final ImageView symbolImage33;

  @NonNull
  public final ImageView symbolImage34;

  @NonNull
  public final ImageView symbolImage35;

  @NonNull
  public final ImageView symbolImage36;

  @NonNull
  public final ImageView symbolImage37;

  @NonNull
  public final ImageView symbolImage38;

  @NonNull
  public final ImageView symbolImage39;

  @NonNull
  public final ImageView symbolImage40;

  @NonNull
  public final ImageView symbolImage41;

  @NonNull
  public final ImageView symbolImage42;

  @NonNull
  public final ImageView symbolImage43;

  @NonNull
  public final ImageView symbolImage44;

  @NonNull
  public final ImageView symbolImage45;

  @NonNull
  public final ImageView symbolImage46;

  @NonNull
  public final ImageView symbolImage47;

  @NonNull
  public final ImageView symbolImage48;

  @NonNull
  public final ImageView symbolImage49;

  @NonNull
  public final ImageView symbolImage50;

  @NonNull
  public final ImageView symbolImage51;

  @NonNull
  public final ImageView symbolImage52;

  /**
   * Three CircleImageView fields sit among the numbered ImageView ones in constructor order, after
   * symbolImage52, symbolImage53 and symbolImage60; none gets a second name, and userAvatar is a
   * separate field filled by id lookup.
   */
  @NonNull
  public final CircleImageView avatarImage1;

  @NonNull
  public final ImageView symbolImage53;

  @NonNull
  public final CircleImageView avatarImage2;

  @NonNull
  public final ImageView symbolImage54;

  @NonNull
  public final ImageView symbolImage55;

  @NonNull
  public final ImageView symbolImage56;

  @NonNull
  public final ImageView symbolImage57;

  @NonNull
  public final ImageView symbolImage58;

  @NonNull
  public final ImageView symbolImage59;

  @NonNull
  public final ImageView symbolImage60;

  @NonNull
  public final CircleImageView avatarImage3;

  @NonNull
  public final ImageView symbolImage61;

  @NonNull
  public final ImageView symbolImage62;

  /**
   * rowLayout1 to rowLayout51 mix LinearLayout and LinearLayoutCompat. LinearLayoutCompat extends
   * ViewGroup rather than LinearLayout, so the two kinds are not interchangeable, and each field's
   * type must match its parameter's. Only rowLayout38 gets a second name, assetDetailLayout.
   */
  @NonNull
  public final LinearLayout rowLayout1;

  @NonNull
  public final LinearLayoutCompat rowLayout2;

  @NonNull
  public final LinearLayout rowLayout3;

  @NonNull
  public final LinearLayout rowLayout4;

  @NonNull
  public final LinearLayout rowLayout5;

  @NonNull
  public final LinearLayout rowLayout6;

  @NonNull
  public final LinearLayout rowLayout7;

  @NonNull
  public final LinearLayout rowLayout8;

  @NonNull
  public final LinearLayout rowLayout9;

  @NonNull
  public final LinearLayout rowLayout10;

  @NonNull
  public final LinearLayout rowLayout11;

  @NonNull
  public final LinearLayout rowLayout12;

  @NonNull
  public final LinearLayout rowLayout13;

  @NonNull
  public final LinearLayout rowLayout14;

  @NonNull
  public final LinearLayout rowLayout15;

  @NonNull
  public final LinearLayout rowLayout16;

  @NonNull
  public final LinearLayout rowLayout17;

  @NonNull
  public final LinearLayoutCompat rowLayout18;

  @NonNull
  public final LinearLayout rowLayout19;

  @NonNull
  public final LinearLayout rowLayout20;

  @NonNull
  public final LinearLayout rowLayout21;

  @NonNull
  public final LinearLayout rowLayout22;

  @NonNull
  public final LinearLayout rowLayout23;

  @NonNull
  public final LinearLayout rowLayout24;

  @NonNull
  public final LinearLayoutCompat rowLayout25;

  @NonNull
  public final LinearLayout rowLayout26;

  @NonNull
  public final LinearLayout rowLayout27;

  @NonNull
  public final LinearLayout rowLayout28;

  @NonNull
  public final LinearLayout rowLayout29;

  @NonNull
  public final LinearLayoutCompat rowLayout30;

  @NonNull
  public final LinearLayoutCompat rowLayout31;

  @NonNull
  public final LinearLayoutCompat rowLayout32;

  @NonNull
  public final LinearLayoutCompat rowLayout33;

  @NonNull
  public final LinearLayoutCompat rowLayout34;

  @NonNull
  public final LinearLayout rowLayout35;

  @NonNull
  public final LinearLayout rowLayout36;

  @NonNull
  public final LinearLayout rowLayout37;

  /**
   * Also stored as assetDetailLayout; both names refer to one LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat rowLayout38;

  @NonNull
  public final LinearLayoutCompat rowLayout39;

  @NonNull
  public final LinearLayoutCompat rowLayout40;

  @NonNull
  public final LinearLayoutCompat rowLayout41;

  /**
   * searchPanel, filterPanel and progressPanel are stored as passed, and none of the three gets a
   * second name.
   */
  @NonNull
  public final AbstractPaywallAlertBinding searchPanel;

  @NonNull
  public final LinearLayoutCompat rowLayout42;

  @NonNull
  public final LinearLayout rowLayout43;

  @NonNull
  public final LinearLayoutCompat rowLayout44;

  @NonNull
  public final LinearLayoutCompat rowLayout45;

  @NonNull
  public final LinearLayoutCompat rowLayout46;

  @NonNull
  public final LinearLayoutCompat rowLayout47;

  @NonNull
  public final LinearLayoutCompat rowLayout48;

  @NonNull
  public final BaseFilterBinding filterPanel;

  @NonNull
  public final LinearLayout rowLayout49;

  @NonNull
  public final LinearLayoutCompat rowLayout50;

  @NonNull
  public final ItemBaseBinding progressPanel;

  @NonNull
  public final LinearLayout rowLayout51;

  /**
   * animationView1 and animationView2 are stored as passed; recordingAnimation is filled by id
   * lookup, not from these parameters.
   */
  @NonNull
  public final LottieAnimationView animationView1;

  @NonNull
  public final LottieAnimationView animationView2;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Also stored as filterOptionsLayout, which keeps the RecyclerView type, so setAdapter or
   * setLayoutManager through either name changes the same list.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final RecyclerView recyclerView4;

  @NonNull
  public final RecyclerView recyclerView5;

  @NonNull
  public final RecyclerView recyclerView6;

  @NonNull
  public final RecyclerView recyclerView7;

  /**
   * Also stored as assetList; both names refer to one RecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView8;

  /**
   * The recording panel and recordButton are stored as separate fields; this constructor does not
   * connect them, so any link between the two is made by whoever uses the binding.
   */
  @NonNull
  public final VoiceTaskRecorderView recordPanel;

  @NonNull
  public final TextView titleText;

  /**
   * Also stored as swipeRefreshLayout; setRefreshing through either name acts on the same
   * SwipeRefreshLayout, and a second setOnRefreshListener replaces the first.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * A SwitchCompat passed in; filterToggle, found by id, is typed as the wider CompoundButton
   * instead.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Also stored as activeTasksText; both names refer to one TextView, so setText through either
   * replaces the same text.
   */
  @NonNull
  public final TextView labelText1;

  /**
   * Also stored as tvNewTasksCount.
   */
  @NonNull
  public final TextView labelText2;

  /**
   * Also stored as archivedTasksText.
   */
  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText4;

  /**
   * Also stored as filterTitle.
   */
  @NonNull
  public final TextView labelText5;

  @NonNull
  public final TextView labelText6;

  @NonNull
  public final TextView labelText7;

  @NonNull
  public final TextView labelText8;

  @NonNull
  public final TextView labelText9;

  @NonNull
  public final TextView labelText10;

  @NonNull
  public final TextView labelText11;

  /**
   * Also stored as tvInProgressCount.
   */
  @NonNull
  public final TextView labelText12;

  @NonNull
  public final TextView labelText13;

  @NonNull
  public final TextView labelText14;

  @NonNull
  public final TextView labelText15;

  @NonNull
  public final TextView labelText16;

  @NonNull
  public final TextView labelText17;

  @NonNull
  public final TextView labelText18;

  /**
   * Also stored as tvCompletedCount.
   */
  @NonNull
  public final TextView labelText19;

  @NonNull
  public final TextView labelText20;

  @NonNull
  public final TextView labelText21;

  @NonNull
  public final TextView labelText22;

  /**
   * Sits between labelText22 and labelText23 in the constructor parameters and gets no second
   * name; recordingTimer is a TextView filled by id lookup.
   */
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final TextView labelText23;

  @NonNull
  public final TextView labelText24;

  @NonNull
  public final TextView labelText25;

  @NonNull
  public final TextView labelText26;

  @NonNull
  public final TextView labelText27;

  /**
   * dividerView1, dividerView2 and dividerView3 are also stored as indicatorAmber, indicatorGreen
   * and indicatorRed, typed as plain View, so a visibility or background set through either name
   * changes the same view.
   */
  @NonNull
  public final View dividerView1;

  @NonNull
  public final View dividerView2;

  @NonNull
  public final View dividerView3;

  @NonNull
  public final FloatingRecordButton recordButton;

  @Bindable
  protected TagFilterAdapter secondAction;

  @Bindable
  protected UserSelectAdapter2 secondSection;

  @Bindable
  protected TagFilterAdapter thirdAction;

  @Bindable
  protected UserSelectAdapter2 firstSection;

  @Bindable
  protected UserSelectAdapter2 thirdSection;

  @Bindable
  protected TagFilterAdapter firstAction;

  /**
   * The one property of type BusinessSelectAdapter, set through setStatus.
   */
  @Bindable
  protected BusinessSelectAdapter status;

  @Bindable
  protected AssetSelectAdapter counter;

  // Views the callers read, bound by id; the status tabs' images, indicators and update counts, the
  // list's pull-to-refresh, the filter drawer's search boxes, their icons, date chips and active
  // and archived labels, and its asset panel (register list, assets, their search box and title)
  // are those views under the callers' names.
  public final TextView actionButton;
  public final View activeBadge;
  public final TextView activeTabText;
  public final TextView activeTasksText;
  public final Chip activityDateChip;
  public final View archivedBadge;
  public final TextView archivedTabText;
  public final TextView archivedTasksText;
  public final LinearLayoutCompat assetDetailLayout;
  public final LinearLayout assetFilterLayout;
  public final RecyclerView assetList;
  /**
   * One of the three aliases of inputQuantity; assetSearchInput, inputMultiAsset and searchInput
   * all hold that EditText.
   */
  public final EditText assetSearchInput;
  public final ImageView assetTagClearIcon;
  public final ImageView assetTagSearchIcon;
  public final EditText assetTagSearchInput;
  public final ImageView assignUserClearIcon;
  public final ImageView assignUserSearchIcon;
  public final EditText assignUserSearchInput;
  public final ImageView calendarIcon;
  public final ImageView categoryTagClearIcon;
  public final ImageView categoryTagSearchIcon;
  public final EditText categoryTagSearchInput;
  public final ImageView createdCalendarIcon;
  public final Chip createdDateChip;
  /**
   * fabAdd and fabVoiceTask are declared as ImageView and found by id, so the views under those
   * ids must be ImageView or a subclass; a FloatingActionButton fits, since it extends
   * ImageButton.
   */
  public final ImageView fabAdd;
  public final ImageView fabVoiceTask;
  public final ImageView filterIcon;
  public final RecyclerView filterOptionsLayout;
  public final TextView filterTitle;
  public final CompoundButton filterToggle;
  public final LinearLayout headerLayout;
  public final ImageView imageAmber;
  public final ImageView imageGreen;
  public final ImageView imageRed;
  public final TextView includeArchivedText;
  public final View indicatorAmber;
  public final View indicatorGreen;
  public final View indicatorRed;
  public final EditText inputMultiAsset;
  public final ImageView keywordClearIcon;
  public final EditText keywordInput;
  public final ImageView locationClearIcon;
  public final ImageView locationSearchIcon;
  public final EditText locationSearchInput;
  public final LinearLayout myTaskLayout;
  public final View noInternetView;
  public final TextView offlineCountText;
  public final View pendingIndicator;
  public final View pendingIndicatorDot;
  public final LottieAnimationView recordingAnimation;
  public final View recordingOverlay;
  public final TextView recordingTimer;
  public final ImageView searchClearIcon;
  public final ImageView searchIcon;
  public final EditText searchInput;
  public final LinearLayout searchLayout;
  public final LinearLayout statusFilterLayout;
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final ImageView tagClearIcon;
  public final ImageView tagSearchIcon;
  public final EditText tagSearchInput;
  public final TextView tvCompletedCount;
  public final TextView tvInProgressCount;
  public final TextView tvNewTasksCount;
  public final View updatedBadge;
  public final TextView updatedTabText;
  public final ImageView userAvatar;
  public final ImageView userClearIcon;
  public final LinearLayout userFilterLayout;
  public final ImageView userSearchIcon;
  public final EditText userSearchInput;

  /**
   * Parameters arrive in a fixed positional order, and most sit beside others of the same type, so
   * a caller that swaps two ImageView, EditText or TextView arguments still compiles but wires
   * views to the wrong fields and aliases. The body assigns every final field exactly once:
   * descriptive aliases and id lookups first, then the positional fields.
   */
  protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarTop, AppBarLayout appBarBottom, ImageView backButton, ImageView menuButton,
      BottomNavigationView bottomNavigation, MaterialButton primaryButton,
      MaterialButton secondaryButton, MaterialCardView summaryCard, MaterialCardView detailsCard,
      MaterialCardView filterCard, Chip statusChip, Chip categoryChip, ConstraintLayout rootLayout,
      DrawerLayout drawerLayout, EditText inputName, EditText inputEmail, EditText inputPhone,
      EditText inputAddress, EditText inputNotes, EditText inputSearch, EditText inputPrice,
      EditText inputQuantity, FloatingActionButton addButton, FrameLayout frameTop,
      FrameLayout frameMiddle, FrameLayout frameBottom, ImageView symbolImage1,
      ImageView symbolImage2, ImageView symbolImage3, ImageView symbolImage4, ImageView symbolImage5,
      ImageView symbolImage6, ImageView symbolImage7, ImageView symbolImage8,
      ImageView symbolImage9, ImageView symbolImage10, ImageView symbolImage11,
      ImageView symbolImage12, ImageView symbolImage13, ImageView symbolImage14,
      ImageView symbolImage15, ImageView symbolImage16, ImageView symbolImage17,
      ImageView symbolImage18, ImageView symbolImage19, ImageView symbolImage20,
      ImageView symbolImage21, ImageView symbolImage22, ImageView symbolImage23,
      ImageView symbolImage24, ImageView symbolImage25, ImageView symbolImage26,
      ImageView symbolImage27, ImageView symbolImage28, ImageView symbolImage29,
      ImageView symbolImage30, ImageView symbolImage31, ImageView symbolImage32,
      ImageView symbolImage33, ImageView symbolImage34, ImageView symbolImage35,
      ImageView symbolImage36, ImageView symbolImage37, ImageView symbolImage38,
      ImageView symbolImage39, ImageView symbolImage40, ImageView symbolImage41,
      ImageView symbolImage42, ImageView symbolImage43, ImageView symbolImage44,
      ImageView symbolImage45, ImageView symbolImage46, ImageView symbolImage47,
      ImageView symbolImage48, ImageView symbolImage49, ImageView symbolImage50,
      ImageView symbolImage51, ImageView symbolImage52, CircleImageView avatarImage1,
      ImageView symbolImage53, CircleImageView avatarImage2, ImageView symbolImage54,
      ImageView symbolImage55, ImageView symbolImage56, ImageView symbolImage57,
      ImageView symbolImage58, ImageView symbolImage59, ImageView symbolImage60,
      CircleImageView avatarImage3, ImageView symbolImage61, ImageView symbolImage62,
      LinearLayout rowLayout1, LinearLayoutCompat rowLayout2, LinearLayout rowLayout3,
      LinearLayout rowLayout4, LinearLayout rowLayout5, LinearLayout rowLayout6,
      LinearLayout rowLayout7, LinearLayout rowLayout8, LinearLayout rowLayout9,
      LinearLayout rowLayout10, LinearLayout rowLayout11, LinearLayout rowLayout12,
      LinearLayout rowLayout13, LinearLayout rowLayout14, LinearLayout rowLayout15,
      LinearLayout rowLayout16, LinearLayout rowLayout17, LinearLayoutCompat rowLayout18,
      LinearLayout rowLayout19, LinearLayout rowLayout20, LinearLayout rowLayout21,
      LinearLayout rowLayout22, LinearLayout rowLayout23, LinearLayout rowLayout24,
      LinearLayoutCompat rowLayout25, LinearLayout rowLayout26, LinearLayout rowLayout27,
      LinearLayout rowLayout28, LinearLayout rowLayout29, LinearLayoutCompat rowLayout30,
      LinearLayoutCompat rowLayout31, LinearLayoutCompat rowLayout32,
      LinearLayoutCompat rowLayout33, LinearLayoutCompat rowLayout34, LinearLayout rowLayout35,
      LinearLayout rowLayout36, LinearLayout rowLayout37, LinearLayoutCompat rowLayout38,
      LinearLayoutCompat rowLayout39, LinearLayoutCompat rowLayout40,
      LinearLayoutCompat rowLayout41, AbstractPaywallAlertBinding searchPanel,
      LinearLayoutCompat rowLayout42, LinearLayout rowLayout43, LinearLayoutCompat rowLayout44,
      LinearLayoutCompat rowLayout45, LinearLayoutCompat rowLayout46,
      LinearLayoutCompat rowLayout47, LinearLayoutCompat rowLayout48, BaseFilterBinding filterPanel,
      LinearLayout rowLayout49, LinearLayoutCompat rowLayout50, ItemBaseBinding progressPanel,
      LinearLayout rowLayout51, LottieAnimationView animationView1,
      LottieAnimationView animationView2, NavigationView navigationView,
      NestedScrollView scrollContainer, ViewPager viewPager, ProgressBar loadingBar,
      RecyclerView recyclerView1, RecyclerView recyclerView2, RecyclerView recyclerView3,
      RecyclerView recyclerView4, RecyclerView recyclerView5, RecyclerView recyclerView6,
      RecyclerView recyclerView7, RecyclerView recyclerView8, VoiceTaskRecorderView recordPanel,
      TextView titleText, SwipeRefreshLayout swipeRefresh, SwitchCompat toggleSwitch,
      Toolbar toolbar, TextView labelText1, TextView labelText2, TextView labelText3,
      TextView labelText4, TextView labelText5, TextView labelText6, TextView labelText7,
      TextView labelText8, TextView labelText9, TextView labelText10, TextView labelText11,
      TextView labelText12, TextView labelText13, TextView labelText14, TextView labelText15,
      TextView labelText16, TextView labelText17, TextView labelText18, TextView labelText19,
      TextView labelText20, TextView labelText21, TextView labelText22, Chronometer chronometer,
      TextView labelText23, TextView labelText24, TextView labelText25, TextView labelText26,
      TextView labelText27, View dividerView1, View dividerView2, View dividerView3,
      FloatingRecordButton recordButton) {
    // Java requires this call first; after it, _root is used for the id lookups, so every
    // findViewById below searches the tree of the view handed to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    // findViewById searches _root and its descendants and returns null when no view carries the
    // id. The result type is inferred from the field, so a view of another class under that id
    // throws ClassCastException at this assignment, during construction, rather than later.
    this.actionButton = _root.findViewById(R.id.actionButton);
    this.activeBadge = _root.findViewById(R.id.activeBadge);
    this.activeTabText = _root.findViewById(R.id.activeTabText);
    // Aliases read the parameters, not the fields, so they are valid even though the positional
    // fields are assigned further down.
    this.activeTasksText = labelText1;
    this.activityDateChip = categoryChip;
    this.archivedBadge = _root.findViewById(R.id.archivedBadge);
    this.archivedTabText = _root.findViewById(R.id.archivedTabText);
    this.archivedTasksText = labelText3;
    // assetDetailLayout takes rowLayout38, declared as LinearLayoutCompat, while assetFilterLayout
    // below is a LinearLayout found by id.
    this.assetDetailLayout = rowLayout38;
    this.assetFilterLayout = _root.findViewById(R.id.assetFilterLayout);
    this.assetList = recyclerView8;
    this.assetSearchInput = inputQuantity;
    this.assetTagClearIcon = symbolImage5;
    this.assetTagSearchIcon = symbolImage6;
    this.assetTagSearchInput = inputName;
    this.assignUserClearIcon = symbolImage7;
    // The assign user pair skips symbolImage8: the clear icon is symbolImage7 and the search icon
    // is symbolImage9.
    this.assignUserSearchIcon = symbolImage9;
    this.assignUserSearchInput = inputEmail;
    this.calendarIcon = _root.findViewById(R.id.calendarIcon);
    this.categoryTagClearIcon = symbolImage11;
    this.categoryTagSearchIcon = symbolImage12;
    this.categoryTagSearchInput = inputAddress;
    this.createdCalendarIcon = _root.findViewById(R.id.createdCalendarIcon);
    // Pairs createdDateChip with statusChip, and above, activityDateChip with categoryChip; the
    // alias names do not follow the positional ones, so check this mapping before renaming either.
    this.createdDateChip = statusChip;
    this.fabAdd = _root.findViewById(R.id.fabAdd);
    this.fabVoiceTask = _root.findViewById(R.id.fabVoiceTask);
    this.filterIcon = _root.findViewById(R.id.filterIcon);
    // Despite its name, filterOptionsLayout is typed RecyclerView and holds recyclerView1.
    this.filterOptionsLayout = recyclerView1;
    this.filterTitle = labelText5;
    // Whatever view carries R.id.filterToggle must be a CompoundButton or a subclass such as
    // SwitchCompat or CheckBox, or this assignment throws ClassCastException.
    this.filterToggle = _root.findViewById(R.id.filterToggle);
    this.headerLayout = _root.findViewById(R.id.headerLayout);
    // The three status images come from consecutive parameters symbolImage58, symbolImage59 and
    // symbolImage60, in amber, green and red order; the indicators below follow the same order
    // with dividerView1 to dividerView3.
    this.imageAmber = symbolImage58;
    this.imageGreen = symbolImage59;
    this.imageRed = symbolImage60;
    this.includeArchivedText = _root.findViewById(R.id.includeArchivedText);
    this.indicatorAmber = dividerView1;
    this.indicatorGreen = dividerView2;
    this.indicatorRed = dividerView3;
    this.inputMultiAsset = inputQuantity;
    this.keywordClearIcon = symbolImage10;
    // keywordInput and keywordClearIcon pair inputPhone with symbolImage10; the positional names
    // give no hint of these roles, so this block is the map from one naming to the other.
    this.keywordInput = inputPhone;
    this.locationClearIcon = symbolImage15;
    this.locationSearchIcon = symbolImage16;
    this.locationSearchInput = inputNotes;
    this.myTaskLayout = _root.findViewById(R.id.myTaskLayout);
    // noInternetView, offlineCountText and the pending indicators are all id lookups, so on a
    // layout without them they are null and a setVisibility call through them throws
    // NullPointerException.
    this.noInternetView = _root.findViewById(R.id.noInternetView);
    this.offlineCountText = _root.findViewById(R.id.offlineCountText);
    this.pendingIndicator = _root.findViewById(R.id.pendingIndicator);
    this.pendingIndicatorDot = _root.findViewById(R.id.pendingIndicatorDot);
    // recordingAnimation, recordingOverlay and recordingTimer come from id lookups, not from
    // animationView1, animationView2 or chronometer, so each is resolved on its own.
    this.recordingAnimation = _root.findViewById(R.id.recordingAnimation);
    this.recordingOverlay = _root.findViewById(R.id.recordingOverlay);
    this.recordingTimer = _root.findViewById(R.id.recordingTimer);
    this.searchClearIcon = symbolImage14;
    // searchIcon comes from symbolImage57, far from searchClearIcon's symbolImage14; unlike the
    // other clear and search icons, the two are not a neighbouring pair.
    this.searchIcon = symbolImage57;
    this.searchInput = inputQuantity;
    this.searchLayout = _root.findViewById(R.id.searchLayout);
    this.statusFilterLayout = _root.findViewById(R.id.statusFilterLayout);
    this.swipeRefreshLayout = swipeRefresh;
    this.tagClearIcon = symbolImage48;
    this.tagSearchIcon = symbolImage49;
    this.tagSearchInput = inputPrice;
    // The three count labels are not consecutive: new tasks is labelText2, in progress is
    // labelText12 and completed is labelText19.
    this.tvCompletedCount = labelText19;
    this.tvInProgressCount = labelText12;
    this.tvNewTasksCount = labelText2;
    this.updatedBadge = _root.findViewById(R.id.updatedBadge);
    this.updatedTabText = _root.findViewById(R.id.updatedTabText);
    this.userAvatar = _root.findViewById(R.id.userAvatar);
    this.userClearIcon = symbolImage44;
    this.userFilterLayout = _root.findViewById(R.id.userFilterLayout);
    this.userSearchIcon = symbolImage45;
    this.userSearchInput = inputSearch;
    // From here each positional field takes the parameter of the same name. Every final field must
    // be assigned exactly once in the constructor, so a new field needs a line here or compilation
    // fails.
    this.appBarTop = appBarTop;
    this.appBarBottom = appBarBottom;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.bottomNavigation = bottomNavigation;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.summaryCard = summaryCard;
    this.detailsCard = detailsCard;
    this.filterCard = filterCard;
    this.statusChip = statusChip;
    this.categoryChip = categoryChip;
    this.rootLayout = rootLayout;
    this.drawerLayout = drawerLayout;
    this.inputName = inputName;
    this.inputEmail = inputEmail;
    this.inputPhone = inputPhone;
    this.inputAddress = inputAddress;
    this.inputNotes = inputNotes;
    this.inputSearch = inputSearch;
    this.inputPrice = inputPrice;
    this.inputQuantity = inputQuantity;
    this.addButton = addButton;
    this.frameTop = frameTop;
    this.frameMiddle = frameMiddle;
    this.frameBottom = frameBottom;
    this.symbolImage1 = symbolImage1;
    this.symbolImage2 = symbolImage2;
    this.symbolImage3 = symbolImage3;
    this.symbolImage4 = symbolImage4;
    this.symbolImage5 = symbolImage5;
    this.symbolImage6 = symbolImage6;
    this.symbolImage7 = symbolImage7;
    this.symbolImage8 = symbolImage8;
    this.symbolImage9 = symbolImage9;
    this.symbolImage10 = symbolImage10;
    this.symbolImage11 = symbolImage11;
    this.symbolImage12 = symbolImage12;
    this.symbolImage13 = symbolImage13;
    this.symbolImage14 = symbolImage14;
    this.symbolImage15 = symbolImage15;
    this.symbolImage16 = symbolImage16;
    this.symbolImage17 = symbolImage17;
    this.symbolImage18 = symbolImage18;
    this.symbolImage19 = symbolImage19;
    this.symbolImage20 = symbolImage20;
    this.symbolImage21 = symbolImage21;
    this.symbolImage22 = symbolImage22;
    this.symbolImage23 = symbolImage23;
    this.symbolImage24 = symbolImage24;
    this.symbolImage25 = symbolImage25;
    this.symbolImage26 = symbolImage26;
    this.symbolImage27 = symbolImage27;
    this.symbolImage28 = symbolImage28;
    this.symbolImage29 = symbolImage29;
    this.symbolImage30 = symbolImage30;
    this.symbolImage31 = symbolImage31;
    this.symbolImage32 = symbolImage32;
    this.symbolImage33 = symbolImage33;
    this.symbolImage34 = symbolImage34;
    this.symbolImage35 = symbolImage35;
    this.symbolImage36 = symbolImage36;
    this.symbolImage37 = symbolImage37;
    this.symbolImage38 = symbolImage38;
    this.symbolImage39 = symbolImage39;
    this.symbolImage40 = symbolImage40;
    this.symbolImage41 = symbolImage41;
    this.symbolImage42 = symbolImage42;
    this.symbolImage43 = symbolImage43;
    this.symbolImage44 = symbolImage44;
    this.symbolImage45 = symbolImage45;
    this.symbolImage46 = symbolImage46;
    this.symbolImage47 = symbolImage47;
    this.symbolImage48 = symbolImage48;
    this.symbolImage49 = symbolImage49;
    this.symbolImage50 = symbolImage50;
    this.symbolImage51 = symbolImage51;
    this.symbolImage52 = symbolImage52;
    this.avatarImage1 = avatarImage1;
    this.symbolImage53 = symbolImage53;
    this.avatarImage2 = avatarImage2;
    this.symbolImage54 = symbolImage54;
    this.symbolImage55 = symbolImage55;
    this.symbolImage56 = symbolImage56;
    this.symbolImage57 = symbolImage57;
    this.symbolImage58 = symbolImage58;
    this.symbolImage59 = symbolImage59;
    this.symbolImage60 = symbolImage60;
    this.avatarImage3 = avatarImage3;
    this.symbolImage61 = symbolImage61;
    this.symbolImage62 = symbolImage62;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.rowLayout6 = rowLayout6;
    this.rowLayout7 = rowLayout7;
    this.rowLayout8 = rowLayout8;
    this.rowLayout9 = rowLayout9;
    this.rowLayout10 = rowLayout10;
    this.rowLayout11 = rowLayout11;
    this.rowLayout12 = rowLayout12;
    this.rowLayout13 = rowLayout13;
    this.rowLayout14 = rowLayout14;
    this.rowLayout15 = rowLayout15;
    this.rowLayout16 = rowLayout16;
    this.rowLayout17 = rowLayout17;
    this.rowLayout18 = rowLayout18;
    this.rowLayout19 = rowLayout19;
    this.rowLayout20 = rowLayout20;
    this.rowLayout21 = rowLayout21;
    this.rowLayout22 = rowLayout22;
    this.rowLayout23 = rowLayout23;
    this.rowLayout24 = rowLayout24;
    this.rowLayout25 = rowLayout25;
    this.rowLayout26 = rowLayout26;
    this.rowLayout27 = rowLayout27;
    this.rowLayout28 = rowLayout28;
    this.rowLayout29 = rowLayout29;
    this.rowLayout30 = rowLayout30;
    this.rowLayout31 = rowLayout31;
    this.rowLayout32 = rowLayout32;
    this.rowLayout33 = rowLayout33;
    this.rowLayout34 = rowLayout34;
    this.rowLayout35 = rowLayout35;
    this.rowLayout36 = rowLayout36;
    this.rowLayout37 = rowLayout37;
    this.rowLayout38 = rowLayout38;
    this.rowLayout39 = rowLayout39;
    this.rowLayout40 = rowLayout40;
    this.rowLayout41 = rowLayout41;
    this.searchPanel = searchPanel;
    this.rowLayout42 = rowLayout42;
    this.rowLayout43 = rowLayout43;
    this.rowLayout44 = rowLayout44;
    this.rowLayout45 = rowLayout45;
    this.rowLayout46 = rowLayout46;
    this.rowLayout47 = rowLayout47;
    this.rowLayout48 = rowLayout48;
    this.filterPanel = filterPanel;
    this.rowLayout49 = rowLayout49;
    this.rowLayout50 = rowLayout50;
    this.progressPanel = progressPanel;
    this.rowLayout51 = rowLayout51;
    this.animationView1 = animationView1;
    this.animationView2 = animationView2;
    this.navigationView = navigationView;
    this.scrollContainer = scrollContainer;
    this.viewPager = viewPager;
    this.loadingBar = loadingBar;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.recyclerView5 = recyclerView5;
    this.recyclerView6 = recyclerView6;
    this.recyclerView7 = recyclerView7;
    this.recyclerView8 = recyclerView8;
    this.recordPanel = recordPanel;
    this.titleText = titleText;
    this.swipeRefresh = swipeRefresh;
    this.toggleSwitch = toggleSwitch;
    this.toolbar = toolbar;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.labelText7 = labelText7;
    this.labelText8 = labelText8;
    this.labelText9 = labelText9;
    this.labelText10 = labelText10;
    this.labelText11 = labelText11;
    this.labelText12 = labelText12;
    this.labelText13 = labelText13;
    this.labelText14 = labelText14;
    this.labelText15 = labelText15;
    this.labelText16 = labelText16;
    this.labelText17 = labelText17;
    this.labelText18 = labelText18;
    this.labelText19 = labelText19;
    this.labelText20 = labelText20;
    this.labelText21 = labelText21;
    this.labelText22 = labelText22;
    this.chronometer = chronometer;
    this.labelText23 = labelText23;
    this.labelText24 = labelText24;
    this.labelText25 = labelText25;
    this.labelText26 = labelText26;
    this.labelText27 = labelText27;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
    this.dividerView3 = dividerView3;
    this.recordButton = recordButton;
  }

  @Nullable
  public TagFilterAdapter getSecondAction() {
    return secondAction;
  }

  @Nullable
  public UserSelectAdapter2 getSecondSection() {
    return secondSection;
  }

  @Nullable
  public TagFilterAdapter getThirdAction() {
    return thirdAction;
  }

  @Nullable
  public UserSelectAdapter2 getFirstSection() {
    return firstSection;
  }

  @Nullable
  public UserSelectAdapter2 getThirdSection() {
    return thirdSection;
  }

  @Nullable
  public TagFilterAdapter getFirstAction() {
    return firstAction;
  }

  @Nullable
  public AssetSelectAdapter getCounter() {
    return counter;
  }

  public abstract void setFirstAction(@Nullable TagFilterAdapter firstAction);

  public abstract void setSecondSection(@Nullable UserSelectAdapter2 secondSection);

  public abstract void setThirdAction(@Nullable TagFilterAdapter thirdAction);

  public abstract void setFirstSection(@Nullable UserSelectAdapter2 firstSection);

  public abstract void setThirdSection(@Nullable UserSelectAdapter2 thirdSection);

  public abstract void setSecondAction(@Nullable TagFilterAdapter secondAction);

  public abstract void setCounter(@Nullable AssetSelectAdapter counter);

  public abstract void setStatus(@Nullable BusinessSelectAdapter status);
}
