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
