/*
 * Base binding for a profile card. Public final fields hold an image, a round profile image, a
 * card, four LinearLayouts and six text views for a title, a subtitle, two labels and two values.
 * A subclass resolves the views and passes them to the protected constructor, which assigns every
 * field once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class AbstractProfileCardBinding extends ViewDataBinding {

    // views
    public final ImageView ivImage;
    public final CircleImageView ivProfile;
    public final LinearLayout layoutBody;
    public final LinearLayout layoutFirst;
    public final LinearLayout layoutSecond;
    public final LinearLayout layoutTop;
    public final MaterialCardView cardContent;
    public final TextView tvTitle, tvSubtitle, tvLabelOne, tvLabelTwo, tvValueOne, tvValueTwo;

    /**
     * The constructor takes layoutTop before layoutBody, while the fields declare layoutBody
     * first. A subclass must follow the parameter order, because all four layouts share a type and
     * a mix-up would still compile.
     */
    protected AbstractProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivImage
            , CircleImageView ivProfile
            , LinearLayout layoutTop
            , LinearLayout layoutBody
            , LinearLayout layoutFirst
            , LinearLayout layoutSecond
            , MaterialCardView cardContent
            , TextView tvTitle
            , TextView tvSubtitle
            , TextView tvLabelOne
            , TextView tvLabelTwo
            , TextView tvValueOne
            , TextView tvValueTwo
    ) {
        // The superclass receives the binding component, root view and local field count before
        // any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.ivProfile = ivProfile;
        this.layoutTop = layoutTop;
        this.layoutBody = layoutBody;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.cardContent = cardContent;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvLabelOne = tvLabelOne;
        this.tvLabelTwo = tvLabelTwo;
        this.tvValueOne = tvValueOne;
        this.tvValueTwo = tvValueTwo;
    }

}
