/*
 * A bottom sheet that collects a name, an email or phone and a set of groups, then posts them as
 * one JSON request. onViewCreated installs a BusinessRemoveAdapter as the binding's viewModel, and
 * that adapter holds the group selection. BusinessSelectionListener keeps the select-all checkbox
 * and the Next button in step with the selection after each change. Next checks the contact fields
 * and the network, then calls createUserProfile, which reads the selected groups back from the
 * adapter. If the token has expired, TaskResponseHandler runs createUserProfile again once the
 * refresh succeeds.
 */
package app.sheets

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import app.adapter.BusinessRemoveAdapter
import app.async.TokenRefresher
import app.data.ApiEndPointsRepository
import app.data.BusinessRepository
import app.databinding.RegistrationFormBinding
import app.listener.ItemClickListener
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.MessageHelper
import app.util.NetworkHelper

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.network.CommonResponse

import org.json.JSONArray
import org.json.JSONObject

/**
 * Creates a user profile in the company parentUUID: a name, an email or a mobile number, and the
 * company's groups the user joins, each as admin or user. The callback hears true once the server
 * has created the profile.
 */
class CreateUserProfileSheet(private val parentUUID: String?, private val callback: OnUserProfileCallback) : BottomSheetDialogFragment() {

    /**
     * Fragments need a no-argument constructor so the system can recreate them; this one gives a
     * null parent and a callback that ignores its result, and onViewCreated dismisses any sheet
     * restored this way.
     */
    constructor() : this(null, object : OnUserProfileCallback { override fun onProfileCreated(z: Boolean) {} })

    interface OnUserProfileCallback {
        fun onProfileCreated(z: Boolean)
    }

    /**
     * After a successful token refresh it repeats the whole post with the current form values; a
     * failed refresh does nothing, so the sheet stays open with no message.
     */
    private inner class TaskResponseHandler : TokenRefresher.TokenListener {
        override fun taskSuccessful(response: String) {
            createUserProfile()
        }

        override fun taskFailed(response: String) {
        }
    }

    private inner class BusinessSelectionListener : ItemClickListener {
        override fun onItemClick(view: View?, position: Int, item: Any?) {
            // The listener ignores its arguments, so the checkbox click handler can call it with
            // position -1 and a null item to resync the checkbox and the button.
            binding.cbRemember.isChecked = binding.viewModel?.isAllSelected() == true
            // The Next button is enabled only while at least one group is selected; this throws if
            // viewModel is null.
            if (binding.viewModel?.getSelectedGroups()!!.size > 0)
                applyEnabledButton(binding.btnGroupNext)
            else
                applyDisabledButton(binding.btnGroupNext)
        }
    }

    /**
     * Only styles text: bold, no underline, and green when isColored or black otherwise; onClick
     * does nothing.
     */
    private inner class ToggleLinkSpan(private val isColored: Boolean) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false

            // requireContext throws if the span is redrawn while the fragment is detached.
            if (isColored)
                ds.color = ContextCompat.getColor(requireContext(), R.color.green)
            else
                ds.color = ContextCompat.getColor(requireContext(), R.color.black)
        }

        override fun onClick(textView: View) { }

    }

    /**
     * Same styling and empty click as ToggleLinkSpan.
     */
    private inner class AltToggleLinkSpan(private val isColored: Boolean) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false

            if (isColored)
                ds.color = ContextCompat.getColor(requireContext(), R.color.green)
            else
                ds.color = ContextCompat.getColor(requireContext(), R.color.black)
        }

        override fun onClick(textView: View) { }

    }

    /**
     * Same styling and empty click as ToggleLinkSpan.
     */
    private inner class ThirdToggleLinkSpan(private val isColored: Boolean) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false

            if (isColored)
                ds.color = ContextCompat.getColor(requireContext(), R.color.green)
            else
                ds.color = ContextCompat.getColor(requireContext(), R.color.black)
        }

        override fun onClick(textView: View) { }

    }

    /**
     * Same styling and empty click as ToggleLinkSpan.
     */
    private inner class FourthToggleLinkSpan(private val isColored: Boolean) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.isUnderlineText = false

            if (isColored)
                ds.color = ContextCompat.getColor(requireContext(), R.color.green)
            else
                ds.color = ContextCompat.getColor(requireContext(), R.color.black)
        }

        override fun onClick(textView: View) { }

    }

    /**
     * Set in onCreateView; any listener or method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RegistrationFormBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_create_user_profile, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // parentUUID and callback are not saved, so a restored sheet would have no parent and a
        // dead callback; it closes instead.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // A null parentUUID is looked up as an empty string.
        binding.viewModel = BusinessRemoveAdapter(false, BusinessRepository(requireContext()).getBusinessesByParent(parentUUID.orEmpty(), false), BusinessSelectionListener())
        // Next stays disabled until the first group is selected.
        applyDisabledButton(binding.btnGroupNext)
        binding.cbRemember.setOnClickListener {
            // Selects or clears every group, then reuses the stateless listener to update the
            // checkbox and the button.
            if (binding.cbRemember.isChecked) binding.viewModel?.selectAll() else binding.viewModel?.deselectAll()
            BusinessSelectionListener().onItemClick(it, -1, null)
        }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnGroupNext.setOnClickListener {
            // Either field is enough, and whitespace-only counts as empty; for example, email " "
            // with phone "" shows the error. The name is not checked.
            if (binding.edtEmail.text.toString().trim().isEmpty() && binding.edtPhone.text.toString().trim().isEmpty()) {
                MessageHelper.getInstance().showRedSnackbar(requireActivity(), getString(R.string.error_email_phone_username), binding.root)
            } else if (NetworkHelper.checkNetwork(context)) {
                createUserProfile()
            }
        }
    }

    /**
     * The enabled look is a colorAccent tint, set alongside isEnabled.
     */
    private fun applyEnabledButton(button: Button) {
        button.isEnabled = true
        button.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorAccent)
    }

    /**
     * The disabled look is a colorAccentLight tint.
     */
    private fun applyDisabledButton(button: Button) {
        button.isEnabled = false
        button.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorAccentLight)
    }

    /**
     * Posts the profile with the selected groups; an expired token is refreshed and the post sent
     * again, any other failure is shown on the sheet.
     */
    private fun createUserProfile() {
        // Each selected group becomes {"uuid_tBusiness": uuid, "admin": 1|0}; an admin group gives
        // admin 1, any other gives 0.
        val groups = JSONArray()
        for (group in binding.viewModel!!.getSelectedGroups()) {
            groups.put(JSONObject().put("uuid_tBusiness", group.uuid).put("admin", if (group.isAdmin) 1 else 0))
        }
        // Email and mobile are both sent, as empty strings when blank. org.json's put with a null
        // value removes the key, so parent_uuid is left out when parentUUID is null.
        val json = JSONObject()
            .put("parent_uuid", parentUUID)
            .put("name", binding.edtName.text.toString().trim())
            .put("email", binding.edtEmail.text.toString().trim())
            .put("country_code", binding.countryPicker.selectedCountryCode)
            .put("mobile", binding.edtPhone.text.toString().trim())
            .put("groups", groups)
        // The same "create-user-profile" key is passed as the request tag and checked again in the
        // response handler.
        val url = ApiEndPointsRepository.getInstance(requireContext()).resolveUrl("create-user-profile")
        ApiCaller.getInstance().execute(context, ApiClientFactory.create(context, url).getApiService().createUserProfile(url, json.toString()), "create-user-profile") { data: CommonResponse<out Any?>?, key: String ->
            if (data == null || key != "create-user-profile" || !isAdded) return@execute
            if (data.success) {
                // The callback hears of success before the sheet closes.
                callback.onProfileCreated(true)
                dismiss()
            } else if (data.message.contains("The incoming token has expired", true)) {
                TokenRefresher(context, TaskResponseHandler())
            } else {
                MessageHelper.getInstance().showRedSnackbar(requireActivity(), data.message, binding.root)
            }
        }
    }

}
