/*
 * Base binding for a language list row. It keeps the select checkbox, flag and tick images, two
 * LinearLayouts, the language and subtitle texts, and a divider as public final fields. Subclasses
 * supply the already-resolved views through the protected constructor, and the fields never change
 * afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class AbstractLanguageItemBinding extends ViewDataBinding {

    // views
    public final AppCompatCheckBox cbSelect;
    public final CircleImageView ivFlag;
    public final CircleImageView ivTick;
    public final LinearLayout layoutRoot;
    public final LinearLayout layoutItem;
    public final TextView tvLanguage;
    public final TextView tvSubtitle;
    /**
     * The divider is typed as plain View, so any view class can serve as it.
     */
    public final View divider;

    /**
     * ivFlag and ivTick share a type, as do the two layouts and the two texts, so swapped
     * arguments compile without error and bind the wrong views.
     */
    protected AbstractLanguageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatCheckBox cbSelect
            , CircleImageView ivFlag
            , CircleImageView ivTick
            , LinearLayout layoutRoot
            , LinearLayout layoutItem
            , TextView tvLanguage
            , TextView tvSubtitle
            , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelect = cbSelect;
        this.ivFlag = ivFlag;
        this.ivTick = ivTick;
        this.layoutRoot = layoutRoot;
        this.layoutItem = layoutItem;
        this.tvLanguage = tvLanguage;
        this.tvSubtitle = tvSubtitle;
        this.divider = divider;
    }

}
