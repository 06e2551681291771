/*
 * Collects a phone number or email for a user to add, checks the input, and looks that user up on
 * the server before passing the outcome to a UserAddListener. Views are bound and listeners are
 * wired in onCreate. From then on, text and focus watchers keep the error labels, the field
 * styling and the add button's enabled state in step with the input. Tapping add validates the
 * input, closes this dialog, shows a loading dialog and runs a background lookup. The lookup tries
 * the phone first and falls back to the email when the phone attempt fails and an email was
 * entered. The user found is kept in existingUser, which the completion handler reads to choose
 * between onUserFound and onUserNotFound.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;

import androidx.core.content.ContextCompat;
import app.async.BackgroundTask;
import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.ModelJsonMapper;
import app.util.NetworkHelper;
import app.util.SessionRefresher;
import app.util.TextUtils2;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddUserDialog extends Dialog implements View.OnClickListener {
    private UserAddListener listener;

    private ImageView closeButton;
    private EditText phoneInput, emailInput;
    private TextView phoneError, emailError;
    private CountryCodePicker countryPicker;
    private MaterialButton addButton;

    private SharedPreferences preferences;
    private LoadingDialog loadingDialog;

    /**
     * Set by a successful lookup in compute and read by the completion handler in onError. Nothing
     * in this class sets it back to null.
     */
    private User existingUser = null;
    /**
     * Chooses which of two analytics event names each interaction logs. It has no effect on the
     * lookup or on validation.
     */
    private boolean isFirstBusinessShare;

    public AddUserDialog(Context context, UserAddListener listener, boolean isFirstBusinessShare) {
        super(context, R.style.DialogTransTheme);
        // Only the layout is set here. The views are looked up in onCreate through initViews,
        // which runs when the dialog is first shown, so fields such as addButton are null until
        // then.
        setContentView(R.layout.dialog_guide_add_user);
        // Back presses and outside taps do not close the dialog. Only the close button or the
        // start of a search dismisses it.
        setCancelable(false);
        this.listener = listener;
        this.isFirstBusinessShare = isFirstBusinessShare;
    }

    /**
     * With sPhoneNumber true the query uses the picker's country code and the normalized mobile;
     * with false it uses the lowercased, trimmed email. If the network check fails, the method
     * returns before touching the UI. Otherwise it hides this dialog, shows the loading dialog and
     * runs compute in the background; onError then receives the Boolean it produced.
     */
    private void searchUser(boolean sPhoneNumber) {
        if (!NetworkHelper.checkNetwork(getContext())) return;
        dismiss();
        loadingDialog.show();
        new BackgroundTask<Boolean>(getContext()) {
            @Override
            protected void onError(Boolean result) {
                super.onError(result);
                // The same loading dialog serves both the phone attempt and the email retry, so it
                // is dismissed only while it is showing.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Retry by email when the phone lookup found nobody and an email was entered
                if (sPhoneNumber && existingUser == null && !result && !TextUtils.isEmpty(emailInput.getText().toString().trim())
                        && NetworkHelper.checkNetwork(getContext())) {
                    // A retry needs compute to have returned false, which happens on a server
                    // result of false, an expired token or an exception. A phone lookup that
                    // succeeds with an empty data array returns true, so it goes straight to
                    // onUserNotFound without trying the email.
                    searchUser(false);
                } else {
                    // Whether existingUser is null, not the Boolean, decides which callback runs.
                    // After an email retry this branch runs with sPhoneNumber false, so there is
                    // no further retry.
                    if (existingUser == null) {
                        listener.onUserNotFound();
                    } else {
                        listener.onUserFound(existingUser);
                    }
                }
            }

            @Override
            public Boolean compute() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (sPhoneNumber) {
                        // Sends the picker's code for the selected country together with the
                        // digits from getPhoneDigits, for example the code plus "871234567".
                        jsonObject.put("fCountryCode", countryPicker.getSelectedCountryCode());
                        jsonObject.put("fMobile", getPhoneDigits());
                    } else {
                        jsonObject.put("fUsername", emailInput.getText().toString().trim().toLowerCase());
                    }
                    jsonObject.put("last_updated_ts", 0);

                    String s = ApiRequest.sendPost(getContext(), "read_pri_user", jsonObject.toString());
                    JSONObject obj = new JSONObject(s);
                    // A token flagged as expired gives false. For a phone lookup with an email
                    // entered, this can lead to the email retry.
                    if (SessionRefresher.getInstance().isTokenExpired(obj)) {
                        return false;
                    }
                    if (obj.optBoolean("result")) {
                        JSONArray array = obj.getJSONArray("data");
                        // Only the first entry of data is used. An empty array still returns true
                        // and leaves existingUser unchanged.
                        if (array.length() > 0) {
                            JSONObject itemJson = array.getJSONObject(0);
                            String uuid = itemJson.optString("uuid");

                            // The local record for the returned uuid is merged with the server
                            // JSON through ModelJsonMapper, and the result becomes existingUser.
                            User currentUser = AppDataBase.Companion.getInstance().userDao().getUserByUuid(uuid);
                            existingUser = ModelJsonMapper.updateUserFromJson(currentUser, itemJson);
                            // Marks the found user as a group member who is not an admin before it
                            // is handed to onUserFound.
                            existingUser.isAddedToGroup = true;
                            existingUser.isAdmin = false;
                        }
                        return true;
                    } else {
                        return false;
                    }

                } catch (Exception e) {
                    // Any exception counts as false and is handled like a server refusal,
                    // including a response that is not JSON or that has result true but no data
                    // array.
                    return false;
                }
            }
        }.execute();
    }

    /**
     * Enables add as soon as either field has non-blank text. Formats are checked only when add is
     * tapped, so a malformed entry still enables the button.
     */
    private void refreshButtonState() {
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim()) && TextUtils.isEmpty(emailInput.getText().toString().trim())) {
            disableAddButton();
        } else {
            enableAddButton();
        }
    }

    /**
     * Both states keep white text. The disabled state uses the lighter accent tint as its
     * background.
     */
    private void disableAddButton() {
        addButton.setEnabled(false);
        addButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccentLight));
        addButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
    }

    private void enableAddButton() {
        addButton.setEnabled(true);
        addButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorAccent));
        addButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
    }

    /**
     * Keeps only the digits and drops a single leading zero. For example, "(0)87 123-4567" becomes
     * "0871234567" and then "871234567", and "007" becomes "07".
     */
    private String getPhoneDigits() {
        String phoneDigits = phoneInput.getText().toString().trim().replaceAll("[^0-9]", "");
        if (phoneDigits.startsWith("0")) {
            phoneDigits = phoneDigits.replaceFirst("0", "");
        }
        // When no digits remain, as with "0" or "--", the method returns "0" instead of an empty
        // string.
        if (phoneDigits.isEmpty()) {
            phoneDigits = "0";
        }
        return phoneDigits;
    }

    private void initViews() {

        preferences = getContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        // Created once here and reused by every searchUser call, including the email retry.
        loadingDialog = new LoadingDialog(getContext(), getContext().getString(R.string.refreshing));

        closeButton = findViewById(R.id.ivClose);
        countryPicker = findViewById(R.id.ccp);
        emailInput = findViewById(R.id.edtEmail);
        phoneInput = findViewById(R.id.edtPhoneNo);
        addButton = findViewById(R.id.btnAddUser);
        emailError = findViewById(R.id.tvEmailError);
        phoneError = findViewById(R.id.tvPhoneError);

        // Clears any drawables set by the layout, so the tick appears only through updateEmailIcon
        // and updatePhoneIcon.
        phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Lets the picker watch phoneInput and report whether the number is valid for the selected
        // country through the listener below.
        countryPicker.registerCarrierNumberEditText(phoneInput);
        countryPicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                // phoneValid mirrors the picker's verdict on the current number. validateInput and
                // updatePhoneIcon read it.
                phoneValid = isValidNumber;
                if (isFirstBusinessShare) {
                    AnalyticsTracker.getInstance().logEvent(getContext(), "a_firstbusiness_share_adduser_country");
                } else {
                    AnalyticsTracker.getInstance().logEvent(getContext(), "a_adduser_business_invite_countrycode");
                }
            }
        });

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to either field hides both error labels that validateInput may have
                // shown.
                if (emailError.getVisibility() == View.VISIBLE || phoneError.getVisibility() == View.VISIBLE) {
                    emailError.setVisibility(View.GONE);
                    phoneError.setVisibility(View.GONE);
                }
                updateEmailIcon();
                refreshButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isFirstBusinessShare) {
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_firstbusiness_share_adduser_email");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_adduser_business_invite_email");
                    }
                    // A focused field gets the filled background. Leaving the field reverts it to
                    // the empty background only when it is blank; a filled field keeps the styling
                    // that updateEmailIcon applied.
                    emailInput.setBackgroundResource(R.drawable.bg_fill_edittext);
                } else {
                    if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
                        emailInput.setBackgroundResource(R.drawable.bg_empty_edittext);
                    }
                }
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (emailError.getVisibility() == View.VISIBLE || phoneError.getVisibility() == View.VISIBLE) {
                    emailError.setVisibility(View.GONE);
                    phoneError.setVisibility(View.GONE);
                }
                updatePhoneIcon();
                refreshButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isFirstBusinessShare) {
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_firstbusiness_share_adduser_phone");
                    } else {
                        AnalyticsTracker.getInstance().logEvent(getContext(), "a_adduser_business_invite_mobile");
                    }

                    // Restyles the phone field and the country picker together so they look like
                    // one input.
                    phoneInput.setBackgroundResource(R.drawable.bg_fill_edittext);
                    countryPicker.setBackgroundResource(R.drawable.bg_fill_edittext);
                } else {
                    if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                        phoneInput.setBackgroundResource(R.drawable.bg_empty_edittext);
                        countryPicker.setBackgroundResource(R.drawable.bg_empty_edittext);
                    }
                }
            }
        });
    }

    /**
     * Stays false until the picker first reports validity, so a phone number counts as invalid
     * until then.
     */
    private boolean phoneValid;

    private void updateEmailIcon() {
        // Shows the tick and the blue outline only when the trimmed email is non-empty and
        // TextUtils2.isInvalidEmail does not reject it. Otherwise the field goes back to the plain
        // filled style.
        if (!TextUtils2.isNullOrEmpty(emailInput.getText().toString().trim()) && (TextUtils2.isNullOrEmpty(emailInput.getText().toString().trim()) || !TextUtils2.isInvalidEmail(emailInput.getText().toString().trim()))) {
            emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_img_right_for_til, 0);
            emailInput.setBackgroundResource(R.drawable.bg_blue_textinputlayout);
        } else {
            emailInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            emailInput.setBackgroundResource(R.drawable.bg_fill_edittext);
        }
    }

    private void bindEvents() {
        // The button starts disabled. The text watchers enable it once either field has text.
        disableAddButton();

        closeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void updatePhoneIcon() {
        // Shows the tick only when the picker last reported a valid number and the field is not
        // blank.
        if (phoneValid && !TextUtils2.isNullOrEmpty(phoneInput.getText().toString().trim())) {
            phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_img_right_for_til, 0);
            phoneInput.setBackgroundResource(R.drawable.bg_blue_textinputlayout);
            countryPicker.setBackgroundResource(R.drawable.bg_blue_textinputlayout);
        } else {
            phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            phoneInput.setBackgroundResource(R.drawable.bg_fill_edittext);
            countryPicker.setBackgroundResource(R.drawable.bg_fill_edittext);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btnAddUser) {
            if (isFirstBusinessShare) {
                AnalyticsTracker.getInstance().logEvent(getContext(), "a_firstbusiness_share_adduser_add");
            } else {
                AnalyticsTracker.getInstance().logEvent(getContext(), "a_adduser_business_invite_add");
            }
            if (validateInput()) {
                // When both fields are filled, the phone is searched first, and the email is used
                // only through the fallback in onError.
                if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    searchUser(true);
                } else {
                    searchUser(false);
                }
            }
        } else if (id == R.id.ivClose) {
            if (isFirstBusinessShare) {
                AnalyticsTracker.getInstance().logEvent(getContext(), "a_firstbusiness_share_adduser_close");
            } else {
                AnalyticsTracker.getInstance().logEvent(getContext(), "a_adduser_business_invite_close");
            }
            // Dismisses without calling the listener, so neither onUserFound nor onUserNotFound
            // runs on close.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because bindEvents uses closeButton and addButton, which it
        // looks up.
        initViews();
        bindEvents();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void show() {
        // Widens the window to the full screen width after super.show(), once the window is set
        // up. The height wraps the content.
        super.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * Checks run in a fixed order: both fields blank, then an invalid phone, then an invalid
     * email. A filled phone that the picker has not marked valid fails even when the email is
     * valid. A valid phone with a malformed email fails on the email. Each failure shows its
     * label, moves focus to that field and returns false.
     */
    boolean validateInput() {
        if (TextUtils.isEmpty(emailInput.getText().toString().trim()) && TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            emailError.setVisibility(View.VISIBLE);
            emailInput.requestFocus();
            phoneError.setVisibility(View.VISIBLE);
            return false;
        } else {
            if (!TextUtils.isEmpty(phoneInput.getText().toString().trim()) && !phoneValid) {
                phoneError.setVisibility(View.VISIBLE);
                phoneInput.requestFocus();
                return false;
            } else if (!TextUtils.isEmpty(emailInput.getText().toString().trim()) && TextUtils2.isInvalidEmail(emailInput.getText().toString().trim())) {
                emailError.setVisibility(View.VISIBLE);
                emailInput.requestFocus();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * onUserFound receives the merged User, already flagged as a group member who is not an admin.
     */
    public interface UserAddListener {
        void onUserFound(User nUser);

        void onUserNotFound();
    }
}
