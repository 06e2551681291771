package app.todo

import android.content.Context
import android.util.TypedValue
import android.view.View

/**
 * Touch helpers of the checklist and attribute lists' drag handles.
 */
object TouchHitTester {

    fun hitTest(v: View, x: Int, y: Int): Boolean = DpConverter.hitTest(v, x, y)

    object DpConverter {

        /**
         * Whether the point (in the coordinates of the view's parent) is on the view as drawn,
         * its translation included; the edges count as on it.
         */
        @JvmStatic
        fun hitTest(v: View, x: Int, y: Int): Boolean {
            val tx = (v.translationX + 0.5f).toInt()
            val ty = (v.translationY + 0.5f).toInt()
            return x >= v.left + tx && x <= v.right + tx && y >= v.top + ty && y <= v.bottom + ty
        }

        @JvmStatic
        fun dpToPx(dp: Int, context: Context): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }
}
