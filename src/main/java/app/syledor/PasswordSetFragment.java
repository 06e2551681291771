/*
 * Collects and checks a new password during registration, then either goes straight on to
 * verification or first registers the device. setupView looks up the layout's views, wires the
 * listeners, builds the terms text and draws the rule hints. Each keystroke then re-runs
 * validation, which sets the valid icon, the button state and the field background, and recolours
 * the hints. A tap on the set-password button validates again and reads a stored key from shared
 * preferences: with no key it shows the loading dialog and hands onPasswordSetResult to a
 * DeviceRegistrar, otherwise it asks the host activity for a verification token. The host must be
 * a RegistrationNewActivity, which can read the entered values through putPasswordParams and
 * getPassword.
 */
package app.syledor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.RegistrationNewActivity;

import app.util.KeyboardUtils;
import app.util.AnalyticsTracker;
import app.util.TextUtils2;
import app.util.DeviceRegistrar;

import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;

public class PasswordSetFragment extends BaseFragment {

    private EditText passwordField;

    private MaterialButton setPasswordButton;
    private LinearLayout contactSupportLayout;
    private ImageView validIcon;
    private ImageView eyeIcon;
    /**
     * Whether the password is shown as plain text. Only the eye icon flips it, and it starts false
     * to match the mask applied in onActivityCreated.
     */
    private boolean passwordVisible = false;

    private TextView suggestionText;
    private CheckBox updatesCheckBox;
    private TextView termsText;
    /**
     * Created in setupView. It is shown before device registration starts and hidden again in
     * onPasswordSetResult.
     */
    private LoadingDialog progressDialog;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        passwordField.setSingleLine(true);
        passwordField.setMaxLines(1);

        // Set after setSingleLine, which installs its own single-line transformation. Done in the
        // other order, the mask would be replaced and the text would show.
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The button path logs an event, hides the keyboard and validates. Only valid input
        // reaches the stored-key check. Each cast of requireContext() in this method needs the
        // host to be a RegistrationNewActivity.
        if (id == R.id.btnSetPassword) {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_set_password");
            KeyboardUtils.hideKeyboard(requireActivity());
            // Validation runs again here even though the button is enabled only for valid input.
            // On failure it marks the field with an error and nothing else happens.
            if (validatePassword()) {
                SharedPreferences preferences = requireContext().getSharedPreferences("gmail.com.rsa_pref", Context.MODE_PRIVATE);
                // An absent key reads as the empty default, which sends the flow down the
                // device-registration branch.
                String AESKey = preferences.getString("mAESKey", "");
                if (AESKey.isEmpty()) {
                    // Shown only if not already visible, so repeated taps do not re-show it.
                    // onPasswordSetResult hides it again.
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    // The registrar gets the context and onPasswordSetResult as its callback, and
                    // the flow continues only when that callback runs.
                    new DeviceRegistrar(requireContext(), this::onPasswordSetResult);
                } else {
                    ((RegistrationNewActivity) requireContext()).requestVerificationToken();
                }
            }
        } else if (id == R.id.ivEye) {
            // Toggles between masked and plain display and swaps the eye icon to match. The flag
            // is updated first in both branches.
            if (!passwordVisible) {
                passwordVisible = true;
                eyeIcon.setImageResource(R.drawable.icon_eye_on_lightgrey);
                passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordVisible = false;
                passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                eyeIcon.setImageResource(R.drawable.icon_eye_off_lightgrey);
            }
            // Keeps the cursor at the end of the text after the transformation changes.
            // requireNonNull throws if the field's text is null.
            passwordField.setSelection(Objects.requireNonNull(passwordField.getText()).length());
        } else if (id == R.id.llContactSupport) {
            ((RegistrationNewActivity) requireContext()).contactSupport();
        }

    }

    /**
     * Disabled look: the light accent tint. The text stays white in both states, so only the tint
     * and the enabled flag differ from enableButton. getContext must be non-null, so the fragment
     * has to be attached.
     */
    private void disableButton() {
        setPasswordButton.setEnabled(false);
        setPasswordButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccentLight));
        setPasswordButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    private void enableButton() {
        setPasswordButton.setEnabled(true);
        setPasswordButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccent));
        setPasswordButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }


    /**
     * Callback for the device registrar. On success it moves on to the verification token request.
     * On failure it shows a generic toast and does not use the error text. The loading dialog is
     * hidden in both cases.
     */
    private void onPasswordSetResult(boolean isSuccess, String error) {
        if (isSuccess)
            ((RegistrationNewActivity) requireContext()).requestVerificationToken();
        else
            Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.hide();
    }

    @Override
    protected void onFirstStart() {

    }

    /**
     * Logs the gain or loss of focus, then re-runs validation so the field background switches
     * between its selected and unselected styles.
     */
    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        if (hasFocus)
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_set_password_get_focus");
        else
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_set_password_lost_focus");
        updateValidationState();
    }

    /**
     * Opens the URL in a Custom Tab with a white toolbar, the default share item and the page
     * title. It needs a non-null context, so the fragment has to be attached when a link is
     * tapped.
     */
    private void openUrl(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.white));
        builder.addDefaultShareMenuItem();
        builder.setShowTitle(true);

        builder.build().launchUrl(getContext(), Uri.parse(url));
    }

    /**
     * Recomputes the valid icon, button state and background from the current text. Example:
     * "Abcdefg1" passes and enables the button. "Abcd efg1" matches the pattern but contains a
     * space, so the button stays disabled. "abcdefg1" has no uppercase letter and fails.
     */
    private void updateValidationState() {
        // The pattern needs at least 8 characters and at least one ASCII lowercase letter,
        // uppercase letter and digit. The empty and length checks before it reject some of the
        // same inputs early.
        if (TextUtils2.isNullOrEmpty(passwordField.getText().toString()) || passwordField.getText().toString().length() < 8 || !Pattern.matches("^(?=.{8,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).*$", passwordField.getText().toString()) || passwordField.getText().toString().contains(" ")) {
            validIcon.setVisibility(View.GONE);
            disableButton();
        } else {
            validIcon.setVisibility(View.VISIBLE);
            enableButton();
        }

        // The unselected background is used only when the field is both unfocused and empty. Any
        // text, or focus, gives the selected style.
        if (!passwordField.isFocused() && TextUtils.isEmpty(passwordField.getText().toString()))
            passwordField.setBackgroundResource(R.drawable.bg_full_unsel_edittext);
        else
            passwordField.setBackgroundResource(R.drawable.bg_full_sel_edittext);

    }

    /**
     * Redraws the rule hint with each rule phrase in bold: green when met, black when not. The
     * hint is an HTML string resource flattened to plain text. Each span's position comes from
     * searching that text for a separate phrase resource, so those resources must appear in the
     * rendered hint exactly.
     */
    private void showPasswordRules(boolean isLength, boolean isUpper, boolean isLower, boolean isNumber) {
        String string = String.valueOf(Html.fromHtml(getString(R.string.must_be_br_8_characters_minimum_br_contain_at_least_one_number_br_one_uppercase_letter_br_one_lowercase_letter)));
        final SpannableString sb = new SpannableString(string);
        // Each span is a ClickableSpan only so that its updateDrawState can style the phrase, and
        // its onClick does nothing. The four spans differ only in which flag they test.
        ClickableSpan sl = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                Typeface boldTypeface = Typeface.DEFAULT_BOLD;
                ds.setTypeface(boldTypeface);
                ds.setUnderlineText(false);
                if (isLength) {
                    ds.setColor(ContextCompat.getColor(requireContext(), R.color.green));
                } else {
                    ds.setColor(ContextCompat.getColor(requireContext(), R.color.black));
                }
            }
        };

        ClickableSpan sup = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                Typeface boldTypeface = Typeface.DEFAULT_BOLD;
                ds.setTypeface(boldTypeface);
                ds.setUnderlineText(false);
                if (isUpper) {
                    ds.setColor(ContextCompat.getColor(requireContext(), R.color.green));
                } else {
                    ds.setColor(ContextCompat.getColor(requireContext(), R.color.black));
                }
            }
        };

        ClickableSpan sll = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                Typeface boldTypeface = Typeface.DEFAULT_BOLD;
                ds.setTypeface(boldTypeface);
                ds.setUnderlineText(false);
                if (isLower) {
                    ds.setColor(ContextCompat.getColor(requireContext(), R.color.green));
                } else {
                    ds.setColor(ContextCompat.getColor(requireContext(), R.color.black));
                }
            }
        };

        ClickableSpan sn = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                Typeface boldTypeface = Typeface.DEFAULT_BOLD;
                ds.setTypeface(boldTypeface);
                ds.setUnderlineText(false);
                if (isNumber) {
                    ds.setColor(ContextCompat.getColor(requireContext(), R.color.green));
                } else {
                    ds.setColor(ContextCompat.getColor(requireContext(), R.color.black));
                }
            }
        };

        // indexOf returns -1 when a phrase is missing. The start is then -1 and the end is the
        // phrase length minus one.
        int startIndexLength = string.indexOf(getString(R.string.eight_char));
        int endIndexLength = startIndexLength + getString(R.string.eight_char).length();

        int startIndexNumber = string.indexOf(getString(R.string.one_number));
        int endIndexNumber = startIndexNumber + getString(R.string.one_number).length();

        int startIndexUpper = string.indexOf(getString(R.string.one_uppercase));
        int endIndexUpper = startIndexUpper + getString(R.string.one_uppercase).length();

        int startIndexLower = string.indexOf(getString(R.string.one_lowercase));
        int endIndexLower = startIndexLower + getString(R.string.one_lowercase).length();

        // A negative start makes setSpan throw. The empty catch keeps the spans already set, skips
        // the rest, and the text is still shown below.
        try {
            sb.setSpan(sl, startIndexLength, endIndexLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(sn, startIndexNumber, endIndexNumber, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(sup, startIndexUpper, endIndexUpper, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(sll, startIndexLower, endIndexLower, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
        }

        suggestionText.setText(sb);
        // Gives the spans touch handling. Their own onClick methods are empty, so a tap has no
        // effect.
        suggestionText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the terms sentence with two underlined links, one to the terms of service page and
     * one to the privacy page, each opened through openUrl.
     */
    private void setupTermsText() {
        SpannableString redSpannable = new SpannableString(Html.fromHtml(getString(R.string.by_completing_the_registration_you_agree_to_our_br_terms_of_service_amp_fair_usage_policy)));
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl("https://portal.example/appstoredocs/termsofservice.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan pp = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl("https://portal.example/appstoredocs/privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // The offsets are fixed character positions in the rendered HTML text: the terms link
        // covers 49 to 66 and the privacy link 68 to 86, end exclusive. Any change to the
        // resource's wording needs new offsets, and an end beyond the text length makes setSpan
        // throw.
        redSpannable.setSpan(cs, 49, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        redSpannable.setSpan(pp, 68, 86, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(redSpannable);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Must run after setupView has looked up the views, because it uses each of them. It routes
     * the three clickable views to onClick and attaches the analytics and validation listeners.
     */
    private void setupListeners() {
        setPasswordButton.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        contactSupportLayout.setOnClickListener(this);

        // Logs whether the updates box was checked or unchecked. The checked state itself is read
        // later in putPasswordParams.
        updatesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_product_update_check");
                else
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "s_register_product_update_uncheck");
            }
        });

        // On each edit, onTextChanged runs updateValidationState first, then afterTextChanged
        // recomputes the rule flags and redraws the hints.
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateValidationState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flags start false and are set in one scan. An empty field skips the loop and
                // leaves all four false, so every hint is black.
                boolean isLength = false;
                boolean isUpper = false;
                boolean isLower = false;
                boolean isNumber = false;
                for (int i = 0; i < s.toString().length(); i++) {
                    char ch = s.toString().charAt(i);
                    // The Character checks accept any Unicode digit or cased letter, while the
                    // validation pattern counts only ASCII ranges. The hints alone never decide
                    // whether the button is enabled.
                    if (Character.isDigit(ch)) {
                        isNumber = true;
                    }
                    if (Character.isUpperCase(ch)) {
                        isUpper = true;
                    }
                    if (Character.isLowerCase(ch)) {
                        isLower = true;
                    }
                    // This test does not depend on i; once the text has 8 or more characters it is
                    // true on every pass. Example: "abc" leaves it false, and "abcdefgh" sets it
                    // on the first pass.
                    if (s.toString().length() >= 8) {
                        isLength = true;
                    }
                }
                showPasswordRules(isLength, isUpper, isLower, isNumber);
            }
        });

        passwordField.setOnFocusChangeListener(this::onPasswordFocusChanged);
    }

    /**
     * Adds the registration fields to the caller's JSON object: the entered password, the updates
     * checkbox state, an agreed flag that is always true, and the trimmed terms text as displayed.
     * A JSONException is printed, and any keys written before it stay in the object.
     */
    public void putPasswordParams(JSONObject jsonObject) {
        try {
            jsonObject.put("password_new", passwordField.getText().toString());
            jsonObject.put("account_and_product_updates", updatesCheckBox.isChecked());

            jsonObject.put("terms_and_conditions_agreed", true);
            jsonObject.put("terms_and_conditions_text", termsText.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_registration_set_password;
    }

    @Override
    protected void setupView(View root) {
        // Created before the views are looked up, so the dialog exists before any button tap.
        progressDialog = new LoadingDialog(requireContext(),getString(R.string.refreshing));
        passwordField = root.findViewById(R.id.edtPassword);
        setPasswordButton = root.findViewById(R.id.btnSetPassword);
        contactSupportLayout = root.findViewById(R.id.llContactSupport);
        validIcon = root.findViewById(R.id.ivRightPassword);
        suggestionText = root.findViewById(R.id.txtPasswordSuggetion);
        updatesCheckBox = root.findViewById(R.id.cbAccountAndProductUpdates);
        eyeIcon = root.findViewById(R.id.ivEye);
        termsText = root.findViewById(R.id.tvTermsCondition);

        // Removes any compound drawables the layout set on the field.
        passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Starts disabled. updateValidationState enables it once the text passes every check.
        disableButton();
        // Listeners are attached before the hints are first drawn. The initial hint below is drawn
        // directly, not through a text change.
        setupListeners();
        setupTermsText();

        // Initial hint with every rule unmet, before the user types anything.
        showPasswordRules(false, false, false, false);
    }

    /**
     * Returns the text as typed, without validation. Callers should check validatePassword first.
     */
    public String getPassword() {
        return passwordField.getText().toString();
    }

    /**
     * Checks the same rules as updateValidationState in three steps: empty, then too short or not
     * matching the pattern, then containing a space. A failed step sets an error message on the
     * field and focuses it. Returns true only if every step passes.
     */
    boolean validatePassword() {
        if (TextUtils2.isNullOrEmpty(passwordField.getText().toString())) {
            passwordField.setError(getString(R.string.enter_password));
            passwordField.requestFocus();
            return false;
        }

        if (passwordField.getText().toString().length() < 8 || !Pattern.matches("^(?=.{8,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).*$", passwordField.getText().toString())) {
            passwordField.setError(getString(R.string.please_set_valid_password));
            passwordField.requestFocus();
            return false;
        }

        if (passwordField.getText().toString().contains(" ")) {
            passwordField.setError(getString(R.string.please_set_valid_password));
            passwordField.requestFocus();
            return false;
        }

        return true;
    }
}
