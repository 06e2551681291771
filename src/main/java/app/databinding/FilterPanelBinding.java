package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.widgets.CircleImageView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import gmail.com.snapfixapp.R;

/**
 * Abstract base holding the filter panel's views as public final fields. A subclass maps the
 * layout and passes each view in, and the fields never change afterwards.
 */
public abstract class FilterPanelBinding extends ViewDataBinding {
    /**
     * Seventeen checkboxes, ivIcon among them, whose type here is AppCompatCheckBox.
     */
    public final AppCompatCheckBox
            dateCreatedDate,
            dateCreatedLastMonth,
            dateCreatedLastWeek,
            dateCreatedThisMonth,
            dateCreatedThisWeek,
            dateModifiedDate,
            dateModifiedLastMonth,
            dateModifiedLastWeek,
            dateModifiedThisMonth,
            dateModifiedThisWeek,
            scheduledWorkingDay,
            scheduledThisMonth,
            scheduledThisWeek,
            fromNow,
            nextSevenDays,
            noItemsDateRange,
            ivIcon;
    public final ImageView
            iconSettings,
            ivStatus;
    public final CircleImageView ivUserImage;
    public final LinearLayout
            layoutCreatedByList,
            layoutDateCreated,
            layoutDateModified,
            layoutIcon,
            layoutScheduled,
            layoutStatus,
            layoutUser;
    public final MaterialCardView materialCardView;
    public final AppCompatSpinner spinnerUserGroup;
    public final SwitchCompat switchIncludeChildUsers;
    public final TextView
            tvDateCreatedDate,
            tvDateCreatedLastMonth,
            tvDateCreatedLastWeek,
            tvDateCreatedThisMonth,
            tvDateCreatedThisWeek,
            tvDateModifiedDate,
            tvDateModifiedLastMonth,
            tvDateModifiedLastWeek,
            tvDateModifiedThisMonth,
            tvDateModifiedThisWeek,
            tvNoItemsDateRange;
    public final View viewInvisible;

    // Views the callers read, bound by id.
    public final CompoundButton checkBox1;
    public final CompoundButton checkBox10;
    public final CompoundButton checkBox11;
    public final CompoundButton checkBox12;
    public final CompoundButton checkBox13;
    public final CompoundButton checkBox14;
    public final CompoundButton checkBox15;
    public final CompoundButton checkBox16;
    public final CompoundButton checkBox17;
    public final CompoundButton checkBox2;
    public final CompoundButton checkBox3;
    public final CompoundButton checkBox4;
    public final CompoundButton checkBox5;
    public final CompoundButton checkBox6;
    public final CompoundButton checkBox7;
    public final CompoundButton checkBox8;
    public final CompoundButton checkBox9;
    public final CircleImageView circleImageView;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayout7;
    public final View rootView;
    public final Spinner spinner;
    public final CompoundButton switchCompat;
    public final TextView textView1;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;

    /**
     * Parameters follow field declaration order. With seventeen AppCompatCheckBox and eleven
     * TextView parameters in runs, a swapped pair compiles and silently binds the wrong view, so
     * callers must keep exactly this order.
     */
    protected FilterPanelBinding(Object component, View view, int startKey, AppCompatCheckBox dateCreatedDate, AppCompatCheckBox
            dateCreatedLastMonth, AppCompatCheckBox dateCreatedLastWeek, AppCompatCheckBox dateCreatedThisMonth, AppCompatCheckBox
            dateCreatedThisWeek, AppCompatCheckBox dateModifiedDate, AppCompatCheckBox dateModifiedLastMonth
            , AppCompatCheckBox dateModifiedLastWeek, AppCompatCheckBox dateModifiedThisMonth, AppCompatCheckBox
            dateModifiedThisWeek, AppCompatCheckBox scheduledWorkingDay, AppCompatCheckBox scheduledThisMonth
            , AppCompatCheckBox scheduledThisWeek, AppCompatCheckBox fromNow, AppCompatCheckBox nextSevenDays
            , AppCompatCheckBox noItemsDateRange, AppCompatCheckBox ivIcon, ImageView iconSettings
            , ImageView ivStatus, CircleImageView ivUserImage, LinearLayout layoutCreatedByList, LinearLayout
            layoutDateCreated, LinearLayout layoutDateModified, LinearLayout layoutIcon, LinearLayout
            layoutScheduled, LinearLayout layoutStatus, LinearLayout layoutUser, MaterialCardView
            materialCardView, AppCompatSpinner spinnerUserGroup, SwitchCompat switchIncludeChildUsers
            , TextView tvDateCreatedDate, TextView tvDateCreatedLastMonth, TextView tvDateCreatedLastWeek
            , TextView tvDateCreatedThisMonth, TextView tvDateCreatedThisWeek, TextView tvDateModifiedDate
            , TextView tvDateModifiedLastMonth, TextView tvDateModifiedLastWeek, TextView tvDateModifiedThisMonth
            , TextView tvDateModifiedThisWeek, TextView tvNoItemsDateRange, View viewInvisible) {
        // startKey goes to ViewDataBinding as its count of local observable fields.
        super(component, view, startKey);
        this.checkBox1 = view.findViewById(R.id.checkBox1);
        this.checkBox10 = view.findViewById(R.id.checkBox10);
        this.checkBox11 = view.findViewById(R.id.checkBox11);
        this.checkBox12 = view.findViewById(R.id.checkBox12);
        this.checkBox13 = view.findViewById(R.id.checkBox13);
        this.checkBox14 = view.findViewById(R.id.checkBox14);
        this.checkBox15 = view.findViewById(R.id.checkBox15);
        this.checkBox16 = view.findViewById(R.id.checkBox16);
        this.checkBox17 = view.findViewById(R.id.checkBox17);
        this.checkBox2 = view.findViewById(R.id.checkBox2);
        this.checkBox3 = view.findViewById(R.id.checkBox3);
        this.checkBox4 = view.findViewById(R.id.checkBox4);
        this.checkBox5 = view.findViewById(R.id.checkBox5);
        this.checkBox6 = view.findViewById(R.id.checkBox6);
        this.checkBox7 = view.findViewById(R.id.checkBox7);
        this.checkBox8 = view.findViewById(R.id.checkBox8);
        this.checkBox9 = view.findViewById(R.id.checkBox9);
        this.circleImageView = view.findViewById(R.id.circleImageView);
        this.imageView1 = view.findViewById(R.id.imageView1);
        this.imageView2 = view.findViewById(R.id.imageView2);
        this.linearLayout1 = view.findViewById(R.id.linearLayout1);
        this.linearLayout2 = view.findViewById(R.id.linearLayout2);
        this.linearLayout3 = view.findViewById(R.id.linearLayout3);
        this.linearLayout5 = view.findViewById(R.id.linearLayout5);
        this.linearLayout6 = view.findViewById(R.id.linearLayout6);
        this.linearLayout7 = view.findViewById(R.id.linearLayout7);
        this.rootView = view.findViewById(R.id.rootView);
        this.spinner = view.findViewById(R.id.spinner);
        this.switchCompat = view.findViewById(R.id.switchCompat);
        this.textView1 = view.findViewById(R.id.textView1);
        this.textView10 = view.findViewById(R.id.textView10);
        this.textView11 = view.findViewById(R.id.textView11);
        this.textView2 = view.findViewById(R.id.textView2);
        this.textView3 = view.findViewById(R.id.textView3);
        this.textView4 = view.findViewById(R.id.textView4);
        this.textView5 = view.findViewById(R.id.textView5);
        this.textView6 = view.findViewById(R.id.textView6);
        this.textView7 = view.findViewById(R.id.textView7);
        this.textView8 = view.findViewById(R.id.textView8);
        this.textView9 = view.findViewById(R.id.textView9);
        // Plain assignment with no null check; a null view passed in stays null for the binding's
        // life, since the fields are final.
        this.dateCreatedDate = dateCreatedDate;
        this.dateCreatedLastMonth = dateCreatedLastMonth;
        this.dateCreatedLastWeek = dateCreatedLastWeek;
        this.dateCreatedThisMonth = dateCreatedThisMonth;
        this.dateCreatedThisWeek = dateCreatedThisWeek;
        this.dateModifiedDate = dateModifiedDate;
        this.dateModifiedLastMonth = dateModifiedLastMonth;
        this.dateModifiedLastWeek = dateModifiedLastWeek;
        this.dateModifiedThisMonth = dateModifiedThisMonth;
        this.dateModifiedThisWeek = dateModifiedThisWeek;
        this.scheduledWorkingDay = scheduledWorkingDay;
        this.scheduledThisMonth = scheduledThisMonth;
        this.scheduledThisWeek = scheduledThisWeek;
        this.fromNow = fromNow;
        this.nextSevenDays = nextSevenDays;
        this.noItemsDateRange = noItemsDateRange;
        this.ivIcon = ivIcon;
        this.iconSettings = iconSettings;
        this.ivStatus = ivStatus;
        this.ivUserImage = ivUserImage;
        this.layoutCreatedByList = layoutCreatedByList;
        this.layoutDateCreated = layoutDateCreated;
        this.layoutDateModified = layoutDateModified;
        this.layoutIcon = layoutIcon;
        this.layoutScheduled = layoutScheduled;
        this.layoutStatus = layoutStatus;
        this.layoutUser = layoutUser;
        this.materialCardView = materialCardView;
        this.spinnerUserGroup = spinnerUserGroup;
        this.switchIncludeChildUsers = switchIncludeChildUsers;
        this.tvDateCreatedDate = tvDateCreatedDate;
        this.tvDateCreatedLastMonth = tvDateCreatedLastMonth;
        this.tvDateCreatedLastWeek = tvDateCreatedLastWeek;
        this.tvDateCreatedThisMonth = tvDateCreatedThisMonth;
        this.tvDateCreatedThisWeek = tvDateCreatedThisWeek;
        this.tvDateModifiedDate = tvDateModifiedDate;
        this.tvDateModifiedLastMonth = tvDateModifiedLastMonth;
        this.tvDateModifiedLastWeek = tvDateModifiedLastWeek;
        this.tvDateModifiedThisMonth = tvDateModifiedThisMonth;
        this.tvDateModifiedThisWeek = tvDateModifiedThisWeek;
        this.tvNoItemsDateRange = tvNoItemsDateRange;
        this.viewInvisible = viewInvisible;
    }
}
