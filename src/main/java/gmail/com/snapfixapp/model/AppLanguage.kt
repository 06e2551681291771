/*
 * Holds one language choice: its display text, its Locale and an Int flag.
 */
package gmail.com.snapfixapp.model

import java.util.Locale

data class AppLanguage(
        var languageDisplayText: String? = null,
        var locale: Locale? = null,
        var languageFlag: Int = 0
)
