/*
 * Runs a bottom sheet with a new-password field and a confirmation field, and enables the save
 * button only when the password passes the strength rules and the confirmation equals it. Each
 * password edit recounts the length, uppercase, lowercase and digit rules, and recolours the hint
 * text through four spans. It then runs the regex check that shows or hides the password clear
 * icon, and then recomputes the submit state. The clear icon's visibility is the flag shared
 * between the validity check and the submit state, so the check must run first. Both buttons only
 * dismiss the sheet.
 */
package app.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import app.databinding.PasswordSheetBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import gmail.com.snapfixapp.R

import java.util.regex.Pattern

class ResetPasswordSheet : BottomSheetDialogFragment() {
    /**
     * True while the password is shown as plain text. It starts false, so the field begins masked,
     * and each tap of the eye icon flips it.
     */
    private var passwordVisible = false
    private var confirmPasswordVisible = false

    /**
     * Greys the save button with the light accent tint and blocks clicks. context!! throws if the
     * fragment is no longer attached.
     */
    private fun disableSubmit() {
        binding.saveButton.isEnabled = false
        binding.saveButton.backgroundTintList = ContextCompat.getColorStateList(
            context!!, R.color.colorAccentLight
        )
        binding.saveButton.setTextColor(
            ContextCompat.getColorStateList(
                context!!, R.color.white
            )
        )
    }

    /**
     * Counterpart of disableSubmit that restores the full accent tint. The text stays white in
     * both states, so only the background shows whether submit is available.
     */
    private fun enableSubmit() {
        binding.saveButton.isEnabled = true
        binding.saveButton.backgroundTintList = ContextCompat.getColorStateList(
            context!!, R.color.colorAccent
        )
        binding.saveButton.setTextColor(
            ContextCompat.getColorStateList(
                context!!, R.color.white
            )
        )
    }

    /**
     * Called from the show listener, once the dialog's views exist, so the material container view
     * can be found. The !! fails if it is not found.
     */
    private fun expandBottomSheet(dialog: BottomSheetDialog, di: DialogInterface) {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)

        // With skipCollapsed, dragging the sheet down hides it instead of stopping at the peek
        // height, so it is either fully open or gone.
        behavior.skipCollapsed = true
        behavior.isDraggable = true

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindListeners() {
        binding.saveButton.setOnClickListener(::onCloseClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.passwordVisibilityIcon.setOnClickListener(::onTogglePasswordClick)
        binding.confirmVisibilityIcon.setOnClickListener(::onToggleConfirmClick)

        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            // Recomputes the four hint rules from scratch on every edit. For example, "Abc1" sets
            // upper, lower and digit but not length, since 4 < 8. Empty text skips the loop and
            // leaves all four false.
            override fun afterTextChanged(s: Editable) {
                var passwordLength = false
                var passwordUpper = false
                var passwordLower = false
                var passwordDigit = false
                val len = s.toString().length
                for (i in 0 until len) {
                    if (s.toString()[i].isDigit()) {
                        passwordDigit = true
                    }
                    if (s.toString()[i].isUpperCase()) {
                        passwordUpper = true
                    }
                    if (s.toString()[i].isLowerCase()) {
                        passwordLower = true
                    }
                    // The length test does not depend on i, but because it sits in the loop it is
                    // only reached when the text has at least one character.
                    if (s.toString().length >= 8) {
                        passwordLength = true
                    }
                }
                applyRuleSpans(
                    passwordLength,
                    passwordUpper,
                    passwordLower,
                    passwordDigit
                )
            }

            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            // validatePassword must run before updateSubmitState, because updateSubmitState reads
            // the clear icon visibility that validatePassword sets from the new text.
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                validatePassword()
                updateSubmitState()
            }
        })

        binding.passwordInput.setOnFocusChangeListener(::onPasswordFocusChange)

        binding.confirmPasswordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            // Only the submit state is recomputed here. The password's validity comes from the
            // clear icon as last set by a password edit or focus change.
            override fun afterTextChanged(editable: Editable?) {
                // The submit state is recomputed on confirmation edits and on password edits.
                updateSubmitState()
            }
        })
    }

    /**
     * Enables submit only when the password is non-empty, the clear icon marks it valid, and the
     * confirmation text is exactly equal. For example, "Abcdefg1" with confirmation "Abcdefg1"
     * enables submit, while confirmation "abcdefg1" disables it and hides the confirm clear icon.
     */
    private fun updateSubmitState() {
        val pwd = binding.passwordInput.text.toString()
        if (pwd.isNotEmpty()) {
            // Submit is only enabled when the password is valid and the confirmation matches it
            if (binding.passwordClearIcon.isVisible && binding.confirmPasswordInput.text.toString() == binding.passwordInput
                .text.toString()
            ) {
                binding.confirmClearIcon.visibility = View.VISIBLE
                enableSubmit()
                return
            }
        }
        // Every failing case, including an empty password, falls through to here.
        binding.confirmClearIcon.visibility = View.GONE
        disableSubmit()
    }

    /**
     * Save dismisses the sheet just as Cancel does.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Switches the field between plain and masked text and swaps the eye icon to match.
     */
    private fun onTogglePasswordClick(view: View) {
        if (!passwordVisible) {
            passwordVisible = true
            binding.passwordVisibilityIcon.setImageResource(R.drawable.icon_eye_on_lightgrey)
            binding.passwordInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            passwordVisible = false
            binding.passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.passwordVisibilityIcon.setImageResource(R.drawable.icon_eye_off_lightgrey)
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        binding.passwordInput.setSelection(binding.passwordInput.text.length)
    }

    private fun onToggleConfirmClick(view: View) {
        if (!confirmPasswordVisible) {
            confirmPasswordVisible = true
            binding.confirmVisibilityIcon.setImageResource(R.drawable.icon_eye_on_lightgrey)
            binding.confirmPasswordInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            confirmPasswordVisible = false
            binding.confirmPasswordInput.transformationMethod =
                PasswordTransformationMethod.getInstance()
            binding.confirmVisibilityIcon.setImageResource(R.drawable.icon_eye_off_lightgrey)
        }
        binding.confirmPasswordInput.setSelection(binding.confirmPasswordInput.text.length)
    }

    /**
     * Reruns the check on focus changes so the field background follows focus, not just edits.
     */
    private fun onPasswordFocusChange(view: View, isFocused: Boolean) {
        validatePassword()
    }

    /**
     * The password counts as valid when it has at least 8 characters, a lowercase letter, an
     * uppercase letter, a digit and no space. For example, "Abcdefg1" passes, "Abcdef1" fails on
     * length, and "Abcd efg1" fails on the space. The clear icon's visibility records the result.
     */
    private fun validatePassword() {
        if (!binding.passwordInput.text.toString().isEmpty() && binding.passwordInput.text.toString().length >= 8 &&
            Pattern.matches(
                "^(?=.{8,}$)(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).*$", binding.passwordInput.text
                    .toString()
            ) && !binding.passwordInput.text.toString().contains(" ")
        ) {
            binding.passwordClearIcon.visibility = View.VISIBLE
        } else {
            binding.passwordClearIcon.visibility = View.GONE
        }
        // The unselected background is used only when the field is both unfocused and empty. Any
        // text, or focus, gives the selected background.
        if (!binding.passwordInput.isFocused && TextUtils.isEmpty(
                binding.passwordInput.text
                    .toString()
            )
        ) {
            binding.passwordInput.setBackgroundResource(R.drawable.bg_full_unsel_edittext)
        } else {
            binding.passwordInput.setBackgroundResource(R.drawable.bg_full_sel_edittext)
        }
    }

    /**
     * Colours each rule of the password hint text, green once it is satisfied.
     * The offsets point at the rule phrases inside the hint string.
     */
    private fun applyRuleSpans(
        passwordLength: Boolean,
        passwordUpper: Boolean,
        passwordLower: Boolean,
        passwordDigit: Boolean
    ) {
        // Rebuilds the hint text from the HTML string resource on each call, so earlier spans are
        // discarded instead of piling up.
        val span = SpannableString(
            Html.fromHtml(
                getString(
                    R.string.must_be_br_8_characters_minimum_br_contain_at_least_one_number_br_one_uppercase_letter_br_one_lowercase_letter
                )
            )
        )

        val lengthBlockSpan = LengthRuleSpan(passwordLength, this)
        val upperCaseSpan = UppercaseRuleSpan(passwordUpper, this)
        val lowerCaseSpan = LowercaseRuleSpan(passwordLower, this)
        val digitBlockSpan = DigitRuleSpan(passwordDigit, this)

        // The offsets are fixed character positions in the rendered hint. If the text is shorter
        // than an end offset, setSpan throws, the catch swallows the exception, and any spans set
        // before that point remain.
        try {
            span.setSpan(lengthBlockSpan, 11, 23, SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(digitBlockSpan, 52, 62, SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(upperCaseSpan, 64, 78, SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(lowerCaseSpan, 89, 102, SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (ex: Exception) {
        }

        binding.passwordSuggestionText.text = span
        // LinkMovementMethod is what lets ClickableSpan instances in a TextView receive taps. Here
        // their onClick does nothing.
        binding.passwordSuggestionText.movementMethod = LinkMovementMethod.getInstance()

    }

     override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must come before super.onCreateDialog so the dialog is built with the bottom
        // sheet theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { di ->
            expandBottomSheet(dialog, di)
        }
        return dialog
    }

    /**
     * Runs after onCreateView, so binding is already set. Listeners are attached first, then the
     * all-false hint and the disabled button are applied, so the sheet opens with every rule black
     * and submit off.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        initData()
        bindListeners()
        applyRuleSpans(
            passwordLength = false,
            passwordUpper = false,
            passwordLower = false,
            passwordDigit = false
        )
        disableSubmit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates the layout through data binding and keeps the binding for the methods above. It
        // must be set before onActivityCreated reads it.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.bottomsheet_reset_password, container, false
        )

        return binding.root
    }

    private fun initViews() {

    }

    private fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PasswordSheetBinding

    /**
     * Draws the length rule bold and without underline, green when satisfied and black otherwise.
     * The four span classes differ only in name.
     */
    class LengthRuleSpan(private val satisfied: Boolean, sheet: ResetPasswordSheet) :
        ClickableSpan() {
        val fragment: ResetPasswordSheet
        override fun onClick(widget: View) {}
        /**
         * super sets the link colour and underline first, and the lines below override both.
         * requireContext throws if the fragment is detached when the text is drawn.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false
            if (satisfied) {
                ds.color =
                    ContextCompat.getColor(fragment.requireContext(), R.color.green)
            } else {
                ds.color =
                    ContextCompat.getColor(fragment.requireContext(), R.color.black)
            }
        }

        init {
            fragment = sheet
        }
    }

    /**
     * Draws the uppercase rule the same way as LengthRuleSpan, green once an uppercase letter is
     * present.
     */
    class UppercaseRuleSpan(private val satisfied: Boolean, sheet: ResetPasswordSheet) :
        ClickableSpan() {
        val fragment: ResetPasswordSheet
        override fun onClick(widget: View) {}
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false
            if (satisfied) {
                ds.color =
                    ContextCompat.getColor(fragment.requireContext(), R.color.green)
            } else {
                ds.color =
                    ContextCompat.getColor(fragment.requireContext(), R.color.black)
            }
        }

        init {
            fragment = sheet
        }
    }

    /**
     * Draws the lowercase rule the same way as LengthRuleSpan, green once a lowercase letter is
     * present.
     */
    class LowercaseRuleSpan(private val satisfied: Boolean, sheet: ResetPasswordSheet) :
        ClickableSpan() {
        val fragment: ResetPasswordSheet
        override fun onClick(widget: View) {}
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false
            if (satisfied) {
                ds.color =
                    ContextCompat.getColor(fragment.requireContext(), R.color.green)
            } else {
                ds.color =
                    ContextCompat.getColor(fragment.requireContext(), R.color.black)
            }
        }

        init {
            fragment = sheet
        }
    }

    /**
     * Draws the digit rule the same way as LengthRuleSpan, green once a digit is present.
     */
    class DigitRuleSpan(private val satisfied: Boolean, sheet: ResetPasswordSheet) :
        ClickableSpan() {
        val fragment: ResetPasswordSheet
        override fun onClick(widget: View) {}
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false
            if (satisfied) {
                ds.color =
                    ContextCompat.getColor(fragment.requireContext(), R.color.green)
            } else {
                ds.color =
                    ContextCompat.getColor(fragment.requireContext(), R.color.black)
            }
        }

        init {
            fragment = sheet
        }
    }
}
