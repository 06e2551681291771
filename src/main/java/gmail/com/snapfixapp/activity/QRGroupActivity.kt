/*
 * Shows the QR posters of one business as fetched from a server, and turns a chosen poster into a
 * PDF in the public Downloads folder that then opens in a viewer. start passes the business UUID
 * in the intent, and onCreate reads it back, loads the business from the local database and asks
 * the server for its QR list; the add button asks the server to generate one. A click on a list
 * item's download button requests storage permissions, then showQR composes the QR over a
 * background image inside the layout, and after a delay saveViewAsPdf draws that layout onto a
 * single PDF page. The business field set in init is read by every request and PDF step, so init
 * must finish first.
 */
package gmail.com.snapfixapp.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.Business
import gmail.com.snapfixapp.model.QRModel
import gmail.com.snapfixapp.room.AppDataBase
import app.adapter.QrListAdapter
import app.data.ApiEndPointsRepository
import app.databinding.AttributeScreenBinding
import app.listener.ItemClickListener
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.ConnectivityHelper
import app.util.DialogUtils
import app.util.ImageHelper
import app.util.PermissionRequester
import app.util.QrCodeRenderer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONObject

/**
 * Also acts as the item click listener handed to every QrListAdapter it creates, so download
 * clicks from list rows arrive in onItemClick.
 */
class QRGroupActivity : BaseActivity(), ItemClickListener {
    private lateinit var mBinding: AttributeScreenBinding
    private lateinit var apiEndPointsRepository: ApiEndPointsRepository
    /**
     * Set once in init; a missing UUID or a business absent from the local database makes init
     * throw at the !! before anything is shown.
     */
    lateinit var business: Business
    /**
     * Rebuilt on each download click; onRequestPermissionsResult forwards to whichever instance
     * was created last.
     */
    lateinit var mPermissionHelper: PermissionRequester

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_qr_group)
        mBinding = getBinding()

        init()
        bindListeners()
    }

    private fun init() {
        apiEndPointsRepository = ApiEndPointsRepository.getInstance(this)

        // Throws when started without extras; start is the path that supplies the "BusinessUUID"
        // extra.
        val businessUUID = intent.extras!!.getString("BusinessUUID")

        business = (if (businessUUID != null) {
            AppDataBase.getDatabase(this).businessDao().getBusinessByUuid(businessUUID)
        } else {
            null
        })!!

        setupToolbar(mBinding.toolbarBinding.toolbar, business.name, true)
        loadBusinessQR()
    }

    private fun bindListeners() {
        mBinding.addButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                requestGenerateBusinessQR()
            }
        })
    }

    private fun loadBusinessQR() {
        // Offline, nothing is requested and the list and refresh indicator are left as they were.
        if (!ConnectivityHelper.isNetworkAvailable(this)) {
            return
        }
        try {
            mBinding.refreshLayout.isRefreshing = true
            val dataObject = JSONObject()
            dataObject.put("business_uuid", business.uuid)

            val call = ApiClientFactory.create(
                self,
                apiEndPointsRepository.resolveUrl("read_business_qr")
            )
                .build().getBusinessQR(
                    apiEndPointsRepository.resolveUrl("read_business_qr"),
                    dataObject.toString()
                )

            // The callback ignores responses tagged for any other request; success hides the
            // empty-state header and shows the list row.
            ApiCaller.getInstance().execute(
                this, call, "read_business_qr"
            ) { response, tag ->
                if (response != null && tag.equals("read_business_qr", ignoreCase = true)) {
                    mBinding.refreshLayout.isRefreshing = false
                    if (response.isResult) {
                        mBinding.headerLayout.visibility = View.GONE
                        mBinding.secondRow.visibility = View.VISIBLE
                        // The adapter is built only on the first successful load, so a second load
                        // keeps the list from the first one.
                        if (mBinding.state == null) {
                            // Unchecked cast: relies on the response data having been deserialised
                            // as a list of QRModel.
                            val l = response.data as ArrayList<QRModel>
                            mBinding.state = QrListAdapter(l, this@QRGroupActivity, business.name)
                        }
                    } else {
                        mBinding.headerLayout.visibility = View.VISIBLE
                        mBinding.secondRow.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            // Reached only if building the JSON or the call throws; the refresh indicator is reset
            // so it does not spin forever.
            e.printStackTrace()
            mBinding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * Unlike loadBusinessQR, every success replaces the adapter, so the newly generated list is
     * always shown.
     */
    private fun requestGenerateBusinessQR() {
        if (!ConnectivityHelper.isNetworkAvailable(this)) {
            return
        }
        try {
            mBinding.refreshLayout.isRefreshing = true
            val dataObject = JSONObject()
            dataObject.put("business_uuid", business.uuid)

            val call = ApiClientFactory.create(
                self,
                apiEndPointsRepository.resolveUrl("generate_business_qr")
            )
                .build().generateBusinessQR(
                    apiEndPointsRepository.resolveUrl("generate_business_qr"),
                    dataObject.toString()
                )

            ApiCaller.getInstance().execute(
                this,
                call,
                "generate_business_qr"
            ) { response, tag ->
                if (response != null && tag.equals("generate_business_qr", ignoreCase = true)) {
                    mBinding.refreshLayout.isRefreshing = false
                    if (response.isResult) {
                        mBinding.headerLayout.visibility = View.GONE
                        mBinding.secondRow.visibility = View.VISIBLE
                        val l = response.data as ArrayList<QRModel>
                        mBinding.state = QrListAdapter(l, this@QRGroupActivity, business.name)
                    } else {
                        // The dialog's button handler calls onBackPressed, so a failed generation
                        // also takes the user off this screen.
                        DialogUtils.showCancelableDialog(
                            self,
                            "",
                            response.message
                        ) { dialog: DialogInterface?, which: Int -> onBackPressed() }
                        mBinding.headerLayout.visibility = View.VISIBLE
                        mBinding.secondRow.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            mBinding.refreshLayout.isRefreshing = false
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Results go to the helper first, which runs the granted, denied or blocked callback
        // registered in onItemClick.
        mPermissionHelper.handleResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onItemClick(view: View?, type: Int, object1: Any?) {
        // Only the download button reacts; other clicks from the list are ignored.
        if (view!!.id == R.id.btnDownloadPDF) {
            mPermissionHelper = PermissionRequester(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                101,
                getString(R.string.message_submit_signature_permission),
                false
            )

            mPermissionHelper.requestPermission(object : PermissionRequester.PermissionCallback {
                override fun onPermissionGranted() {
                    // The clicked item is expected to be the QRModel the adapter passed along.
                    showQR(object1 as QRModel)
                }

                override fun onPermissionDenied() {

                }

                override fun onPermissionBlocked() {
                    mPermissionHelper.showSettingsDialog(
                        getString(R.string.setting_submit_signature_permission),
                        getString(R.string.allow_permission_toast_message)
                    )
                }
            })
        }
    }

    companion object {
        /**
         * The only shown way to supply the UUID that init requires.
         */
        fun start(context: Context, businessUUID: String) {
            val intent = Intent(context, QRGroupActivity::class.java)
            intent.putExtra("BusinessUUID", businessUUID)
            context.startActivity(intent)
        }
    }

    /**
     * Fills the title, subtitle and left icon, renders the poster URL as a QR drawable, then bakes
     * it into the right icon as one bitmap before the layout is turned into a PDF.
     */
    private fun showQR(qrModel: QRModel) {
        mBinding.titleText.text = qrModel.posterTitle
        mBinding.subtitleText.text = qrModel.posterDescription
        ImageHelper.loadNoImage(mBinding.iconLeft, business.getfImage())
        val qrCodeRenderer = QrCodeRenderer()
        mBinding.ivGroupQR.setImageDrawable(
            qrCodeRenderer.buildLogoQrCode(
                this, qrModel.url
            )
        )
        networkHelper.show(getString(R.string.generating_pdf))

        mBinding.ivGroupQR.visibility = View.VISIBLE

        val bitmap = BitmapFactory.decodeResource(
            resources,
            R.raw.ic_qr_hand_final
        )
        val bgDrawable =
            BitmapDrawable(resources, bitmap)
        // The background is scaled to exactly 1426 by 2900 pixels, whatever the raw resource's own
        // size.
        val baseBitmap = bgDrawable.toBitmap(1426, 2900, null)

        val qrDrawable = mBinding.ivGroupQR.drawable
        // The QR is scaled to 580 by 580, so at offset (303, 870) it covers x 303 to 883 and y 870
        // to 1450 of the background.
        val qrBitmap = qrDrawable.toBitmap(580, 580, null)

        val finalBitmap = overlayBitmap(baseBitmap, qrBitmap, 303, 870)


        mBinding.iconRight.setImageBitmap(finalBitmap)
        // The separate QR view is hidden again because the QR now lives inside finalBitmap.
        mBinding.ivGroupQR.visibility = View.GONE

        // Uses a looper-less Handler, so this runs on the calling (main) thread 1500 ms later,
        // when the progress message is hidden and the layout is drawn.
        Handler().postDelayed({
            networkHelper.hide()
            saveViewAsPdf(mBinding.layoutForPDF, qrModel)
        }, 1500)
    }

    /**
     * Measures the view at the exact screen width with unbounded height, so the page is as tall as
     * all its content; a 1080-pixel-wide screen and 3000 pixels of content give a 1080 by 3000
     * page.
     */
    private fun saveViewAsPdf(view: View, qrModel: QRModel) {
        val displayMetrics = DisplayMetrics()

        // From API 30 the activity's own display is read; older versions fall back to the
        // deprecated default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display!!.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }

        view.measure(
            View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.UNSPECIFIED)
        )

        // Laying out at the measured size is needed so draw renders the full content rather than
        // the view's on-screen bounds.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val pdfDocument = PdfDocument()
        val pageWidth = view.measuredWidth
        val pageHeight = view.measuredHeight

        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create()
        val page = pdfDocument.startPage(pageInfo)
        val canvas: Canvas = page.canvas

        val paint = Paint()
        paint.color = Color.WHITE
        view.draw(canvas)

        pdfDocument.finishPage(page)

        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        val businessName = business.name

        // Slashes are replaced so the names cannot introduce subfolders; business "A/B" with title
        // "Front/Door" yields "A_B_Front_Door.pdf", and a null title becomes the text "null" in
        // the file name.
        val safeName = businessName.replace("/", "_")

        val fileName = "$safeName" + "_" + qrModel.posterTitle?.replace("/", "_") + ".pdf"


        val filePath = File(path, fileName)

        // An older file with the same name is removed so the new PDF replaces it.
        if (filePath.exists()) {
            filePath.delete() // delete existing PDF
        }

        try {
            // use closes the stream even if writing fails.
            FileOutputStream(filePath).use { stream ->
                pdfDocument.writeTo(stream)
            }

            // ✅ AUTO OPEN PDF
            val intent = Intent(Intent.ACTION_VIEW).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // The authority string must match a FileProvider declared for this path, and the
                // read grant below lets the chosen viewer open the file.
                val uri = FileProvider.getUriForFile(
                    this@QRGroupActivity,
                    "gmail.com.snapfixapp",
                    filePath
                )
                setDataAndType(uri, "application/pdf")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            startActivity(Intent.createChooser(intent, getString(R.string.open_pdf_with)))

        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            pdfDocument.close()
        }
    }

    /**
     * The result has the base image's size and config; the overlay's top-left corner goes at
     * (xStart, yStart), and anything past the base edges is clipped.
     */
    fun overlayBitmap(
        baseImage: Bitmap,
        overlayImage: Bitmap,
        xStart: Int,
        yStart: Int
    ): Bitmap {

        // 1️⃣ Create mutable result bitmap
        val combined = Bitmap.createBitmap(
            baseImage.width,
            baseImage.height,
            baseImage.config!!
        )

        val canvas = Canvas(combined)

        // 2️⃣ Draw background image
        canvas.drawBitmap(baseImage, 0F, 0F, null)

        // 3️⃣ Draw QR at the given position
        canvas.drawBitmap(
            overlayImage,
            xStart.toFloat(),
            yStart.toFloat(),
            null
        )

        return combined
    }
}
