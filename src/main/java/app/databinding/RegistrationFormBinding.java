/*
 * Abstract data-binding base for a multi-step registration form. It exposes its buttons, text
 * fields, checkboxes, radio buttons, list, step indicator and layouts as public final fields. A
 * subclass supplies those views through the constructor and implements setViewModel. One extra
 * button, btnGroupNext, is looked up by id on the root at construction time instead of being
 * passed in. The view model is typed as a BusinessRemoveAdapter and is held in a protected field
 * that this class never assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.hbb20.CountryCodePicker;
import com.shuhart.stepview.StepView;

import app.adapter.BusinessRemoveAdapter;
import android.widget.Button;
import gmail.com.snapfixapp.R;

public abstract class RegistrationFormBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnSignUp;

  @NonNull
  public final CheckBox cbRemember;

  @NonNull
  public final AppCompatCheckBox cbTerms;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtConfirm;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayoutCompat layoutFields;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final LinearLayoutCompat layoutOptions;

  @NonNull
  public final MaterialCardView cardMain;

  @NonNull
  public final AppCompatRadioButton rbFirst;

  @NonNull
  public final AppCompatRadioButton rbSecond;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final StepView stepView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final TextView tvFooter;

  /**
   * Read by getViewModel; it stays null until a subclass's setViewModel assigns it.
   */
  protected BusinessRemoveAdapter mViewModel;

  // Views the callers read, bound by id.
  public final Button btnGroupNext;

  protected RegistrationFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNegative, MaterialButton btnPositive, MaterialButton btnVerify,
      MaterialButton btnResend, MaterialButton btnLogin, MaterialButton btnSignUp,
      CheckBox cbRemember, AppCompatCheckBox cbTerms, CountryCodePicker countryPicker,
      EditText edtPhone, EditText edtName, EditText edtEmail, EditText edtPassword,
      EditText edtConfirm, EditText edtCode, ImageView ivBack, ImageView ivClose, ImageView ivEye,
      ImageView ivLogo, ImageView ivProgress, ImageView ivInfo, NestedScrollView scrollView,
      LinearLayout layoutTop, LinearLayout layoutBottom, LinearLayoutCompat layoutFields,
      LinearLayout layoutActions, LinearLayoutCompat layoutOptions, MaterialCardView cardMain,
      AppCompatRadioButton rbFirst, AppCompatRadioButton rbSecond, RecyclerView rcvList,
      StepView stepView, TextView tvTitle, TextView tvMessage, TextView tvSubtitle,
      ImageView ivHelp, TextView tvFooter) {
    // The superclass must be constructed first; _localFieldCount tells ViewDataBinding how many
    // observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Looked up once, here, so a view with that id added to the tree later is never picked up.
    // findViewById's generic return is cast to Button on assignment, so a view of another type
    // under that id throws a ClassCastException.
    this.btnGroupNext = _root.findViewById(R.id.btnGroupNext);
    // The remaining fields are copied from the arguments unchanged; their non-null guarantee
    // depends entirely on the subclass that maps them.
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnVerify = btnVerify;
    this.btnResend = btnResend;
    this.btnLogin = btnLogin;
    this.btnSignUp = btnSignUp;
    this.cbRemember = cbRemember;
    this.cbTerms = cbTerms;
    this.countryPicker = countryPicker;
    this.edtPhone = edtPhone;
    this.edtName = edtName;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.edtConfirm = edtConfirm;
    this.edtCode = edtCode;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivEye = ivEye;
    this.ivLogo = ivLogo;
    this.ivProgress = ivProgress;
    this.ivInfo = ivInfo;
    this.scrollView = scrollView;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.layoutFields = layoutFields;
    this.layoutActions = layoutActions;
    this.layoutOptions = layoutOptions;
    this.cardMain = cardMain;
    this.rbFirst = rbFirst;
    this.rbSecond = rbSecond;
    this.rcvList = rcvList;
    this.stepView = stepView;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvSubtitle = tvSubtitle;
    this.ivHelp = ivHelp;
    this.tvFooter = tvFooter;
  }

  /**
   * Subclasses decide how a new value is stored and whether it triggers a rebind.
   */
  public abstract void setViewModel(@Nullable BusinessRemoveAdapter viewModel);

  @Nullable
  public BusinessRemoveAdapter getViewModel() {
    return mViewModel;
  }
}
