package app.util

import android.content.Context
import android.util.Log
import app.session.LocalDatabase
import com.android.billingclient.api.Purchase
import gmail.com.snapfixapp.model.Parent

object PurchaseChecker {
    private lateinit var billingManager: LocalDatabase

    @JvmStatic
    fun initialize(): PurchaseChecker {
        this.billingManager = LocalDatabase.getInstance()
        return this
    }

    /**
     * This returns true only for customer type "0" or "churn" (case-insensitive), with no stored
     * auto-renewing purchase, and more than 100 tasks.
     */
    fun shouldShowOffer(parent: Parent, userUUID: String, context: Context): Boolean {
        val purchases: ArrayList<Purchase> =
            PurchaseStore.loadPurchases(context)
        // Only customers of type "0" or "churn" are considered
        if (!parent.getfCustomerType().equals("0", true) &&
            !parent.getfCustomerType().equals("churn", true)
        ) {
            return false
        }
        for (purchase in purchases) {
            // A single matching purchase is enough to suppress the offer.
            if (purchase.isAutoRenewing) return false
        }
        val taskCount = TaskCounter(context).getTaskCount(parent.uuid)
        Log.e("mTotalTaskCount", taskCount.toString())
        // This is a strict comparison, so exactly 100 tasks does not qualify.
        return taskCount > 100
    }
}
