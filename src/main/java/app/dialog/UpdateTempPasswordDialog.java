/*
 * Password dialog that asks the user either to replace a temporary password or, when opened from a
 * profile, to change the current one, optionally asking for the old password as well. The
 * constructor sets the layout and the mode. onCreate then binds the views, lays out the chosen
 * mode and only then attaches listeners; this order matters because the mode setup clears the
 * fields before any text watcher exists. Text watchers keep the submit button, tick icons, field
 * backgrounds and error labels in step with the input. Enabling submit only checks that the fields
 * are filled, and the full rule blocks a submit only in validateForm. A valid submit hands the
 * passwords to CredentialsCallback and leaves the dialog open.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.core.content.ContextCompat;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AnalyticsTracker;
import app.util.ProgressHelper;
import app.util.TextUtils2;

import java.util.List;
import java.util.regex.Pattern;
import androidx.fragment.app.FragmentManager;

public class UpdateTempPasswordDialog extends Dialog implements android.view.View.OnClickListener{


    /**
     * Receives the typed new password, the old password text and whether the old password field
     * was shown; the old value is empty when that field is hidden, because it was cleared and
     * could not be typed into.
     */
    public interface CredentialsCallback {
        void onCredentialsEntered(String newPassword, String oldPassword, boolean isOldPasswordRequired);
    }

    /**
     * fromProfile selects change-password mode, and the dialog cannot be cancelled by a back press
     * or an outside touch. Setting the content view here lets onCreate find the views.
     */
    public UpdateTempPasswordDialog(Context context, Activity activity, FragmentManager fragmentManager, boolean fromProfile,CredentialsCallback callback) {
        super(context, R.style.DialogTransTheme);
        setContentView(R.layout.dialog_update_temporary_password);
        this.callback = callback;
        this.context = context;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.changePasswordMode = fromProfile;
        setCancelable(false);
    }

    private CredentialsCallback callback;
    private Activity activity;
    public ProgressHelper sessionStore;
    /**
     * Read for the stored user id and for the fresh-token flag that decides whether the old
     * password is asked for.
     */
    private SharedPreferences prefs;
    // New Password Elements
    private EditText newPasswordField, repeatPasswordField;
    private ImageView newEyeButton, repeatEyeButton;
    private TextView newPasswordError, repeatPasswordError;
    private MaterialButton submitButton;
    private TextView notNowButton;
    private LinearLayout changePasswordLayout;
    private RelativeLayout tempPasswordLayout;
    private TextView messageView;
    private ImageView closeButton;
    private TextView passwordRuleView;
    private ImageView newRuleIcon, repeatRuleIcon;
    // Old Password Elements
    private EditText oldPasswordField;
    private ImageView oldEyeButton;
    private LinearLayout oldPasswordLayout;
    // Visibility Toggle States
    private boolean newPasswordVisible = false;
    private boolean repeatPasswordVisible = false;
    private boolean oldPasswordVisible = false;
    // Mode Flags
    private boolean changePasswordMode = false;
    /**
     * Set by updateLayoutForMode: true exactly when the old password field is visible, and passed
     * to the callback unchanged.
     */
    private boolean oldPasswordRequired = false;
    private Context context;
    private FragmentManager fragmentManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        updateLayoutForMode();
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Shows the tick only when the repeat field meets the password rule and equals the new field.
     * It is refreshed from both the new and the repeat field's watchers.
     */
    private void updateRepeatRuleIcon() {
        // Example: with both fields set to Abcdefg1 the tick shows; with repeat Abcdefg1 and new
        // Abcdefg2 it hides, as it does for abcdefg1, which has no capital.
        boolean isValid = repeatPasswordField.getText().toString().length() > 7
                && Pattern.matches("^(?=.{8,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).*$",
                repeatPasswordField.getText().toString())
                && !repeatPasswordField.getText().toString().contains(" ")
                && newPasswordField.getText().toString().equals(repeatPasswordField.getText().toString());

        repeatRuleIcon.setVisibility(isValid ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the tick beside the new field when the text has at least 8 characters, a lowercase
     * letter, an uppercase letter and a digit, and contains no space; for example, Passw0rd
     * qualifies while password1 does not.
     */
    private void updateNewRuleIcon() {
        boolean isValid = newPasswordField.getText().toString().length() > 7
                && Pattern.matches("^(?=.{8,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).*$",
                newPasswordField.getText().toString())
                && !newPasswordField.getText().toString().contains(" ");

        newRuleIcon.setVisibility(isValid ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables submit only when every visible field has text. Surrounding spaces are ignored for
     * the new and old fields but not for the repeat field, so a new password of three spaces keeps
     * submit disabled. Strength and matching are not checked here but in validateForm.
     */
    private void updateSubmitState() {
        if (oldPasswordLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(newPasswordField.getText().toString().trim())
                    && !TextUtils.isEmpty(repeatPasswordField.getText().toString())
                    && !TextUtils.isEmpty(oldPasswordField.getText().toString().trim())) {
                enableSubmit();
            } else {
                disableSubmit();
            }
        } else {
            if (!TextUtils.isEmpty(newPasswordField.getText().toString().trim())
                    && !TextUtils.isEmpty(repeatPasswordField.getText().toString())) {
                enableSubmit();
            } else {
                disableSubmit();
            }
        }
    }

    /**
     * The disabled state uses the light accent tint so the greyed button stays visible;
     * enableSubmit restores the full accent.
     */
    private void disableSubmit() {
        submitButton.setEnabled(false);
        submitButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorAccentLight));
        submitButton.setTextColor(ContextCompat.getColorStateList(context, R.color.white));
    }

    private void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorAccent));
        submitButton.setTextColor(ContextCompat.getColorStateList(context, R.color.white));
    }

    private void bindViews() {
        newPasswordField = findViewById(R.id.edtPassword);
        repeatPasswordField = findViewById(R.id.edtRepeatPassword);
        newEyeButton = findViewById(R.id.ivEye);
        repeatEyeButton = findViewById(R.id.ivRepeatEye);
        newPasswordError = findViewById(R.id.tvError);
        repeatPasswordError = findViewById(R.id.tvErrorRepeat);
        submitButton = findViewById(R.id.btnResetPassword);
        notNowButton = findViewById(R.id.tvNotRightNow);
        newRuleIcon = findViewById(R.id.ivRightGreen);
        repeatRuleIcon = findViewById(R.id.ivReapeatRightGreen);
        changePasswordLayout = findViewById(R.id.llChangePass);
        tempPasswordLayout = findViewById(R.id.relUpdateTempPass);
        messageView = findViewById(R.id.txtMessage);
        closeButton = findViewById(R.id.ivClose);
        passwordRuleView = findViewById(R.id.tvPassRule);
        oldPasswordField = findViewById(R.id.edtPasswordOld);
        oldEyeButton = findViewById(R.id.ivEyeOld);
        oldPasswordLayout = findViewById(R.id.llOldPassword);

        // The preferences are loaded here, before updateLayoutForMode reads them in onCreate.
        prefs = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        sessionStore = new ProgressHelper(context);
        // The rule string is parsed as HTML before it is displayed.
        passwordRuleView.setText(Html.fromHtml(context.getString(R.string.password_rule_with_bold)));
    }

    /**
     * Runs on submit and stops at the first failure, showing that failure's error label and a red
     * field background. A later edit hides the label and resets the background through the
     * watchers.
     */
    private boolean validateForm() {
        String newPass = newPasswordField.getText().toString();
        String repeatPass = repeatPasswordField.getText().toString();

        // For example, Abcdefg1 passes this check, while abcdefg1 (no capital) or Abc1 (too short)
        // fall through to the generic error at the end.
        if (newPass.length() >= 8 && Pattern.matches("^(?=.{8,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).*$", newPass)) {
            // Spaces are rejected separately because the pattern accepts them; Abcd efg1 passes
            // the pattern but fails here, with the same message as a weak password.
            if (newPass.contains(" ")) {
                newPasswordError.setText(context.getString(R.string.please_set_valid_password));
                newPasswordError.setVisibility(View.VISIBLE);
                newPasswordField.setBackgroundResource(R.drawable.bg_full_rounded_error_edittext);
                return false;
            }

            // The comparison is exact and untrimmed, so a trailing space on the repeat alone
            // counts as a mismatch.
            if (!newPass.equals(repeatPass)) {
                repeatPasswordError.setText(R.string.passwords_do_not_match);
                repeatPasswordError.setVisibility(View.VISIBLE);
                repeatPasswordField.setBackgroundResource(R.drawable.bg_full_rounded_error_edittext);
                return false;
            }

            return true;
        }

        newPasswordError.setText(context.getString(R.string.please_set_valid_password));
        newPasswordError.setVisibility(View.VISIBLE);
        newPasswordField.setBackgroundResource(R.drawable.bg_full_rounded_error_edittext);
        return false;
    }

    /**
     * Listeners are attached after updateLayoutForMode has cleared and unfocused the fields, so
     * that initial reset logs no analytics and runs no watcher. The final disableSubmit sets the
     * starting state.
     */
    private void setupListeners() {
        submitButton.setOnClickListener(this);
        notNowButton.setOnClickListener(this);
        newEyeButton.setOnClickListener(this);
        oldEyeButton.setOnClickListener(this);
        repeatEyeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Each focus change logs a gained or lost event and recolours the field, because the
        // unselected background depends on focus as well as on text.
        oldPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_update_old_password_get_focus");
                } else {
                    AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_update_old_password_lost_focus");
                }
                updateFieldBackground(oldPasswordField);
            }
        });

        oldPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateFieldBackground(oldPasswordField);
                updateSubmitState();
            }
        });
        newPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_update_new_password_get_focus");
                } else {
                    AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_update_new_password_lost_focus");
                }
                updateFieldBackground(newPasswordField);
            }
        });
        // Editing the new password also refreshes the repeat tick, because that tick requires the
        // two fields to match; it also clears any error validateForm showed for this field.
        newPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (newPasswordError.getVisibility() == View.VISIBLE) {
                    newPasswordError.setVisibility(View.GONE);
                }
                updateFieldBackground(newPasswordField);
                updateSubmitState();
                updateNewRuleIcon();
                updateRepeatRuleIcon();
            }
        });

        repeatPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_update_repeat_new_password_get_focus");
                } else {
                    AnalyticsTracker.getInstance().logEvent(v.getContext(), "s_update_repeat_new_password_lost_focus");
                }
                updateFieldBackground(repeatPasswordField);
            }
        });

        repeatPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (repeatPasswordError.getVisibility() == View.VISIBLE) {
                    repeatPasswordError.setVisibility(View.GONE);
                }
                updateFieldBackground(repeatPasswordField);
                updateSubmitState();
                updateRepeatRuleIcon();
            }
        });

        disableSubmit();
    }

    /**
     * Uses the unselected background only when the trimmed text is empty and the field has no
     * focus. A focused empty field, or a field with any text, gets the selected background, which
     * also replaces an error background set by validateForm.
     */
    private void updateFieldBackground(EditText editText) {
        if (TextUtils2.isNullOrEmpty(editText.getText().toString().trim()) && !editText.isFocused()) {
            editText.setBackgroundResource(R.drawable.bg_full_rounded_unsel_edittext);
        } else {
            editText.setBackgroundResource(R.drawable.bg_full_rounded_sel_edittext);
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnResetPassword:
                if (validateForm()) {
                    // Passes the raw, untrimmed new password, plus the old field's text even when
                    // that field is hidden. The dialog stays open, so the callback's owner decides
                    // when to dismiss it.
                    callback.onCredentialsEntered(newPasswordField.getText().toString(), oldPasswordField.getText().toString(), oldPasswordRequired);
                }
                break;
            // The close icon and the not-now link both just dismiss, without calling the callback.
            case R.id.ivClose:
            case R.id.tvNotRightNow:
                dismiss();
                break;
            case R.id.ivEye:
                // Each eye toggle flips its own flag, swaps its icon and switches its field
                // between plain and masked text.
                if (!newPasswordVisible) {
                    newPasswordVisible = true;
                    newEyeButton.setImageResource(R.drawable.icon_eye_on_lightgrey);
                    newPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newPasswordVisible = false;
                    newPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newEyeButton.setImageResource(R.drawable.icon_eye_off_lightgrey);
                }
                // Moves the cursor back to the end of the text after the display mode changes.
                newPasswordField.setSelection(newPasswordField.getText().length()); break;
            case R.id.ivRepeatEye:
                if (!repeatPasswordVisible) {
                    repeatPasswordVisible = true;
                    repeatEyeButton.setImageResource(R.drawable.icon_eye_on_lightgrey);
                    repeatPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    repeatPasswordVisible = false;
                    repeatPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    repeatEyeButton.setImageResource(R.drawable.icon_eye_off_lightgrey);
                }
                repeatPasswordField.setSelection(repeatPasswordField.getText().length()); break;
            case R.id.ivEyeOld: {
                if (!oldPasswordVisible) {
                    oldPasswordVisible = true;
                    oldEyeButton.setImageResource(R.drawable.icon_eye_on_lightgrey);
                    oldPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    oldPasswordVisible = false;
                    oldPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldEyeButton.setImageResource(R.drawable.icon_eye_off_lightgrey);
                }
                oldPasswordField.setSelection(oldPasswordField.getText().length());
                break;
            }
        }
    }

    /**
     * Looks up the stored user's business links and returns true at the first linked business that
     * exists locally and has at least one user link. An empty list, or a list of only missing
     * businesses, gives false.
     */
    public boolean hasBusinessAccess() {
        List<UserBusiness> userBusinessList = AppDataBase.companion.getOrCreate(getContext()).userBusinessDao().getByUserUuid(prefs.getString("UserUUID",""));
        for (int i = 0; i < userBusinessList.size(); i++) {
            Business business = AppDataBase.companion.getOrCreate(getContext()).businessDao().getByUuid(userBusinessList.get(i).getUuid_tBusiness());
            if (business != null) {
                boolean isExist = AppDataBase.companion.getInstance().userBusinessDao().countByBusinessUuid(business.getUuid()) > 0;
                if (isExist) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * The size is applied after super.show, widening the window to its parent while the height
     * wraps the content.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(this.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
    }

    /**
     * Public so the layout can be reset again; when called after onCreate, the field clearing
     * below fires the text watchers, which then disable submit.
     */
    public void updateLayoutForMode() {
        // Example: when opened from a profile, the submit label reads the change-password string
        // and not-now stays hidden whatever the business access.
        if (changePasswordMode) {
            tempPasswordLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
            submitButton.setText(context.getString(R.string.change_password));
            notNowButton.setVisibility(View.GONE);
        } else {
            tempPasswordLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            submitButton.setText(context.getString(R.string.update_password));
            notNowButton.setVisibility(View.VISIBLE);
        }

        // All three fields are emptied and unfocused so that each mode starts from blank input.
        oldPasswordField.setText("");
        newPasswordField.setText("");
        repeatPasswordField.setText("");
        oldPasswordField.clearFocus();
        newPasswordField.clearFocus();
        repeatPasswordField.clearFocus();

        // A true fresh-token flag (the default is false) hides the old password and marks it not
        // required; otherwise the old password must be typed before submit is enabled.
        if (prefs.getBoolean("is_fresh_access_token", false)) {
            oldPasswordLayout.setVisibility(View.GONE);
            oldPasswordRequired = false;
        } else {
            oldPasswordLayout.setVisibility(View.VISIBLE);
            oldPasswordRequired = true;
        }

        // In temporary-password mode the not-now link stays only for users with no business
        // access, as reported by hasBusinessAccess, which runs its database lookups each time this
        // layout is set.
        if (!changePasswordMode) {
            if (hasBusinessAccess()) {
                notNowButton.setVisibility(View.GONE);
            } else {
                notNowButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
