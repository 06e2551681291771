/*
 * Holds the seven views of one asset row as public final fields that other code reaches directly.
 * A subclass passes the views to the protected constructor, which forwards the binding component,
 * root and local field count to ViewDataBinding and stores each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Base for one selectable asset row (item_select_asset): the row, its check box, thumbnail or large text, status icon
 * and name.
 */
public abstract class AssetItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final CheckBox cbAsset;

    @NonNull
    public final LinearLayoutCompat llMain;

    @NonNull
    public final ImageView ivAsset;

    @NonNull
    public final TextView tvLargeText;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final TextView tvAssetName;

    /**
     * Views are matched by position. rootLayout and llMain are both LinearLayoutCompat, and
     * ivAsset and ivStatus are both ImageView, so swapping either pair compiles but binds the
     * wrong view.
     */
    protected AssetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayoutCompat rootLayout,
            CheckBox cbAsset,
            LinearLayoutCompat llMain,
            ImageView ivAsset,
            TextView tvLargeText,
            ImageView ivStatus,
            TextView tvAssetName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.cbAsset = cbAsset;
        this.llMain = llMain;
        this.ivAsset = ivAsset;
        this.tvLargeText = tvLargeText;
        this.ivStatus = ivStatus;
        this.tvAssetName = tvAssetName;
    }
}
