/*
 * Abstract data-binding base for the single sign-on fragment layout. It exposes back and logo
 * images, an email field with a clear icon, a continue button, an Apple sign-in button and title
 * and description texts. A subclass passes these views to the constructor, which also looks up
 * three more buttons by id on the root. The static inflate methods inflate that layout through the
 * data-binding machinery, and the three-argument form supplies the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.willowtreeapps.signinwithapplebutton.view.SignInWithAppleButton;

import gmail.com.snapfixapp.R;
import android.widget.Button;

public abstract class SsoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final SignInWithAppleButton btnAppleSignIn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  // Views the callers read, bound by id.
  public final Button btnApple;
  public final Button btnAzure;
  public final Button btnGoogle;

  protected SsoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivLogo, MaterialButton btnContinue, ImageView ivClear,
      EditText edtEmail, SignInWithAppleButton btnAppleSignIn, TextView tvTitle,
      TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    // Looked up once during construction, after the superclass constructor. A view under any of
    // these ids that is not a Button throws a ClassCastException on assignment.
    this.btnApple = _root.findViewById(R.id.btnApple);
    this.btnAzure = _root.findViewById(R.id.btnAzure);
    this.btnGoogle = _root.findViewById(R.id.btnGoogle);
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.btnContinue = btnContinue;
    this.ivClear = ivClear;
    this.edtEmail = edtEmail;
    this.btnAppleSignIn = btnAppleSignIn;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public static SsoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. Whether the new view is added to root
    // follows attachToRoot, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SsoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so this class can only inflate that one layout.
    return inflateInternal(inflater, R.layout.fragment_sso, root, attachToRoot, component);
  }
}
