/*
 * Stores two icons, a row and a title label that a subclass supplies, giving callers fixed, typed
 * access to them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout with two icons, a row and a label.
 */
public abstract class BaseSimpleItemBinding extends ViewDataBinding {

    public final LinearLayout contentRow;
    public final TextView titleText;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;

    /**
     * Constructor for subclasses.
     */
    protected BaseSimpleItemBinding(Object bindingComponent, View root,
            int localFieldCount, ImageView leadingIcon, ImageView trailingIcon,
            LinearLayout contentRow, TextView titleText) {
        super(bindingComponent, root, localFieldCount);

        // Assigned in parameter order: leading icon, trailing icon, row, then label. Swapping the
        // two ImageView arguments still compiles but swaps the icons.
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.contentRow = contentRow;
        this.titleText = titleText;
    }
}
