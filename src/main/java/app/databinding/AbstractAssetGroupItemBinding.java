/*
 * Holds direct references to an asset group row's image, root layout and count text so callers
 * reach these views without lookups. Subclasses pass the views in through the protected
 * constructor, which stores each one once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class AbstractAssetGroupItemBinding extends ViewDataBinding {

    // views
    public final CircleImageView ivAssetGroupImage;
    public final LinearLayoutCompat layoutRoot;
    public final TextView tvAssetCount;

    protected AbstractAssetGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircleImageView ivAssetGroupImage
            , LinearLayoutCompat layoutRoot
            , TextView tvAssetCount
    ) {
        // The superclass receives the binding component, root view and count of observed local
        // fields before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAssetGroupImage = ivAssetGroupImage;
        this.layoutRoot = layoutRoot;
        this.tvAssetCount = tvAssetCount;
    }

}
