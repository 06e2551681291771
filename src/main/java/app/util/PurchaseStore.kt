/*
 * Persists the list of billing Purchase objects as a Gson JSON string under the key purchased_list
 * in the default shared preferences, with loadPurchases and savePurchases as the read and write
 * pair.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.android.billingclient.api.Purchase
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import java.lang.reflect.Type
import android.preference.PreferenceManager

object PurchaseStore {
    // Java callers (MyApplication) reach the object as PurchaseStore.instance.
    @JvmField val instance = this

    fun loadPurchases(context: Context): ArrayList<Purchase> {
        val p: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val productsJSON = p.getString("purchased_list", "") ?: ""
        val gson = Gson()
        var items: ArrayList<Purchase> = ArrayList()
        // A missing key reads as an empty string, which returns an empty list without parsing.
        if (productsJSON.isNotEmpty()) {
            val type: Type = PurchaseListTypeToken().type
            items = gson.fromJson(productsJSON, type)
        }
        return items
    }

    fun savePurchases(context: Context, purchaseList: ArrayList<Purchase>) {
        val p: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val ed = p.edit()
        val gson = Gson()
        val json: String = gson.toJson(purchaseList)
        ed.putString("purchased_list", json)
        // apply writes to disk asynchronously, but later loads in the same process see the new
        // value at once.
        ed.apply()
    }

    // Captures the generic list type for Gson deserialization
    class PurchaseListTypeToken : TypeToken<List<Purchase>>()
}
