/*
 * Presents two subscription plans in a swiping pager and buys them through Google Play Billing.
 * onCreate builds the billing client and connects. Once setup succeeds, product details and
 * existing purchases are queried, and a successful product result runs init, which fills the pager
 * with prices, and fetchSubscriptionDetails, which loads the parents offered for the Pro plan.
 * onPlanSelected launches the billing flow, and purchasesUpdatedListener receives the outcome: it
 * stores purchases, logs analytics, acknowledges them, and closes with RESULT_OK after the success
 * dialog. Shared fields are filled asynchronously, so plan selection depends on init having
 * already run.
 */
package gmail.com.snapfixapp.activity

import app.adapter.PlanPagerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import app.data.ApiEndPointsRepository
import app.databinding.ViewPagerBinding
import app.dialog.LoadingDialog
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.InAppPlanDetail
import gmail.com.snapfixapp.model.SubscribedParent
import gmail.com.snapfixapp.network.CommonResponse
import gmail.com.snapfixapp.room.AppDataBase
import org.json.JSONObject
import retrofit2.Call
import app.sheets.ParentSelectionSheet
import app.sync.ApiCaller
import app.sync.ApiClientFactory
import app.util.AnalyticsTracker
import app.util.CardPageTransformer
import app.util.DialogUtils
import app.util.KeyboardUtils
import app.util.MessageHelper
import app.util.NetworkHelper
import app.util.PreferenceStore
import app.util.PurchaseStore

/**
 * Shows the available subscription plans and runs the Google Play billing flow for them.
 */
class InAppPlanActivity : BaseActivity() {

    /**
     * Null until setupBillingClient runs in onCreate; the purchase and query callbacks dereference
     * it with !!, relying on that order.
     */
    private var billingClient: BillingClient? = null

    /**
     * Assigned in onCreate before any other use; the snackbar in onPlanSelected anchors to its
     * viewPager.
     */
    private lateinit var binding10: ViewPagerBinding
    private lateinit var inAppViewPagerAdapter: PlanPagerAdapter
    /**
     * Assigned only in init, so onPlanSelected must not run before product details have loaded, or
     * the lateinit access throws.
     */
    private lateinit var prefUtils: PreferenceStore

    /**
     * Filled by queryProductDetails; index 0 backs the per-user plan and index 1 the Pro plan in
     * both init and onPlanSelected, so both indices assume two results.
     */
    private val productDetailsList = ArrayList<ProductDetails>()
    /**
     * Page order of the pager: entry 0 is the per-user plan and entry 1 the Pro plan, which is
     * what the selectedPlan extra indexes.
     */
    private val planDetails = arrayListOf<InAppPlanDetail>()
    /**
     * Stays null until the paywall request succeeds; while it is null or empty, choosing the Pro
     * plan does nothing.
     */
    private var subscribedParents: ArrayList<SubscribedParent>? = null

    /**
     * Assigned in init; before that, every preferences?.getString(...) ?: "0" expression yields
     * "0", while afterwards a missing UserUUID key yields "".
     */
    private var preferences: SharedPreferences? = null
    /**
     * Created in init; shown only after the per-user billing flow starts and dismissed by every
     * branch of the purchase listener.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Receives the result of every billing flow launched on billingClient, since
     * setupBillingClient registers it as the client's listener.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            Log.v("TAG_INAPP", "billingResult responseCode : ${billingResult.responseCode}")
            // Branches are tried in order: a successful update with a purchase list, then a user
            // cancel, then every other response code.
            when {
                billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                    if (purchases.size > 0) {
                        // The purchases reported by this update are stored, and an update with no
                        // purchases stores an empty list, so stored purchases track the latest
                        // update.
                        PurchaseStore.savePurchases(this, ArrayList(purchases))
                    } else {
                        PurchaseStore.savePurchases(this, ArrayList())
                    }

                    for (purchase in purchases) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            // Reads back the account identifier that onPlanSelected set at launch
                            // (the parent uuid); if it is absent, the safe call yields null and
                            // toString gives "null".
                            val details0 = purchase.accountIdentifiers?.obfuscatedAccountId.toString()
                            AnalyticsTracker.getInstance().logOrderEvent(
                                this,
                                "s_inapp_purchase_success",
                                details0,
                                preferences?.getString("UserUUID", "") ?: "0",
                                purchase.orderId
                            )
                            // Only purchases not yet acknowledged are acknowledged; an already
                            // acknowledged purchase gets the analytics event but no dialog and no
                            // result.
                            if (!purchase.isAcknowledged) {
                                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                                    .newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                                // Acknowledgement completes asynchronously, so the success dialog
                                // and finishing wait for its callback instead of running right
                                // after the request.
                                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        // Dialogs must be shown on the UI thread, so the
                                        // acknowledgement callback posts its work there.
                                        runOnUiThread {
                                            // Skips the dialog when the activity is already
                                            // finishing, because a dialog cannot be attached to a
                                            // closing window.
                                            if (!isFinishing) {
                                                if (loadingDialog != null && loadingDialog!!.isShowing) {
                                                    loadingDialog!!.dismiss()
                                                }
                                                DialogUtils.showCancelableDialog(
                                                    this,
                                                    getString(R.string.you_re_all_set),
                                                    getString(R.string.your_purchase_was_successful)
                                                ) { _, _ ->
                                                    val resultIntent = Intent()
                                                    // The caller started through startForResult receives
                                                    // RESULT_OK with purchaseRequestCode once the user
                                                    // closes the success dialog.
                                                    setResult(Activity.RESULT_OK, resultIntent)
                                                    finish()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                            // Pending purchases are handled the same way as purchased ones:
                            // acknowledge, then show the success dialog and finish with RESULT_OK
                            // when acknowledgement succeeds.
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                    Log.v("TAG_INAPP", "Successfully acknowledged pending purchase")
                                    runOnUiThread {
                                        if (!isFinishing) {
                                            if (loadingDialog != null && loadingDialog!!.isShowing) {
                                                loadingDialog!!.dismiss()
                                            }
                                            DialogUtils.showCancelableDialog(
                                                this@InAppPlanActivity,
                                                "You're all set",
                                                "Your purchase was successful"
                                            ) { _, _ ->
                                                setResult(Activity.RESULT_OK, Intent())
                                                finish()
                                            }
                                        }
                                    }
                                } else {
                                    Log.e("TAG_INAPP", "Error acknowledging pending purchase: ${billingResult.debugMessage}")
                                }
                            }
                            // The loading dialog is dismissed at once here, before the
                            // acknowledgement callback arrives; the callback's own dismiss then
                            // finds it already hidden.
                            if (loadingDialog != null && loadingDialog!!.isShowing) {
                                loadingDialog!!.dismiss()
                            }
                        }
                    }
                }

                // A cancel is logged with empty account and order fields and only closes the
                // loading dialog; the activity stays open.
                billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                    val details0 = preferences?.getString("UserUUID", "") ?: "0"
                    AnalyticsTracker.getInstance().logOrderEvent(this, "s_inapp_purchase_cancelled", "", details0, "")
                    if (loadingDialog != null && loadingDialog!!.isShowing) {
                        loadingDialog!!.dismiss()
                    }
                }

                else -> {
                    Log.e("INAPP", "Handle any other error codes.")
                    if (loadingDialog != null && loadingDialog!!.isShowing) {
                        loadingDialog!!.dismiss()
                    }
                }
            }
        }

    /**
     * Loads the list of parents that can be chosen for the Pro plan into subscribedParents; with
     * no network it returns at once and that list stays null.
     */
    private fun fetchSubscriptionDetails() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            return
        }
        // Exceptions thrown while building or dispatching the request are printed only, leaving
        // subscribedParents unchanged.
        try {
            val jsonObject = JSONObject()
            val apiCall: Call<*> = ApiClientFactory
                .getInstance(this, ApiEndPointsRepository.getInstance(this).resolveUrl("paywall"))
                .getService()
                .getSubscriptionParentDetails(
                    ApiEndPointsRepository.getInstance(this).resolveUrl("paywall"),
                    jsonObject.toString()
                )

            // The callback ignores null responses and responses tagged with anything other than
            // "paywall", compared case-insensitively.
            ApiCaller.getInstance().execute(this, apiCall, "paywall") { result: CommonResponse<out Any?>?, url ->
                if (result != null && url.equals("paywall", true)) {
                    if (result.isResult) {
                        subscribedParents = result.data as ArrayList<SubscribedParent>
                        if (subscribedParents!!.size > 0) {
                            for (parent in subscribedParents!!) {
                                parent.inapp_purchase
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts a purchase for the tapped plan. It looks up the currently selected parent and, only
     * when it exists and the network is up, picks the product by matching the plan name against
     * the per-user and Pro strings.
     */
    fun onPlanSelected(inAppPlanDetail: InAppPlanDetail) {
        val dao = AppDataBase.getInstance(this).parentDao()
        val parent = dao.getParentByUuid(prefUtils.selectedParentUuid)

        if (parent != null && NetworkHelper.isNetworkAvailable(this)) {
            if (inAppPlanDetail.planName.contains(
                    getString(R.string.per_user)
                )
            ) {
                // Per-user buying is allowed only for customer type "0" or "churn",
                // case-insensitively; for example "Churn" proceeds, while "1" shows the
                // already-paid message naming the parent.
                if (!parent.fCustomerType.equals("0", true)
                    && !parent.fCustomerType.equals("churn", true)
                ) {
                    val message: String = getString(
                        R.string.snapfix_already_paid_in_app_message_account,
                        parent.fName
                    )
                    DialogUtils.showHtmlDialog(this, message)
                } else {
                    // With no product details loaded, the tap is ignored silently.
                    if (productDetailsList.size > 0) {
                        AnalyticsTracker.getInstance().logOrderEvent(
                            this,
                            "s_inapp_init",
                            parent.uuid,
                            preferences?.getString("UserUUID", "") ?: "0",
                            ""
                        )
                        // Buys the first product with the first offer's token; the plan's price
                        // shown in init comes from that same offer.
                        val productDetailsParamsList = ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetailsList[0])
                                .setOfferToken(productDetailsList[0].subscriptionOfferDetails?.get(0)?.offerToken.toString())
                                .build()
                        )
                        // The parent uuid goes into the account id and the user uuid into the
                        // profile id; the listener reads the account id back for its analytics
                        // event.
                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .setObfuscatedAccountId(parent.uuid)
                            .setObfuscatedProfileId(
                                preferences?.getString("UserUUID", "") ?: "0"
                            )
                            .build()

                        // Launch the billing flow
                        billingClient?.launchBillingFlow(this, billingFlowParams)
                        // The loading dialog covers the gap until purchasesUpdatedListener
                        // reports; only this per-user path shows it.
                        if (loadingDialog != null) {
                            loadingDialog!!.show()
                        }
                    }
                }
            } else if (inAppPlanDetail.planName.contains(
                    getString(R.string.snapfix_pro)
                )
            ) {
                val parents = subscribedParents

                // The Pro plan needs at least one parent from the paywall request, because the
                // user must choose which parent the subscription is for.
                if (parents != null && parents.size > 0) {
                    if (productDetailsList.size > 0) {
                        ParentSelectionSheet(
                            parents,
                            object : ParentSelectionSheet.ParentSelectListener {
                                // The uuid picked in the sheet, not the currently selected parent,
                                // becomes the account id of the Pro purchase.
                                override fun onParentSelected(selectedParentUuid1: String) {
                                    AnalyticsTracker.getInstance().logOrderEvent(
                                        this@InAppPlanActivity,
                                        "s_inapp_init",
                                        selectedParentUuid1,
                                        preferences?.getString("UserUUID", "") ?: "0",
                                        ""
                                    )
                                    val productDetailsParamsList = ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(productDetailsList[1])
                                            .setOfferToken(productDetailsList[1].subscriptionOfferDetails?.get(0)?.offerToken.toString())
                                            .build()
                                    )
                                    val billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .setObfuscatedAccountId(selectedParentUuid1)
                                        .setObfuscatedProfileId(
                                            preferences?.getString("UserUUID", "") ?: "0"
                                        )
                                        .build()
                                    // Unlike the per-user path, no loading dialog is shown here
                                    // before the flow opens.
                                    billingClient?.launchBillingFlow(this@InAppPlanActivity, billingFlowParams)
                                }
                            }).show(
                            supportFragmentManager,
                            MyProfileActivity::class.java.simpleName
                        )
                    }
                }
            }
        } else {
            // Reached when either the selected parent is missing from the database or the network
            // is unavailable.
            MessageHelper.getInstance().showNoInternetSnackbar(this, binding10.viewPager)
        }
    }

    companion object {
        /**
         * Request code used by startForResult; callers compare it in their result handling to
         * recognise this activity's result.
         */
        @JvmField
        var purchaseRequestCode = 10009

        /**
         * Opens the plans with a page preselected; for example, selectedPlan 1 opens on the Pro
         * card once init runs.
         */
        fun startForResult(context: Activity, selectedPlan: Int) {
            val intent = Intent(context, InAppPlanActivity::class.java)
            intent.putExtra("selectedPlan", selectedPlan)
            context.startActivityForResult(intent, purchaseRequestCode)
        }

        /**
         * Opens the plans without a result and without a preselected page, so init leaves the
         * pager on page 0.
         */
        fun start(context: Context) {
            val intent = Intent(context, InAppPlanActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * -1 means no page was requested; init moves the pager only when the extra holds some other
     * value.
     */
    private var selectedPlan: Int = -1


    /**
     * Only the binding and billing are set up here; the pager, preferences and dialog wait for
     * product details in init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflateBinding(R.layout.activity_inapp_plan)

        binding10 = getBinding()

        setupBackButton()

        setupBillingClient()
    }

    private fun setupBackButton() {
        // The card view acts as the back control and routes through normal back handling.
        binding10.cardView.setOnClickListener { onBackPressed() }
    }

    /**
     * The listener must be registered before connecting so that every flow launched later reports
     * to purchasesUpdatedListener.
     */
    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        startBillingConnection()
    }

    private fun startBillingConnection() {
        // Connection is asynchronous; queries may only run once setup reports OK.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                // A disconnect is only logged.
                Log.e("INAPP", "onBillingServiceDisconnected")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any setup result other than OK leaves the screen without products, so init never
                // runs.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.v("TAG_INAPP", "Setup Billing Done")
                    // Both queries are started together; they complete independently and either
                    // may finish first.
                    queryProductDetails()
                    queryPurchases()
                }
            }
        })
    }

    /**
     * Requests the two subscription products; the order of results in productDetailsList decides
     * which plan each index serves.
     */
    private fun queryProductDetails() {
        val skuList: ImmutableList<QueryProductDetailsParams.Product> =
            ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("snapfix_per_user_monthly")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("snapfix_pro_monthly")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )

        val params: QueryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(skuList)
            .build()
        billingClient?.queryProductDetailsAsync(params) { billingResult, availableProductList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !availableProductList.isEmpty()) {
                // Cleared first so that a repeated query replaces the list instead of appending to
                // it.
                productDetailsList.clear()
                productDetailsList.addAll(availableProductList)
                // init touches views and fetchSubscriptionDetails runs only after products exist,
                // so both are posted to the UI thread from the billing callback.
                runOnUiThread {
                    init()
                    fetchSubscriptionDetails()
                }
            } else {
                runOnUiThread {
                    val message: String = getString(R.string.something_went_wrong)
                    DialogUtils.showHtmlDialog(this@InAppPlanActivity, message)
                }
            }
        }
    }

    /**
     * Stores the subscriptions already owned when the screen opens; an error or an empty result
     * stores an empty list.
     */
    private fun queryPurchases() {
        val queryPurchaseParams: QueryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        billingClient!!.queryPurchasesAsync(queryPurchaseParams) { billingResult, purchasedList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchasedList.size > 0) {
                PurchaseStore.savePurchases(
                    this@InAppPlanActivity,
                    ArrayList(purchasedList)
                )
            } else {
                PurchaseStore.savePurchases(this@InAppPlanActivity, ArrayList())
            }
        }
    }
    /**
     * Clicks are delegated to BaseActivity unchanged.
     */
    override fun onClick(view: View) = super.onClick(view)

    /**
     * Builds the screen state once product details are available; it reads indices 0 and 1 of
     * productDetailsList and the first offer of each, and throws if any is missing.
     */
    private fun init() {
        prefUtils = PreferenceStore(this)

        loadingDialog = LoadingDialog(this, getString(R.string.please_wait))

        // The per-user price is the first pricing phase of the first offer.
        val priceOne: String =
            productDetailsList[0].subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice

        // The Pro price takes the second pricing phase when there are at least two, else the
        // first; for example, phases of a free trial then a monthly price show the monthly price.
        val priceTwo: String =
            if (productDetailsList[1].subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.size > 1) {
                productDetailsList[1].subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[1].formattedPrice
            } else {
                productDetailsList[1].subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
            }

        // Each price is followed by the per-month suffix, so a formatted price such as "€5.00"
        // becomes that text plus the slash_month string.
        planDetails.add(
            InAppPlanDetail(
                getString(R.string.per_user),
                priceOne + getString(R.string.slash_month),
                getString(R.string.in_app_purchase_month_description)
            )
        )
        planDetails.add(
            InAppPlanDetail(
                getString(R.string.snapfix_pro),
                priceTwo + getString(R.string.slash_month),
                getString(R.string.in_app_purchase_snapfix_pro_description)
            )
        )

        // The shared preferences supply the UserUUID sent as the profile id and logged with every
        // analytics event.
        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE)

        inAppViewPagerAdapter = PlanPagerAdapter(
            supportFragmentManager,
            1,
            planDetails
        )

        // false keeps the default drawing order of the pages while the transformer animates them.
        binding10.viewPager.setPageTransformer(false, CardPageTransformer(this))
        binding10.viewPager.setAdapter(inAppViewPagerAdapter)
        binding10.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // The keyboard is hidden on every scroll callback, not just once per page change.
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
                KeyboardUtils.hideKeyboard(this@InAppPlanActivity)
            }

            override fun onPageSelected(i: Int) {}
            override fun onPageScrollStateChanged(i: Int) {
            }
        })

        // The requested page is applied after the adapter is set, so setCurrentItem has pages to
        // move to.
        if (intent.extras != null) {
            selectedPlan = intent.getIntExtra("selectedPlan", -1)
            if (selectedPlan != -1) {
                binding10.viewPager.setCurrentItem(selectedPlan)
            }
        }
    }
}
