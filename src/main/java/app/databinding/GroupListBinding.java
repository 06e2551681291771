/*
 * Holds a group list screen's views for data binding, all passed in through the constructor,
 * together with a ScheduleJobAdapter2 kept as the presenter variable. This class only reads the
 * presenter through getPresenter, and assigning it is left to setPresenter, which a subclass must
 * supply.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ScheduleJobAdapter2;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.widgets.CircleImageView;
import gmail.com.snapfixapp.R;

public abstract class GroupListBinding extends ViewDataBinding {
public final ImageView addIcon;

public final CircleImageView avatarImage;

public final ImageView backIcon;

public final LinearLayout bottomRow;

public final LinearLayout contentRow;

public final LinearLayout footerRow;

public final RecyclerView groupRecycler;

public final LinearLayout headerRow;

public final ImageView menuIcon;

public final EditText nameInput;

/**
 * Starts as null and keeps that value until something assigns it; getPresenter returns it
 * unchanged.
 */
protected ScheduleJobAdapter2 presenter;

public final MaterialButton saveButton;

public final SwipeRefreshLayout refreshLayout;

public final Toolbar toolbar;

public final TextView titleText;

// Views the callers read, bound by id.
public final LinearLayout llSearch;
public final RecyclerView rcvManageSchedule;

/**
 * The four LinearLayout arguments fill contentRow, headerRow, footerRow and bottomRow in that
 * order, and the three ImageViews fill backIcon, menuIcon and addIcon.
 */
protected GroupListBinding(Object obj, View view, int i, MaterialButton materialButton, EditText editText, ImageView imageView, ImageView imageView2, ImageView imageView3, CircleImageView circleImageView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar2, TextView textView) {
    super(obj, view, i);
    // The search row and the schedule list under the other names the screen reads them by.
    this.llSearch = linearLayout3;
    this.rcvManageSchedule = recyclerView;
    this.saveButton = materialButton;
    this.nameInput = editText;
    this.backIcon = imageView;
    this.menuIcon = imageView2;
    this.addIcon = imageView3;
    this.avatarImage = circleImageView;
    this.contentRow = linearLayout;
    this.headerRow = linearLayout2;
    // linearLayout3 is also stored as llSearch, so hiding or restyling footerRow changes that same
    // view; in the same way, groupRecycler is the same object as rcvManageSchedule.
    this.footerRow = linearLayout3;
    this.bottomRow = linearLayout4;
    this.groupRecycler = recyclerView;
    this.refreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar2;
    this.titleText = textView;
}

public ScheduleJobAdapter2 getPresenter() {
    return this.presenter;
}

public abstract void setPresenter(ScheduleJobAdapter2 scheduleJobAdapter2);
}
