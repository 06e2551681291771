/*
 * Holds final references to the four views of a row with a switch: the icon, the container, the
 * switch and the label, each passed in once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding the views of a row with a switch.
 */
public abstract class AbstractSwitchRowBinding extends ViewDataBinding {

    /** Row icon. */
    public final ImageView ivRowIcon;

    /** Row container. */
    public final LinearLayoutCompat llSwitchRow;

    /** The toggle switch itself. */
    public final SwitchCompat switchRow;

    /** Primary label text. */
    public final TextView tvRowLabel;

    /**
     * Parameters follow the field order; ViewDataBinding receives the first three.
     */
    protected AbstractSwitchRowBinding(
            Object _bindingComponent,
            View   _root,
            int    _localFieldCount,
            ImageView         _ivRowIcon,
            LinearLayoutCompat _llSwitchRow,
            SwitchCompat      _switchRow,
            TextView          _tvRowLabel) {

        // Superclass setup runs before the views are stored, and each assignment keeps only the
        // reference passed in.
        super(_bindingComponent, _root, _localFieldCount);

        this.ivRowIcon   = _ivRowIcon;
        this.llSwitchRow = _llSwitchRow;
        this.switchRow   = _switchRow;
        this.tvRowLabel  = _tvRowLabel;
    }
}
