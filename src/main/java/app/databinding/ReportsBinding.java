/*
 * Holds typed references to the views of a reports screen, plus four adapter variables that feed
 * its lists. The screen shows a group header and red, amber and green counts, each with a pie
 * chart and a percentage. It has four sections (location, equipment, category, user), each pairing
 * a list with a progress bar, a no-data text and a view-all text. It also has a map card, a web
 * login button and bottom navigation. A subclass passes in the resolved views and implements the
 * four abstract setters. The getters read back the protected adapter fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.adapter.DashboardTagAdapter;
import app.adapter.DashboardUserAdapter;
import gmail.com.snapfixapp.widgets.CircleImageView;
import gmail.com.snapfixapp.widgets.CustomMapView;
import android.widget.Button;
import gmail.com.snapfixapp.R;

public abstract class ReportsBinding extends ViewDataBinding {

    public final BottomNavigationView bottomNavigationView;
    @NonNull
    public final MaterialButton btnSnapfixWebLogin;
    @NonNull
    public final MaterialCardView cardMap;
    @NonNull
    public final CircleImageView ivGroupImage;
    @NonNull
    public final ImageView ivInfoReports;
    @NonNull
    public final ImageView ivStatusRed;
    @NonNull
    public final ImageView ivUsers;
    @NonNull
    public final LinearLayoutCompat llCategory;
    @NonNull
    public final LinearLayoutCompat llEquipment;
    @NonNull
    public final LinearLayoutCompat llLocation;
    @NonNull
    public final LinearLayoutCompat llUser;
    @NonNull
    public final CustomMapView mapView;
    @NonNull
    public final ProgressBar pbCategory;
    @NonNull
    public final ProgressBar pbEquipment;
    @NonNull
    public final ProgressBar pbLocation;
    @NonNull
    public final ProgressBar pbUser;
    /**
     * The charts are numbered, not named by status. In the id table of ReportsBindingImpl,
     * pieChart1 follows tvRedCount, pieChart2 follows tvAmberCount, and pieChart3 follows
     * tvGreenCount.
     */
    @NonNull
    public final PieChart pieChart1;
    @NonNull
    public final PieChart pieChart2;
    @NonNull
    public final PieChart pieChart3;
    @NonNull
    public final RecyclerView rvLocation;
    @NonNull
    public final RecyclerView rvEquipment;
    @NonNull
    public final RecyclerView rvCategory;
    @NonNull
    public final RecyclerView rvUser;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvActivityFrom;
    @NonNull
    public final TextView tvAmberCount;
    @NonNull
    public final TextView tvAmberPercentage;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final TextView tvCreatedFrom;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvEquipment;
    @NonNull
    public final TextView tvGreenCount;
    @NonNull
    public final TextView tvGreenPercentage;
    @NonNull
    public final TextView tvGroupName;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvNoCategory;
    @NonNull
    public final TextView tvNoEquipment;
    @NonNull
    public final TextView tvNoLocation;
    @NonNull
    public final TextView tvNoUser;
    @NonNull
    public final TextView tvRedCount;
    @NonNull
    public final TextView tvRedPercentage;
    @NonNull
    public final TextView tvTaskCount;
    @NonNull
    public final TextView tvUser;
    @NonNull
    public final TextView tvUserTop5;
    @NonNull
    public final TextView tvViewAllCategory;
    @NonNull
    public final TextView tvViewAllEquipment;
    @NonNull
    public final TextView tvViewAllLocation;
    @NonNull
    public final TextView tvViewAllUser;
    /**
     * These adapter fields are protected so the subclass's setters can write them. They start null
     * and stay null until a setter runs, so each getter returns null before then.
     */
    protected DashboardTagAdapter categoryData;
    protected DashboardTagAdapter equipmentData;
    protected DashboardTagAdapter locationData;
    protected DashboardUserAdapter userData;


    // Views the callers read, bound by id.

    public final Button btnWebLogin;

    /**
     * The 46 view arguments arrive in field order. Many share a type, such as the four
     * RecyclerViews and the long run of TextViews, so argument position alone decides which view
     * each field gets.
     */
    protected ReportsBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        BottomNavigationView bottomNavigationView, MaterialButton btnSnapfixWebLogin, 
        MaterialCardView cardMap, CircleImageView ivGroupImage, ImageView ivInfoReports, 
        ImageView ivStatusRed, ImageView ivUsers, LinearLayoutCompat llCategory, 
        LinearLayoutCompat llEquipment, LinearLayoutCompat llLocation, LinearLayoutCompat llUser, 
        CustomMapView mapView, ProgressBar pbCategory, ProgressBar pbEquipment, 
        ProgressBar pbLocation, ProgressBar pbUser, PieChart pieChart1, PieChart pieChart2, 
        PieChart pieChart3, RecyclerView rvLocation, RecyclerView rvEquipment, 
        RecyclerView rvCategory, RecyclerView rvUser, Toolbar toolbar, TextView tvActivityFrom, 
        TextView tvAmberCount, TextView tvAmberPercentage, TextView tvCategory, 
        TextView tvCreatedFrom, TextView tvDescription, TextView tvEquipment, 
        TextView tvGreenCount, TextView tvGreenPercentage, TextView tvGroupName, 
        TextView tvLocation, TextView tvNoCategory, TextView tvNoEquipment, TextView tvNoLocation, 
        TextView tvNoUser, TextView tvRedCount, TextView tvRedPercentage, TextView tvTaskCount, 
        TextView tvUser, TextView tvUserTop5, TextView tvViewAllCategory, 
        TextView tvViewAllEquipment, TextView tvViewAllLocation, TextView tvViewAllUser) {
        // Java requires this call first, so the alias assignment below can only come after it.
        super(_bindingComponent, _root, _localFieldCount);
        // The web reports button under the other name the screen reads it by.
        this.btnWebLogin = btnSnapfixWebLogin;
        this.bottomNavigationView = bottomNavigationView;
        // Receives the same MaterialButton as btnWebLogin, so both fields refer to one button.
        // btnWebLogin exposes it as a plain Button, so callers using that field see only Button
        // methods.
        this.btnSnapfixWebLogin = btnSnapfixWebLogin;
        this.cardMap = cardMap;
        this.ivGroupImage = ivGroupImage;
        this.ivInfoReports = ivInfoReports;
        this.ivStatusRed = ivStatusRed;
        this.ivUsers = ivUsers;
        this.llCategory = llCategory;
        this.llEquipment = llEquipment;
        this.llLocation = llLocation;
        this.llUser = llUser;
        this.mapView = mapView;
        this.pbCategory = pbCategory;
        this.pbEquipment = pbEquipment;
        this.pbLocation = pbLocation;
        this.pbUser = pbUser;
        this.pieChart1 = pieChart1;
        this.pieChart2 = pieChart2;
        this.pieChart3 = pieChart3;
        this.rvLocation = rvLocation;
        this.rvEquipment = rvEquipment;
        this.rvCategory = rvCategory;
        this.rvUser = rvUser;
        this.toolbar = toolbar;
        this.tvActivityFrom = tvActivityFrom;
        this.tvAmberCount = tvAmberCount;
        this.tvAmberPercentage = tvAmberPercentage;
        this.tvCategory = tvCategory;
        this.tvCreatedFrom = tvCreatedFrom;
        this.tvDescription = tvDescription;
        this.tvEquipment = tvEquipment;
        this.tvGreenCount = tvGreenCount;
        this.tvGreenPercentage = tvGreenPercentage;
        this.tvGroupName = tvGroupName;
        this.tvLocation = tvLocation;
        this.tvNoCategory = tvNoCategory;
        this.tvNoEquipment = tvNoEquipment;
        this.tvNoLocation = tvNoLocation;
        this.tvNoUser = tvNoUser;
        this.tvRedCount = tvRedCount;
        this.tvRedPercentage = tvRedPercentage;
        this.tvTaskCount = tvTaskCount;
        this.tvUser = tvUser;
        this.tvUserTop5 = tvUserTop5;
        this.tvViewAllCategory = tvViewAllCategory;
        this.tvViewAllEquipment = tvViewAllEquipment;
        this.tvViewAllLocation = tvViewAllLocation;
        this.tvViewAllUser = tvViewAllUser;
    }

    /**
     * Implemented in ReportsBindingImpl, which stores the adapter in locationData and sets a dirty
     * bit so the next rebind hands it to rvLocation. Null is accepted and passed on as is.
     */
    public abstract void setLocationData(@Nullable DashboardTagAdapter locationData);

    /**
     * Reads the field directly, so it returns the last value given to the setter, even before a
     * rebind has applied it to the list.
     */
    @Nullable
    public DashboardTagAdapter getLocationData() {
        return locationData;
    }

    /**
     * Same pattern for equipmentData and rvEquipment. Each of the four setters uses its own dirty
     * bit, so setting one does not redo the other three lists.
     */
    public abstract void setEquipmentData(@Nullable DashboardTagAdapter equipmentData);

    /**
     * Returns the last equipment adapter set, or null before the first setter call.
     */
    @Nullable
    public DashboardTagAdapter getEquipmentData() {
        return equipmentData;
    }

    /**
     * Same pattern for categoryData, which the rebind hands to rvCategory.
     */
    public abstract void setCategoryData(@Nullable DashboardTagAdapter categoryData);

    /**
     * Returns the last category adapter set, or null before the first setter call.
     */
    @Nullable
    public DashboardTagAdapter getCategoryData() {
        return categoryData;
    }

    /**
     * Unlike the other three, this setter takes a DashboardUserAdapter; the rebind hands it to
     * rvUser.
     */
    public abstract void setUserData(@Nullable DashboardUserAdapter userData);

    /**
     * Returns the last user adapter set, or null before the first setter call.
     */
    @Nullable
    public DashboardUserAdapter getUserData() {
        return userData;
    }
}
