/*
 * Holds typed references to one invite-user layout: a circular user image, a name text, a details
 * layout, two buttons and a progress bar. It declares no bound variables, so it only exposes
 * views, each supplied once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.widgets.CircleImageView;

public abstract class InviteUserBinding2 extends ViewDataBinding {
    public final MaterialButton inviteButton;
    public final MaterialButton inviteSentButton;
    public final CircleImageView userImage;
    public final LinearLayout userDetailsLayout;
    public final ProgressBar progressBar;
    public final TextView fullNameText;

    /**
     * The two MaterialButton arguments share a type, so swapping them compiles fine but silently
     * swaps the fields.
     */
    protected InviteUserBinding2(Object localFieldCount, View view, int root, MaterialButton inviteButton, MaterialButton inviteSentButton, CircleImageView userImage, LinearLayout userDetailsLayout, ProgressBar progressBar, TextView fullNameText) {
        super(localFieldCount, view, root);
        this.inviteButton = inviteButton;
        this.inviteSentButton = inviteSentButton;
        this.userImage = userImage;
        this.userDetailsLayout = userDetailsLayout;
        this.progressBar = progressBar;
        this.fullNameText = fullNameText;
    }
}
