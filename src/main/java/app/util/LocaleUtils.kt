/*
 * Reads the country code, the language tag and the default time-zone id. Each context-based call
 * goes through the configuration and then its locale, so the same values can also be read from a
 * Configuration or a Locale directly.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import java.util.TimeZone

object LocaleUtils {
    fun getCountry(context: Context): String {
        return getCountryFromConfig(context.getResources().getConfiguration())
    }

    fun getCountryFromConfig(config: Configuration): String {
        // Reads the configuration's single primary locale field.
        return getCountryFromLocale(config.locale)
    }

    fun getCountryFromLocale(locale: Locale): String {
        // Returns an empty string when the locale has no country, as with Locale("en").
        return locale.getCountry()
    }

    fun getTimeZoneId(): String {
        return TimeZone.getDefault().getID()
    }

    fun getLanguageTag(context: Context): String {
        return getLanguageTagFromConfig(context.getResources().getConfiguration())
    }

    fun getLanguageTagFromConfig(config: Configuration): String {
        return getLanguageTagFromLocale(config.locale)
    }

    fun getLanguageTagFromLocale(locale: Locale): String {
        // Produces a BCP 47 tag such as "en-US", or just "en" for a locale that has only a
        // language.
        return locale.toLanguageTag()
    }
}
