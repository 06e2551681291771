/*
 * Holds final references to one MaterialButton and four TextView fields, each passed in once by a
 * subclass constructor, with no behavior beyond ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding holding an action button and four text views.
 */
public abstract class AbstractTextActionBinding extends ViewDataBinding {

    public final MaterialButton btnAction;
    public final TextView tvLabel;
    public final TextView tvValue;
    public final TextView tvHint;
    public final TextView tvExtra;

    /**
     * The four TextView parameters share a type, so only their order decides which view becomes
     * tvLabel, tvValue, tvHint and tvExtra.
     */
    protected AbstractTextActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         MaterialButton _btnAction,
                                         TextView _tvLabel,
                                         TextView _tvValue,
                                         TextView _tvHint,
                                         TextView _tvExtra) {
        // The superclass is initialized before the five references are copied.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = _btnAction;
        this.tvLabel   = _tvLabel;
        this.tvValue   = _tvValue;
        this.tvHint    = _tvHint;
        this.tvExtra   = _tvExtra;
    }
}
