/*
 * Shows a campaign image in a bottom sheet that opens fully expanded and cannot be dragged, with a
 * bottom bar only when the campaign has a URL. After onCreateView inflates the binding,
 * onActivityCreated picks the portrait image if its URL is set, else the landscape one, loads it
 * with Glide and records the popup in MarketingPopupStore. Each load's listener sets the drawable
 * itself and posts a sizing pass that resizes cardMain once the image view is laid out. Showing,
 * closing and pressing learn-more are each logged to AnalyticsTracker with the selected parent
 * uuid read from PreferenceStore.
 */
package app.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.BottomSheetBaseBinding
import app.util.AnalyticsTracker
import app.util.MarketingPopupStore
import app.util.PreferenceStore
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.MarketingPopupData
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target

class MarketingPopupSheet(private val marketingData: MarketingPopupData, private val bitmap: Bitmap?) :
    BottomSheetDialogFragment() {
    /**
     * Builds the sheet from empty strings, zero fields and no bitmap; a sheet recreated with saved
     * state is dismissed in onActivityCreated.
     */
    constructor() : this(MarketingPopupData("", "", 0, 0, 0, "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0), null)

    private lateinit var binding: BottomSheetBaseBinding
    private lateinit var mPrefUtils: PreferenceStore
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val sheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        sheet.setOnShowListener { dialog-> expandBottomSheet(sheet, dialog)}
        
        return sheet
    }

    // Stretches the card to the full width when the view is wider than the image, else to the image's width
    private fun sizeLandscapeImage() {
        val params = binding.cardMain.layoutParams
        // Example: a 1080 px wide view showing a 720 px wide drawable gets MATCH_PARENT; a 1200 px
        // drawable in that view sets the card to 1200 px. The height always copies the view's
        // laid-out height.
        if (binding.ivPortraitImage.width > binding.ivPortraitImage.drawable.intrinsicWidth)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        else
            params.width = binding.ivPortraitImage.drawable.intrinsicWidth

        params.height = binding.ivPortraitImage.height
        binding.cardMain.layoutParams = params
    }

    // Narrows the card to the image's aspect ratio when the scaled image is narrower than the view
    private fun sizePortraitImage() {
        val imageHeight = binding.ivCloseBottomSheet.height
        val imageWidth = binding.ivCloseBottomSheet.width

        val intrinsicHeight = binding.ivCloseBottomSheet.drawable.intrinsicHeight
        val intrinsicWidth = binding.ivCloseBottomSheet.drawable.intrinsicWidth

        // Cross-multiplying compares aspect ratios in integers: viewHeight*drawableWidth <=
        // viewWidth*drawableHeight means the drawable is relatively narrower, so fitting its
        // height leaves spare width.
        val imageAreaBasedOnWidth = imageHeight * intrinsicWidth
        val imageAreaBasedOnHeight = imageWidth * intrinsicHeight

        // Example: a 1000x800 view and a drawable 400 wide by 600 tall give 320000 vs 600000, so
        // width = 320000/600 = 533 px; a drawable 800 wide by 400 tall gives 640000 vs 400000, so
        // the full 1000 px is kept.
        val chosenWidth =
            if (imageAreaBasedOnWidth <= imageAreaBasedOnHeight) imageAreaBasedOnWidth / intrinsicHeight else imageWidth

        val params = binding.cardMain.layoutParams
        params.width = chosenWidth
        params.height = binding.ivCloseBottomSheet.height
        binding.cardMain.layoutParams = params
    }

    /**
     * Called from the show listener, once design_bottom_sheet exists; skipping the collapsed state
     * and disabling drag hold the sheet expanded.
     */
    private fun expandBottomSheet(sheet: BottomSheetDialog?, dialog: DialogInterface?) {
        val bottomSheet = sheet!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.setSkipCollapsed(true)
        behavior.setDraggable(false)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun initPrefUtils() {
        // Only called from onActivityCreated before the click listeners and the show log, which
        // read the lateinit mPrefUtils.
        mPrefUtils = PreferenceStore(requireContext())
    }

    private fun loadLandscapeImage() {
        val requestBuilder: RequestBuilder<Drawable> =
            Glide.with(context!!)
                .load(marketingData.imageLandscapeUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        drawable: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Set by hand because returning true below stops Glide from delivering the
                        // drawable to the target; post defers sizing until after layout, so width
                        // and height reflect the new drawable.
                        binding.ivPortraitImage.setImageDrawable(drawable)
                        binding.ivPortraitImage.post {
                            sizeLandscapeImage()
                        }
                        return true
                    }

                    override fun onLoadFailed(
                        exception: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {

                        // Returning false leaves failure handling to Glide's target, and no sizing
                        // pass is posted.
                        return false
                    }
                })
        requestBuilder.into(binding.ivPortraitImage)
    }

    private fun loadPortraitImage() {
        val requestBuilder: RequestBuilder<Drawable> =
            Glide.with(context!!)
                .load(marketingData.imagePortraitUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        drawable: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Same handling as the landscape load, with ivCloseBottomSheet as the
                        // image view and sizePortraitImage as the sizing pass.
                        binding.ivCloseBottomSheet.setImageDrawable(drawable)
                        binding.ivCloseBottomSheet.post {
                            sizePortraitImage()
                        }
                        return true
                    }

                    override fun onLoadFailed(
                        exception: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {

                        // As with the landscape load, failure goes to Glide's target and no sizing
                        // runs.
                        return false
                    }
                })
        requestBuilder.into(binding.ivCloseBottomSheet)
    }

    override fun onActivityCreated(arguments: Bundle?) {
        super.onActivityCreated(arguments)
        // This bundle is the saved instance state; when present the sheet dismisses itself before
        // anything is initialised.
        if (arguments != null) {
            dismiss()
            return
        }
        initPrefUtils()
        setupPlaceholder()
        setClickListeners()
        // Both image views start hidden and at most one is shown below; the portrait URL wins when
        // both are set, and with neither set no image shows and nothing is added to
        // MarketingPopupStore.
        binding.ivPortraitImage.visibility = View.GONE
        binding.ivCloseBottomSheet.visibility = View.GONE


        if (!TextUtils.isEmpty(marketingData.imagePortraitUrl)) {
            binding.ivCloseBottomSheet.visibility = View.VISIBLE
            loadPortraitImage()
            MarketingPopupStore.addPopup(
                requireContext(),
                marketingData
            )
        } else if (!TextUtils.isEmpty(marketingData.imageLandscapeUrl)) {
            binding.ivPortraitImage.visibility = View.VISIBLE
            loadLandscapeImage()
            MarketingPopupStore.addPopup(
                requireContext(),
                marketingData
            )
        }
        // isNullOrEmpty hides the bar for a null campaignUrl as well as an empty one.
        if (!marketingData.campaignUrl.isNullOrEmpty())
            binding.layoutBottomBar.visibility = View.VISIBLE
        else
            binding.layoutBottomBar.visibility = View.GONE

        // Logged on every pass through here, including when no image URL is set.
        AnalyticsTracker.getInstance().logMarketingPopupEvent(
            requireContext(),
            "showpopup",
            marketingData.uuid,
            marketingData.name,
            mPrefUtils.getSelectedParentUuid(),
            "showpopup"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottomsheet_marketing_message, container, false
        )
        return binding.root
    }

    private fun setClickListeners() {
        // ivLandscapeImage acts as the close control here. The close event is logged before dismiss().
        binding.ivLandscapeImage.setOnClickListener {
            AnalyticsTracker.getInstance().logMarketingPopupEvent(
                requireContext(),
                "closepopup",
                marketingData.uuid,
                marketingData.name,
                mPrefUtils.getSelectedParentUuid(),
                "closepopup"
            )
            dismiss()
        }
        // Only logs and opens the URL. dismiss() is not called here.
        binding.btnLearnMore.setOnClickListener {
            AnalyticsTracker.getInstance().logMarketingPopupEvent(
                requireContext(),
                "clickonbutton",
                marketingData.uuid,
                marketingData.name,
                mPrefUtils.getSelectedParentUuid(),
                "clickonbutton"
            )
            openUrl(marketingData.campaignUrl)
        }
    }

    private fun openUrl(campaignUrl: String) {
        // Parses the campaign URL and starts whatever activity handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(campaignUrl)))
    }

    private fun setupPlaceholder() {
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Emptied in onDestroyView, so entries from a destroyed view hierarchy are not kept.
     */
    private val viewCache = mutableMapOf<Int, View>()
}
