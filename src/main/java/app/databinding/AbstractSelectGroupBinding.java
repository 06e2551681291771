/*
 * Base binding for a group selection screen. It exposes a search field with its search, clear and
 * arrow icons, the search row, the group list, a parent spinner and a nested toolbar binding as
 * public final fields. The protected constructor stores what a subclass resolves, and the toolbar
 * arrives as its own binding rather than as a raw view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractSelectGroupBinding extends ViewDataBinding {

    // views
    public final android.widget.EditText edtSearch;
    public final android.widget.ImageView ivArrowDown;
    public final android.widget.ImageView ivClear;
    public final android.widget.ImageView ivSearch;
    public final android.widget.LinearLayout llSearch;
    public final androidx.recyclerview.widget.RecyclerView rvGroup;
    public final androidx.appcompat.widget.AppCompatSpinner spinnerParent;
    /**
     * Holds the binding of an included toolbar. It can be null, as SelectGroupBinding passes null
     * when the toolbar view is absent.
     */
    public final ToolbarBinding toolbarBinding;


    /**
     * The three ImageView parameters come in the order arrow, clear, search; swapping them
     * compiles but binds the wrong icons.
     */
    protected AbstractSelectGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText edtSearch
            , ImageView ivArrowDown
            , ImageView ivClear
            , ImageView ivSearch
            , LinearLayout llSearch
            , RecyclerView rvGroup
            , AppCompatSpinner spinnerParent
            , ToolbarBinding toolbarBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtSearch = edtSearch;
        this.ivArrowDown = ivArrowDown;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.llSearch = llSearch;
        this.rvGroup = rvGroup;
        this.spinnerParent = spinnerParent;
        this.toolbarBinding = toolbarBinding;
    }

}
