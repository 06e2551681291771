/*
 * Hides or shows the soft keyboard for one activity through the input method system service.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyboardHelper(private val activity: Activity) {

    fun hideKeyboard() {
        val currentFocus = activity.currentFocus
        // Hiding needs the window token of a focused view, so the call is skipped when nothing has
        // focus.
        if (currentFocus != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    fun showKeyboard() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new view that is not attached to any window is passed in place
        // of null.
        imm.showSoftInput(activity.currentFocus ?: View(activity), 0)
    }

    companion object {
        private val TAG = KeyboardHelper::class.java.simpleName
    }
}
