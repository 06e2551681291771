/*
 * Holds the views of the main screen for data binding, along with two bound variables: a
 * JobFeedAdapter named listener and an AssetGroupActionListener named mainModel. The constructor
 * stores each view argument in the field of the same name. Because those fields are public and
 * final, callers share exactly these view objects for the binding's lifetime. The two variables
 * are protected and not final, they have abstract setters, and only listener has a getter.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.JobFeedAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;

import gmail.com.snapfixapp.widgets.CircleImageView;

import app.listener.AssetGroupActionListener;

/**
 * Being abstract, it is created only through a subclass that implements setListener and
 * setMainModel.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
/**
 * Protected and not final, so it can change after construction; no getter exposes it here.
 */
protected AssetGroupActionListener mainModel;

/**
 * Starts as null; getListener returns it as it stands.
 */
protected JobFeedAdapter listener;

/**
 * Each public final view field below is assigned once in the constructor and cannot be replaced
 * later, so code holding this binding always sees the views it was built with.
 */
public final MaterialButton materialButton1;

public final MaterialButton materialButton2;

public final MaterialCardView materialCardView;

public final Chip chip1;

public final Chip chip2;

public final Chip chip3;

public final Chip chip4;

/**
 * mainDrawerLayout and navMenu are stored independently; nothing in this class connects the
 * navigation view to the drawer.
 */
public final DrawerLayout mainDrawerLayout;

public final EditText editText;

public final FrameLayout frameLayout1;

public final FrameLayout frameLayout2;

public final ImageView imageView1;

public final ImageView imageView2;

public final ImageView imageView3;

public final ImageView imageView4;

public final ImageView imageView5;

public final ImageView imageView6;

public final ImageView imageView7;

public final ImageView imageView8;

public final ImageView imageView9;

public final ImageView imageView10;

public final ImageView imageView11;

public final ImageView imageView12;

public final ImageView imageView13;

public final ImageView imageView14;

public final ImageView imageView15;

public final ImageView imageView16;

public final ImageView imageView17;

public final ImageView imageView18;

public final ImageView imageView19;

public final ImageView imageView20;

public final ImageView imageView21;

public final ImageView imageView22;

public final ImageView imageView23;

/**
 * This is the only CircleImageView. It is declared between imageView23 and imageView24, and the
 * constructor takes it at that same position.
 */
public final CircleImageView circleImageView;

public final ImageView imageView24;

public final ImageView imageView25;

public final ImageView imageView26;

public final ImageView imageView27;

/**
 * chipGroup and the four Chip fields above are separate constructor arguments, each stored as
 * given.
 */
public final ChipGroup chipGroup;

public final LinearLayout linearLayout1;

public final LinearLayout linearLayout2;

public final LinearLayout linearLayout3;

public final LinearLayout linearLayout4;

public final LinearLayout linearLayout5;

public final LinearLayout linearLayout6;

public final LinearLayout linearLayout7;

public final LinearLayout linearLayout8;

public final LinearLayout linearLayout9;

/**
 * From here on, the LinearLayoutCompat and LinearLayout fields interleave, and each type is
 * numbered on its own, so linearLayout10 follows linearLayoutCompat1.
 */
public final LinearLayoutCompat linearLayoutCompat1;

public final LinearLayout linearLayout10;

public final LinearLayoutCompat linearLayoutCompat2;

public final LinearLayoutCompat linearLayoutCompat3;

public final LinearLayoutCompat linearLayoutCompat4;

public final RelativeLayout relativeLayout;

public final LinearLayoutCompat linearLayoutCompat5;

public final LinearLayout linearLayout11;

public final LinearLayoutCompat linearLayoutCompat6;

public final LinearLayoutCompat linearLayoutCompat7;

public final LinearLayoutCompat linearLayoutCompat8;

public final LinearLayoutCompat linearLayoutCompat9;

public final LinearLayoutCompat linearLayoutCompat10;

public final LinearLayout linearLayout12;

public final NavigationView navMenu;

/**
 * A RecyclerView shows nothing until it has a layout manager and an adapter, and none of the five
 * gets either here.
 */
public final RecyclerView recyclerView1;

public final RecyclerView recyclerView2;

public final RecyclerView recyclerView3;

public final RecyclerView recyclerView4;

public final RecyclerView recyclerView5;

/**
 * This is the only SwipeRefreshLayout; its refresh callback and spinner state are not handled in
 * this class.
 */
public final SwipeRefreshLayout swipeRefreshLayout;

public final BannerBinding includedLayout;

public final TextView textView1;

public final TextView textView2;

public final TextView textView3;

public final TextView textView4;

public final TextView textView5;

public final TextView textView6;

/**
 * Arguments are matched to fields purely by position. Most are grouped by type, but the
 * CircleImageView sits between imageView23 and imageView24, and the LinearLayout and
 * LinearLayoutCompat arguments interleave. A caller must therefore follow this exact order;
 * swapping two arguments of the same type still compiles but puts the wrong view in each field.
 */
protected MainActivityBinding(Object obj, View view, int i, MaterialButton materialButton1, MaterialButton materialButton2, MaterialCardView materialCardView, Chip chip1, Chip chip2, Chip chip3, Chip chip4, DrawerLayout mainDrawerLayout, EditText editText, FrameLayout frameLayout1, FrameLayout frameLayout2, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ImageView imageView11, ImageView imageView12, ImageView imageView13, ImageView imageView14, ImageView imageView15, ImageView imageView16, ImageView imageView17, ImageView imageView18, ImageView imageView19, ImageView imageView20, ImageView imageView21, ImageView imageView22, ImageView imageView23, CircleImageView circleImageView, ImageView imageView24, ImageView imageView25, ImageView imageView26, ImageView imageView27, ChipGroup chipGroup, LinearLayout linearLayout1, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, LinearLayout linearLayout8, LinearLayout linearLayout9, LinearLayoutCompat linearLayoutCompat1, LinearLayout linearLayout10, LinearLayoutCompat linearLayoutCompat2, LinearLayoutCompat linearLayoutCompat3, LinearLayoutCompat linearLayoutCompat4, RelativeLayout relativeLayout, LinearLayoutCompat linearLayoutCompat5, LinearLayout linearLayout11, LinearLayoutCompat linearLayoutCompat6, LinearLayoutCompat linearLayoutCompat7, LinearLayoutCompat linearLayoutCompat8, LinearLayoutCompat linearLayoutCompat9, LinearLayoutCompat linearLayoutCompat10, LinearLayout linearLayout12, NavigationView navMenu, RecyclerView recyclerView1, RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4, RecyclerView recyclerView5, SwipeRefreshLayout swipeRefreshLayout, BannerBinding includedLayout, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
    // Java requires the super call first. It receives obj, the root view and i before any field
    // here is set, so every field is still null during that call.
    super(obj, view, i);
    this.materialButton1 = materialButton1;
    this.materialButton2 = materialButton2;
    this.materialCardView = materialCardView;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.chip4 = chip4;
    this.mainDrawerLayout = mainDrawerLayout;
    this.editText = editText;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.imageView23 = imageView23;
    this.circleImageView = circleImageView;
    this.imageView24 = imageView24;
    this.imageView25 = imageView25;
    this.imageView26 = imageView26;
    this.imageView27 = imageView27;
    this.chipGroup = chipGroup;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.linearLayoutCompat1 = linearLayoutCompat1;
    this.linearLayout10 = linearLayout10;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.linearLayoutCompat3 = linearLayoutCompat3;
    this.linearLayoutCompat4 = linearLayoutCompat4;
    this.relativeLayout = relativeLayout;
    this.linearLayoutCompat5 = linearLayoutCompat5;
    this.linearLayout11 = linearLayout11;
    this.linearLayoutCompat6 = linearLayoutCompat6;
    this.linearLayoutCompat7 = linearLayoutCompat7;
    this.linearLayoutCompat8 = linearLayoutCompat8;
    this.linearLayoutCompat9 = linearLayoutCompat9;
    this.linearLayoutCompat10 = linearLayoutCompat10;
    this.linearLayout12 = linearLayout12;
    this.navMenu = navMenu;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.recyclerView5 = recyclerView5;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.includedLayout = includedLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
}

/**
 * Returns the listener field directly, which is null until something assigns it; this class has no
 * matching getter for mainModel.
 */
public JobFeedAdapter getListener() {
    return this.listener;
}

/**
 * Abstract, so each subclass decides how the adapter is kept. getListener reads the listener
 * field, so an implementation that never assigns it leaves getListener returning null.
 */
public abstract void setListener(JobFeedAdapter jobFeedAdapter);

/**
 * Also abstract; the mainModel field it pairs with has no getter in this class, so only subclass
 * or same-package code reads it.
 */
public abstract void setMainModel(AssetGroupActionListener assetGroupActionListener);
}
