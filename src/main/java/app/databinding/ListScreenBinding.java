/*
 * Holds typed references to the views of a list screen. These include an app bar, a search field,
 * three buttons, a select-all checkbox, two lists under a swipe-to-refresh layout, a progress bar,
 * an empty-state image and texts, and two nested binding objects. A subclass passes the views it
 * resolved into the protected constructor. One extra view, layoutSelected, is looked up by id from
 * the root instead. Every field is final and is set once during construction.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import gmail.com.snapfixapp.R;

public abstract class ListScreenBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final MaterialButton btnFirst;
    @NonNull
    public final MaterialButton btnSecond;
    @NonNull
    public final MaterialButton btnThird;
    public final AppCompatCheckBox cbSelectAll;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final LinearLayout layoutOne;
    @NonNull
    public final LinearLayout layoutTwo;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final LinearLayout layoutFour;
    /**
     * searchBar holds another binding object rather than a view, so its views are reached through
     * that binding's own fields; emptyView works the same way.
     */
    public final AbstractPaywallAlertBinding searchBar;
    @NonNull
    public final LinearLayout layoutFive;
    public final MaterialCardView cardList;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvFirst;
    @NonNull
    public final RecyclerView rvSecond;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    public final ToolbarBinding emptyView;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;

    // Views the callers read, bound by id.
    public final LinearLayout layoutSelected;

    /**
     * Nineteen views and two nested bindings follow the three base arguments, in field order. Only
     * argument position decides which view each same-typed field receives.
     */
    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        AppBarLayout appBar, MaterialButton btnFirst, MaterialButton btnSecond, 
        MaterialButton btnThird, AppCompatCheckBox cbSelectAll, EditText etSearch, 
        ImageView ivEmpty, LinearLayout layoutOne, LinearLayout layoutTwo, 
        LinearLayout layoutThree, LinearLayout layoutFour, 
        AbstractPaywallAlertBinding searchBar, LinearLayout layoutFive, MaterialCardView cardList, 
        ProgressBar progressBar, RecyclerView rvFirst, RecyclerView rvSecond, 
        SwipeRefreshLayout swipeRefresh, ToolbarBinding emptyView, TextView tvFirst, 
        TextView tvSecond) {
        // Java requires this call first, so the lookup below can only run after the base binding
        // is built.
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById searches _root and its descendants. It returns null when no view has id
        // layoutSelected, and the field then stays null for the binding's lifetime.
        this.layoutSelected = _root.findViewById(R.id.layoutSelected);
        this.appBar = appBar;
        this.btnFirst = btnFirst;
        this.btnSecond = btnSecond;
        this.btnThird = btnThird;
        this.cbSelectAll = cbSelectAll;
        this.etSearch = etSearch;
        this.ivEmpty = ivEmpty;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.searchBar = searchBar;
        this.layoutFive = layoutFive;
        this.cardList = cardList;
        this.progressBar = progressBar;
        this.rvFirst = rvFirst;
        this.rvSecond = rvSecond;
        this.swipeRefresh = swipeRefresh;
        this.emptyView = emptyView;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
    }
}
