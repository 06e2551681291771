/*
 * Abstract binding for a card item that keeps the card, a circular profile image, a frame and a
 * name label as final public fields. The subclass supplies the four views. The constructor
 * forwards the remaining arguments to ViewDataBinding and assigns each field from its argument.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class CardItemBaseBinding extends ViewDataBinding {

    public final CardView cardView;

    public final CircleImageView profileImage;

    public final FrameLayout contentFrame;

    public final TextView nameText;

    protected CardItemBaseBinding(
            Object o,
            View root,
            int localFieldCount,
            CardView cvInstallation,
            CircleImageView ivImage,
            FrameLayout layoutName,
            TextView tvInstallationName
    ) {
        super(o, root, localFieldCount);
        cardView = cvInstallation;
        profileImage = ivImage;
        // contentFrame holds the FrameLayout passed as layoutName.
        contentFrame = layoutName;
        nameText = tvInstallationName;
    }
}
