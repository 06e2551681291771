/*
 * Abstract binding that stores the action button, icon and label views a subclass passes in. Each
 * is a final public field, set once after the superclass constructor runs.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActionRowBaseBinding extends ViewDataBinding {

    public final MaterialButton actionButton;

    public final ImageView iconImage;

    public final TextView labelText;

    protected ActionRowBaseBinding(
            Object o,
            View root,
            int localFieldCount,
            MaterialButton btnAction,
            ImageView ivIcon,
            TextView tvLabel
    ) {
        super(o, root, localFieldCount);
        // Each field takes the argument named on its right-hand side.
        actionButton = btnAction;
        iconImage = ivIcon;
        labelText = tvLabel;
    }
}
