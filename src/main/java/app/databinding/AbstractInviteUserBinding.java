/*
 * Base binding for an invite-user sheet that holds the close icon, a card, the invited-user list
 * and two text views as public final fields. A subclass resolves the views and passes them to the
 * protected constructor, which stores each one in its field once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public abstract class AbstractInviteUserBinding extends ViewDataBinding {

    // views
    public final android.widget.ImageView ivCloseBottomSheet;
    public final com.google.android.material.card.MaterialCardView cardView;
    public final androidx.recyclerview.widget.RecyclerView rcvInvitedUser;
    public final TextView tvInviteUser;
    public final TextView tvInviteUserDescription;

    /**
     * The parameter order (close icon, card, list, title text, description text) differs from the
     * field declaration order; subclasses must follow this parameter order.
     */
    protected AbstractInviteUserBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivCloseBottomSheet
            , MaterialCardView materialCardView
            , RecyclerView rcvInvitedUser
            , TextView tvInviteUser
            , TextView tvInviteUserDescription
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCloseBottomSheet = ivCloseBottomSheet;
        // The parameter is named materialCardView, but it is stored in the public field cardView,
        // so callers must read cardView.
        this.cardView = materialCardView;
        this.rcvInvitedUser = rcvInvitedUser;
        this.tvInviteUser = tvInviteUser;
        this.tvInviteUserDescription = tvInviteUserDescription;
    }

}
