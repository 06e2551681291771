/*
 * Bottom sheet that looks up an existing account, by email or username or by country code plus
 * mobile number, and reports the outcome through AddUserListener. The host builds it with the full
 * constructor. onActivityCreated then binds the views, wires the listeners and applies the
 * prefill, in that order. Typing enables the add button, and focusing one input clears the other.
 * A press runs validateInput, which also sets usingPhone, before searchUser posts to read_pri_user
 * on a background task. A found user goes to onUserAdded and a missing one to onUserNotFound; both
 * then close the sheet.
 */
package app.sheets;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.hbb20.CountryCodePicker;

import app.async.BackgroundTask;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.ApiRequest;
import app.util.DialogUtils;
import app.util.KeyboardUtils;
import app.util.ModelJsonMapper;
import app.util.NetworkHelper;
import app.util.ProgressHelper;
import app.util.SessionRefresher;
import app.util.TextUtils2;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.Color;

public class AddUserSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private View rootView;
    private SharedPreferences prefs;
    private EditText emailField;
    private EditText phoneField;
    private MaterialButton addButton;
    private TextView passwordErrorText;
    private CountryCodePicker countryPicker;
    private TextView phoneErrorText;
    private TextView emailErrorText;
    private ImageView closeButton;
    private TextView titleText;
    private FragmentManager fragmentManager;
    private AddUserListener listener;
    private ProgressHelper loadingDialog;
    private Context context;

    /**
     * Set by validateInput from whichever field has text. When both fields are blank it keeps its
     * previous value, which starts as false.
     */
    private boolean usingPhone;
    private String userRole;
    private String adminRole;
    private User user;
    /**
     * Compared with adminRole when a user is found. It starts as the empty string from the
     * constructor.
     */
    private String currentRole;
    private String activeStatus;
    private String sourceTag;
    private String prefill;
    private boolean skipValidation;
    private boolean assetMode;
    /**
     * Updated by the CountryCodePicker validity callback as the number is typed. validateInput
     * accepts a phone search only while this is true.
     */
    private boolean phoneValid;

    /**
     * Both callbacks fire just before the sheet dismisses itself. onUserAdded gets the found user
     * and a null UserBusiness. onUserNotFound gets either the lowercased email or the country code
     * and digits, with the unused side passed as empty strings.
     */
    public interface AddUserListener {
        void onUserNotFound(String email, String ccode, String phone, boolean isPhone);
        void onUserAdded(User user, UserBusiness userBusiness);
    }

    /**
     * Constructor for framework re-creation. An instance built this way has no listener, and
     * onActivityCreated closes such an instance when it is restored from saved state.
     */
    public AddUserSheet() {
    }

    public AddUserSheet(Context ctx, FragmentManager fm, String tag,
                        String prefill, boolean assetMode,
                        AddUserListener listener) {
        this.usingPhone = false;
        this.user = new User();
        this.currentRole = "";
        this.skipValidation = false;
        this.fragmentManager = fm;
        this.listener = listener;
        this.sourceTag = tag;
        this.context = ctx;
        this.prefill = prefill;
        this.assetMode = assetMode;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) { super.onDismiss(dialog); }

    @Override
    public void onStart() { super.onStart(); }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_search_and_add_new_user, container, false);
        rootView = v;
        return v;
    }

    /**
     * Does nothing when NetworkHelper reports no network. Otherwise it shows the progress dialog
     * and runs the lookup, and every branch of the result handling hides that dialog again.
     */
    private void searchUser(boolean searchByPhone) {
        if (NetworkHelper.checkNetwork(getContext())) {
            this.loadingDialog.show(requireContext().getString(R.string.please_wait));
            new BackgroundTask<String>(getContext()) {
                @Override
                protected void onError(String result) {
                    super.onError(result);
                    // Branches on the status string. 'success' and 'user not found' are values
                    // that compute returns. Any other string, including the expired-token message
                    // and the empty string, shows the generic error dialog and leaves the sheet
                    // open.
                    if (result.equalsIgnoreCase("success")) {
                        AddUserSheet.this.loadingDialog.hide();
                        AddUserSheet.this.listener.onUserAdded(AddUserSheet.this.user, null);
                        AddUserSheet.this.dismiss();
                    } else if (result.equalsIgnoreCase("user not found")) {
                        AddUserSheet.this.loadingDialog.hide();
                        // Uses the usingPhone field rather than the searchByPhone argument;
                        // onClick passes that same field, so the two agree.
                        if (AddUserSheet.this.usingPhone) {
                            AddUserSheet.this.listener.onUserNotFound("", AddUserSheet.this.countryPicker.getSelectedCountryCode(), AddUserSheet.this.getPhoneDigits(), AddUserSheet.this.usingPhone);
                        } else {
                            AddUserSheet.this.listener.onUserNotFound(AddUserSheet.this.emailField.getText().toString().trim().toLowerCase(), "", "", AddUserSheet.this.usingPhone);
                        }
                        AddUserSheet.this.dismiss();
                    } else {
                        AddUserSheet.this.loadingDialog.hide();
                        DialogUtils.showHtmlDialog(AddUserSheet.this.requireContext(), AddUserSheet.this.getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public String compute() {
                    try {
                        JSONObject payload = new JSONObject();
                        // A phone search sends the picker's country code and the digits from
                        // getPhoneDigits. For example, code 44 with '07700 900123' typed sends
                        // fMobile '7700900123'. An email search sends the trimmed, lowercased
                        // text.
                        if (searchByPhone) {
                            payload.put("fCountryCode", AddUserSheet.this.countryPicker.getSelectedCountryCode());
                            payload.put("fMobile", AddUserSheet.this.getPhoneDigits());
                        } else {
                            payload.put("fUsername", AddUserSheet.this.emailField.getText().toString().trim().toLowerCase());
                        }
                        payload.put("last_updated_ts", 0);
                        JSONObject json = new JSONObject(ApiRequest.sendPost(getContext(), "read_pri_user", payload.toString()));
                        // Checked before result, so an expired session yields its own status
                        // string instead of a lookup outcome.
                        if (SessionRefresher.getInstance().isTokenExpired(json)) {
                            return "The incoming token has expired";
                        }
                        if (json.optBoolean("result")) {
                            JSONArray data = json.getJSONArray("data");
                            // A true result with an empty data array is reported as a missing
                            // user.
                            if (data.length() == 0) {
                                return "user not found";
                            }
                            // Only the first element of data is used.
                            if (data.length() > 0) {
                                JSONObject obj = data.getJSONObject(0);
                                // A record flagged with fDeleted equal to 1 counts as not found.
                                if (obj.optInt("fDeleted") == 1) {
                                    return "user not found";
                                }
                                // The local Room row with the same uuid is merged with the JSON
                                // through ModelJsonMapper. The merged user replaces the user
                                // field, which is what onUserAdded receives.
                                User found = AppDataBase.companion.getOrCreate(AddUserSheet.this.requireContext()).getUserDao().getByUuid(obj.optString("uuid"));
                                AddUserSheet.this.user = ModelJsonMapper.updateUserFromJson(found, obj);
                                AddUserSheet.this.user.isAddedToGroup = true;
                                // isAdmin mirrors whether currentRole equals the Admin role id
                                // read in initViews.
                                if (AddUserSheet.this.currentRole.equalsIgnoreCase(AddUserSheet.this.adminRole)) {
                                    AddUserSheet.this.user.isAdmin = true;
                                } else {
                                    AddUserSheet.this.user.isAdmin = false;
                                }
                            }
                            return "success";
                        }
                        // A false result with err_code 10001 is treated as not found. Any other
                        // failure, and any exception, gives the empty string.
                        if (json.optInt("err_code") == 10001) {
                            return "user not found";
                        }
                        return "";
                    } catch (Exception e) {
                        return "";
                    }
                }
            }.execute();
        }
    }

    /**
     * The button is enabled when either input has non-blank text, so '  ' in both fields keeps it
     * disabled. Both text watchers call this.
     */
    private void updateAddButtonState() {
        if (TextUtils.isEmpty(this.emailField.getText().toString().trim()) && TextUtils.isEmpty(this.phoneField.getText().toString().trim())) {
            styleButtonDisabled(this.addButton);
        } else {
            styleButtonEnabled(this.addButton);
        }
    }

    /**
     * The disabled and enabled styles differ only in tint: the lighter shade of purple in asset
     * mode, or of the accent colour otherwise. The text is white in both.
     */
    private void styleButtonDisabled(Button btn) {
        btn.setEnabled(false);
        if (this.assetMode) {
            btn.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.dark_purple_light));
        } else {
            btn.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight));
        }
        btn.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    private void styleButtonEnabled(Button btn) {
        btn.setEnabled(true);
        if (this.assetMode) {
            btn.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.dark_purple));
        } else {
            btn.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.colorAccent));
        }
        btn.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A restored instance built by the no-arg constructor has no listener to report to, so it
        // closes at once instead of binding views.
        if (bundle != null && listener == null) {
            dismiss();
            return;
        }
        setCancelable(true);
        // Clear the container background behind the sheet
        ((View) requireView().getParent()).setBackgroundColor(Color.TRANSPARENT);
        // initViews must run first because setupListeners and prefillFields use the views it
        // binds. The prefill comes last so that its setText passes through the text watchers and
        // enables the add button.
        initViews();
        setupListeners();
        prefillFields();
    }

    // Digits only, without a single leading zero
    private String getPhoneDigits() {
        // Example: '(0)20 7946' becomes '0207946', and replaceFirst then removes only the first
        // zero, giving '207946'. '0044' gives '044'.
        String s = this.phoneField.getText().toString().trim().replaceAll("[^0-9]", "");
        if (s.startsWith("0")) return s.replaceFirst("0", "");
        return s;
    }

    private void initViews() {
        // The role and status ids come from Room DAOs through AppDataBase. adminRole is the value
        // searchUser compares currentRole against.
        this.prefs = this.requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        AppDataBase.Companion companion = AppDataBase.companion;
        this.activeStatus = companion.getOrCreate(this.requireContext()).getStatusDao().getIdByName("Active");
        this.loadingDialog = new ProgressHelper(this.requireContext());
        this.emailField = rootView.findViewById(R.id.edtEmail);
        this.phoneField = rootView.findViewById(R.id.edtPhoneNo);
        this.addButton = rootView.findViewById(R.id.btnAddUser);
        this.passwordErrorText = rootView.findViewById(R.id.tvErrorPassword);
        this.countryPicker = rootView.findViewById(R.id.ccp);
        this.phoneErrorText = rootView.findViewById(R.id.tvErrorPhoneNo);
        this.emailErrorText = rootView.findViewById(R.id.tvErrorEmail);
        this.closeButton = rootView.findViewById(R.id.ivCloseBottomSheet);
        this.titleText = rootView.findViewById(R.id.tvTitle);
        this.adminRole = companion.getOrCreate(this.requireContext()).getRoleDao().getIdByName("Admin");
        this.userRole = companion.getOrCreate(this.requireContext()).getRoleDao().getIdByName("User");

        // The sheet opens with the button disabled until a watcher sees text.
        styleButtonDisabled(addButton);

        // In asset mode the title wording passes through TextUtils2.replaceGroupTerms and the
        // button gets the asset-register label.
        titleText.setText(TextUtils2.replaceGroupTerms(titleText.getText().toString(), assetMode));
        if (assetMode) {
            addButton.setText(R.string.add_user_to_asset_register);
        }
    }

    private void setupListeners() {
        this.closeButton.setOnClickListener(this);
        this.addButton.setOnClickListener(this);
        // Registering the phone field lets the picker judge the typed number against the selected
        // country. It reports changes through the validity listener below.
        this.countryPicker.registerCarrierNumberEditText(this.phoneField);
        this.countryPicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValid) {
                AddUserSheet.this.phoneValid = isValid;
            }
        });
        this.emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides a visible email error and re-evaluates the add button.
                if (AddUserSheet.this.emailErrorText.getVisibility() == View.VISIBLE) {
                    AddUserSheet.this.emailErrorText.setVisibility(View.GONE);
                }
                AddUserSheet.this.updateAddButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Email and phone are mutually exclusive: focusing one clears the other
        this.emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus. validateInput checks email first, so text
                // left in both fields would send an email search. Clearing the phone field also
                // fires its watcher, which re-evaluates the button.
                if (!TextUtils.isEmpty(AddUserSheet.this.phoneField.getText().toString().trim())) {
                    AddUserSheet.this.phoneField.setText("");
                    AddUserSheet.this.updatePhoneFieldBackground();
                    // Keeps focus on the email field after the phone field is cleared.
                    AddUserSheet.this.emailField.requestFocus();
                }
                AddUserSheet.this.updateEmailFieldBackground();
            }
        });
        this.phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (AddUserSheet.this.phoneErrorText.getVisibility() == View.VISIBLE) {
                    AddUserSheet.this.phoneErrorText.setVisibility(View.GONE);
                }
                AddUserSheet.this.updateAddButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        this.phoneField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the email focus handler: it clears the email text and keeps focus on the
                // phone field.
                if (!TextUtils.isEmpty(AddUserSheet.this.emailField.getText().toString().trim())) {
                    AddUserSheet.this.emailField.setText("");
                    AddUserSheet.this.updateEmailFieldBackground();
                    AddUserSheet.this.phoneField.requestFocus();
                }
                AddUserSheet.this.updatePhoneFieldBackground();
            }
        });
    }

    private void updateEmailFieldBackground() {
        // An unfocused, blank field shows the unselected background. Otherwise it shows the
        // selected one, in purple when in asset mode.
        if (!this.emailField.isFocused() && TextUtils2.isNullOrEmpty(this.emailField.getText().toString().trim())) {
            this.emailField.setBackgroundResource(R.drawable.bg_full_rounded_unsel_edittext);
        } else if (assetMode) {
            this.emailField.setBackgroundResource(R.drawable.bg_full_rounded_sel_edittext_purple);
        } else {
            this.emailField.setBackgroundResource(R.drawable.bg_full_rounded_sel_edittext);
        }
    }

    private void updatePhoneFieldBackground() {
        // The country picker gets the same background as the phone field.
        if (!this.phoneField.isFocused() && TextUtils2.isNullOrEmpty(this.phoneField.getText().toString().trim())) {
            this.phoneField.setBackgroundResource(R.drawable.bg_full_rounded_unsel_edittext);
            this.countryPicker.setBackgroundResource(R.drawable.bg_full_rounded_unsel_edittext);
        } else if (assetMode) {
            this.phoneField.setBackgroundResource(R.drawable.bg_full_rounded_sel_edittext_purple);
            this.countryPicker.setBackgroundResource(R.drawable.bg_full_rounded_sel_edittext_purple);
        } else {
            this.phoneField.setBackgroundResource(R.drawable.bg_full_rounded_sel_edittext);
            this.countryPicker.setBackgroundResource(R.drawable.bg_full_rounded_sel_edittext);
        }
    }

    // A numeric prefill goes to the phone field, anything else to the email field
    private void prefillFields() {
        if (!TextUtils.isEmpty(this.prefill)) {
            if (this.prefill.matches("\\d+(?:\\.\\d+)?")) {
                this.phoneField.setText(this.prefill);
            } else {
                this.emailField.setText(this.prefill);
            }
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so that the created dialog uses it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogWithAdjustResize);
        com.google.android.material.bottomsheet.BottomSheetDialog d = (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
            @Override
            public void onShow(android.content.DialogInterface dialog) {
                // Once shown, the sheet is fully expanded, and skipCollapsed makes hiding bypass
                // the collapsed state.
                BottomSheetBehavior b = BottomSheetBehavior.from((android.widget.FrameLayout) d.findViewById(R.id.design_bottom_sheet));
                b.setSkipCollapsed(true);
                b.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return d;
    }

    public boolean validateInput() {
        // Email text wins over phone text. With both blank, usingPhone keeps its earlier value. So
        // the first press shows the email prompt, and a press after a phone attempt shows the
        // phone prompt.
        if (!TextUtils.isEmpty(this.emailField.getText().toString().trim())) {
            this.usingPhone = false;
        } else if (!TextUtils.isEmpty(this.phoneField.getText().toString().trim())) {
            this.usingPhone = true;
        }
        if (this.usingPhone) {
            if (TextUtils.isEmpty(this.phoneField.getText().toString().trim())) {
                this.phoneErrorText.setText(getString(R.string.enter_mobile_phone_no));
                this.phoneErrorText.setVisibility(View.VISIBLE);
                this.phoneField.requestFocus();
                return false;
            } else if (this.phoneValid) {
                return true;
            } else {
                this.phoneErrorText.setText(getContext().getString(R.string.enter_valid_phone_no));
                this.phoneErrorText.setVisibility(View.VISIBLE);
                this.phoneField.requestFocus();
                return false;
            }

        } else if (TextUtils.isEmpty(this.emailField.getText().toString().trim())) {
            this.emailErrorText.setText(getString(R.string.please_enter_email_or_username));
            this.emailErrorText.setVisibility(View.VISIBLE);
            this.emailField.requestFocus();
            return false;
        } else if (!this.emailField.getText().toString().trim().contains("@") || !Pattern.matches(".*[a-zA-Z]+.*", this.emailField.getText().toString().trim()) || TextUtils2.isInvalidEmail(this.emailField.getText().toString().trim())) {
            this.emailErrorText.setText(getString(R.string.error_enter_valid_email));
            this.emailErrorText.setVisibility(View.VISIBLE);
            this.emailField.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddUser: {
                // validateInput must run before searchUser because it sets usingPhone, which
                // selects the search mode.
                KeyboardUtils.hideKeyboard(this.context, this.addButton);
                if (validateInput()) {
                    searchUser(this.usingPhone);
                    return;
                }
                return;
            }
            case R.id.ivCloseBottomSheet: {
                dismiss();
                return;
            }
            default:
                return;
        }
    }
}
