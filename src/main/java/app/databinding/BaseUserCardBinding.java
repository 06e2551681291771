/*
 * Exposes the card, the round avatar image and two text views of a user-card layout as final
 * fields, filled once from subclass arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import gmail.com.snapfixapp.widgets.CircleImageView;

/**
 * Base binding for card layouts with an avatar and two text views.
 */
public abstract class BaseUserCardBinding extends ViewDataBinding {

    public final CardView cardContainer;

    public final CircleImageView avatarImage;

    public final TextView nameText;

    public final TextView subtitleText;

    /** Constructor for subclasses. */
    protected BaseUserCardBinding(Object bindingComponent, View root,
            int localFieldCount, CardView cardContainer, CircleImageView avatarImage,
            TextView nameText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);

        // There are no null checks; any view the subclass passes as null stays null for the
        // binding's lifetime.
        this.cardContainer = cardContainer;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }
}
