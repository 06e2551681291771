/*
 * Infers soft-keyboard visibility from layout heights and calls back only when that inferred state
 * changes.
 */
package app.util

import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.roundToInt

open class KeyboardVisibilityListener(
    private val view: View?,
    private val onKeyboardToggleAction: (Boolean) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var keyboardVisible = false

    fun View.dpToPx(dp: Float): Int {
        val metrics = resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            metrics
        ).roundToInt()
    }

    override fun onGlobalLayout() {
        view?.apply {
            // The gap between the root view and the watched view is taken as keyboard. For
            // example, a 2400 px root and a 1500 px view give 900 px, which is above 200 dp (525
            // px at density 2.625), so the keyboard counts as visible.
            val heightDiff = rootView.height - height
            val currentVisibleState = heightDiff > dpToPx(200f)

            // Global layout fires on every pass, so only changes are reported. Because the state
            // starts false, the first report is a true.
            if (keyboardVisible != currentVisibleState) {
                onKeyboardToggleAction(currentVisibleState)
                keyboardVisible = currentVisibleState
            }
        }
    }
}
