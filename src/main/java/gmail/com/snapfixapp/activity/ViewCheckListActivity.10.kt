package gmail.com.snapfixapp.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import callbacks.DownloadCallbacks
import app.dialog.LoadingDialog
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Job
import gmail.com.snapfixapp.model.SyleDor
import gmail.com.snapfixapp.model.JobTodo
import gmail.com.snapfixapp.model.NFCTagData
import gmail.com.snapfixapp.model.PaywallPermission
import gmail.com.snapfixapp.model.UserBusiness
import gmail.com.snapfixapp.room.AppDataBase
import app.util.DialogUtils
import app.util.JobNotifier
import app.util.LocationSettingsHelper
import app.util.MessageHelper
import app.util.PermissionRequester
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class ViewCheckListActivity : SessionActivity(), DownloadCallbacks.Progress,
    DownloadCallbacks.Completion {

    private lateinit var customLoadingDialog: LoadingDialog

    private var todoList: ArrayList<JobTodo> = ArrayList()

    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var permissionHelper: PermissionRequester
    private lateinit var activityResultHandler: LocationSettingsHelper
    private lateinit var myUserBusiness: UserBusiness
    private val checklistRequestCode: Int
    private val savePDFCode: Int
    private val getJobRepository: Int


    companion object {

        fun getRequestCode(): Int = getJobRequestCode()

        fun start(fragment: Fragment, job: Job) {
            val intent = Intent(fragment.context, ViewCheckListActivity::class.java)
            intent.putExtra("job", job)
            Log.e("mTODOSIGN", "" + job.isTodoSignatureRequired)
            fragment.startActivityForResult(intent, 1201)
        }
    }

    inner class NfcReadTask : AsyncTask<Tag, Void, NFCTagData>() {

        override fun doInBackground(vararg tags: Tag?): NFCTagData {

            var tag = tags[0]
            val nfcTagData = NFCTagData()

            // Get tag ID first
            var sb = StringBuilder()
            // A non-null tag with an id is required; otherwise the !! throws before any field is
            // set.
            for (i in tag?.id?.indices!!) {
                // Masking with 0xFF stops negative bytes from sign-extending, and single digits
                // get a leading zero, so byte -1 becomes "ff" and byte 10 becomes "0a"; every byte
                // yields exactly two hex characters.
                var hex: String = Integer.toHexString(tag.id[i].toInt() and 0xFF)
                if (hex.length == 1) {
                    hex = "0$hex"
                }
                sb.append(hex)
            }
            if (TextUtils.isEmpty(sb.toString())) nfcTagData.serialNo =
                "" else nfcTagData.serialNo = sb.toString()

            // Get the Text
            val ndef: Ndef? = Ndef.get(tag)
            if (ndef == null) {
                // NDEF is not supported by this Tag.
                nfcTagData.tagText = ""
                return nfcTagData
            }
            // This is the message read when the tag was discovered, so no connect or I/O is needed
            // here.
            val ndefMessage: NdefMessage? = ndef.getCachedNdefMessage()
            if (ndefMessage == null) {
                nfcTagData.tagText = ""
                return nfcTagData
            }
            val records = ndefMessage.records
            if (records == null) {
                nfcTagData.tagText = ""
                return nfcTagData
            }

            // Only the first well-known Text record is used; a record that fails to decode is
            // skipped and the loop moves to the next one.
            for (ndefRecord in records) {
                if (ndefRecord.tnf == NdefRecord.TNF_WELL_KNOWN && ndefRecord.type.contentEquals(
                        NdefRecord.RTD_TEXT
                    )
                ) {
                    try {
                        nfcTagData.tagText = readTextRecord(ndefRecord)
                        return nfcTagData
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                }
            }
            // With no usable Text record, the text is empty but the serial number is still
            // returned.
            nfcTagData.tagText = ""
            return nfcTagData
        }

        @Throws(UnsupportedEncodingException::class)
        private fun readTextRecord(ndefRecord: NdefRecord): String {
            // The first payload byte is the status byte: bit 7 set means UTF-16, clear means
            // UTF-8, and the low six bits give the language code length. The text starts after
            // that byte and the code, e.g. status 0x02 with "en" gives the text from index 3 for
            // size - 3 bytes.
            val payload = ndefRecord.getPayload()

            // Get the Text Encoding
            val textEncoding = if ((payload[0].toInt() and 128) == 0) Charset.forName(
                "UTF-8"
            ) else Charset.forName("UTF-16")

            // Get the Language Code length from the low six bits of the status byte
            val languageCodeLength = (payload[0].toInt() and 0x3F)

            // Get and return the Text
            return String(
                payload,
                languageCodeLength + 1,
                payload.size - languageCodeLength - 1,
                textEncoding
            )
        }

        override fun onPostExecute(nfcTagData: NFCTagData) {
            // Tags are ignored while the job is locked, archived or loading.
            if (!job.isLocked && !job.isArchived && !isLoading) {
                val paywallPermission: PaywallPermission? =
                    snapfixAdapter?.getPaywallPermission(jobRepository.getJobTitleOrEmpty(job.uuid))

                // A missing permission counts as allowed; only an explicit NFC-disabled permission
                // blocks the tag.
                if (paywallPermission != null && !paywallPermission.isNfcEnabled) {
                    MessageHelper.showNotIncludedSnackbar(binding.rootLayout, this@ViewCheckListActivity)
                    return
                }

                if ((binding.signatureLayout.visibility == View.VISIBLE) && job.isTodoSignatureRequired) {
                    // Applying the tag resets the signature, so confirm first
                    DialogUtils.showConfirmationDialog(
                        binding.signatureView.context,
                        getString(R.string.signature_will_be_reset),
                        getString(R.string.signature_reset_message),
                        { _, _ ->
                            try {
                                binding.signatureView.b()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            processTagData(nfcTagData, true)
                        },
                        { _, _ -> },
                        getString(R.string.ok),
                        getString(R.string.cancel)
                    )
                } else processTagData(nfcTagData, false)
            }
        }

        private fun addChatMessage(message: String) {
            // One timestamp is shared so the created and modified times of the chat match.
            val timestamp = System.currentTimeMillis()
            val chat = SyleDor(
                    generateUuid(),
                    job.uuid,
                    myUserBusiness.uuid,
                    myUserBusiness.name,
                    "32",
                    message,
                    "",
                    "",
                    true,
                    timestamp,
                    false,
                    timestamp,
                    timestamp,
                    myPref.getString("UserUUID", ""),
                    myPref.getString("UserUUID", ""),
                    1,
                    myPref.getString("BusinessUUID", "")
            )
            chatList.add(chat)
            // anyModifiedTs only ever moves forward, keeping the latest change time.
            if (job.anyModifiedTs < chat.modifiedTs) job.anyModifiedTs = chat.modifiedTs
            JobNotifier.getInstance().notifyChatMessage(this@ViewCheckListActivity, chat, "")
            AppDataBase.getDatabase().getJobChatsDao().insert(chat)
        }
    }

    inner class JobUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Missing or malformed JSON is caught and the broadcast is dropped.
            try {
                val payload = intent.getStringExtra("data")
                val root = JSONObject(payload)
                // Updates for other jobs are ignored, and the uuid match is case-insensitive.
                if (root.getString("job").equals(job.uuid, ignoreCase = true)) {
                    onJobUpdated(root)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
