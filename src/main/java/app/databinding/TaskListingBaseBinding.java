/*
 * Abstract binding for a task list screen with a toolbar, a search field, bottom navigation and
 * four sections. A subclass passes thirteen views to the protected constructor, and five more,
 * including search and header controls, are looked up by id under the root.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gmail.com.snapfixapp.widgets.CircleImageView;
import android.widget.Button;
import gmail.com.snapfixapp.R;

public abstract class TaskListingBaseBinding extends ViewDataBinding {

    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final CircleImageView ivProfile;
    @NonNull
    public final LinearLayout llSection1;
    @NonNull
    public final LinearLayout llSection2;
    @NonNull
    public final LinearLayout llSection3;
    @NonNull
    public final LinearLayout llSection4;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;

    // Views the callers read, bound by id.
    public final ImageView filterButton;
    public final LinearLayout headerLayout;
    public final Button searchButton;
    public final Button searchCloseButton;
    public final LinearLayout searchLayout;

    /**
     * The super call comes first as Java requires. The lookups that follow read only _root, so
     * they don't depend on the views stored after them.
     */
    protected TaskListingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BottomNavigationView bottomNavigation
            , EditText searchEdit
            , ImageView ivBack
            , ImageView ivMenu
            , ImageView ivClose
            , CircleImageView ivProfile
            , LinearLayout llSection1
            , LinearLayout llSection2
            , LinearLayout llSection3
            , LinearLayout llSection4
            , Toolbar toolbar
            , TextView tvTitle
            , TextView tvSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById returns null when no view under _root has the id, so these five fields can
        // be null. A view of another type under the same id throws ClassCastException on
        // assignment, since the generic result is cast to the field's type.
        this.filterButton = _root.findViewById(R.id.filterButton);
        this.headerLayout = _root.findViewById(R.id.headerLayout);
        this.searchButton = _root.findViewById(R.id.searchButton);
        this.searchCloseButton = _root.findViewById(R.id.searchCloseButton);
        this.searchLayout = _root.findViewById(R.id.searchLayout);
        // Stored as passed, with no null check, so the non-null marks rely on the subclass.
        this.bottomNavigation = bottomNavigation;
        this.searchEdit = searchEdit;
        this.ivBack = ivBack;
        this.ivMenu = ivMenu;
        this.ivClose = ivClose;
        this.ivProfile = ivProfile;
        this.llSection1 = llSection1;
        this.llSection2 = llSection2;
        this.llSection3 = llSection3;
        this.llSection4 = llSection4;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;


    }
}
