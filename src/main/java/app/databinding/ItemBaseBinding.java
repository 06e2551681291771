/*
 * Holds typed references to a layout's two icons, container and label, which subclasses pass in
 * through the constructor. Two further views, a loader and a reload button, are instead looked up
 * by id on the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import gmail.com.snapfixapp.R;

public abstract class ItemBaseBinding extends ViewDataBinding {

    // views
    public final ImageView ivLeadingIcon;
    public final ImageView ivTrailingIcon;
    public final LinearLayout layoutContainer;
    public final TextView tvLabel;

    // Views the callers read, bound by id.
    public final View loaderView;
    public final Button reloadButton;

    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView ivLeadingIcon
            , ImageView ivTrailingIcon
            , LinearLayout layoutContainer
            , TextView tvLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        // findViewById returns null when the inflated layout has no view with that id, so either
        // of these fields may be null.
        this.loaderView = root.findViewById(R.id.loaderView);
        this.reloadButton = root.findViewById(R.id.reloadButton);

        this.ivLeadingIcon = ivLeadingIcon;
        this.ivTrailingIcon = ivTrailingIcon;
        this.layoutContainer = layoutContainer;
        this.tvLabel = tvLabel;


    }

}
