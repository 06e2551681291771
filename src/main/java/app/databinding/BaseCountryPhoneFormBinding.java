/*
 * Holds typed references to the views of a phone-number form so callers can reach them without
 * repeated lookups. A subclass resolves most of the views and hands them to the protected
 * constructor, which stores each one in a public final field. Three more views are not passed in;
 * they are looked up by id on the root view during construction, after the ViewDataBinding
 * constructor has run. Every field is final and set only in the constructor, so the set of views
 * is fixed for the life of the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.hbb20.CountryCodePicker;
import gmail.com.snapfixapp.R;

/**
 * Abstract, so only a subclass that supplies the views for a concrete layout can be created; this
 * class adds no binding logic of its own.
 */
public abstract class BaseCountryPhoneFormBinding extends ViewDataBinding {

    // views variables
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final CountryCodePicker countryPicker;
    public final EditText phoneInput;
    public final EditText firstNameInput;
    public final EditText lastNameInput;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final EditText confirmPasswordInput;
    public final EditText addressInput;
    public final EditText zipInput;
    public final ImageView logoImage;
    public final LinearLayout headerRow;
    public final LinearLayout footerRow;
    public final LinearLayoutCompat formLayout;
    public final LinearLayout contentRow;
    public final MaterialCardView formCard;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView errorText;
    public final TextView supportText;
    public final TextView forgotPasswordText;
    public final TextView signUpText;
    public final TextView loginText;
    public final TextView resendText;
    public final TextView helperText;
    public final TextView footerText;

    // Views the callers read, bound by id.
    public final MaterialButton btnSendOTP;
    /**
     * Separate from countryPicker: that field comes from a constructor argument and this one from
     * a findViewById lookup, so the two are set independently.
     */
    public final CountryCodePicker countryCodePicker;
    /**
     * Typed as plain View, so callers need a cast to use anything beyond View methods.
     */
    public final View mobileHint;

    /**
     * Each view is paired with its field by position, so swapping two arguments of the same type,
     * such as two EditTexts, still compiles but wires the wrong view.
     */
    protected BaseCountryPhoneFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton primaryButton, MaterialButton secondaryButton, CountryCodePicker countryPicker
            , EditText phoneInput, EditText firstNameInput, EditText lastNameInput
            , EditText emailInput, EditText passwordInput, EditText confirmPasswordInput
            , EditText addressInput, EditText zipInput, ImageView logoImage, LinearLayout headerRow
            , LinearLayout footerRow, LinearLayoutCompat formLayout, LinearLayout contentRow
            , MaterialCardView formCard, TextView titleText, TextView subtitleText, TextView hintText
            , TextView errorText, TextView supportText, TextView forgotPasswordText, TextView signUpText
            , TextView loginText, TextView resendText, TextView helperText, TextView footerText) {
        // Runs before the lookups below, as Java requires; the same _root passed here is the view
        // searched for the three id-bound fields.
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById searches _root and its descendants and returns null when the id is not in
        // this layout, so these three fields can be null and callers should check before use.
        this.btnSendOTP = _root.findViewById(R.id.btnSendOTP);
        this.countryCodePicker = _root.findViewById(R.id.countryCodePicker);
        this.mobileHint = _root.findViewById(R.id.mobileHint);

        // Stored as given with no null check; a subclass that passes null leaves that field null.
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.countryPicker = countryPicker;
        this.phoneInput = phoneInput;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.addressInput = addressInput;
        this.zipInput = zipInput;
        this.logoImage = logoImage;
        this.headerRow = headerRow;
        this.footerRow = footerRow;
        this.formLayout = formLayout;
        this.contentRow = contentRow;
        this.formCard = formCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.supportText = supportText;
        this.forgotPasswordText = forgotPasswordText;
        this.signUpText = signUpText;
        this.loginText = loginText;
        this.resendText = resendText;
        this.helperText = helperText;
        this.footerText = footerText;
    }
}
