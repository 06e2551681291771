/*
 * Applies a language chosen in the sheet. It looks up the locale by list position, saves it,
 * applies it to the profile activity and logs its language tag.
 */
package gmail.com.snapfixapp.activity

import app.sheets.LanguageSelectionSheet
import app.util.AnalyticsTracker
import app.util.LanguageList

internal class LanguageSelectionListener(private val activity: MyProfileActivity) : LanguageSelectionSheet.LanguageSelectionCallback {
    override fun onLanguageSelected(position: Int) {
        val selectedLanguage = LanguageList().languages[position]
        val locale = selectedLanguage.locale!!
        MyProfileActivity.setSelectedLocale(activity, locale)
        activity.applyLocale(locale)

        AnalyticsTracker.getInstance().logLanguageSelect(activity, locale.toLanguageTag())
    }
}
