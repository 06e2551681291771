/*
 * Abstract binding that exposes three views of a button layout (an action button, an icon and a
 * message text) as public final fields. A concrete subclass maps the inflated layout and hands
 * these views to the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonBaseBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnAction;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvMessage;

    protected ButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton btnAction
            , ImageView ivIcon
            , TextView tvMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.ivIcon = ivIcon;
        this.tvMessage = tvMessage;


    }
}
