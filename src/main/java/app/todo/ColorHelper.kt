/*
 * Sets a drawable's state to an empty set, so pressed or focused looks are cleared.
 */
package app.todo

import android.graphics.drawable.Drawable

object ColorHelper {

    object RippleHelper {
        private val EMPTY_STATE = intArrayOf()

        @JvmStatic
        fun clearState(drawable: Drawable?) {
            drawable?.state = EMPTY_STATE
        }
    }
}
