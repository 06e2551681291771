/*
 * Returns the first or last i characters of a string, clamping i to the length and rejecting a
 * negative i.
 */
package app.text

fun takeFirst(s: String, i: Int): String {
    if (i >= 0) {
        return s.substring(0, i.coerceAtMost(s.length))
    }
    throw IllegalArgumentException(("Requested character count " + i + " is less than zero.").toString())
}

fun takeLast(s: String, i: Int): String {
    if (i >= 0) {
        val length = s.length
        // Example: with length 3 and i 5, i clamps to 3, so substring(0) returns the whole string.
        return s.substring(length - i.coerceAtMost(length))
    }
    throw IllegalArgumentException(("Requested character count " + i + " is less than zero.").toString())
}
