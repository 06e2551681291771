/*
 * Holds the views of a filter panel as public final fields, all passed in through one constructor
 * that a subclass calls with views it has already located. Each view is reachable under a
 * descriptive name, such as dateCreatedThisWeek, and most are also reachable under a numbered
 * alias, such as checkBox5. Both names refer to the same object, so a change made through either
 * one shows in the other. Nothing is bound or recomputed here; the class only stores references.
 */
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

/**
 * Abstract: it declares no layout mapping or rebind logic, so a subclass must supply the views and
 * implement the binding methods.
 */
public abstract class FilterPanelBinding extends ViewDataBinding {
    /**
     * Seventeen check boxes covering created-date, modified-date and scheduled ranges. ivIcon is
     * also a check box, despite its name.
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
    /**
     * Labels beside the date check boxes, in the same order as the check boxes they pair with.
     */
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
    /**
     * Also exposed as rootView below; that alias points to this view, not to the layout root
     * passed as view.
     */
    public final View viewInvisible;

    // Views the callers read under other names.
    public final CompoundButton checkBox1;
    /**
     * The numbered check box aliases are typed as CompoundButton, so callers using them see only
     * the CompoundButton API. The object is still the AppCompatCheckBox passed in.
     */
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
    /**
     * Same object as ivUserImage.
     */
    public final CircleImageView circleImageView;
    public final ImageView imageView1;
    public final ImageView imageView2;
    /**
     * linearLayout1 to linearLayout7 skip 4. layoutIcon and materialCardView have no numbered
     * alias, so they are reachable only by their descriptive names.
     */
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;
    public final LinearLayout linearLayout7;
    public final View rootView;
    /**
     * Typed as Spinner. It holds the AppCompatSpinner passed as spinnerUserGroup.
     */
    public final Spinner spinner;
    /**
     * Typed as CompoundButton. It holds the SwitchCompat passed as switchIncludeChildUsers.
     */
    public final CompoundButton switchCompat;
    /**
     * textView1 to textView11 follow the parameter order of the tv labels, so textView11 is
     * tvNoItemsDateRange.
     */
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
     * Views arrive already cast by the subclass. A null argument is stored as null in both the
     * descriptive field and its alias, with no check.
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
        // startKey is passed straight to ViewDataBinding, which uses it as the base index for this
        // binding's observable slots.
        super(component, view, startKey);
        // The names the callers read are the same views, in the same order as the parameters.
        this.checkBox1 = dateCreatedDate;
        // Aliases are assigned before the descriptive fields. The order does not matter, because
        // every value comes from a parameter rather than from another field.
        this.checkBox2 = dateCreatedLastMonth;
        this.checkBox3 = dateCreatedLastWeek;
        this.checkBox4 = dateCreatedThisMonth;
        this.checkBox5 = dateCreatedThisWeek;
        this.checkBox6 = dateModifiedDate;
        this.checkBox7 = dateModifiedLastMonth;
        this.checkBox8 = dateModifiedLastWeek;
        this.checkBox9 = dateModifiedThisMonth;
        this.checkBox10 = dateModifiedThisWeek;
        this.checkBox11 = scheduledWorkingDay;
        this.checkBox12 = scheduledThisMonth;
        this.checkBox13 = scheduledThisWeek;
        this.checkBox14 = fromNow;
        this.checkBox15 = nextSevenDays;
        this.checkBox16 = noItemsDateRange;
        // checkBox17 ends the check box aliases. Its source is ivIcon, the last check box
        // parameter.
        this.checkBox17 = ivIcon;
        // The two ImageView parameters map in order: iconSettings becomes imageView1, and ivStatus
        // becomes imageView2.
        this.imageView1 = iconSettings;
        this.imageView2 = ivStatus;
        this.circleImageView = ivUserImage;
        this.linearLayout1 = layoutCreatedByList;
        this.linearLayout2 = layoutDateCreated;
        this.linearLayout3 = layoutDateModified;
        this.linearLayout5 = layoutScheduled;
        this.linearLayout6 = layoutStatus;
        this.linearLayout7 = layoutUser;
        // The alias gets the same spinner reference, so selecting through spinner changes
        // spinnerUserGroup.
        this.spinner = spinnerUserGroup;
        this.switchCompat = switchIncludeChildUsers;
        this.textView1 = tvDateCreatedDate;
        this.textView2 = tvDateCreatedLastMonth;
        this.textView3 = tvDateCreatedLastWeek;
        this.textView4 = tvDateCreatedThisMonth;
        this.textView5 = tvDateCreatedThisWeek;
        this.textView6 = tvDateModifiedDate;
        this.textView7 = tvDateModifiedLastMonth;
        this.textView8 = tvDateModifiedLastWeek;
        this.textView9 = tvDateModifiedThisMonth;
        this.textView10 = tvDateModifiedThisWeek;
        this.textView11 = tvNoItemsDateRange;
        // rootView is assigned viewInvisible, not the view given to the super call.
        this.rootView = viewInvisible;
        // From here on, each descriptive field takes its own parameter. Together with the aliases
        // above, this assigns every final field exactly once, as Java requires.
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
        // layoutIcon is assigned only here, with no alias.
        this.layoutIcon = layoutIcon;
        this.layoutScheduled = layoutScheduled;
        this.layoutStatus = layoutStatus;
        this.layoutUser = layoutUser;
        // materialCardView is assigned only here, with no alias.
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
