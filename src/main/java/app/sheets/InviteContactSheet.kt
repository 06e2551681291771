/*
 * Shows a bottom sheet listing users to invite to a business. Tapping a row posts an invitation
 * for that user; on success the row is marked invited and the system share chooser opens with an
 * invite message. onActivityCreated sets up the repository, description text, list and close
 * button in that order, and dismisses the sheet instead when it is restored from saved state. Each
 * server response goes to handleInviteResponse, which updates invitedUsers and the adapter at the
 * same position. An expired-token reply refreshes the token and then sends the same invite again.
 */
package app.sheets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.listener.ItemClickListener
import app.adapter.UserSelectAdapter
import app.async.TokenRefresher
import app.data.ApiEndPointsRepository
import app.databinding.AbstractInviteUserBinding
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.AnalyticsTracker
import app.util.DialogUtils
import app.util.NetworkHelper
import app.util.UiUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.User
import gmail.com.snapfixapp.network.CommonResponse
import gmail.com.snapfixapp.room.AppDataBase
import org.json.JSONObject

class InviteContactSheet(private val invitedUsers: ArrayList<User>, private val business: Business,
                         private var onDismissListener: InviteDismissListener, private val showAssetDescription: Boolean) : BottomSheetDialogFragment() {
    /**
     * The no-argument constructor supplies an empty list, a default Business, a no-op listener and
     * no asset description, so an instance built this way has no invitees.
     */
    constructor() : this(ArrayList(), Business(), object : InviteDismissListener { override fun onSuccess() {} }, false)

    private lateinit var binding: AbstractInviteUserBinding
    private lateinit var inviteContactUserListAdapter: UserSelectAdapter
    private lateinit var apiRepository: ApiEndPointsRepository
    interface InviteDismissListener {
        fun onSuccess()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so the dialog is built with the
        // BottomSheetDialog theme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expansion waits for the show event because the design_bottom_sheet container is looked
        // up on the shown dialog.
        bottomSheetDialog.setOnShowListener { dialogInterface: DialogInterface ->
            expandBottomSheet(bottomSheetDialog, dialogInterface)
        }
        return bottomSheetDialog
    }

    private fun initApiRepository() {
        apiRepository = ApiEndPointsRepository.getInstance(requireContext())
    }

    private fun expandBottomSheet(
        bottomSheetDialog: BottomSheetDialog,
        dialogInterface: DialogInterface
    ) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // With skipCollapsed set, the sheet opens fully expanded and a downward drag hides it
        // instead of stopping at a peek height.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setInviteText() {
        // The business name is substituted into the HTML string resource, which is then rendered
        // as styled text.
        binding.tvInviteUserDescription.text =
            Html.fromHtml(
                requireContext().getString(
                    R.string.invite_user_detailed_text_new,
                    business.name
                )
            )
    }

    private fun setCloseListener() {
        binding.ivCloseBottomSheet.setOnClickListener(this::onClick)
    }

    private fun shareInviteLink() {
        if (activity != null) {
            // The chooser is not started once the activity is finishing or the fragment state has
            // been saved.
            if (!requireActivity().isFinishing && !isStateSaved) {
                val context = requireContext()
                val preferences = context.getSharedPreferences(
                    "gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE
                )
                // The stored UserUUID, or an empty string if it is absent, is passed to
                // findByEmail, and the first name of the user it returns fills the share message.
                val userId = preferences.getString("UserUUID", "")
                val dbHelper = AppDataBase.getInstance()
                val user = dbHelper.dao.findByEmail(userId!!)
                AnalyticsTracker.getInstance()
                    .logEvent(
                        requireContext(),
                        "a_inviteuser_share"
                    )
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.new_invite_snapfix_app_msg_2, user!!.getfName())
                )
                sendIntent.putExtra(
                    android.content.Intent.EXTRA_SUBJECT,
                    getString(R.string.share_snapfix_subject_text)
                )
                context.startActivity(Intent.createChooser(sendIntent, "Share via"))
            }
        }
    }

    private fun setupRecyclerView() {
        inviteContactUserListAdapter =
            UserSelectAdapter(invitedUsers, object : ItemClickListener {
                override fun onItemClick(view: View?, position: Int, obj: Any?) {
                    AnalyticsTracker.getInstance()
                        .logEvent(context!!, "s_usermanagement_invite")
                    val user: User = obj as User
                    sendInvite(user, position)
                }
            })
        binding.rcvInvitedUser.adapter = inviteContactUserListAdapter
        // This runs after setInviteText, so when showAssetDescription is true the plain asset text
        // replaces the HTML invite description.
        if (showAssetDescription) {
            binding.tvInviteUserDescription.text = getString(R.string.asset_invite_description)
        }
    }

    /**
     * Returns silently when there is no network. Callers are row taps and InviteRetryCallback
     * after a token refresh. Any exception while building or dispatching the request is printed
     * and dropped.
     */
    fun sendInvite(user: User, position: Int) {
        if (!NetworkHelper.isNetworkAvailable(context)) return
        try {
            val jsonObject = JSONObject()
            val sharedPreferences = requireContext().getSharedPreferences(
                "gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE
            )
            val userUUID = sharedPreferences.getString("UserUUID", "")
            jsonObject.put("uuid_tUser", userUUID ?: "")
            jsonObject.put("uuid_tBusiness", business.uuid)
            jsonObject.put("origin", "android")
            // A valid email username is sent as "email". Otherwise the number is sent as text:
            // mobile 12345 with country code 44 gives "mobile":"12345" and "country_code":"44".
            if (UiUtils.isValidEmail(user!!.username)) {
                jsonObject.put(
                    "email",
                    user.username
                )
            } else {
                jsonObject.put(
                    "mobile",
                    user.mobile.toString()
                )
                jsonObject.put("country_code", user.countryCode.toString())
            }
            // The same resolved "group_invitation" URL is used both to build the client and as the
            // request target.
            val call =
                ApiClientFactory.create(context, apiRepository.resolveUrl("group_invitation")).getApiService().inviteUserAPI(
                    apiRepository.resolveUrl("group_invitation"),
                    jsonObject.toString()
                )
            // The key passed here is checked again in handleInviteResponse.
            ApiCaller.getInstance().execute(context, call, "group_invitation") { data: CommonResponse<out Any?>?, key: String ->
                handleInviteResponse(
                    user,
                    position,
                    data,
                    key
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleInviteResponse(
        user: User,
        position: Int,
        data: CommonResponse<out Any?>?,
        key: String
    ) {
        // A null body or a different key leaves the row unchanged.
        if (data != null && key.equals("group_invitation", ignoreCase = true)) {
            val mUserData = data
            // On success the row is flagged invited, only that position is redrawn, and the share
            // chooser opens.
            if (mUserData.success) {
                user.isInvited = true
                invitedUsers[position] = user
                inviteContactUserListAdapter.notifyItemChanged(position)
                shareInviteLink()
            } else {
                // The message must equal this text apart from letter case to count as an expired
                // token.
                if (mUserData.message.equals(
                        "The incoming token has expired",
                        ignoreCase = true
                    )
                ) {
                    // Refresh the expired token, then retry the invite
                    if (context != null) {
                        TokenRefresher(context, InviteRetryCallback(this, user, position))
                    }
                } else {
                    // Any other failure shows the server message in a dialog and marks the row as
                    // not invited.
                    DialogUtils.showHtmlDialog(requireContext(), mUserData.message)
                    user.isInvited = false
                    invitedUsers[position] = user
                    inviteContactUserListAdapter.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Passed to TokenRefresher. A successful refresh re-runs sendInvite on the same sheet for the
     * same user and position, and taskFailed leaves everything as it is.
     */
    class InviteRetryCallback(
        private val sheet: InviteContactSheet,
        private val user: User,
        private val position: Int
    ) : TokenRefresher.TokenListener {

        override fun taskSuccessful(response: String) {
            sheet.sendInvite(user, position)
        }

        override fun taskFailed(response: String) {}
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A restored instance is dismissed before any setup, since Android recreates fragments
        // through the no-argument constructor, which carries no invitees.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // This must run before any tap reaches sendInvite, which reads apiRepository.
        initApiRepository()
        setInviteText()
        setupRecyclerView()
        setCloseListener()
    }

    /**
     * The listener is told before dismiss() is called.
     */
    fun onClick(view: View) {
        // Only the close button is handled; clicks from other views are ignored.
        if (view.id == R.id.ivCloseBottomSheet) {
            onDismissListener.onSuccess()
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to the container; onActivityCreated setup
        // relies on binding being assigned here first.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.bottomsheet_invite_phone_contact,
            container, false
        )
        return binding.root
    }

    val viewCache = mutableMapOf<Int, View>()
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // viewCache is emptied whenever the sheet's view is destroyed.
        clearViewCache()
    }
}
