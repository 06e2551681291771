/*
 * Holds the search field, search icon, group list, included toolbar binding and description text
 * of a group-selection layout, all passed in by a subclass and kept in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseGroupSelectBinding extends ViewDataBinding {
    // variables views
    public final EditText searchInput;
    public final ImageView searchIcon;
    public final RecyclerView groupRecycler;
    /**
     * A nested binding rather than a view; GroupSelectBinding passes null here when its toolbar
     * slot is empty, so callers should check it.
     */
    public final ToolbarBinding toolbarInclude;
    public final TextView copyMoveDesc;

    protected BaseGroupSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText searchInput, ImageView searchIcon, RecyclerView groupRecycler
            , ToolbarBinding toolbarInclude, TextView copyMoveDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.groupRecycler = groupRecycler;
        this.toolbarInclude = toolbarInclude;
        this.copyMoveDesc = copyMoveDesc;
    }
}
