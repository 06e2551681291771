/*
 * Builds the fixed list of languages offered by the app when it is constructed. Each entry has a
 * display name, a language-only locale and a flag drawable, and callers read the public list.
 */
package app.util

import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.model.AppLanguage
import java.util.Locale

class LanguageList {
    /**
     * The list is public and mutable, and each instance builds its own copy.
     */
    val languages: ArrayList<AppLanguage> = ArrayList()

    /**
     * Fills the list of supported languages.
     */
    private fun addLanguages() {
        // Entries are kept in insertion order. English comes first, and its label is the only one
        // naming a default.
        languages.add(
            AppLanguage(
                "English (Default)",
                Locale("en"),
                R.drawable.flag_united_states_of_america
            )
        )
        // Some names are written as Unicode escapes rather than literal script; the resulting
        // string is the same either way.
        languages.add(
            AppLanguage(
                "\u0540\u0561\u0575\u0565\u0580\u0565\u0576",  //Armenian
                Locale("hy"),
                R.drawable.flag_armenia
            )
        )

        // The flag is picked per entry and carries no country into the locale. Portuguese shows
        // Brazil's flag, yet its locale has only the language "pt".
        languages.add(
            AppLanguage(
                "Português",  //Portuguese
                Locale("pt"),
                R.drawable.flag_brazil
            )
        )
        languages.add(
            AppLanguage(
                "\u0939\u093f\u0902\u0926\u0940",  //Hindi
                Locale("hi"),
                R.drawable.flag_india
            )
        )
        languages.add(
            AppLanguage(
                "Lietuvių",  //Lithuanian
                Locale("lt"),
                R.drawable.flag_lithuania
            )
        )
        languages.add(
            AppLanguage(
                "Русский",  //Russian
                Locale("ru"),
                R.drawable.flag_russian_federation
            )
        )
        languages.add(
            AppLanguage(
                "Español",  //Spanish
                Locale("es"),
                R.drawable.flag_spain
            )
        )
    }

    /**
     * Property initializers run in order before this block, so the list already exists when
     * entries are added.
     */
    init {
        addLanguages()
    }
}
