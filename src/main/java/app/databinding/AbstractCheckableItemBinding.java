/*
 * Holds final references to the twelve views of a checkable item row. A subclass constructor hands
 * each view in once, and callers then read it as a field instead of looking it up. The class adds
 * no behavior of its own: dirty tracking and rebinding come from ViewDataBinding and from the
 * concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding holding the views of a checkable item row.
 */
public abstract class AbstractCheckableItemBinding extends ViewDataBinding {

    /**
     * Every view field is public and final, so it is assigned exactly once in the constructor and
     * never replaced for the life of the binding.
     */
    public final MaterialButton btnEdit;
    public final MaterialButton btnDelete;
    public final AppCompatCheckBox cbSelected;
    public final ImageView ivItemIcon;
    public final ProgressBar progressBarItem;
    public final LinearLayoutCompat llItemContainer;
    public final LinearLayout llItemDetails;
    public final LinearLayoutCompat llItemActions;
    public final TextView tvItemTitle;
    public final TextView tvItemSubtitle;
    public final TextView tvItemStatus;
    public final TextView tvItemDate;

    /**
     * Takes the binding component, root and local field count for ViewDataBinding, then one view
     * per field in the same order as the field declarations. Several neighbours share a type, such
     * as the two MaterialButtons and the four TextViews, so a subclass that swaps two of them
     * still compiles but wires the wrong view to a name.
     */
    protected AbstractCheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            MaterialButton _btnEdit,
                                            MaterialButton _btnDelete,
                                            AppCompatCheckBox _cbSelected,
                                            ImageView _ivItemIcon,
                                            ProgressBar _progressBarItem,
                                            LinearLayoutCompat _llItemContainer,
                                            LinearLayout _llItemDetails,
                                            LinearLayoutCompat _llItemActions,
                                            TextView _tvItemTitle,
                                            TextView _tvItemSubtitle,
                                            TextView _tvItemStatus,
                                            TextView _tvItemDate) {
        // The superclass is initialized before any view is stored; the assignments below only copy
        // references and perform no lookup or null check, so a null argument leaves that field
        // null.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEdit          = _btnEdit;
        this.btnDelete        = _btnDelete;
        this.cbSelected       = _cbSelected;
        this.ivItemIcon       = _ivItemIcon;
        this.progressBarItem  = _progressBarItem;
        this.llItemContainer  = _llItemContainer;
        this.llItemDetails    = _llItemDetails;
        this.llItemActions    = _llItemActions;
        this.tvItemTitle      = _tvItemTitle;
        this.tvItemSubtitle   = _tvItemSubtitle;
        this.tvItemStatus     = _tvItemStatus;
        this.tvItemDate       = _tvItemDate;
    }
}
