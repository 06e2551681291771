/*
 * Runs a two-step contact verification in a bottom sheet. The user enters either an email address
 * or a phone number, chosen by isMobile, requests a one-time code, then types six characters to
 * confirm it. Text watchers and the country picker's validity callbacks feed isInputValid, which
 * enables or disables the send button. A successful generate request swaps the visible rows, fills
 * in the confirmation texts and starts a 30-second resend lockout. The six one-character code
 * fields are chained by OtpTextWatcher and BackspaceFocusListener, and their joined text is
 * submitted. Both requests share one loading dialog and are sent again after a successful token
 * refresh on an expired-token reply; a verified result goes to the VerificationListener before the
 * sheet closes.
 */
package app.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.async.TokenRefresher
import app.data.ApiEndPointsRepository
import app.databinding.BaseCountryPhoneFormBinding
import app.dialog.LoadingDialog
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.BackspaceFocusListener
import app.util.KeyboardUtils
import app.util.MessageHelper
import app.util.TextUtils2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.network.CommonResponse
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * isMobile picks phone or email mode for every request and screen text, userUUID is sent as
 * user_uuid with both calls, and onVerificationSuccess receives the verified value just before the
 * sheet dismisses itself.
 */
class VerifyContactBottomSheet(
    private val isMobile: Boolean,
    private val userUUID: String,
    private val onVerificationSuccess: VerificationListener
) : BottomSheetDialogFragment() {

    /**
     * No-argument form used when the framework recreates the fragment. It carries mobile off, an
     * empty UUID and a listener that does nothing, which is why onActivityCreated dismisses a
     * restored sheet.
     */
    constructor() : this(false, "", object : VerificationListener {
        override fun onEmailVerified(email: String) {}
        override fun onMobileVerified(countryCode: String, phone: String) {}
    })

    private lateinit var binding: BaseCountryPhoneFormBinding
    private lateinit var apiEndPointsRepository: ApiEndPointsRepository
    /**
     * Created in onActivityCreated and shown around both network calls. The send and submit
     * methods dereference it with !!, so they must only run after onActivityCreated.
     */
    private var progressDialog: LoadingDialog? = null

    /**
     * Length of the resend lockout started after each successful code request: 30,000 ms, counted
     * down in one-second ticks.
     */
    private val resendTimeoutMillis = 30_000L

    /**
     * Written by the country picker's validity callbacks and read by isInputValid. It stays false
     * until the picker reports a valid number.
     */
    private var phoneNumberValid = false
    /**
     * Held so that onDestroy can cancel the countdown; it is reassigned on each successful code
     * request.
     */
    private var resendTimer: CountDownTimer? = null

    /**
     * Result callback. Email mode reports the untrimmed email field text; mobile mode reports the
     * picker's country code and the digits from getPhoneDigits.
     */
    interface VerificationListener {
        fun onEmailVerified(email: String)
        fun onMobileVerified(
            countryCode: String,
            phone: String
        )
    }

    // ─────────────────────────────────────────────
    // 1️⃣ Initialization & Defaults
    // ─────────────────────────────────────────────

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme has to be set before super.onCreateDialog builds the dialog, because the
        // dialog takes its style when it is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet's container can only be looked up once the dialog is shown, so expansion waits
        // for the show listener.
        dialog.setOnShowListener {
            expandBottomSheet(dialog, it)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottomsheet_verify_email_mobile,
            container,
            false
        )

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A restored instance came through the no-argument constructor and has lost its mode, UUID
        // and listener, so it closes instead of running with those empty values.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        apiEndPointsRepository =
            ApiEndPointsRepository.getInstance(requireContext())

        progressDialog = LoadingDialog(
            requireContext(),
            getString(R.string.please_wait)
        )

        // Both buttons start disabled. Send is re-enabled by updateSendButton, and verify only
        // once the joined code has six characters.
        disableSendButton(binding.btnSendOTP)
        disableVerifyButton()

        configureMode()
        initDefaults()
        bindListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resizing the window for the keyboard keeps the code fields and buttons reachable while
        // typing.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    private fun initDefaults() {
    }

    // ─────────────────────────────────────────────
    // 4️⃣ Event Binding
    // ─────────────────────────────────────────────

    private fun bindListeners() {

        // Close icon
        binding.logoImage.setOnClickListener {
            onCloseClicked(it)
        }

        // Primary send button
        binding.btnSendOTP.setOnClickListener {
            onSendClicked(it)
        }
        // Resend code
        binding.loginText.setOnClickListener {
            onResendClicked(it)
        }
        // Verify button
        binding.secondaryButton.setOnClickListener {
            onVerifyClicked(it)
        }
        // Links the phone field to the country picker, so the picker judges the number against the
        // selected country and reports validity through the listeners below.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.addressInput)
        // Phone number validity
        binding.countryCodePicker.setPhoneNumberValidityChangeListener { isValid ->
            onPhoneValidityChanged(isValid)
        }
        // Each of the six code fields holds one character. Its watcher moves focus forward
        // (phoneInput, firstNameInput, lastNameInput, emailInput, passwordInput,
        // confirmPasswordInput) and re-checks whether the joined code now has six characters.
        binding.phoneInput.addTextChangedListener(OtpTextWatcher(null, binding.firstNameInput))
        binding.firstNameInput.addTextChangedListener(OtpTextWatcher(binding.phoneInput, binding.lastNameInput))
        binding.lastNameInput.addTextChangedListener(OtpTextWatcher(binding.firstNameInput, binding.emailInput))
        binding.emailInput.addTextChangedListener(OtpTextWatcher(binding.lastNameInput, binding.passwordInput))
        binding.passwordInput.addTextChangedListener(OtpTextWatcher(binding.emailInput, binding.confirmPasswordInput))
        binding.confirmPasswordInput.addTextChangedListener(OtpTextWatcher(binding.passwordInput, null))

        // Backspace navigation
        binding.phoneInput.setOnKeyListener(BackspaceFocusListener(binding.phoneInput, null, binding.firstNameInput))
        // Each key listener gets its own field plus the fields before and after it, in the same
        // order as the watcher chain above.
        binding.firstNameInput.setOnKeyListener(BackspaceFocusListener(binding.firstNameInput, binding.phoneInput, binding.lastNameInput))
        binding.lastNameInput.setOnKeyListener(BackspaceFocusListener(binding.lastNameInput, binding.firstNameInput, binding.emailInput))
        binding.emailInput.setOnKeyListener(BackspaceFocusListener(binding.emailInput, binding.lastNameInput, binding.passwordInput))
        binding.passwordInput.setOnKeyListener(BackspaceFocusListener(binding.passwordInput, binding.emailInput, binding.confirmPasswordInput))
        binding.confirmPasswordInput.setOnKeyListener(BackspaceFocusListener(binding.confirmPasswordInput, binding.passwordInput, null))
        // Auto-focus first field
        binding.phoneInput.requestFocus()

        // Email field watcher. It refreshes the send button first, then shows the check drawable
        // only when the trimmed text contains "@", contains at least one letter and is not flagged
        // by TextUtils2. Otherwise it clears the drawable and keeps focus here. For example, "1@2"
        // has no letter, so no icon appears. The ".com.com" rejection is applied only in
        // isInputValid, not to this icon.
        binding.zipInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable) {
                onInputChanged()
                if (TextUtils.isEmpty(binding.zipInput.text.toString().trim { it <= ' ' })) {
                    binding.zipInput.requestFocus()
                    binding.zipInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    if (binding.zipInput.text.toString().trim { it <= ' ' }.contains("@") &&
                        Pattern.matches(".*[a-zA-Z]+.*", binding.zipInput.text.toString().trim { it <= ' ' }) &&
                        !TextUtils2.isInvalidEmail(binding.zipInput.text.toString().trim { it <= ' ' })
                    ) {
                        binding.zipInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_img_right_for_til, 0)
                    } else {
                        binding.zipInput.requestFocus()
                        binding.zipInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Phone text changes only refresh the send button; the check icon is driven by the
        // picker's validity callback instead.
        binding.addressInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(editable: Editable) {
                onInputChanged()
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Both validity listeners store phoneNumberValid. This one also sets the phone field's
        // check icon and recomputes the send button, so the button follows the new validity.
        binding.countryCodePicker.setPhoneNumberValidityChangeListener { isValid ->
            if (isValid) {
                updatePhoneValidityIcon(true) // valid → show icon
            } else {
                updatePhoneValidityIcon(false) // invalid → hide icon
            }
            updateSendButton()
        }
    }

    // ─────────────────────────────────────────────
    // 5️⃣ Event Handlers
    // ─────────────────────────────────────────────

    private fun onInputChanged() {
        // Enable / disable primary button based on validation
        updateSendButton()
    }

    /**
     * Closing here calls no listener method; the listener is only called after a successful
     * verify.
     */
    private fun onCloseClicked(view: View?) {
        dismiss()
    }

    private fun onSendClicked(view: View?) {
        // Send verification request
        if (isInputValid()) {
            sendVerificationCode()
        }
    }

    /**
     * Resend goes through the same validation and request as the first send. The countdown keeps
     * loginText disabled for 30 s after each success.
     */
    private fun onResendClicked(view: View?) {
        // Resend the code
        if (isInputValid()) {
            sendVerificationCode()
        }
    }

    /**
     * Hides the keyboard using the last code field, then submits only a six-character code. With
     * five fields filled the length is 5 and no request is made.
     */
    private fun onVerifyClicked(view: View?) {
        KeyboardUtils.hideKeyboard(
            context,
            binding.confirmPasswordInput
        )
        // Verify OTP only
        if (getVerificationCode().length == 6) {
            submitVerificationCode()
        }
    }

    private fun onCodeIncomplete() {
        // Disable verify button while entering
        disableVerifyButton()
    }

    private fun onCodeComplete() {
        // Enable verify button
        enableVerifyButton()
    }

    // ─────────────────────────────────────────────
    // 8️⃣ Mode Configuration (Email / Mobile)
    // ─────────────────────────────────────────────

    private fun configureMode() {
        // Configure UI based on isMobile
        binding.footerRow.visibility = View.VISIBLE
        // Initial state: footerRow is visible and contentRow hidden until a code request succeeds,
        // when handleGenerateCodeResponse swaps them.
        binding.contentRow.visibility = View.GONE
        // Mobile mode shows headerRow and mobileHint and hides the email field and titleText;
        // email mode does the reverse.
        if (isMobile) {
            binding.headerRow.visibility = View.VISIBLE
            binding.zipInput.visibility = View.GONE
            binding.resendText.text = getString(R.string.change_mobile_number)
            binding.errorText.text = getString(R.string.enter_a_new_mobile_number_and_we_will_send_an_otp_for_verification)
            binding.mobileHint.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
        } else {
            binding.headerRow.visibility = View.GONE
            binding.zipInput.visibility = View.VISIBLE
            binding.resendText.text = getString(R.string.change_email_address)
            binding.errorText.text = getString(R.string.enter_a_new_email_address_and_we_will_send_an_otp_for_verification)
            binding.mobileHint.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
        }
    }

    // ─────────────────────────────────────────────
    // 9️⃣ Validation Logic
    // ─────────────────────────────────────────────

    private fun isInputValid(): Boolean {
        if (TextUtils2.isNullOrEmpty(binding.addressInput.text.toString().trim { it <= ' ' }) && TextUtils2.isNullOrEmpty(
                binding.zipInput.text.toString().trim { it <= ' ' })) {
            return false
        }
        if (!TextUtils2.isNullOrEmpty(binding.zipInput.text.toString().trim { it <= ' ' })) {
            if (TextUtils2.isInvalidEmail(binding.zipInput.text.toString().trim { it <= ' ' }) ||
                binding.zipInput.text.toString().trim { it <= ' ' }.endsWith(".com.com")) {
                return false
            }
        }
        return TextUtils2.isNullOrEmpty(binding.addressInput.text.toString().trim { it <= ' ' }) || phoneNumberValid
    }

    /**
     * Called from both text watchers and the second validity listener, so the button state is
     * recomputed on every edit.
     */
    private fun updateSendButton() {
        if (isInputValid()) {
            enableSendButton(binding.btnSendOTP)
        } else {
            disableSendButton(binding.btnSendOTP)
        }
    }

    /**
     * The colours are set together with isEnabled because the tint list is fixed explicitly:
     * colorAccentLight gives the disabled look and colorAccent the enabled one.
     */
    private fun disableSendButton(btnView: MaterialButton) {
        btnView.isEnabled = false
        btnView.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight)
        btnView.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white))
    }

    private fun enableSendButton(btnView: MaterialButton) {
        btnView.isEnabled = true
        btnView.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorAccent)
        btnView.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.white))
    }

    private fun disableVerifyButton() {
        binding.secondaryButton.isEnabled = false
        binding.secondaryButton.backgroundTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight)
        binding.secondaryButton.setTextColor(
            ContextCompat.getColorStateList(requireContext(), R.color.white)
        )
    }

    private fun enableVerifyButton() {
        binding.secondaryButton.isEnabled = true
        binding.secondaryButton.backgroundTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.colorAccent)
        binding.secondaryButton.setTextColor(
            ContextCompat.getColorStateList(requireContext(), R.color.white)
        )
    }

    /**
     * Builds the body from the mode. Email sends generate_type "email" and the untrimmed email
     * text as fUsername. Mobile sends generate_type "mobile", the picker's country code and
     * getPhoneDigits. One endpoint key resolves both the client base and the call URL, and the
     * same key passed to ApiCaller routes the reply to handleGenerateCodeResponse.
     */
    fun sendVerificationCode() {

        val params = JSONObject()
        params.put("user_uuid", userUUID)

        if (!isMobile) {
            params.put("generate_type", "email")
            params.put("fUsername", binding.zipInput.text.toString())
        } else {
            params.put("generate_type", "mobile")
            params.put("fCountryCode", binding.countryCodePicker.selectedCountryCode)
            params.put("fMobile", getPhoneDigits())
        }

        // Checked first so that a resend does not show the dialog a second time while it is
        // already up.
        if (!progressDialog!!.isShowing) progressDialog?.show()

        val orderService = ApiClientFactory.getClient(
            context,
            apiEndPointsRepository.resolveUrl("generate_code_v8_profile")
        ).getApiService()

        val call = orderService.generateCodeV8(
            apiEndPointsRepository.resolveUrl("generate_code_v8_profile"),
            params.toString()
        )

        ApiCaller.getInstance().executeList(
            context,
            call,
            "generate_code_v8_profile"
        ) { response, callFrom ->
            handleGenerateCodeResponse(response, callFrom)
        }
    }

    /**
     * The when matches the key passed to executeList; any other key is ignored.
     */
    private fun handleGenerateCodeResponse(
        response: CommonResponse<*>,
        callFrom: String
    ) = when (callFrom) {

        "generate_code_v8_profile" -> {

            // Dismissed before branching, so every outcome leaves the dialog closed; a token retry
            // shows it again through sendVerificationCode.
            progressDialog?.dismiss()

            if (response.success) {
                // Success → show verification UI
                startResendTimer()
                binding.contentRow.visibility = View.VISIBLE
                binding.footerRow.visibility = View.GONE
                if (!isMobile) {
                    binding.helperText.text = getString(R.string.an_email_has_been_send_to)
                    binding.secondaryButton.text = getString(R.string.verify_email_address)
                    var string = getString(R.string.email_not_receive_description)
                    // The phrase is wrapped in bold red HTML only if the resource text contains
                    // exactly this string. Otherwise the text passes through Html.fromHtml
                    // unchanged.
                    var replace = "Spam/Junk folder"
                    var replace2 = "<b><font color=\"#FF0000\">Spam/Junk folder</font></b>"

                    var scs = string.replace(replace, replace2)
                    binding.forgotPasswordText.text = Html.fromHtml(scs)
                    binding.subtitleText.text = binding.zipInput.text.toString()
                    binding.loginText.text = getString(R.string.resend_code)
                    binding.loginText.paint.isUnderlineText = true
                    binding.resendText.text = getString(R.string.verify_email_address)
                    binding.footerText.text = getString(R.string.enter_the_six_digits_from_the_email_below_in_order_to_complete_your_verification)
                }else{
                    binding.helperText.text = getString(R.string.an_sms_text_message_has_been_send_to)
                    binding.forgotPasswordText.text = getString(R.string.sms_not_receive_description)
                    binding.secondaryButton.text = getString(R.string.verify_phone_number)
                    // Shown as "+", the country code, "-", then the digits. For example, code 44
                    // with input "020 1234" becomes "+44-201234".
                    binding.subtitleText.text = "+"+binding.countryCodePicker.selectedCountryCode.toString()+"-"+getPhoneDigits()
                    binding.loginText.text = getString(R.string.resend_code)
                    binding.loginText.paint.isUnderlineText = true
                    binding.resendText.text = getString(R.string.verify_mobile_number)
                    binding.footerText.text = getString(R.string.enter_the_six_digits_from_the_sms_below_in_order_to_complete_your_verification)
                }
            } else if (response.message.equals("The incoming token has expired", ignoreCase = true)) {
                // Handle expired token
                TokenRefresher(context, object : TokenRefresher.TokenListener {
                    // After a successful refresh the same request is built again from the current
                    // fields and sent. A failed refresh shows no message and leaves the sheet as
                    // it is.
                    override fun taskSuccessful(response: String) {
                        sendVerificationCode()
                    }
                    override fun taskFailed(response: String) {}
                })
            } else {
                // Failure → show error
                MessageHelper.getInstance().showPersistentCustomSnackbar(
                    requireActivity(),
                    response.message,
                    binding.subtitleText
                )
            }
        }
        else -> {}
    }

    /* Get Digits Only */
    private fun getPhoneDigits(): String {
        // Keeps only digits, then drops a single leading zero. "(012) 345-678" becomes "012345678"
        // and then "12345678"; "0012" becomes "012", because only the first zero is removed.
        var mobilenumberAfterconvertion = binding.addressInput.text.toString().replace(Regex("[^0-9]"), "")
        if (mobilenumberAfterconvertion.startsWith("0")) {
            mobilenumberAfterconvertion = mobilenumberAfterconvertion.replaceFirst(Regex("0"), "")
        }
        return mobilenumberAfterconvertion
    }

    /**
     * Stores the picker's verdict without touching the icon or the button; the listener registered
     * later in bindListeners does both.
     */
    private fun onPhoneValidityChanged(isValid: Boolean) {
        phoneNumberValid = isValid
    }

    /**
     * Also stores the validity, so phoneNumberValid is set the same way whichever picker callback
     * runs.
     */
    private fun updatePhoneValidityIcon(isValid: Boolean) {
        phoneNumberValid = isValid
        if (isValid) {
            // Valid → show right icon
            binding.addressInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.item_img_right_for_til, 0)
        } else {
            // Invalid → remove icon
            binding.addressInput.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0)
        }
    }

    /**
     * loginText (resend) is disabled for the whole countdown and re-enabled in onFinish. Each tick
     * also dims it and shows the seconds left.
     */
    private fun startResendTimer() {

        binding.loginText.isEnabled = false

        resendTimer = object : CountDownTimer(
            resendTimeoutMillis,
            1000
        ) {

            override fun onTick(millisUntilFinished: Long) {
                binding.signUpText.visibility = View.VISIBLE
                binding.loginText.isClickable = false
                binding.loginText.alpha = 0.5f
                // Integer division truncates, so 29,400 ms left shows "29".
                val seconds =
                    (millisUntilFinished / 1000).toString()
                // requireActivity throws if the fragment is detached, which is why onDestroy
                // cancels this timer.
                binding.signUpText.text = requireActivity().getString(R.string.you_can_resend_a_one_time_code_in,seconds)
            }

            // Restores resend: it hides the countdown text and brings loginText back to full
            // opacity, enabled and clickable.
            override fun onFinish() {
                binding.signUpText.visibility = View.GONE
                binding.loginText.isEnabled = true
                binding.loginText.isClickable = true
                binding.loginText.alpha = 1f
            }

        }.start()
    }

    /**
     * Joins the six fields in focus order. Each watcher and onVerifyClicked compare the result's
     * length with 6.
     */
    fun getVerificationCode(): String {
        val code = StringBuilder()
        code.append(binding.phoneInput.text.toString().trim { it <= ' ' })
        code.append(binding.firstNameInput.text.toString().trim { it <= ' ' })
        code.append(binding.lastNameInput.text.toString().trim { it <= ' ' })
        code.append(binding.emailInput.text.toString().trim { it <= ' ' })
        code.append(binding.passwordInput.text.toString().trim { it <= ' ' })
        code.append(binding.confirmPasswordInput.text)
        return code.toString()
    }

    /**
     * Same body shape as sendVerificationCode, with verify_type instead of generate_type, plus the
     * joined code. The "verify_code_v8_profile" key routes the reply to handleVerifyCodeResponse.
     */
    fun submitVerificationCode() {
        val params = JSONObject()
        params.put("user_uuid", userUUID)
        if (!isMobile) {
            params.put("verify_type", "email")
            params.put("fUsername", binding.zipInput.text.toString())
        } else {
            params.put("verify_type", "mobile")
            params.put("fCountryCode", binding.countryCodePicker.selectedCountryCode)
            params.put("fMobile", getPhoneDigits())
        }
        params.put("code", getVerificationCode())

        // API Call here
        if (!progressDialog!!.isShowing) progressDialog?.show()

        val orderService = ApiClientFactory.getClient(
            context,
            apiEndPointsRepository.resolveUrl("verify_code_v8_profile")
        ).getApiService()

        val call = orderService.verifyCodeV8(
            apiEndPointsRepository.resolveUrl("verify_code_v8_profile"),
            params.toString()
        )

        ApiCaller.getInstance().executeList(
            context,
            call,
            "verify_code_v8_profile"
        ) { response, callFrom ->
            handleVerifyCodeResponse(response, callFrom)
        }
    }

    private fun handleVerifyCodeResponse(
        response: CommonResponse<*>,
        callFrom: String
    ) = when (callFrom) {

        "verify_code_v8_profile" -> {

            progressDialog?.dismiss()

            // On success the listener gets the values read from the fields at this moment, and
            // then the sheet closes.
            if (response.success) {
                // Success → notify listener and close
                if (isMobile) {
                    val countryCode = binding.countryCodePicker.selectedCountryCode
                    onVerificationSuccess.onMobileVerified(countryCode, getPhoneDigits())
                }else{
                    onVerificationSuccess.onEmailVerified(binding.zipInput.text.toString())
                }
                dismiss()
            } else if (response.message.equals("The incoming token has expired", ignoreCase = true)) {
                // Handle expired token
                TokenRefresher(context, object : TokenRefresher.TokenListener {
                    // After a successful refresh the code is submitted again, rebuilt from the
                    // current fields.
                    override fun taskSuccessful(response: String) {
                        submitVerificationCode()
                    }
                    override fun taskFailed(response: String) {}
                })
            } else {
                // Failure → show error
                MessageHelper.getInstance().showPersistentCustomSnackbar(
                    requireActivity(),
                    response.message,
                    binding.subtitleText
                )
            }
        }
        else -> {}
    }

    // ─────────────────────────────────────────────
    // 1️⃣1️⃣ Bottom Sheet Behavior Control
    // ─────────────────────────────────────────────

    private fun expandBottomSheet(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        // R.id.design_bottom_sheet is the Material library's container for the sheet content; it
        // is looked up after show, hence the !!.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        val behavior = BottomSheetBehavior.from(bottomSheet!!)

        // Skipping the collapsed state makes a downward drag hide the sheet directly instead of
        // stopping half-open, and the sheet opens fully expanded.
        behavior.setSkipCollapsed(true)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    // ─────────────────────────────────────────────
    // 1️⃣2️⃣ Cleanup / Destroy
    // ─────────────────────────────────────────────

    override fun onDestroy() {
        // Stopping the countdown here keeps onTick and onFinish from touching the binding or the
        // activity after the fragment is gone.
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroy()
    }


    /**
     * Watcher for one code field. When the field holds exactly one character, focus moves to
     * nextField; the last field has none. On every change it re-applies the six-character rule to
     * the verify button and hides hintText.
     */
    inner class OtpTextWatcher(
        private val previousField: EditText?,
        private val nextField: EditText?,
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A length of 1 means a character was just entered. Clearing the field to empty leaves
            // focus where it is.
            if (s?.length == 1) {
                nextField?.requestFocus()
            }
            if (getVerificationCode().length == 6) {
                onCodeComplete()
            } else {
                onCodeIncomplete()
            }
            // Hidden on any edit, including deletions, and never shown again here.
            binding.hintText.visibility = View.GONE
        }
        override fun afterTextChanged(s: Editable?) {}
    }
}
