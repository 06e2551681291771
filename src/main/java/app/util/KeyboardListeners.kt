/*
 * Registers a layout listener on the activity's content view that reports keyboard show and hide
 * changes.
 */
package app.util

import android.app.Activity
import android.view.View

fun Activity.addKeyboardToggleListener(onKeyboardToggleAction: ((Boolean) -> Unit)): KeyboardVisibilityListener? {
    val view = findViewById<View>(android.R.id.content)
    val listener = KeyboardVisibilityListener(view, onKeyboardToggleAction)
    // Returns null, without registering anything, when the content view or its observer is
    // missing.
    val observer = view?.viewTreeObserver ?: return null
    observer.addOnGlobalLayoutListener(listener)
    return listener
}
