/*
 * Abstract holder for a login screen's views. Twenty-one views arrive as constructor arguments and
 * are stored as given. Five more are looked up by id under the root view inside the constructor,
 * so they depend on those ids being present in whatever layout is inflated. There is no logic
 * beyond filling these final fields once.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import android.widget.Button;
import gmail.com.snapfixapp.R;

public abstract class LoginBinding extends ViewDataBinding {
  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  /**
   * A button from a loading-button library that can show progress in place of its label.
   */
  public final CircularProgressButton loadingButton;

  public final EditText emailField;

  public final EditText passwordField;

  public final FrameLayout progressContainer;

  public final ImageView logoImage;

  public final ImageView iconImage;

  public final ImageView badgeImage;

  public final ProgressBar loadingProgress;

  public final LinearLayout contentLayout;

  public final LinearLayout actionLayout;

  public final LinearLayout footerLayout;

  public final MaterialCardView cardView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView messageText;

  public final TextView linkText;

  public final TextView captionText;

  public final TextView errorText;

  public final TextView helpText;

  // Views the callers read, bound by id.
  public final Button backButton;
  /**
   * Held as a plain View, so any view type with that id fits.
   */
  public final View codeGroup;
  public final Button passwordLoginButton;
  public final Button resendButton;
  public final TextView resendCountdownText;

  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
      , MaterialButton primaryButton, MaterialButton secondaryButton
      , CircularProgressButton loadingButton
      , EditText emailField, EditText passwordField, FrameLayout progressContainer
      , ImageView logoImage, ImageView iconImage, ImageView badgeImage, ProgressBar loadingProgress
      , LinearLayout contentLayout, LinearLayout actionLayout, LinearLayout footerLayout
      , MaterialCardView cardView, TextView titleText, TextView subtitleText, TextView messageText
      , TextView linkText, TextView captionText, TextView errorText, TextView helpText) {
    // The superclass constructor must run before the lookups and assignments below.
    super(_bindingComponent, _root, _localFieldCount);
    // findViewById returns null when no view under the root has the id, so each of these five
    // fields may be null. Each generic lookup is cast to its field's type, so a view of another
    // type under that id throws ClassCastException during construction.
    this.backButton = _root.findViewById(R.id.backButton);
    this.codeGroup = _root.findViewById(R.id.codeGroup);
    this.passwordLoginButton = _root.findViewById(R.id.passwordLoginButton);
    this.resendButton = _root.findViewById(R.id.resendButton);
    this.resendCountdownText = _root.findViewById(R.id.resendCountdownText);
    // The remaining fields are stored from the arguments without any lookup.
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.loadingButton = loadingButton;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.progressContainer = progressContainer;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.loadingProgress = loadingProgress;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.footerLayout = footerLayout;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.linkText = linkText;
    this.captionText = captionText;
    this.errorText = errorText;
    this.helpText = helpText;
  }

}
