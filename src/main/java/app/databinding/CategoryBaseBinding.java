/*
 * Abstract binding for a category row that stores seven views: a button, two images, a layout and
 * three texts. A concrete subclass maps the inflated layout and passes the views in, and callers
 * then reach them through the public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class CategoryBaseBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnCategory;
    @NonNull
    public final ImageView ivCategoryIcon;
    @NonNull
    public final ImageView ivCategoryArrow;
    @NonNull
    public final LinearLayoutCompat llCategory;
    @NonNull
    public final TextView tvCategoryTitle;
    @NonNull
    public final TextView tvCategoryCount;
    @NonNull
    public final TextView tvCategoryDesc;

    /**
     * The ViewDataBinding arguments are passed on untouched. Each view is stored once and, being
     * final, can't be swapped later, so the subclass must pass every view already resolved.
     */
    protected CategoryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton btnCategory
            , ImageView ivCategoryIcon
            , ImageView ivCategoryArrow
            , LinearLayoutCompat llCategory
            , TextView tvCategoryTitle
            , TextView tvCategoryCount
            , TextView tvCategoryDesc
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCategory = btnCategory;
        this.ivCategoryIcon = ivCategoryIcon;
        this.ivCategoryArrow = ivCategoryArrow;
        this.llCategory = llCategory;
        this.tvCategoryTitle = tvCategoryTitle;
        this.tvCategoryCount = tvCategoryCount;
        this.tvCategoryDesc = tvCategoryDesc;


    }
}
