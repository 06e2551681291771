/*
 * Holds app-wide string constants in one singleton object: the package name and web address are
 * public, and the remaining values are private.
 */
package app.util

object AppConstants {
    // Java callers reach the object as AppConstants.instance.
    @JvmField val instance = this

    val packageName = "gmail.com.snapfixapp"

    val webUrl = "https://web.app.example/"

    private val oauthScope = "name%20email"

    private val appleAuthUrl = "https://appleid.apple.com/auth/authorize"
    private val appleTokenUrl = "https://appleid.apple.com/auth/token"
}
