package app.todo

import android.graphics.drawable.Drawable

/**
 * Clears a row's ripple when it is rebound, so a recycled row does not show the pressed state of
 * the row it showed before.
 */
object RippleHelper {

    fun resetState(drawable: Drawable?) = ColorHelper.RippleHelper.clearState(drawable)
}
