/*
 * Lets a user edit one parent account's name, contact-display switch and profile image, and lists
 * that parent's account admins. loadData picks the parent UUID, binds the locally stored Parent,
 * then fetches the admin list from the server. An image goes through permission request, picker,
 * square crop and preview. On save, a pending image is uploaded first, then the returned URL is
 * attached to the parent, then the name and switch are sent. After each server success the local
 * Parent row is rewritten. An expired-token reply refreshes the token and restarts the save chain
 * from imagePath.
 */
package app.syledor

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.async.TokenRefresher
import app.async.UploadTask
import app.data.ApiEndPointsRepository
import app.databinding.AbstractEditProfileBinding
import app.dialog.LoadingDialog
import app.listener.ItemClickListener
import app.recycle.SpacingItemDecoration
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.AnalyticsTracker
import app.util.DebugLog
import app.util.DialogUtils
import app.util.ImageHelper
import app.util.ImagePicker
import app.util.MessageHelper
import app.util.NetworkHelper
import app.util.PermissionRequester
import app.util.PreferenceStore
import app.util.ResultCallback
import com.theartofdev.edmodo.cropper.CropImage
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Parent
import gmail.com.snapfixapp.model.ParentDetail
import gmail.com.snapfixapp.model.User
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper
import gmail.com.snapfixapp.room.AppDataBase
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class ParentAccountDetailsFragment : BaseBindingFragment(),ItemClickListener {
    private lateinit var binding: AbstractEditProfileBinding
    private lateinit var apiEndPoints: ApiEndPointsRepository
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var prefUtils: PreferenceStore
    private lateinit var preferences: SharedPreferences
    /**
     * Set in loadData from the "parentUUID" argument or the stored selected parent; every request
     * below sends it, and fetchParentDetails asserts it is non-null.
     */
    private var parentUuid: String? = null
    /**
     * Kept in a field so onRequestPermissionsResult can forward grant results to the same
     * requester that asked.
     */
    private var permissionHelper: PermissionRequester? = null

    /**
     * Held so onActivityResult can hand camera and gallery results back to the picker that started
     * them.
     */
    private var imagePicker: ImagePicker? = null
    /**
     * Empty means no new image is waiting; otherwise it holds the file URI string of the cropped
     * image. uploadParentImage clears it once the server has stored the image.
     */
    private var imagePath: String = ""
    /**
     * Local copy read from the database in loadData, possibly null; updated and re-inserted after
     * each successful save.
     */
    private var parent: Parent? = null

    /**
     * Offline, it returns silently, so the admin list just stays empty. The callback ignores
     * replies for other API codes and unsuccessful replies.
     */
    private fun fetchParentDetails() {
        if (!NetworkHelper.isNetworkAvailable(context)) return

        val map = HashMap<String, String>().apply {
            // The "UserUUID" preference defaults to an empty string when absent, so the request is
            // still sent.
            put("user_uuid", preferences.getString("UserUUID", "")!!)
            put("parent_uuid", parentUuid!!)
            put("origin", "Android")
        }

        val call = ApiClientFactory.getClient(context, "webcust_parent_detail").service
            .getParentDetails(apiEndPoints.resolveUrl("webcust_parent_detail"), map)

        ApiCaller.getInstance().execute(context, call, "webcust_parent_detail") { response, apiCode ->
            if (apiCode.equals("webcust_parent_detail", false) && response.success) {
                // The cast assumes the client layer has already parsed this API code's payload
                // into a ParentDetail.
                val parentDetail = response.data as ParentDetail

                DebugLog.logLong("Parent Admin list",parentDetail.listAccountAdmins.size.toString())
                setupAdminList(parentDetail.listAccountAdmins)
            }
        }
    }

    fun createInstance(): ParentAccountDetailsFragment {
        return ParentAccountDetailsFragment()
    }

    /**
     * Must run before loadData or any save, since the lateinit fields set here are read there.
     */
    fun initHelpers() {
        prefUtils = PreferenceStore(requireContext())
        apiEndPoints = ApiEndPointsRepository.getInstance(requireContext())
        preferences = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
        loadingDialog = LoadingDialog(requireContext(), getString(R.string.updating))
    }

    /**
     * True when an image is pending, when the switch differs from the stored flag, or when the
     * trimmed name differs from the stored first name. If parent is null, the flag comparison with
     * Int is false, so this returns true. Example: stored flag 1 and switch off gives 1 == 0,
     * false, so the result is true.
     */
    fun hasChanges(): Boolean {
        if (!TextUtils.isEmpty(imagePath)) return true
        val displayContactChanged = parent?.displayUserContactData == if (binding.switchToggle.isChecked) 1 else 0
        val nameChanged = !parent?.getfName().equals(binding.edtEmail.text.toString().trim(), false)
        return !displayContactChanged || nameChanged
    }

    fun validateAccountName(): Boolean {
        val accountName = binding.edtEmail.text.toString().trim()
        if (TextUtils.isEmpty(accountName)) {
            binding.tilFirst.error = getString(R.string.please_enter_account_name)
            return false
        }
        return true
    }

    /**
     * With an empty name it only logs and stays on screen. With changes it saves, and the activity
     * finishes after a successful save. Otherwise it logs the back event and goes back at once.
     */
    fun handleBackPressed() {
        if (!validateAccountName()) {
            DebugLog.logLong("Account","Not valid data")
        } else if (hasChanges()) {
            saveProfile()
        } else {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_account_manage_back")
            activity!!.onBackPressed()
        }
    }

    fun bindParentData(parent: Parent?) {
        ImageHelper.loadContactImage(requireContext(), binding.ivProfile,parent?.getfName(),parent?.getfImage())
        binding.edtEmail.setText(parent?.getfName())
        // The switch is on only for an existing parent whose flag is exactly 1; a missing parent
        // shows it off.
        binding.switchToggle.isChecked = parent != null && parent!!.displayUserContactData == 1
    }

    /**
     * Read-only list of admins. showContact fixes the visibility of the contact line for every row
     * at construction time.
     */
    inner class ParentAdminAdapter( list: List<out User?>?, showContact: Boolean): RecyclerView.Adapter<ParentAdminAdapter.AdminViewHolder>() {
        private var users: List<out User?>? = ArrayList()
        private var isContactVisible = false

        init {
            this.users = list
            this.isContactVisible = showContact
        }

        inner class AdminViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
             var imageView: ImageView = itemView.findViewById<ImageView>(R.id.ivUserImage)!!
             var nameView: TextView = itemView.findViewById<TextView>(R.id.tvUserName)!!
             var contactView: TextView = itemView.findViewById<TextView>(R.id.tvUserEmailOrPhone)!!
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: AdminViewHolder, position: Int) {
            val user = users!![position]

            ImageHelper.loadUserAvatar(holder.imageView,user?.image,(user)!!)
            val name: String? = user?.name
            holder.nameView.text = name

            if (isContactVisible) {
                holder.contactView.visibility = View.VISIBLE
            } else
            holder.contactView.visibility = View.GONE

            // Picks the contact text. With no username and a non-zero mobile, it shows "+code
            // number", e.g. countryCode 1 and mobile 5550100 give "+1 5550100". With no username
            // but a staff username, it shows that. Otherwise it shows the username.
            if (TextUtils.isEmpty(user?.username) && user!!.mobile != 0L) {
                holder.contactView.text = "+" + user.countryCode + " " + user.mobile
            } else if (TextUtils.isEmpty(user?.username) && !TextUtils.isEmpty(user?.staffUsername)) {
                holder.contactView.text = user?.staffUsername
            } else holder.contactView.text = user?.username
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_admin_for_group_purpose, parent, false)
            return AdminViewHolder(view)
        }

        override fun getItemCount(): Int {
            // A null list counts as zero rows rather than failing.
            return if (users != null)users!!.size else 0
        }

    }

    fun setupListeners() {
        // Clears the layout's error as soon as the user types after validateAccountName flagged an
        // empty name.
        binding.edtEmail?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.tilFirst.isErrorEnabled) {
                    binding.tilFirst.error = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })


        // Image editing always goes through the permission request first; the picker dialog opens
        // only from the granted callback.
        binding.ivProfileEdit.setOnClickListener { v ->
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_account_profile_edit")
            requestStoragePermissions()
        }
    }

    private fun showImagePickerDialog() {
        val builder = AlertDialog.Builder(requireContext()).apply {
            setIcon(0)
            setTitle(R.string.replace_image)
            setNegativeButton(R.string.cancel) { dialog, which ->
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_account_profile_cancel")
            }

            val options = arrayOf(getString(R.string.replace_from_camera), getString(R.string.replace_from_gallery))
            // Item index 0 is the camera and 1 is the gallery, matching the order of options.
            // Either way a fresh ImagePicker replaces the field and sends its file on to
            // cropImage.
            setItems(options) { dialog, which ->
                dialog.dismiss()
                when (which) {
                    0 -> {
                        imagePicker = ImagePicker(this@ParentAccountDetailsFragment)
                        imagePicker!!.capturePhoto(object : ResultCallback() {
                            override fun onResult(success: Boolean, file: File, mediaType: ImagePicker.MediaType) {
                                cropImage(file)
                            }
                        })
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_account_profile_camera")
                    }

                    1 -> {
                        imagePicker = ImagePicker(this@ParentAccountDetailsFragment)
                        imagePicker!!.pickImage(object : ResultCallback() {
                            override fun onResult(success: Boolean, file: File, mediaType: ImagePicker.MediaType) {
                                cropImage(file)
                            }
                        })
                        AnalyticsTracker.getInstance().logEvent(requireContext(), "s_account_profile_gallery")
                    }
                }
            }
        }

        val dialog = builder.create()
        dialog.show()
        // Styled after show(), since the dialog's buttons exist only once it is shown.
        DialogUtils.styleButtons(dialog)
    }

    /**
     * Records the cropped file as a URI string, which marks an image as pending for hasChanges and
     * saveProfile, then previews it. A decode failure leaves imagePath set even though no preview
     * is shown.
     */
    private fun setProfileImage(file: File?) {
        file?.let {
            imagePath = Uri.fromFile(file).toString()
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(requireContext().contentResolver, Uri.fromFile(file))
                binding.ivProfile.setDisableCircularTransformation(false)
                binding.ivProfile.setImageBitmap(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the pending image file to "save_image". A reply of success 1 with an "http" URL
     * continues to uploadParentImage. An expired-token message goes to refreshJwtToken, which
     * calls this method again because imagePath is still set. Any other success value dismisses
     * the loading dialog and shows an error.
     */
    private fun uploadProfileImage() {
        val uploadUrl = apiEndPoints!!.resolveUrl("save_image")
        DebugLog.logLong("Url: ", uploadUrl)
        val task = UploadTask(activity, object : UploadTask.UploadListener {
            override fun onSuccess(response: String) {
                try {
                    val jsonResponse = JSONObject(response)
                    if (jsonResponse.has("message") && jsonResponse.getString("message").equals("The incoming token has expired", true)) {
                        refreshJwtToken()
                        return
                    }
                    if (jsonResponse.getInt("success") == 1) {
                        val imageUrl = jsonResponse.getString("image_url")
                        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http", false)) {
                            uploadParentImage(imageUrl)
                            return
                        }
                        onFailure("manual")
                    } else {
                        DebugLog.logError("====> Error while Uploading a job image <====")
                        loadingDialog.dismiss()
                        DialogUtils.showHtmlDialog(activity, getString(R.string.something_went_wrong))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFailure("manual")
                }
            }

            override fun onFailure(reason: String) {
            }
        })
        task.execute(uploadUrl, imagePath, "save_image")
    }

    private fun requestStoragePermissions() {
        // Asks for storage read/write and camera together under request code 123. Results come
        // back through onRequestPermissionsResult.
        permissionHelper = PermissionRequester(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            123,getString(R.string.message_photo_storage_permission)
        )
        permissionHelper!!.setCallback(object : PermissionRequester.PermissionCallback {
            override fun onPermissionGranted() {
                showImagePickerDialog()
            }

            override fun onPermissionRationale() {}

            override fun onPermissionDenied() {
                // A denial sends the user toward the app settings rather than asking again here.
                permissionHelper!!.showSettingsPrompt(getString(R.string.setting_photo_stotage_permission),getString(R.string.allow_permission_toast_message))
            }
        })
    }

    private fun cropImage(file: File) {
        // The 1:1 ratio gives a square image. Starting the crop with this fragment routes its
        // result to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(Uri.fromFile(file)).setAspectRatio(1, 1).start(requireContext(), this)
    }

    /**
     * A successful refresh restarts from the image upload when an image is pending, else from the
     * parent data update. A failed refresh broadcasts
     * "jwt_token_expired" locally for whatever listens.
     */
    private fun refreshJwtToken() {
        TokenRefresher(context, object : TokenRefresher.TokenListener {
            override fun taskFailed(response: String) {
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("jwt_token_expired"))
            }

            override fun taskSuccessful(response: String) {
                if (TextUtils.isEmpty(imagePath)) updateParentData() else uploadProfileImage()
            }
        })
    }

    /**
     * Offline, it offers Retry, which calls this method again, or Cancel, which finishes the
     * activity. Online, an image is always handled before the text data. uploadParentImage
     * re-enters here once imagePath is cleared and hasChanges is still true. The isShowing checks
     * keep that re-entry from showing the dialog twice.
     */
    fun saveProfile() {
        if (!NetworkHelper.isNetworkAvailable(requireContext())) {
            DialogUtils.showTitledDialog(requireContext(), getString(R.string.no_internet), getString(R.string.check_internet),  {d,which->
                d.dismiss()
                saveProfile()
            }, { d,which->

                activity!!.finish()
            },getString(R.string.retry),getString(R.string.cancel))
            return
        }

        if (!TextUtils.isEmpty(imagePath)) {
            if (!loadingDialog.isShowing) loadingDialog.show()
            uploadProfileImage()
        } else {
            if (!loadingDialog.isShowing) loadingDialog.show()
            updateParentData()
        }
    }

    /**
     * Only admins with userParentDeleted equal to 0 are listed. The layout manager and spacing
     * decoration are set up here, just before the adapter.
     */
    private fun setupAdminList(list: ArrayList<User>) {
        binding.rvList.setHasFixedSize(false)
        binding.rvList.layoutManager = LinearLayoutManagerWrapper(context, RecyclerView.VERTICAL, false)

        val spacing = resources.getDimensionPixelOffset(R.dimen.dp_5)
        binding!!.rvList.addItemDecoration(SpacingItemDecoration(spacing))

        val primaryAdmins = ArrayList<User?>()
        for (admin in list) {

            if(admin.userParentDeleted==0)
                primaryAdmins.add(admin)
        }

        // The contact column follows the stored flag of the locally found parent, and is hidden
        // when no parent was found.
        binding!!.rvList.adapter= ParentAdminAdapter(primaryAdmins,parent?.displayUserContactData==1)
    }

    /**
     * Sends the trimmed name and the switch as 1 or 0 in a JSON string. On success it copies the
     * same values into the local Parent, re-inserts it, confirms and finishes the activity. An
     * expired-token message triggers a refresh. Any other failure dismisses the loading dialog and
     * shows an error.
     */
    private fun updateParentData() {
        try {
            val data = JSONObject().apply {
                put("user_uuid", preferences.getString("UserUUID", ""))
                put("parent_uuid", parentUuid)
                put("fName", binding.edtEmail.text.toString().trim())
                put("display_user_contact_data", if (binding.switchToggle.isChecked) 1 else 0)
            }

            val call = ApiClientFactory.getClient(context, "webcust_update_parent_v2").service
                .updateParentData(apiEndPoints.resolveUrl("webcust_update_parent_v2"), data.toString())

            ApiCaller.getInstance().execute(context, call, "webcust_update_parent_v2") { response, apiCode ->
                if (apiCode.equals("webcust_update_parent_v2", true)) {
                    if (response.isResult) {
                        parent?.apply {
                            displayUserContactData = if (binding.switchToggle.isChecked) 1 else 0
                            setfName(binding.edtEmail.text.toString().trim())
                        }

                        parent?.let {
                            // Re-inserting the changed object writes the new values back to the
                            // local parent row.
                            AppDataBase.getInstance().parentDao().insert(it)
                        }

                        loadingDialog.dismiss()
                        MessageHelper.getInstance().showToast(requireContext(), getString(R.string.data_updated_successfully))
                        activity!!.finish()
                    }
                    else {
                        if (response.message.equals("The incoming token has expired", true)) {
                            refreshJwtToken()
                        } else {
                            loadingDialog.dismiss()
                            DialogUtils.showHtmlDialog(activity, getString(R.string.something_went_wrong))
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            loadingDialog.dismiss()
            DialogUtils.showHtmlDialog(activity, getString(R.string.something_went_wrong))
        }
    }

    /**
     * Attaches the uploaded image URL to the parent on the server. On success it updates and
     * stores the local Parent and clears imagePath. It then either continues to the text update or
     * finishes.
     */
    private fun uploadParentImage(imageUrl: String) {
        try {
            val data = JSONObject().apply {
                put("user_uuid", preferences.getString("UserUUID", ""))
                put("parent_uuid", parentUuid)
                put("fImage", imageUrl)
            }

            val call = ApiClientFactory.getClient(context, "update_parent_image").service
                .saveParentImage(apiEndPoints.resolveUrl("update_parent_image"), data.toString())

            ApiCaller.getInstance().execute(context, call, "update_parent_image") { response, apiCode ->
                if (apiCode.equals("update_parent_image", true)) {
                    if (response.isResult) {
                        // update local model
                        parent?.setfImage(imageUrl)
                        parent?.let {
                            AppDataBase.getInstance(requireContext()).parentDao().insert(it)
                        }

                        // Must be cleared before hasChanges and saveProfile run, or saveProfile
                        // would upload the image again and loop.
                        imagePath = ""

                        // Example: name edited and image replaced. The image is saved here,
                        // hasChanges is still true because of the name, and saveProfile now goes
                        // to updateParentData.
                        if (hasChanges()) {
                            saveProfile()
                        } else {
                            loadingDialog.dismiss()
                            MessageHelper.getInstance().showToast(requireContext(), getString(R.string.data_updated_successfully))
                            activity!!.finish()
                        }
                    } else {
                        if (response.message.equals("The incoming token has expired", true)) {
                            refreshJwtToken()
                        } else {
                            loadingDialog.dismiss()
                            DialogUtils.showHtmlDialog(requireContext(), getString(R.string.something_went_wrong))
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            loadingDialog.dismiss()
            DialogUtils.showHtmlDialog(requireContext(), getString(R.string.something_went_wrong))
        }
    }


    /**
     * Binding is assigned first because setupListeners attaches to its views.
     */
    override fun setUpViews() {
        binding = getBinding() as AbstractEditProfileBinding
        setupListeners()
        initHelpers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Picker results are forwarded first, since the picker's callback starts the crop that
        // returns here later.
        imagePicker?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)



            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                val result = CropImage.getActivityResult(data)
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        try {
                            // The crop result URI is turned back into a file path. setProfileImage
                            // then builds a file URI from it again for imagePath and the preview.
                            setProfileImage(File(result.uri.path!!))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // A crop error is only printed, so imagePath and the preview stay as they
                    // were.
                    CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> result.error.printStackTrace()
                }
            }
        }

    fun onClick(v: View) {
        // Only the back icon is handled; it goes through the same validate-and-save logic as
        // handleBackPressed.
        if (v.id== R.id.ivBack) {
            handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout id is set in onCreate, before the view is created.
        setLayoutId(R.layout.fragmnet_parent_account_details)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded after super so the requester can match code 123 and call its granted or denied
        // callback.
        permissionHelper?.handleResult(requestCode, permissions, grantResults)
    }
    override fun loadData() {
        // An explicit "parentUUID" argument wins over the stored selected parent. The local row is
        // bound before the network fetch, so the form fills even offline.
        if (arguments != null && requireArguments().containsKey("parentUUID")) {
            parentUuid = requireArguments().getString("parentUUID")
        } else {
            parentUuid = prefUtils.getSelectedParentUuid()
        }
        parent = AppDataBase.getInstance(requireContext()).parentDao().findByUuid(parentUuid!!)
        bindParentData(parent)
        fetchParentDetails()
    }

    override fun onItemClick(view: View?, position: Int, item: Any?) {

    }
}
