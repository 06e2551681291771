/*
 * Holds five view references for a user item: two images plus title, subtitle and footer texts. A
 * subclass resolves them from its layout and passes them to the constructor, which stores them in
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class UserItemBaseBinding extends ViewDataBinding {

    protected UserItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivImage
        , gmail.com.snapfixapp.widgets.CircleImageView ivUserImage
        , android.widget.TextView tvTitle
        , android.widget.TextView tvSubtitle
        , android.widget.TextView tvFooter
    ) {
        // Subclasses must pass the views in exactly this parameter order. The three texts share
        // one type, so a swap would still compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.ivUserImage = ivUserImage;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvFooter = tvFooter;
    }

    // views
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final CircleImageView ivUserImage;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvFooter;
}
