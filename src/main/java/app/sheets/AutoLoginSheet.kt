/*
 * Runs a bottom-sheet sign-in for the user found in the local database: the user proves identity
 * either with a six-digit one-time code or with the account password. When the activity is
 * created, the sheet reads preferences and loads the stored user to pick a phone or email
 * identifier. It also starts the SMS retriever and registers a receiver, so an incoming code can
 * be filled in and submitted automatically. Requesting a code (login_with_otp, then resend_otp)
 * stores the server's reference_id, which verify_otp sends with the entered code, while
 * check_password_v7 sends login type, identifier and password. Either success saves tokens and
 * login flags and then calls LoginCallback.onLoginSuccess; the receiver and countdown are released
 * in onCancel and onDestroy.
 */
package app.sheets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.data.ApiEndPointsRepository
import app.databinding.LoginBinding
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.AnalyticsTracker
import app.util.DialogUtils
import app.util.MessageHelper
import app.util.NetworkHelper
import app.util.TokenStore
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.network.CommonResponse
import gmail.com.snapfixapp.room.AppDataBase
import gmail.com.snapfixapp.service.SMSBroadcastReceiver
import org.json.JSONObject

/**
 * loginInterface receives the two outcomes the sheet reports: success after either verification
 * path, and a press of the back button. The sheet never dismisses itself on success, so closing it
 * is left to the callback's owner.
 */
class AutoLoginSheet(private val loginInterface: LoginCallback) : BottomSheetDialogFragment() {

    /**
     * No-argument constructor for the framework's fragment re-creation. It supplies callbacks that
     * do nothing, which is acceptable because a re-created instance dismisses itself in
     * onActivityCreated.
     */
    constructor() : this(object : LoginCallback { override fun onLoginSuccess() {}; override fun onBack() {} })

    /**
     * Empty until login_with_otp or resend_otp succeeds and returns a reference_id. verifyOtp
     * refuses to call the server while it is empty, and resendOtp uses its emptiness to decide
     * whether a first code must be requested.
     */
    private var referenceId: String = ""
    /**
     * Phone number or username of the stored user, chosen by the LoginType preference. It stays
     * empty when no user is found, and it is sent as username / username_estimate and shown masked
     * in the hint.
     */
    private var loginIdentifier: String = ""
    /**
     * Sent as login_type to check_password_v7. It is either "mobile" or "email" once a user is
     * loaded, otherwise empty.
     */
    private var loginType: String = ""
    private var preferences: SharedPreferences? = null
    /**
     * Set in onCreateView and never cleared. Every access uses !!, so callbacks arriving after the
     * view is gone would throw.
     */
    private var binding: LoginBinding? = null
    /**
     * Selects phone or email masking and wording in updateHintText.
     */
    private var usesMobile = false
    private var smsReceiver: SMSBroadcastReceiver? = null
    /**
     * Tracks whether the password field currently shows plain text; toggled by badgeImage.
     */
    private var passwordVisible = false
    /**
     * Decides which request the main button sends. Only showPasswordMode and showCodeEntryMode
     * write it.
     */
    private var isPasswordMode = false
    private var resendTimer: CountDownTimer? = null
    /**
     * Length of the resend lock-out; with the 1000 ms tick this gives about 30 countdown updates.
     */
    private val resendDelayMillis: Long = 30_000

    private lateinit var apiEndPointsRepository: ApiEndPointsRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment adds the returned root to the dialog
        // itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottomsheet_auto_login,
            container,
            false
        )
        return binding!!.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This must run before super.onCreateDialog, because the theme is read when the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet container only exists once the dialog is shown, so behaviour setup is deferred
        // to the show listener.
        dialog.setOnShowListener { di: DialogInterface ->
            configureBottomSheet(
                dialog,
                di
            )
        }
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // None of the fields (referenceId, identifier, mode) are written to the bundle, so a
        // restored sheet is closed instead of being shown with empty state.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Order matters: initServices sets preferences, which loadUserAndWatchInput dereferences
        // with !!, and the listeners bound last rely on both.
        initServices()
        loadUserAndWatchInput()
        bindClickListeners()
    }

    private fun initServices() {
        // Same preferences file that saveLoginState and the verify callbacks write to, so other
        // readers of this file see the login flags.
        preferences = requireContext().getSharedPreferences(
            "gmail.com.snapfixapp_preferences",
            Context.MODE_PRIVATE
        )

        apiEndPointsRepository = ApiEndPointsRepository.getInstance(requireContext())
        // The retriever is started before the receiver is registered. Both run on every fresh
        // sheet, whether or not a code has been requested yet.
        startSmsRetriever()
        registerSmsReceiver()
    }

    private fun bindClickListeners() {
        // One button serves both modes: isPasswordMode picks check_password_v7 or verify_otp, and
        // an analytics event is logged first.
        binding!!.loadingButton.setOnClickListener {
            if (isPasswordMode) {
                AnalyticsTracker.getInstance().logDeviceEvent(requireContext(), "s_autologin_verify_password")
                verifyPassword()
            } else {
                AnalyticsTracker.getInstance().logDeviceEvent(requireContext(), "s_autologin_verify_code")
                verifyOtp()
            }
        }

        binding!!.badgeImage.setOnClickListener {
            // Swapping the transformation method toggles between masked and plain text. The icon
            // is changed in step so it reflects the current state.
            if (!passwordVisible) {
                passwordVisible = true
                binding!!.badgeImage.setImageResource(R.drawable.icon_eye_on_lightgrey)
                binding!!.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            } else {
                passwordVisible = false
                binding!!.passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
                binding!!.badgeImage.setImageResource(R.drawable.icon_eye_off_lightgrey)
            }
            val editText: EditText = binding!!.passwordField
            // Moves the cursor back to the end after the transformation is swapped, so typing
            // continues after the existing text.
            editText.setSelection(editText.text.length)
        }

        binding!!.logoImage.setOnClickListener {
            // logoImage is only visible in password mode, so tapping it is the way back to code
            // entry.
            showCodeEntryMode()
        }

        binding!!.resendButton.setOnClickListener {
            AnalyticsTracker.getInstance().logDeviceEvent(requireContext(), "s_autologin_resend_code_click")
            // Resends with the current referenceId, or requests a first code if there is none yet.
            resendOtp()
        }

        binding!!.passwordLoginButton.setOnClickListener {
            AnalyticsTracker.getInstance().logDeviceEvent(requireContext(), "s_autologin_use_password_click")
            showPasswordMode()
        }

        binding!!.backButton.setOnClickListener {
            loginInterface.onBack()
        }
    }

    /**
     * Mirror of showPasswordMode: each toggles the same set of views in opposite directions and
     * sets isPasswordMode. Any new mode-specific view must be added to both.
     */
    private fun showCodeEntryMode() {
        binding!!.logoImage.visibility = View.GONE
        binding!!.titleText.text = getString(R.string.confirmation_code)
        binding!!.resendButton.visibility = View.VISIBLE
        binding!!.passwordLoginButton.visibility = View.VISIBLE
        // Regenerates the message for code mode, since password mode replaced it with password
        // wording.
        updateHintText(true)
        binding!!.emailField.visibility = View.VISIBLE
        binding!!.loadingButton.text = getString(R.string.verify_code)
        binding!!.codeGroup.visibility = View.VISIBLE
        binding!!.progressContainer.visibility = View.GONE
        isPasswordMode = false
    }

    private fun showPasswordMode() {
        binding!!.logoImage.visibility = View.VISIBLE
        binding!!.titleText.text = getString(R.string.hint_enter_password)
        binding!!.resendButton.visibility = View.GONE
        binding!!.passwordLoginButton.visibility = View.GONE
        updateHintText(false)
        binding!!.emailField.visibility = View.GONE
        binding!!.loadingButton.text = getString(R.string.continue_)
        binding!!.codeGroup.visibility = View.GONE
        binding!!.progressContainer.visibility = View.VISIBLE
        isPasswordMode = true
    }

    /**
     * Builds one of four messages from the mode (code or password) and usesMobile. Each is a
     * localized prefix, a space, and the masked identifier.
     */
    private fun updateHintText(isOtpMode: Boolean) {
        if (isOtpMode) {
            if (usesMobile) {
                binding!!.messageText.text = getString(R.string.enter_the_6_digit_code_that_we_sent_to_your_number_ending_in) +
                        " " + maskPhone(loginIdentifier)
            } else {
                binding!!.messageText.text = getString(R.string.enter_the_6_digit_code_that_we_sent_to_your_email) +
                        " " + maskEmail(loginIdentifier)
            }
        } else {
            if (usesMobile) {
                binding!!.messageText.text = getString(R.string.enter_the_account_password_that_has_linked_your_number) +
                        " " + maskPhone(loginIdentifier)
            } else {
                binding!!.messageText.text = getString(R.string.enter_the_account_password_that_has_linked_to_your_email) +
                        " " + maskEmail(loginIdentifier)
            }
        }
    }

    private fun maskPhone(phone: String): String {
        // Keeps only the last four characters, e.g. "5551234567" becomes "4567". Identifiers
        // shorter than four characters are shown whole.
        return if (phone.length >= 4) phone.takeLast(4) else phone
    }

    private fun maskEmail(email: String): String {
        // Any value that does not split into exactly two parts (no "@" or several) is returned
        // unmasked.
        val parts = email.split("@")
        if (parts.size != 2) return email

        val local = parts[0]
        val domain = parts[1]

        // Keeps the first two characters of the local part: "abc" becomes "ab*", while "ab" (two
        // characters or fewer) becomes "**".
        val maskedLocal = if (local.length > 2) {
            local.substring(0, 2) + "*".repeat(local.length - 2)
        } else {
            "*".repeat(local.length)
        }

        // Keeps the first and the last two characters of the domain: "mail.org" (8 chars) gives
        // "m" + 5 stars + "rg" = "m*****rg". Domains of three characters or fewer are fully
        // starred.
        val maskedDomain = if (domain.length > 3) {
            domain.substring(0, 1) +
                    "*".repeat(domain.length - 3) +
                    domain.substring(domain.length - 2)
        } else {
            "*".repeat(domain.length)
        }

        return "$maskedLocal@$maskedDomain"
    }

    /**
     * Returns "" whenever emailField is empty. Otherwise it reads the trimmed text of the code
     * field (edtCode, the view bound as emailField).
     */
    private fun getEnteredCode(): String {
        // The emptiness test and the value read both go through the same code view, once through
        // the binding and once by id.
        if (!TextUtils.isEmpty(binding!!.emailField.text)) {
            val editText = requireView().findViewById<EditText>(R.id.edtCode)
            return editText!!.text.toString().trim()
        }
        return ""
    }

    /**
     * Must run after initServices, because preferences is dereferenced with !! in the user lookup.
     */
    private fun loadUserAndWatchInput() {
        val db = AppDataBase.getInstance().userDao()

        // The stored UserUUID is passed to findByEmail as the lookup key. An empty or missing
        // value simply finds no user.
        val currentUserId = preferences?.getString("UserUUID", "")
        val user = db.findByEmail(currentUserId!!)

        // Without a stored user the identifier and login type stay empty, and the hint shows the
        // email wording with an empty suffix.
        if (user != null) {
            val mode = preferences?.getString("LoginType", "")
            // Only the value "mobile" (any case) selects phone login; anything else, including an
            // absent value, is treated as email.
            if (mode.equals("mobile", ignoreCase = true)) {
                usesMobile = true
                loginIdentifier = user.mobile.toString()
                loginType = "mobile"
            } else {
                usesMobile = false
                loginIdentifier = user.username
                loginType = "email"
            }
        }

        updateHintText(true)

        // Both watchers drive the same button, so whichever field was edited last decides whether
        // it is enabled.
        binding!!.emailField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    enableVerifyButton()
                } else {
                    disableVerifyButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Same rule for the password field: any non-empty text enables the button and clearing it
        // disables it.
        binding!!.passwordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    enableVerifyButton()
                } else {
                    disableVerifyButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Only the tint differs from enableVerifyButton; the text colour is white in both states.
     */
    private fun disableVerifyButton() {
        binding!!.loadingButton.isEnabled = false
        binding!!.loadingButton.backgroundTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight)
        binding!!.loadingButton.setTextColor(
            ContextCompat.getColorStateList(
                requireContext(),
                R.color.white
            )
        )
    }

    private fun enableVerifyButton() {
        binding!!.loadingButton.isEnabled = true
        binding!!.loadingButton.backgroundTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.colorAccent)
        binding!!.loadingButton.setTextColor(
            ContextCompat.getColorStateList(
                requireContext(),
                R.color.white
            )
        )
    }

    /**
     * The back button is left enabled so the user can leave while a request runs. startAnimation
     * is the button's own loading animation.
     */
    private fun setVerifyInProgress() {
        binding!!.loadingButton.isEnabled = false
        binding!!.resendButton.isEnabled = false
        binding!!.passwordLoginButton.isEnabled = false
        binding!!.backButton.isEnabled = true

        binding!!.loadingButton.startAnimation()
    }

    /**
     * Undoes setVerifyInProgress after a failure. The background is reapplied after
     * revertAnimation, and the label is restored separately by ResetContinueRunnable on the
     * password path.
     */
    private fun resetLoginButton() {
        binding!!.loadingButton.isEnabled = true
        binding!!.resendButton.isEnabled = true
        binding!!.passwordLoginButton.isEnabled = true
        binding!!.backButton.isEnabled = true

        binding!!.loadingButton.revertAnimation()
        binding!!.loadingButton.setBackgroundResource(R.drawable.bg_login_button_for_animation)
    }

    /**
     * Re-enables every control and ends the loading animation with the green check icon and
     * colour.
     */
    private fun showSuccessAnimation() {
        binding!!.loadingButton.isEnabled = true
        binding!!.resendButton.isEnabled = true
        binding!!.passwordLoginButton.isEnabled = true
        binding!!.backButton.isEnabled = true

        val icon = BitmapFactory.decodeResource(binding!!.loadingButton.resources, R.drawable.icon_circle_check_green)
        val color = binding!!.loadingButton.resources.getColor(R.color.login_green)

        binding!!.loadingButton.doneLoadingAnimation(
            color,
            icon
        )
    }

    private fun startSmsRetriever() {
        // The context check skips the retriever when the fragment is detached. Failure is only
        // logged, so manual code entry still works.
        context?.let {
            val client = SmsRetriever.getClient(requireContext())
            client.startSmsRetriever().addOnSuccessListener(SmsStartLogger)
                .addOnFailureListener { e ->
                    Log.d("Auto Fetch Otp", "SMS Retriever fail")
                }
        }
    }

    private fun saveLoginState() {
        val editor = preferences!!.edit()
        // Records the login time and sets the LoggedId flag. apply updates the in-memory
        // preferences at once and writes to disk in the background.
        editor.putLong("LoginTs", System.currentTimeMillis())
        editor.putBoolean("LoggedId", true)
        editor.apply()
    }

    private fun notifyLoginSuccess() {
        loginInterface.onLoginSuccess()
    }

    /**
     * Each call creates a new receiver and keeps it in smsReceiver, so unregisterSmsReceiver can
     * find it. Codes arrive through onSmsReceived, while timeouts are only logged.
     */
    fun registerSmsReceiver() {
        val receiver = SMSBroadcastReceiver()
        smsReceiver = receiver
        receiver.setListener(object : SMSBroadcastReceiver.SmsCodeListener {
            override fun onSmsReceived(otpValue: String) {
                onOtpReceived(otpValue)
            }

            override fun onTimeout() {
                Log.d("Auto Fetch Otp", "OTP time out")
            }
        })
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Only broadcasters holding SmsRetriever.SEND_PERMISSION can deliver to this receiver.
        // Play services is another app, so from Android 13 it is marked exported (Android 14
        // requires a mark).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    /**
     * Called from both onCancel and onDestroy. Clearing the field makes the second call a no-op
     * instead of unregistering twice, and requireActivity throws if the fragment is already
     * detached.
     */
    private fun unregisterSmsReceiver() {
        val receiver = smsReceiver
        if (receiver != null) {
            requireActivity().unregisterReceiver(receiver)
            smsReceiver = null
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        unregisterSmsReceiver()
        super.onCancel(dialog)
    }

    fun onOtpReceived(otp: String) {
        // Only the first six characters are put in the field, so a non-empty value must be at
        // least six long. The code is then submitted at once without a button press.
        if (!TextUtils.isEmpty(otp)) {
            binding!!.emailField.visibility = View.VISIBLE
            binding!!.emailField.setText(otp.substring(0, 6))
            Log.d("Auto Fetch Otp", "OTP received")
            verifyOtp()
        }
    }

    private fun verifyOtp() {
        // Offline: a toast is shown when attached, and no request is made.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            val activity = activity
            if (activity != null) {
                Toast.makeText(
                    activity,
                    getString(R.string.we_have_detected_that_you_are_offline_please_reconnect_to_use_all_the_features_of_snapfix),
                    Toast.LENGTH_LONG
                ).show()
            }
            return
        }
        try {
            // True whenever referenceId has any character, so the check reduces to non-emptiness.
            // The id only exists after a code was requested through the resend button.
            if (referenceId.isNotEmpty() || !referenceId.isBlank()) {
                setVerifyInProgress()

                val params: HashMap<String, String?> = HashMap()
                params["reference_id"] = referenceId
                // getEnteredCode returns "" when the code field is empty, and that empty code is
                // still sent.
                params["code"] = getEnteredCode()

                val endpointUrl: String = apiEndPointsRepository.resolveUrl("verify_otp")
                val retrofit = ApiClientFactory.getRetrofit(context, (endpointUrl))
                val call = retrofit.create().commonForAutoLoginApis(
                    apiEndPointsRepository.resolveUrl("verify_otp"),
                    params
                )

                // The callback acts only on a non-null response carrying the same tag; anything
                // else leaves the UI as it is.
                ApiCaller.getInstance()
                    .execute(context, call, "verify_otp"
                    ) { response: CommonResponse<*>?, tag ->
                        if (response != null && tag.equals(
                                "verify_otp",
                                ignoreCase = true
                            )
                        ) {
                            // Tokens and flags are stored before the success animation and before
                            // onLoginSuccess, so the callback's owner already sees the new session
                            // state.
                            if (response.getSuccess()) {
                                TokenStore.getInstance()
                                    .saveAccessToken(context, response.getAccessToken())
                                TokenStore.getInstance()
                                    .saveRefreshToken(context, response.getRefreshToken())
                                // is_temporary_password mirrors the server's flag, and
                                // is_fresh_access_token marks that a token was just issued.
                                val sharedPreferences = preferences!!.edit()

                                sharedPreferences.putBoolean(
                                    "is_temporary_password",
                                    response.isTemporaryPasswordLogin()
                                )

                                sharedPreferences.putBoolean(
                                    "is_fresh_access_token",
                                    true
                                )

                                sharedPreferences.apply()
                                showSuccessAnimation()
                                saveLoginState()
                                notifyLoginSuccess()
                                if (activity != null && context != null) {
                                    Toast.makeText(
                                        activity,
                                        getString(R.string.login_success),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            } else {
                                // Failure re-enables the controls and shows the same
                                // wrong-credentials dialog as the password path.
                                resetLoginButton()

                                if (context != null) {
                                    DialogUtils.showHtmlDialog(
                                        context,
                                        getString(R.string.incorrect_username_or_password_please_try_again)
                                    )
                                }
                            }
                        }
                    }
            } else {
                // Reached when no code has been requested yet, because referenceId is still empty.
                if (activity != null) {
                    DialogUtils.showHtmlDialog(
                        activity,
                        getString(R.string.something_went_wrong)
                    )
                }
            }
        } catch (exp: Exception) {
            // Exceptions while building or sending the request are only printed; the controls keep
            // whatever state they had.
            exp.printStackTrace()
        }
    }

    /**
     * Password path: it needs no referenceId and sends login_type, the stored identifier and the
     * untrimmed password text.
     */
    private fun verifyPassword() {
        if (!NetworkHelper.isNetworkAvailable(context)) {
            val activity = activity
            if (activity != null) {
                Toast.makeText(
                    activity,
                    getString(R.string.we_have_detected_that_you_are_offline_please_reconnect_to_use_all_the_features_of_snapfix),
                    Toast.LENGTH_LONG
                ).show()
            }
            return
        }

        // setVerifyInProgress runs before the request is built, so the button is locked even if
        // building the request throws.
        try {
            setVerifyInProgress()

            val params: HashMap<String, String?> = HashMap()
            params["login_type"] = loginType
            params["username"] = loginIdentifier
            params["password"] = binding!!.passwordField.text.toString()

            val endpointUrl: String = apiEndPointsRepository.resolveUrl("check_password_v7")
            val retrofit = ApiClientFactory.getRetrofit(context, (endpointUrl))
            val call = retrofit.create().commonForAutoLoginApis(
                apiEndPointsRepository.resolveUrl("check_password_v7"),
                params
            )

            ApiCaller.getInstance()
                .execute(context, call, "check_password_v7") { response: CommonResponse<*>?, tag ->
                    if (response != null && tag.equals(
                            "check_password_v7",
                            ignoreCase = true
                        )
                    ) {
                        // Success handling matches verifyOtp step for step: tokens, preference
                        // flags, animation, login state, callback and toast.
                        if (response.getSuccess()) {
                            TokenStore.getInstance().saveAccessToken(
                                context,
                                response.getAccessToken()
                            )
                            TokenStore.getInstance().saveRefreshToken(
                                context,
                                response.getRefreshToken()
                            )
                            val sharedPreferences = preferences!!.edit()

                            sharedPreferences.putBoolean(
                                "is_temporary_password",
                                response.isTemporaryPasswordLogin()
                            )

                            sharedPreferences.putBoolean(
                                "is_fresh_access_token",
                                true
                            )

                            sharedPreferences.apply()
                            showSuccessAnimation()
                            saveLoginState()
                            notifyLoginSuccess()

                            if (activity != null) {
                                Toast.makeText(
                                    activity,
                                    getString(R.string.login_success),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else {
                            resetLoginButton()
                            // revertAnimation may leave the label unset, so the "continue" text is
                            // put back one second later on the button's own handler.
                            binding!!.loadingButton.postDelayed(ResetContinueRunnable(this), 1000)
                            if (context != null) {
                                DialogUtils.showHtmlDialog(
                                    context,
                                    getString(R.string.incorrect_username_or_password_please_try_again)
                                )
                            }
                        }
                    }
                }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Either resends the current code or, with no referenceId yet, requests the first one through
     * loginWithOtp.
     */
    private fun resendOtp() {
        if (!NetworkHelper.isNetworkAvailable(context)) {
            val activity = activity
            if (activity != null && getActivity() != null) {
                Toast.makeText(
                    activity,
                    getString(R.string.we_have_detected_that_you_are_offline_please_reconnect_to_use_all_the_features_of_snapfix),
                    Toast.LENGTH_LONG
                ).show()
            }
            return
        }
        try {
            // Shown before the branch; loginWithOtp calls it again, which sets the same view
            // states.
            showResendInProgress()

            if (referenceId.isNotEmpty() || !referenceId.isBlank()) {
                val params: HashMap<String, String?> = HashMap()
                params["reference_id"] = referenceId

                val endpointUrl: String = apiEndPointsRepository.resolveUrl("resend_otp")
                val retrofit = ApiClientFactory.getRetrofit(context, (endpointUrl))
                val call = retrofit.create().commonForAutoLoginApis(
                    apiEndPointsRepository.resolveUrl("resend_otp"),
                    params
                )

                ApiCaller.getInstance()
                    .execute(context, call, "resend_otp"
                    ) { response: CommonResponse<*>?, tag ->
                        if (response != null && tag.equals(
                                "resend_otp",
                                ignoreCase = true
                            )
                        ) {
                            // Controls are restored for success and failure alike before the
                            // result is checked.
                            resetResendState()

                            if (response.isResult()) {
                                val jsonObj =
                                    JSONObject(response.getData().toString())
                                // A new reference_id replaces the old one, so verifyOtp sends the
                                // id of the latest code. optString yields "" if the key is absent.
                                referenceId = jsonObj.optString("reference_id")
                                // Started after resetResendState, so the resend button is visible
                                // again but disabled for the countdown.
                                startResendCountdown()
                                if (activity != null) {
                                    DialogUtils.showHtmlDialog(
                                        activity,
                                        response.getMessage()
                                    )
                                }
                            } else {
                                if (context != null) {
                                    DialogUtils.showHtmlDialog(
                                        context,
                                        response.getMessage()
                                    )
                                }
                            }
                        }
                    }
            } else {
                // No code has been requested yet, so a first one is requested instead of
                // resending.
                loginWithOtp()
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
            resetResendState()
        }
    }

    /**
     * Requests the first code for the stored identifier. Its result handling matches resendOtp,
     * except that messages appear as toasts instead of dialogs.
     */
    private fun loginWithOtp() {
        if (!NetworkHelper.isNetworkAvailable(context)) {
            val activity = activity
            if (activity != null) {
                Toast.makeText(
                    activity,
                    getString(R.string.we_have_detected_that_you_are_offline_please_reconnect_to_use_all_the_features_of_snapfix),
                    Toast.LENGTH_LONG
                ).show()
            }
            return
        }
        try {
            showResendInProgress()

            val params: HashMap<String, String?> = HashMap()
            // username_estimate carries the phone or username chosen in loadUserAndWatchInput, and
            // may be empty.
            params["username_estimate"] = loginIdentifier

            val endpointUrl: String = apiEndPointsRepository.resolveUrl("login_with_otp")
            val retrofit = ApiClientFactory.getRetrofit(context, (endpointUrl))
            val call = retrofit.create().commonForAutoLoginApis(
                apiEndPointsRepository.resolveUrl("login_with_otp"),
                params
            )

            ApiCaller.getInstance()
                .execute(context, call, "login_with_otp"
                ) { response: CommonResponse<*>?, tag ->
                    if (response != null && tag.equals(
                            "login_with_otp",
                            ignoreCase = true
                        )
                    ) {
                        resetResendState()
                        if (response.isResult()) {
                            val jsonObj =
                                JSONObject(response.getData().toString())
                            // Stores the id that resendOtp and verifyOtp need from now on.
                            referenceId = jsonObj.optString("reference_id")

                            startResendCountdown()
                            if (context != null) {
                                MessageHelper.getInstance()
                                    .showToast(context, response.getMessage())
                            }
                        } else {
                            if (context != null) {
                                MessageHelper.getInstance()
                                    .showToast(context, response.getMessage())
                            }
                        }
                    }
                }
        } catch (exp: Exception) {
            // Restores the controls if the request could not be built or sent.
            resetResendState()
            exp.printStackTrace()
        }
    }

    /**
     * Locks code entry, the main button and password switching while a code request runs; back
     * stays available.
     */
    private fun showResendInProgress() {
        binding!!.resendButton.visibility = View.GONE
        binding!!.loadingProgress.visibility = View.VISIBLE
        binding!!.actionLayout.alpha = 0.5f
        binding!!.emailField.isEnabled = false
        binding!!.loadingButton.isClickable = false
        binding!!.passwordLoginButton.isEnabled = false
        binding!!.backButton.isEnabled = true
    }

    /**
     * Exact inverse of showResendInProgress.
     */
    private fun resetResendState() {
        binding!!.resendButton.visibility = View.VISIBLE
        binding!!.loadingProgress.visibility = View.GONE
        binding!!.actionLayout.alpha = 1.0f
        binding!!.emailField.isEnabled = true
        binding!!.loadingButton.isClickable = true
        binding!!.passwordLoginButton.isEnabled = true
        binding!!.backButton.isEnabled = true
    }

    private fun startResendCountdown() {
        // The button is disabled at once, before the first tick arrives.
        binding!!.resendButton.isEnabled = false

        // Each call creates a new timer and keeps the latest one in resendTimer, which onDestroy
        // cancels.
        resendTimer = object : CountDownTimer(resendDelayMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding!!.resendCountdownText.visibility = View.VISIBLE
                binding!!.resendButton.isClickable = false
                binding!!.resendButton.alpha = 0.5f

                // Integer division truncates the remaining time, e.g. 29,400 ms remaining shows
                // "29".
                val seconds: String = (millisUntilFinished / 1000).toString()
                binding!!.resendCountdownText.text = requireContext().getString(
                    R.string.you_can_resend_a_one_time_code_in,
                    seconds
                )
            }

            // Restores every resend-button property that the ticks changed, so another code can be
            // requested.
            override fun onFinish() {
                binding!!.resendCountdownText.visibility = View.GONE
                binding!!.resendButton.isEnabled = true
                binding!!.resendButton.isClickable = true
                binding!!.resendButton.alpha = 1.0f
            }
        }.start()
    }

    private fun configureBottomSheet(
        bottomSheetDialog: BottomSheetDialog,
        dialogInterface: DialogInterface
    ) {
        // design_bottom_sheet is the Material dialog's sheet container; the !! below assumes it
        // exists once the dialog is shown.
        val bottomSheet = bottomSheetDialog
            .findViewById<FrameLayout>(R.id.design_bottom_sheet)

        val behavior = BottomSheetBehavior.from<View>(bottomSheet!!)

        // The sheet opens fully expanded, cannot be dragged and skips the collapsed state, so it
        // cannot be swiped away.
        behavior.setSkipCollapsed(true)
        behavior.setDraggable(false)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from touching binding after the fragment is destroyed.
        if (resendTimer != null) {
            resendTimer!!.cancel()
            resendTimer = null
        }
        unregisterSmsReceiver()
        super.onDestroy()
    }

    /**
     * Posted with a one-second delay after a failed password check to put the "continue" label
     * back on the main button.
     */
    private class ResetContinueRunnable(private val sheet: AutoLoginSheet) : Runnable {
        override fun run() {
            sheet.binding!!.loadingButton.text = sheet.getString(R.string.continue_)
        }
    }

    /**
     * Success listener for startSmsRetriever; it only logs that the retriever has started.
     */
    private object SmsStartLogger : (Void?) -> Unit {
        override fun invoke(p1: Void?) {
            Log.d("Auto Fetch Otp", "SMS Retriever starts")
        }
    }

    /**
     * onLoginSuccess is called after either verification succeeds, once the session data is saved;
     * onBack is called only from the back button.
     */
    interface LoginCallback {
        fun onLoginSuccess()
        fun onBack()
    }
}
