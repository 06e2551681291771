/*
 * Abstract data-binding base that exposes a social sign-in row as public final fields: image icons
 * for Google, Facebook, LinkedIn and Apple, a SignInWithAppleButton and a footer text. A subclass
 * maps and supplies these views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.willowtreeapps.signinwithapplebutton.view.SignInWithAppleButton;

public abstract class SocialLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivLinkedin;

  @NonNull
  public final ImageView ivAppleLogo;

  @NonNull
  public final SignInWithAppleButton btnAppleSignIn;

  @NonNull
  public final TextView tvFooter;

  /**
   * Assigns the six views as given after the ViewDataBinding constructor runs; no null checks are
   * made here.
   */
  protected SocialLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGoogle, ImageView ivFacebook, ImageView ivLinkedin, ImageView ivAppleLogo,
      SignInWithAppleButton btnAppleSignIn, TextView tvFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGoogle = ivGoogle;
    this.ivFacebook = ivFacebook;
    this.ivLinkedin = ivLinkedin;
    this.ivAppleLogo = ivAppleLogo;
    this.btnAppleSignIn = btnAppleSignIn;
    this.tvFooter = tvFooter;
  }
}
