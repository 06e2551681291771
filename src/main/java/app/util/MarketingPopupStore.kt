/*
 * Keeps a per-user list of viewed marketing popups in the default shared preferences, stored as
 * one JSON array through Gson. addPopup reads the whole list, appends one item and writes
 * everything back. This read-modify-write is not atomic, so concurrent adds can lose an item.
 */
package app.util

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import gmail.com.snapfixapp.model.MarketingPopupData
import android.preference.PreferenceManager

object MarketingPopupStore {

    private fun saveList(context: Context, list: ArrayList<MarketingPopupData>) {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPref.edit()
        val userUUID = sharedPref.getString("UserUUID", "")
        // The stored user id is appended to the key, so each user gets a separate list. With no id
        // stored, the suffix is empty and all such cases share one key.
        val key = "viewed_mkt_data_" + userUUID
        val json: String = Gson().toJson(list)
        editor.putString(key, json)
        editor.apply()
    }

    fun addPopup(context: Context, marketingData: MarketingPopupData) {
        val list = getPopups(context)
        // No duplicate check is made, so adding the same popup twice stores it twice.
        list.add(marketingData)
        saveList(context, list)
    }

    fun getPopups(context: Context): ArrayList<MarketingPopupData> {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val userUUID = sharedPref.getString("UserUUID", "")
        val serializedObject = sharedPref.getString("viewed_mkt_data_" + userUUID, "") ?: ""
        val gson = Gson()
        val arrayList: ArrayList<MarketingPopupData>
        // A missing or empty value yields a new empty list rather than a parse attempt.
        arrayList = if (serializedObject.isNotEmpty())
            gson.fromJson<ArrayList<MarketingPopupData>>(serializedObject, PopupListType().type)
        else ArrayList()
        return arrayList
    }

    /**
     * Captures the generic element type so Gson builds MarketingPopupData objects instead of plain
     * maps.
     */
    internal class PopupListType : TypeToken<List<MarketingPopupData>>()
}
