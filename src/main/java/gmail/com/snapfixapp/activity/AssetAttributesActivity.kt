/*
 * Shows the attribute rules of one job and lets the user fill their values by typing, a date
 * picker, a QR or barcode scan, or an NFC tag, then writes the changes as JobAttribute rows
 * through the DAO. onCreate reads the launch extras, creates the NFC adapter and repository, and
 * loads the rules into an AddAttributeAdapter held in binding.handler. A row click records
 * selectedRule and rowPosition; the picker, scanner and NFC callbacks later write a value into
 * that rule and refresh that row. In edit mode the back press validates and saves. In new-asset
 * mode the create button saves, and back leaves without saving.
 */
package gmail.com.snapfixapp.activity

import app.adapter.AddAttributeAdapter
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import app.data.BusinessAttributeRepository
import app.databinding.BaseContentBinding
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.BusinessJobAttributeRule
import gmail.com.snapfixapp.model.ConstantData
import gmail.com.snapfixapp.model.JobAttribute
import gmail.com.snapfixapp.room.AppDataBase
import app.listener.ItemClickListener
import com.google.zxing.integration.android.IntentIntegrator
import app.sheets.NfcScanSheet
import app.util.AnalyticsTracker
import app.util.DebugLog
import app.util.KeyboardUtils
import app.util.MessageHelper
import java.util.Calendar

/**
 * Receives both the adapter's row clicks, through onItemClick, and the create button's onClick.
 */
class AssetAttributesActivity : BaseActivity(), ItemClickListener {
    /**
     * True only when launched by startNewAsset; it decides whether back saves and whether the
     * button area stays visible.
     */
    private var isNewAsset = false
    private var jobUuid: String? = null
    private var businessUuid: String? = null
    private var category: String? = null
    private lateinit var prefs: SharedPreferences
    private var nfcAdapter: NfcAdapter? = null
    private lateinit var businessJobAttributeRuleRepository: BusinessAttributeRepository
    private lateinit var binding: BaseContentBinding
    /**
     * Row index of the last clicked rule, reused by the asynchronous callbacks to refresh that one
     * row.
     */
    private var rowPosition = 0
    /**
     * Set only by onItemClick; any scan or picker callback that runs before a row click would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var selectedRule: BusinessJobAttributeRule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before init, because init hides binding.buttonView; init must run
        // before loadRules, which needs the uuids and the repository.
        inflateBinding(R.layout.activity_asset_attributes)
        binding = getBinding() as BaseContentBinding
        setupToolbar(binding.includedLayout.toolbar, "", true)
        init()
        setupViews()
        loadRules()
    }

    private fun init() {
        val extras = intent.extras
        // Kept for the "UserUUID" lookups that stamp who modified each attribute.
        prefs = this.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE) 
        // Title used when the intent carries no job_name extra.
        var jobName = "Fixwell Asset Group"
        if (extras != null) {
            if (extras.containsKey("isForNewAsset")) {
                isNewAsset = extras.getBoolean("isForNewAsset")
            }
            if (extras.containsKey("job_uuid")) {
                jobUuid = extras.getString("job_uuid")
            }
            if (extras.containsKey("job_name")) {
                // The !! throws if the key exists but maps to null.
                jobName = extras.getString("job_name")!!
            }
            if (extras.containsKey("business_uuid")) {
                businessUuid = extras.getString("business_uuid")
            }
            if (extras.containsKey("category")) {
                category = extras.getString("category")
            }
        }
        setToolbarTitle(jobName)
        // Edit mode has no create button, because saving happens on back instead.
        if (!isNewAsset) {
            binding.buttonView.visibility = View.GONE
        }
        initNfcAdapter()
        businessJobAttributeRuleRepository = BusinessAttributeRepository()
    }

    private fun initNfcAdapter() {
        val nfcManager = getSystemService(Context.NFC_SERVICE) as NfcManager
        // defaultAdapter is null on devices without NFC; the rest of the class treats null as "NFC
        // unsupported".
        nfcAdapter = nfcManager.defaultAdapter
    }

    private fun validateRequiredAttributes(): Boolean {
        // With no adapter or no list there is nothing to check, so validation passes.
        val adapter = binding.handler ?: return true

        val items = adapter.getListAttributes() ?: return true

        for (rule in items) {
            val isNfcRequired = rule.atMandatory == 1 
            val isNfcType = rule.valType.equals("nfc", ignoreCase = true)
            val isNfcUnsupported = nfcAdapter == null

            // Skips mandatory NFC rules on devices without NFC, so such a device is not blocked by
            // a value it cannot capture.
            if (isNfcUnsupported && isNfcType && isNfcRequired) {
                continue
            }

            // Stops at the first mandatory rule with a null or empty value. A whitespace-only
            // value passes here, although collectAttributeChanges later trims it to blank.
            if (rule.atMandatory == 1 && rule.attributeValue.isNullOrEmpty()) {
                MessageHelper.getInstance().showRedSnackbar(
                    this,
                    getString(R.string.please_add_required_attributes),
                    binding.root
                )
                return false
            }
        }

        return true
    }

    /**
     * Appends pending changes to the caller's list and mutates the loaded entities in place;
     * nothing is saved here. Rules with an empty uuid are matched by key and can only revive,
     * blank or update an existing row. Rules with a uuid are matched by code and can also insert a
     * new row.
     */
    private fun collectAttributeChanges(jobAttributes: ArrayList<JobAttribute>) {
        val adapter = binding.handler ?: return
        val items = adapter.getListAttributes() ?: return

        for (rule in items) {
            // Header rows only carry display data and are never stored.
            if (rule.valType.equals("header_data_asset_attributes", ignoreCase = true)){
                DebugLog.logLong("Attribute Header", rule.attributeValue)
                continue
            }
            val existingAttribute = AppDataBase.getInstance().jobAttributeDao().findByJobAndCode(jobUuid!!, rule.uuid)
            // Rules without a uuid take this key-based path and always continue, so they never
            // reach the when block and never create rows.
            if (TextUtils.isEmpty(rule.uuid)) {
                val existingAttributeKey = AppDataBase.getInstance().jobAttributeDao().findByJobAndKey(jobUuid!!, rule.atKey)
                // A soft-deleted row gets a non-blank value again: it is revived with the trimmed
                // value, so a stored row with fDeleted 1 and input "  A " becomes live with "A".
                if (existingAttributeKey != null && existingAttributeKey.fDeleted==1 && rule.attributeValue.toString().trim().length>0){
                    existingAttributeKey.fDeleted = 0
                    existingAttributeKey.atValue = rule.attributeValue.toString().trim()
                    existingAttributeKey.fModifiedTs = System.currentTimeMillis()
                    existingAttributeKey.uuidUserModifiedBy = prefs.getString("UserUUID","")
                    existingAttributeKey.syncStatus = ConstantData.NOT_SYNCED 
                    jobAttributes.add(existingAttributeKey)
                    continue
                }else if (existingAttributeKey != null && existingAttributeKey.fDeleted==0 &&
                    (rule.attributeValue.toString().trim().length==0)){
                    existingAttributeKey.fDeleted = 1
                    existingAttributeKey.fModifiedTs = System.currentTimeMillis()
                    existingAttributeKey.uuidUserModifiedBy = prefs.getString("UserUUID","")
                    existingAttributeKey.syncStatus = ConstantData.NOT_SYNCED
                    existingAttributeKey.atValue = ""
                    jobAttributes.add(existingAttributeKey)
                    continue
                }
                // Values are compared after trimming, so stored "12" against typed " 12 " counts
                // as unchanged and is not queued.
                if (existingAttributeKey != null && existingAttributeKey.fDeleted==0 && rule.attributeValue.toString().trim() != existingAttributeKey.atValue) {
                    existingAttributeKey.fModifiedTs = System.currentTimeMillis()
                    existingAttributeKey.atValue = rule.attributeValue.toString().trim()
                    existingAttributeKey.uuidUserModifiedBy = prefs.getString("UserUUID","")
                    existingAttributeKey.syncStatus = ConstantData.NOT_SYNCED
                    jobAttributes.add(existingAttributeKey)
                    continue
                }
                // There is no row, or it is deleted with a blank value, or it is unchanged, so
                // nothing is queued.
                continue
            }

            when {
                // Case 1: Insert new custom attribute
                existingAttribute == null && TextUtils.isEmpty(rule.attributeUUID) &&
                        !TextUtils.isEmpty(rule.attributeValue) -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    jobAttributes.add(
                        JobAttribute(
                            generateUuid(),
                            jobUuid,
                            rule.atKey,
                            "",
                            rule.atKey,
                            rule.attributeValue.trim(),
                            1000,
                            "text",
                            0,
                            currentTimeMillis,
                            currentTimeMillis,
                            prefs.getString("UserUUID", ""),
                            prefs.getString("UserUUID", ""),
                            "",
                            rule.uuid,
                            ConstantData.NOT_SYNCED,
                        )
                    )
                    continue
                }

                // Case 2: Update attribute linked to a business rule
                !TextUtils.isEmpty(rule.uuid) -> {
                    val existingByCode =
                        AppDataBase.getInstance().jobAttributeDao().findByJobAndCode(jobUuid!!, rule.uuid)

                    if (existingByCode!=null && existingByCode.fDeleted==1 && rule.attributeValue.toString().trim().length>0){
                        existingByCode.fDeleted = 0
                        existingByCode.atValue = rule.attributeValue.toString().trim()
                        existingByCode.fModifiedTs = System.currentTimeMillis()
                        existingByCode.uuidUserModifiedBy = prefs.getString("UserUUID","")
                        existingByCode.uuidBusinessJobAttributeRule = rule.uuid
                        existingByCode.syncStatus = ConstantData.NOT_SYNCED
                        jobAttributes.add(existingByCode)
                        continue
                    }else if (existingByCode!=null && existingByCode.fDeleted==0 &&
                        (rule.attributeValue.toString().trim().length==0)){
                        existingByCode.fDeleted = 1
                        existingByCode.fModifiedTs = System.currentTimeMillis()
                        existingByCode.uuidUserModifiedBy = prefs.getString("UserUUID","")
                        existingByCode.syncStatus = ConstantData.NOT_SYNCED
                        existingByCode.uuidBusinessJobAttributeRule = rule.uuid
                        existingByCode.atValue = ""
                        jobAttributes.add(existingByCode)
                        continue
                    }

                    if (existingByCode != null && existingByCode.fDeleted==0 &&
                        rule.attributeValue.toString().trim() != existingByCode.atValue
                    ) {
                        existingByCode.run {
                            fModifiedTs = System.currentTimeMillis()
                            atValue = rule.attributeValue.toString().trim()
                            uuidUserModifiedBy = prefs.getString("UserUUID","")
                            syncStatus = ConstantData.NOT_SYNCED
                            uuidBusinessJobAttributeRule = rule.uuid
                        }
                        jobAttributes.add(existingByCode)
                        continue
                    }

                    // For an unchanged value, links a live row that lacks a rule uuid to this
                    // rule; the modifying user is left as it was.
                    if (existingByCode != null && existingByCode.fDeleted==0 &&
                        TextUtils.isEmpty(existingByCode.uuidBusinessJobAttributeRule) && !TextUtils.isEmpty(rule.uuid)){
                        existingByCode.uuidBusinessJobAttributeRule = rule.uuid
                        existingByCode.syncStatus = ConstantData.NOT_SYNCED
                        existingByCode.fModifiedTs = System.currentTimeMillis()
                        jobAttributes.add(existingByCode)
                    }
                }
            }
        }
    }

    /**
     * Failed validation keeps the screen open. No changes returns RESULT_CANCELED; otherwise the
     * changes are saved, a sync is started and RESULT_OK is returned.
     */
    private fun saveAndFinish() {
        if (validateRequiredAttributes()) {
            val jobAttributes = ArrayList<JobAttribute>()
            collectAttributeChanges(jobAttributes)

            if (jobAttributes.isEmpty()) {
                setResult(RESULT_CANCELED)
            } else {
                AppDataBase.getInstance().jobAttributeDao().saveAll(jobAttributes)
                startDataSync()
                setResult(RESULT_OK)
            }
            // Calls the superclass method because this class's onBackPressed calls saveAndFinish,
            // and calling it again would loop.
            super.onBackPressed()
        }
    }

    private fun setupViews() {}

    private fun loadRules() {
        // The !! operators throw if any of the three extras is missing; both launch helpers always
        // set them.
        val attributeList = businessJobAttributeRuleRepository.getAttributeRules(businessUuid!!, jobUuid!!, category!!)
        // The boolean tells the adapter whether the device has NFC; the activity is passed as the
        // row click listener.
        binding.handler = AddAttributeAdapter(attributeList, this, nfcAdapter != null)
    }

    /**
     * @param activity The corresponding [Activity] requesting foreground dispatch.
     * @param adapter The [NfcAdapter] used for the foreground dispatch.
     */
    fun enableNfcForegroundDispatch(activity: Activity, adapter: NfcAdapter?) {
        // SINGLE_TOP sends a tag intent back to the running instance instead of stacking a new
        // one.
        val intent = Intent(activity.applicationContext, activity.javaClass).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        val pendingIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PendingIntent.getActivity(activity.applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(activity.applicationContext, 0, intent,  PendingIntent.FLAG_IMMUTABLE)
        }
        val nfcIntentFilter = arrayOf<IntentFilter>()
        // Each inner array lists technologies a tag must all have, and the outer array accepts any
        // of them, so a tag matches with either Ndef or NdefFormatable.
        val techList = arrayOf(arrayOf<String>(Ndef::class.java.name), arrayOf<String>(NdefFormatable::class.java.name))

        // With a null adapter nothing is registered.
        adapter?.enableForegroundDispatch(activity, pendingIntent, nfcIntentFilter, techList)
    }

    /**
     * @param activity The corresponding [Activity] requesting to stop the foreground dispatch.
     * @param adapter The [NfcAdapter] used for the foreground dispatch.
     */
    fun disableNfcForegroundDispatch(activity: Activity?, adapter: NfcAdapter?) {
        adapter?.run { disableForegroundDispatch(activity) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult gives null for results that are not the scanner's, and contents is
        // null when the scan is cancelled; either way the rule is left untouched.
        val scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        val scanContent = scanningResult?.contents
        if (scanContent != null) {
            // Writes into the rule chosen by the onItemClick that started the scan.
            selectedRule.attributeValue = scanContent
            binding.handler!!.notifyItemChanged(rowPosition)
        }
    }

    /**
     * Edit mode saves on back, possibly staying open if validation fails; new-asset mode just
     * leaves.
     */
    override fun onBackPressed() {
        if (!isNewAsset) {
            AnalyticsTracker.getInstance().logEvent(this, "s_attributes_edit")
            saveAndFinish()
        } else {
            AnalyticsTracker.getInstance().logEvent(this, "s_attributes_back")
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        // The button needs valid mandatory values. In new-asset mode the changes are saved even if
        // the list is empty, and no sync is started; the result is RESULT_OK in both modes.
        if (id == R.id.btnCreateNewAssetGroup && validateRequiredAttributes()) {
            if (isNewAsset) {
                KeyboardUtils.hideKeyboard(this)
                val jobAttributes = ArrayList<JobAttribute>()
                collectAttributeChanges(jobAttributes);

                AppDataBase.getInstance().jobAttributeDao().saveAll(jobAttributes);
                AnalyticsTracker.getInstance().logEvent(this, "s_create_new_attribute")
            }
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {

        /**
         * Both launchers use request code 5454; a new asset always loads the "all" category.
         */
        fun startNewAsset(context: Context, activity: Activity, jobUUID: String, jobName: String, businessUUID: String) {
            val intent = Intent(context, AssetAttributesActivity::class.java).apply {
                putExtra("isForNewAsset", true)
                putExtra("job_uuid", jobUUID)
                putExtra("job_name", jobName)
                putExtra("business_uuid", businessUUID)
                putExtra("category", "all");
            }
            activity.startActivityForResult(intent, 5454)
        }

        fun startEditAsset(fragment: Fragment, jobUUID: String, jobName: String, businessUUID: String, category: String) {
            val intent = Intent(fragment.context, AssetAttributesActivity::class.java).apply {
                putExtra("isForNewAsset", false)
                putExtra("job_uuid", jobUUID)
                putExtra("job_name", jobName)
                putExtra("business_uuid", businessUUID)
                putExtra("category", category)
            }
            fragment.startActivityForResult(intent, 5454)
        }
    }

    override fun onPause() {
        super.onPause()

        // Foreground dispatch is active only while resumed; it is released here and registered
        // again in onResume.
        nfcAdapter?.run { disableNfcForegroundDispatch(this@AssetAttributesActivity, this) }
    }

    override fun onResume() {
        super.onResume()

        enableNfcForegroundDispatch(this@AssetAttributesActivity, nfcAdapter)
    }

    /**
     * Routes row clicks: tvDate opens a date picker, btnScanNfcTag opens the NFC sheet,
     * btnScanQrCode starts a camera scan, and any other view is ignored.
     */
    override fun onItemClick(view: View?, position: Int, item: Any?) {
        val id = view?.id
        if (id == null || id != R.id.btnScanQrCode) {
            if (id != null && id == R.id.tvDate){
                selectedRule = item as BusinessJobAttributeRule
                rowPosition = position
                val builder = MaterialDatePicker.Builder.datePicker()
                builder.setCalendarConstraints(CalendarConstraints.Builder().build())
                // The stored value is epoch milliseconds as text; an empty value starts the picker
                // at the current time, and non-numeric text would make toLong throw.
                builder.setSelection(if (TextUtils.isEmpty(selectedRule.attributeValue)) 
                    Calendar.getInstance().timeInMillis else selectedRule.attributeValue.toLong())
                builder.setTitleText(getString(R.string.select) + " " + selectedRule.atKey)
                builder.setPositiveButtonText(getString(R.string.select))
                builder.setTheme(R.style.ThemeOverlay_App_DatePicker_Purple)
                val picker = builder.build()
                picker.addOnPositiveButtonClickListener{
                    // The picker's selection in milliseconds is stored as a decimal string, the
                    // same format read back above.
                    selectedRule.attributeValue = "" + it
                    binding.handler!!.notifyItemChanged(rowPosition)
                }
                picker.show(this@AssetAttributesActivity.supportFragmentManager, null)
            }else if (id == null || id != R.id.btnScanNfcTag ){
                return
            }else if (nfcAdapter!=null){
                selectedRule = item as BusinessJobAttributeRule
                rowPosition = position
                if (nfcAdapter!!.isEnabled) {
                    // Stores the scanned tag value only when the scan succeeded with a non-empty value
                    val sheet = NfcScanSheet(
                        { isScanned, tagValue, _, _ ->
                            if (isScanned && !tagValue.isNullOrEmpty()) {
                                selectedRule.attributeValue = tagValue
                                binding.handler!!.notifyItemChanged(rowPosition)
                            }
                        },
                        false
                    )
                    // The sheet's tag is TaskListingActivity's simple name rather than this
                    // class's.
                    sheet.show(supportFragmentManager, TaskListingActivity::class.java.simpleName)
                } else {
                    MessageHelper.getInstance().showCustomSnackbar(this,getString(R.string.error_nfc_enable), binding.root)
                }
            }else{
                MessageHelper.getInstance().showCustomSnackbar(this,getString(R.string.message_nfc_not_compatible), binding.root)
            }
            return
        }
        
        selectedRule = item as BusinessJobAttributeRule;
        rowPosition = position;
    
        // A "qr" value type limits the scanner to QR codes; any other type accepts every barcode
        // format. The result arrives in onActivityResult.
        if (selectedRule.valType.equals("qr", ignoreCase = true) ){
            val scanIntegrator = IntentIntegrator(this)
            scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
            scanIntegrator.setPrompt(getString(R.string.scan_any_qr_code))
            scanIntegrator.setBeepEnabled(false)
            scanIntegrator.initiateScan()
        }else{
            val scanIntegrator = IntentIntegrator(this)
            scanIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
            scanIntegrator.setPrompt(getString(R.string.scan_any_barcode_code))
            scanIntegrator.setBeepEnabled(false)
            scanIntegrator.initiateScan()
        }
    }
}
