/*
 * Holds typed references to a password sheet layout: a card with top and bottom bars, title,
 * message and suggestion texts, a progress button, two password fields with two icons each, back
 * and close icons, and two buttons. It declares no bound variables, so it only exposes views, set
 * once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class PasswordSheetBinding extends ViewDataBinding {
    public final MaterialButton cancelButton;
    public final MaterialButton saveButton;
    /**
     * Typed as a third-party progress button rather than MaterialButton, so callers use that
     * class's own API.
     */
    public final CircularProgressButton sendLinkButton;
    public final EditText confirmPasswordInput;
    public final EditText passwordInput;
    public final ImageView backIcon;
    public final ImageView closeIcon;
    public final ImageView passwordVisibilityIcon;
    public final ImageView confirmVisibilityIcon;
    public final ImageView passwordClearIcon;
    public final ImageView confirmClearIcon;
    public final LinearLayout bottomBar;
    public final LinearLayout topBar;
    public final MaterialCardView cardView;
    public final TextView messageText;
    public final TextView titleText;
    public final TextView passwordSuggestionText;

    /**
     * Many arguments share a type, such as the two EditTexts and the six ImageViews. A subclass
     * that passes them out of order still compiles but swaps the fields, so slot order must match
     * this parameter list.
     */
    protected PasswordSheetBinding(Object localFieldCount, View view, int root, MaterialButton cancelButton, MaterialButton saveButton, CircularProgressButton sendLinkButton, EditText confirmPasswordInput, EditText passwordInput, ImageView backIcon, ImageView closeIcon, ImageView passwordVisibilityIcon, ImageView confirmVisibilityIcon, ImageView passwordClearIcon, ImageView confirmClearIcon, LinearLayout bottomBar, LinearLayout topBar, MaterialCardView cardView, TextView messageText, TextView titleText, TextView passwordSuggestionText) {
        super(localFieldCount, view, root);
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.sendLinkButton = sendLinkButton;
        this.confirmPasswordInput = confirmPasswordInput;
        this.passwordInput = passwordInput;
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.passwordVisibilityIcon = passwordVisibilityIcon;
        this.confirmVisibilityIcon = confirmVisibilityIcon;
        this.passwordClearIcon = passwordClearIcon;
        this.confirmClearIcon = confirmClearIcon;
        this.bottomBar = bottomBar;
        this.topBar = topBar;
        this.cardView = cardView;
        this.messageText = messageText;
        this.titleText = titleText;
        this.passwordSuggestionText = passwordSuggestionText;
    }
}
