package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Shared base holding four views as public final fields. Subclasses pass them in after resolving
 * the layout, and each is set exactly once.
 */
public abstract class ItemBaseBinding extends ViewDataBinding {

    // views
    public final ImageView ivLeadingIcon;
    public final ImageView ivTrailingIcon;
    public final LinearLayout layoutContainer;
    public final TextView tvLabel;

    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView ivLeadingIcon
            , ImageView ivTrailingIcon
            , LinearLayout layoutContainer
            , TextView tvLabel
    ) {
        // localFieldCount is forwarded unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);

        this.ivLeadingIcon = ivLeadingIcon;
        this.ivTrailingIcon = ivTrailingIcon;
        this.layoutContainer = layoutContainer;
        this.tvLabel = tvLabel;


    }

}
