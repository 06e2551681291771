/*
 * Holds a shared label function that returns null for every index.
 */
package app.ui.background

internal object NullLabelHolder {
    val nullLabel: (Int) -> CharSequence? = { null }
}
