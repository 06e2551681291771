/*
 * Collects a mobile number with a country-code picker and hands it, in international form, to a
 * PhoneConfirmListener. The constructor sets the layout and keeps the listener. onCreate binds
 * views and wires the picker, its validity callback and a text watcher. The picker writes validity
 * into validNumber as the user types, and validate reads that flag on Continue. Only a passing
 * number reaches the listener, after which the dialog closes. onStart logs the screen to Firebase
 * Analytics when an owner activity is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;

import gmail.com.snapfixapp.R;

/**
 * Dialog that shows input asking for mobile number
 */
public class PhoneNumberDialog extends Dialog implements
        View.OnClickListener {

    /**
     * Updated only by the picker's validity callback. It starts false, so Continue fails until the
     * picker reports a valid number.
     */
    private boolean validNumber;
    private TextInputEditText phoneInput;
    private TextInputLayout phoneLayout;
    private MaterialButton continueButton;
    private PhoneConfirmListener listener;
    private String initialNumber;
    private CountryCodePicker countryPicker;

    //Constructor initializing the variables
    public PhoneNumberDialog(@NonNull Context context, @Nullable String initialNumber, PhoneConfirmListener listener) {
        super(context);
        setContentView(R.layout.dialog_confirm_phone_number);
        this.listener = listener;
        this.initialNumber = initialNumber;
    }

    //Binding the views with variables
    private void bindViews() {
        phoneLayout = (TextInputLayout) findViewById(R.id.tilPhoneNo);
        phoneInput = (TextInputEditText) findViewById(R.id.edtPhoneNo);
        continueButton = (MaterialButton) findViewById(R.id.btnContinue);
        countryPicker = (CountryCodePicker) findViewById(R.id.ccp);
    }

    //Setting on click listener for the view
    private void setupListeners() {
        this.continueButton.setOnClickListener(this);
        // Registering the edit text lets the picker check the typed number against the chosen
        // country; the validity listener below depends on this registration.
        countryPicker.registerCarrierNumberEditText(phoneInput);
        countryPicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                validNumber = isValidNumber;
            }
        });

        this.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typing clears a shown error, so it reappears only on the next failed
                // Continue.
                if (phoneLayout.isErrorEnabled()) {
                    phoneLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Function that checks for different validation
    boolean validate() {
        // The empty check runs first so a blank field gets its own message. Either failure
        // refocuses the input and leaves the dialog open.
        String phone = phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            phoneLayout.setError(getContext().getString(R.string.enter_mobile_phone_no));
            phoneInput.requestFocus();
            return false;
        } else if (!validNumber) {
            phoneLayout.setError(getContext().getString(R.string.enter_valid_phone_no));
            phoneInput.requestFocus();
            return false;
        }
        return true;
    }


    //Function that passes the phone number and dismiss the dialog box
    @Override
    public void onClick(View view) {
        if (validate()) {
            // The number is "+" plus the country code plus the trimmed input; code "44" and input
            // "7700900123" give "+447700900123". The listener is not null-checked, so a null
            // listener throws here.
            listener.onNumberConfirmed("+" + countryPicker.getSelectedCountryCode() + phoneInput.getText().toString().trim());
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screen logging is skipped without an owner activity, since setCurrentScreen needs an
        // Activity.
        if (super.getOwnerActivity() != null) {
            FirebaseAnalytics.getInstance(super.getContext()).setCurrentScreen(
                    super.getOwnerActivity(),
                    "confirm_mobile_dialog_app_screen",
                    PhoneNumberDialog.class.getSimpleName()
            );
        }
    }

    @Override
    public void show() {
        // After showing, the window is widened to full screen width and sized to fit its content
        // in height.
        super.show();
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    public interface PhoneConfirmListener {
        void onNumberConfirmed(String phoneNumber);
    }
}
