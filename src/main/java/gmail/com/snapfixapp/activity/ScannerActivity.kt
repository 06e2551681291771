/*
 * Runs a continuous barcode scanner and shows each decoded text as a toast. The scanner view
 * pauses and resumes along with the activity lifecycle.
 */
package gmail.com.snapfixapp.activity

import android.os.Bundle
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import gmail.com.snapfixapp.R
import app.databinding.ScannerBinding
import app.util.MessageHelper
import com.journeyapps.barcodescanner.BarcodeCallback

class ScannerActivity : BaseActivity() {
    private var barcodeView: DecoratedBarcodeView? = null

    private lateinit var binding: ScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_scanner)
        binding = getBinding() as ScannerBinding
        barcodeView = binding.barcodeView
        // scanCallback is assigned when the instance is constructed, so it is already set here
        // even though it is declared later.
        barcodeView?.decodeContinuous(scanCallback)
    }

    override fun onPause() {
        barcodeView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        barcodeView?.resume()
    }

    /**
     * Continuous decoding can fire for each scan, so the same code held in view may toast
     * repeatedly.
     */
    private val scanCallback = BarcodeCallback { result ->
        if (result.text != null) {
            MessageHelper.getInstance().showToast(this, result.text)
        }
    }

    companion object
}
