/*
 * Lets the user name a new asset register and, once the name passes a local check and, when
 * online, a server duplicate check, writes an asset-type Business and its default rows to the
 * local Room database. onCreate inflates the binding, init loads preferences and an empty
 * Business, and setupListeners enables the create button only while the trimmed name is non-empty.
 * A click runs checkNameAndCreate, which either shows a name error or reaches saveAndFinish.
 * saveAndFinish calls populateBusiness first because it assigns the business uuid that every later
 * insert reads, and all inserted rows are marked NOT_SYNCED. The new business goes back to the
 * caller as the activity result, and a local broadcast is sent.
 */
package gmail.com.snapfixapp.activity

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.databinding.BaseInputFieldBinding
import app.dialog.LoadingDialog
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.ApiResponseData
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.BusinessJobAttributeRule
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.SettingsBusiness
import gmail.com.snapfixapp.model.Status
import gmail.com.snapfixapp.model.StatusSub
import gmail.com.snapfixapp.model.TagHeader
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import org.json.JSONException
import org.json.JSONObject
import app.async.BackgroundTask
import app.util.AnalyticsTracker
import app.util.ApiRequest
import app.util.DialogUtils
import app.util.NetworkHelper
import app.util.PreferenceStore

/**
 * Opened through launch for a result; the fields below are shared by the init, check and save
 * steps.
 */
class CreateAssetGroupActivity : BaseActivity() {

    /**
     * Shown only while the server duplicate check is pending; every branch of onPostExecute
     * dismisses it.
     */
    private var progressDialog3: LoadingDialog? = null
    private lateinit var helper: PreferenceStore
    /**
     * Created empty in init and filled by populateBusiness; the other save methods dereference it
     * with !! and read its uuid, so they must run after populateBusiness.
     */
    private var business: Business? = null
    /**
     * Parent selected in PreferenceStore; the local duplicate query unwraps it with !!, so a null
     * value throws when the user taps create.
     */
    private var parentUuid: String? = null
    /**
     * App preferences file; "UserUUID" supplies every creator and modifier field, with "" as the
     * default when the key is missing.
     */
    private var prefs: SharedPreferences? = null
    private lateinit var binding: BaseInputFieldBinding

    /**
     * Links the current user to the new business with the "Admin" user type and the "Active"
     * onboard state. Only job view-all, job create, document access and user assignment are
     * granted; every other permission flag is false. It reads business!!.uuid, so it must run
     * after populateBusiness, and addDefaultSettings is its only caller.
     */
    private fun addAdminUserBusiness() {

        val userBusiness = UserBusiness()
        userBusiness.uuid = generateUuid()
        userBusiness.uuid_tUser = prefs!!.getString("UserUUID", "")
        userBusiness.user = AppDataBase.getInstance().userDao().getUserByUuid(prefs!!.getString("UserUUID", "")!!)
        userBusiness.setNotes("")
        userBusiness.uuid_tUserType = AppDataBase.getOrCreate(this@CreateAssetGroupActivity).userTypeDao().getUuidByName("Admin")
        userBusiness.setSyncStatus(ConstantData.NOT_SYNCED)
        userBusiness.uuid_tBusiness = business!!.uuid
        userBusiness.uuid_tUser_CreatedBy = prefs!!.getString("UserUUID", "")
        userBusiness.setCreatedTs(System.currentTimeMillis())
        userBusiness.uuid_tUser_ModifiedBy = prefs!!.getString("UserUUID", "")
        userBusiness.setPerJobViewAll(true)
        userBusiness.setPerJobDelete(false)
        userBusiness.setPerJobCreateNew(true)
        userBusiness.setPerJobArchive(false)
        userBusiness.setPerJobCreatePlanned(false)
        userBusiness.setPerJobToDoCreate(false)
        userBusiness.setPerJobToDoEdit(false)
        userBusiness.setPerJobToDoDelete(false)
        userBusiness.setPerJobReportGenerate(false)
        userBusiness.setPerBusCreateNew(false)
        userBusiness.setPerBusSettingsScreenAccess(false)
        userBusiness.setPerBusSettingsEditUser(false)
        userBusiness.setPerBusSettingsEditTag(false)
        userBusiness.setPerBusSettingsEditTagHeading(false)
        userBusiness.setPerAccessDocuments(true)
        userBusiness.setPerAssignUser(true)
        userBusiness.setModifiedTs(System.currentTimeMillis())
        userBusiness.uuid_tOnboard = AppDataBase.getInstance().onboardDao().getUuidByName("Active")
        userBusiness.setDeleted(false)
        AppDataBase.getInstance().userBusinessDao().insert(userBusiness)
    }

    /**
     * Inserts three Status rows (Red, Amber, Green) and three StatusSub rows (New, In Progress,
     * Closed) for the new business. All six rows share one timestamp ts for both created and
     * modified. The "" + prefix always yields a non-null String, so a null preference would be
     * stored as the text "null".
     */
    private fun saveDefaultStatuses() {

        val ts = System.currentTimeMillis()
        val statuses: MutableList<Status> = ArrayList()
        statuses.add(
            Status(
                generateUuid(),
                "Red",
                ConstantData.NOT_SYNCED, false, business!!.uuid,
                ts, ts, "" + prefs!!.getString("UserUUID", ""), "" + prefs!!.getString("UserUUID", "")
            )
        )

        statuses.add(
            Status(
                generateUuid(),
                "Amber",
                ConstantData.NOT_SYNCED, false, business!!.uuid,
                ts, ts, "" + prefs!!.getString("UserUUID", ""), "" + prefs!!.getString("UserUUID", "")
            )
        )

        statuses.add(
            Status(
                generateUuid(),
                "Green",
                ConstantData.NOT_SYNCED, false, business!!.uuid,
                ts, ts, "" + prefs!!.getString("UserUUID", ""), "" + prefs!!.getString("UserUUID", "")
            )
        )

        // Statuses and sub-statuses are written as two separate batch inserts, the statuses first.
        AppDataBase.getOrCreate(this@CreateAssetGroupActivity).statusDao().insertAll(statuses)


        val statusesSubs: MutableList<StatusSub> = ArrayList()
        statusesSubs.add(
            StatusSub(
                generateUuid(),
                "New",
                ConstantData.NOT_SYNCED, false, business!!.uuid,
                ts, ts, "" + prefs!!.getString("UserUUID", ""), "" + prefs!!.getString("UserUUID", "")
            )
        )

        statusesSubs.add(
            StatusSub(
                generateUuid(),
                "In Progress",
                ConstantData.NOT_SYNCED, false, business!!.uuid,
                ts, ts, "" + prefs!!.getString("UserUUID", ""), "" + prefs!!.getString("UserUUID", "")
            )
        )

        statusesSubs.add(
            StatusSub(
                generateUuid(),
                "Closed",
                ConstantData.NOT_SYNCED, false, business!!.uuid,
                ts, ts, "" + prefs!!.getString("UserUUID", ""), "" + prefs!!.getString("UserUUID", "")
            )
        )

        AppDataBase.getInstance().statusSubDao().insertAll(statusesSubs)

    }

    /**
     * Inserts the three default tag headers, Location, Assets and Category, each with an empty
     * second text field and one shared timestamp.
     */
    private fun saveDefaultTagHeaders() {

        val ts = System.currentTimeMillis()
        val tagHeaders: MutableList<TagHeader> = ArrayList()

        tagHeaders.add(

            TagHeader(
                generateUuid(),
                business!!.uuid,
                "Location",
                "", false,
                ts, ts, prefs!!.getString("UserUUID", ""), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        tagHeaders.add(

            TagHeader(
                generateUuid(),
                business!!.uuid,
                "Assets",
                "", false,
                ts, ts, prefs!!.getString("UserUUID", ""), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        tagHeaders.add(

            TagHeader(
                generateUuid(),
                business!!.uuid,
                "Category",
                "", false,
                ts, ts, prefs!!.getString("UserUUID", ""), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        AppDataBase.getInstance().tagHeaderDao().insertAll(tagHeaders)

    }

    /**
     * Greys the button with the lighter tint. init calls this so the button starts disabled until
     * a name is typed.
     */
    private fun disableCreateButton() {
        binding.actionButton.setEnabled(false)
        binding.actionButton.backgroundTintList =
            ContextCompat.getColorStateList(getSelf(), R.color.dark_purple_light)
        binding.actionButton.setTextColor(ContextCompat.getColorStateList(getSelf(), R.color.white))
    }

    /**
     * Sets the error on the input field. It is used both when the local count finds a match and
     * when the server reports an active or inactive group with the same name.
     */
    private fun showNameExistsError() {
        binding.inputEdit.error = getString(R.string.an_asset_register_with_this_name_already_exists_choose_another_one)
    }

    /**
     * Restores the full tint and re-enables the button. The text watcher calls this once the
     * trimmed input is non-empty.
     */
    private fun enableCreateButton() {
        binding.actionButton.setEnabled(true)
        binding.actionButton.backgroundTintList =
            ContextCompat.getColorStateList(this, R.color.dark_purple)
        binding.actionButton.setTextColor(ContextCompat.getColorStateList(this, R.color.white))
    }

    /**
     * Builds the guide JSON with schema 1, for example
     * {"guidejson_schema":1,"header":{"title":"Group
     * Purpose","subtitle":"","text":""},"body":{"title":"Instructions",...},"status":{"red":"New
     * assets","amber":...,"green":...}}. If a JSONException is thrown, the exception is printed
     * and the method returns the string of whatever keys were already put, possibly "{}".
     */
    private fun buildGuideJson(): String {
        val guidejson_schema = 1
        var guidejson = JSONObject()
        var status = JSONObject()
        try {
            val data = JSONObject()
            data.put("title", "Group Purpose")
            data.put("subtitle", "")
            data.put("text", "")
            val details = JSONObject()
            details.put("title", "Instructions")
            details.put("subtitle", "")
            details.put("text", "")

            status.put("red", "New assets")
            status.put("amber", "Assets being commissioned")
            status.put("green", "Assets in place")

            //build json
            guidejson.put("guidejson_schema", guidejson_schema)
            guidejson.put("header", data)
            guidejson.put("body", details)
            guidejson.put("status", status)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.d("guidejson_schema", guidejson.toString())
        return guidejson.toString()
    }

    /**
     * The order matters. populateBusiness generates and inserts the business uuid, and each later
     * step tags its rows with that uuid. startDataSync runs only after every default row has been
     * inserted.
     */
    private fun saveAndFinish() {
        populateBusiness()
        saveDefaultTagHeaders()

        addDefaultSettings()
        saveDefaultStatuses()
        addDefaultJobAttributeRules()
        startDataSync()

        // Lets any registered receiver know that group data changed before this screen closes.
        LocalBroadcastManager.getInstance(getSelf())
            .sendBroadcast(Intent("group_data_change"))
        // The caller receives the Business object and its name through the result Intent with
        // RESULT_OK.
        val data = Intent()
        data.putExtra("business", business)
        data.putExtra("business_name", business?.getName())
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Fills the shared Business from the trimmed input, which is used as both name and address. It
     * gives the business a fresh uuid and the parentUuid as its parent, marks it as type "asset"
     * and NOT_SYNCED, and embeds the guide JSON. It then stores the new ids as the current
     * selection in preferences and inserts the row.
     */
    private fun populateBusiness() {
        val name = binding.inputEdit.getText().toString().trim()
        business?.uuid = generateUuid()
        business?.setName(name)
        business?.setAddress(name)
        business?.setContact("")
        business?.setPhone("")
        business?.setEmail("")
        business?.setWebsite("")
        business?.uuid_tParent = parentUuid
        business?.setfInActive(false)
        business?.setfImage("")
        business?.setGuideJson(buildGuideJson())
        business?.setDeleted(false)
        business?.uuid_tUser_CreatedBy = prefs?.getString("UserUUID", "")
        business?.setCreatedTs(System.currentTimeMillis())
        business?.setModifiedTs(System.currentTimeMillis())
        business?.uuid_tUser_ModifiedBy = prefs?.getString("UserUUID", "")
        business?.isAllJobLoaded = 1
        business?.setSyncStatus(ConstantData.NOT_SYNCED)
        business?.enum_businessType = "asset"

        // Three separate edits, each applied on its own, make the new business the current and
        // analytics business and record its parent.
        prefs?.edit()?.putString("BusinessUUID", business?.uuid)?.apply()
        prefs?.edit()?.putString("AnalyticsBusinessUUID", business?.uuid)
            ?.apply()
        prefs?.edit()?.putString("ParentUUID", business?.uuid_tParent)?.apply()

        val dao = AppDataBase.getInstance().businessDao()
        // Inserted last, after all fields and preferences are set, so the stored row holds the
        // final values.
        dao.insert(business!!)
    }

    /**
     * The focus listener logs an analytics event only on gaining focus. The text watcher turns the
     * button on or off after each change, for example "  Pumps " enables it and "   " disables it.
     */
    private fun setupListeners() {
        binding.inputEdit.setOnFocusChangeListener { view: View?, b: Boolean ->
            if (b) {
                AnalyticsTracker.getInstance().logEvent(getSelf(), "s_asset_addgroup_editname")
            }
        }

        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Trims before measuring, so input made only of whitespace counts as empty.
                if (charSequence!!.toString().trim().length > 0) {
                    enableCreateButton()
                } else {
                    disableCreateButton()
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }

    /**
     * Sets up the state the other steps read: the parent uuid, the loading dialog, the empty
     * Business and the preferences. It ends by disabling the button, which needs the binding, so
     * it must run after the binding is assigned in onCreate.
     */
    private fun init() {
        helper = PreferenceStore(this@CreateAssetGroupActivity)
        parentUuid = helper.getSelectedParentUuid()

        progressDialog3 = LoadingDialog(
            this,
            getString(R.string.creating_asset_register)
        )

        business = Business()
        prefs =
            getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE)


        disableCreateButton()
    }

    /**
     * A local count of 1 for the same trimmed name under the same parent blocks creation at once.
     * Offline, the business is saved without asking the server. Online, the dialog is shown and a
     * background task asks the server before saving.
     */
    private fun checkNameAndCreate() {
        val dao = AppDataBase.getInstance().businessDao()
        val name = binding.inputEdit.getText().toString().trim()
        val duplicateId = dao.countByNameAndParent(name, parentUuid!!)
        if (duplicateId == 1) {
            showNameExistsError()
        } else if (!NetworkHelper.isNetworkAvailable(this)) {
            saveAndFinish()
        } else {
            progressDialog3?.show()
            object : BackgroundTask<ApiResponseData>(getSelf()) {
                // Posts the parent uuid, the trimmed name and the type "asset" to
                // check_duplicate_business and maps the reply's "result" and "message" into
                // ApiResponseData.
                override fun compute(): ApiResponseData {
                    try {
                        val jsonRootObject = JSONObject()
                        jsonRootObject.put("uuid_tParent_destination", parentUuid)
                        jsonRootObject.put("new_business_name",
                            binding.inputEdit.getText().toString().trim()
                        )
                        jsonRootObject.put("enum_BusinessType", "asset")
                        val serverResponse = ApiRequest.sendPost(
                            this@CreateAssetGroupActivity,
                            "check_duplicate_business",
                            jsonRootObject.toString()
                        )
                        val jsonResponseObject = JSONObject(serverResponse)
                        // getBoolean throws when "result" is missing, so a reply without it is
                        // handled by the catch below.
                        return if (jsonResponseObject.getBoolean("result")) {
                            ApiResponseData(true, jsonResponseObject.optString("message"))
                        } else {
                            ApiResponseData(false, jsonResponseObject.optString("message"))
                        }
                    } catch (e: Exception) {
                        // Any failure here, whether a network error, unparsable JSON or a missing
                        // key, returns result true with an empty message. onPostExecute then
                        // matches neither duplicate message and saves locally.
                        e.printStackTrace()
                        //if the server-side duplicate check fails, create the business locally
                        return ApiResponseData(true, "")
                    }
                }

                // With result true, the message is compared without regard to case against the two
                // "same name exists" strings. A match shows the name error; anything else saves.
                // With result false, a generic error dialog is shown and nothing is saved. The
                // dialog is dismissed on every path.
                override fun onPostExecute(data: ApiResponseData?) {
                    super.onPostExecute(data)
                    // data is unwrapped with !!; compute always returns a non-null object, even
                    // from its catch.
                    if (data!!.isResult) {
                        if (data.message.equals(
                                getString(R.string.active_group_same_name_exists),
                                ignoreCase = true
                            ) ||
                            data.message.equals(
                                getString(R.string.inactive_group_same_name_exists),
                                ignoreCase = true
                            )
                        ) {
                            progressDialog3?.dismiss()
                            showNameExistsError()
                        } else {
                            //no duplicate found, so create the business
                            progressDialog3?.dismiss()
                            saveAndFinish()
                        }
                    } else {
                        progressDialog3?.dismiss()
                        DialogUtils.showHtmlDialog(
                            getContext(),
                            getContext().getString(R.string.something_went_wrong)
                        )
                    }
                }
            }.execute()
        }
    }

    /**
     * Inserts ten job attribute rules for the new business. The first seven are "text" fields with
     * an empty first string. The last three are grouped under "Tracking" with the types nfc, qr
     * and barcode. The fourth number rises by 1000 per rule, from 1000 to 10000. Each rule reads
     * its own System.currentTimeMillis(), so the timestamps may differ by a few milliseconds,
     * unlike the single ts used for statuses.
     */
    private fun addDefaultJobAttributeRules() {

        val rules: MutableList<BusinessJobAttributeRule> = ArrayList()
        rules.add(
            BusinessJobAttributeRule(
                generateUuid(),
                business!!.uuid,
                "", "Asset ID",
                0, 0, 0, 1000, "text",
                System.currentTimeMillis(), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        rules.add(
            BusinessJobAttributeRule(
                generateUuid(),
                business!!.uuid,
                "", "Description",
                0, 0, 0, 2000, "text",
                System.currentTimeMillis(), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        rules.add(
            BusinessJobAttributeRule(
                generateUuid(),
                business!!.uuid,
                "", "Type",
                0, 0, 0, 3000, "text",
                System.currentTimeMillis(), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        rules.add(
            BusinessJobAttributeRule(
                generateUuid(),
                business!!.uuid,
                "", "Manufacturer",
                0, 0, 0, 4000, "text",
                System.currentTimeMillis(), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        rules.add(
            BusinessJobAttributeRule(
                generateUuid(),
                business!!.uuid,
                "", "Model",
                0, 0, 0, 5000, "text",
                System.currentTimeMillis(), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        rules.add(
            BusinessJobAttributeRule(
                generateUuid(),
                business!!.uuid,
                "", "Location",
                0, 0, 0, 6000, "text",
                System.currentTimeMillis(), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        rules.add(
            BusinessJobAttributeRule(
                generateUuid(),
                business!!.uuid,
                "", "Notes",
                0, 0, 0, 7000, "text",
                System.currentTimeMillis(), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        // From this rule on, the first string is "Tracking" and the type names the scan method
        // instead of "text".
        rules.add(
            BusinessJobAttributeRule(
                generateUuid(),
                business!!.uuid,
                "Tracking", "NFC",
                0, 0, 0, 8000, "nfc",
                System.currentTimeMillis(), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        rules.add(
            BusinessJobAttributeRule(
                generateUuid(),
                business!!.uuid,
                "Tracking", "QR",
                0, 0, 0, 9000, "qr",
                System.currentTimeMillis(), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        rules.add(
            BusinessJobAttributeRule(
                generateUuid(),
                business!!.uuid,
                "Tracking", "Barcode",
                0, 0, 0, 10000, "barcode",
                System.currentTimeMillis(), prefs!!.getString("UserUUID", ""), ConstantData.NOT_SYNCED
            )
        )

        AppDataBase.getInstance().businessJobAttributeRuleDao().insertAll(rules)
    }

    /**
     * Adds the admin link first, then one SettingsBusiness row for the business, with a shared ts
     * for created and modified. Both steps depend on business.uuid already being set.
     */
    private fun addDefaultSettings() {
        addAdminUserBusiness()
        val ts = System.currentTimeMillis()
        val settingsBusiness = SettingsBusiness(
            generateUuid(),
            business!!.uuid,
            false,
            3,
            5,
            true,
            9000000,
            9000000,
            9000000,
            false, ts, ts,
            prefs!!.getString("UserUUID", ""),
            prefs!!.getString("UserUUID", ""),
            ConstantData.NOT_SYNCED,
            false,
            0,
            0,
            false,
            false, false
        )
        AppDataBase.getInstance().settingsBusinessDao().insert(settingsBusiness)
    }

    override fun onClick(v: View) {
        // Only the create button is handled here. The created event is logged as soon as the check
        // starts, even if the name is later rejected or the server check is still pending.
        if (v.id == R.id.btnCreateNewAssetGroup) {
            checkNameAndCreate()
            AnalyticsTracker.getInstance().logEvent(getSelf(), "s_asset_addgroup_created")
        }
    }

    /**
     * The binding must be assigned before init, because init disables the button through it.
     * setupListeners follows so the watcher acts on the initialised button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_create_asset_group)
        binding = getBinding() as BaseInputFieldBinding
        setupToolbar(
            binding.toolbarInclude.toolbar,
            getString(R.string.create_a_new_asset_register), true
        )
        init()
        setupListeners()
        onPostCreate()
    }

    private fun onPostCreate() {

    }

    /**
     * Logs the close event. The default back handling then finishes without setting a result, so
     * the caller gets RESULT_CANCELED.
     */
    override fun onBackPressed() {
        AnalyticsTracker.getInstance().logEvent(this, "s_asset_addgroup_close")
        super.onBackPressed()
    }

    companion object {
        /**
         * Starts this screen with REQUEST_CREATE_ASSET as the request code. The caller's
         * onActivityResult receives the business extras that saveAndFinish sets.
         */
        fun launch(context: Activity) {
            val intent = Intent(context, CreateAssetGroupActivity::class.java)
            ActivityCompat.startActivityForResult(
                context,
                intent,
                BusinessListingActivity.REQUEST_CREATE_ASSET,
                null
            )
        }
    }
}
