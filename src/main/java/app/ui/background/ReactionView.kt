/*
 * Image view for one Reaction that caches its on-screen position. onLayout zeroes the cache so the
 * next getLocation call measures it again.
 */
package app.ui.background

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.widget.ImageView

@SuppressLint("ViewConstructor")
internal class ReactionView(context: Context, val reaction: Reaction) : ImageView(context) {
  private val location = Point()

  init {
    scaleType = reaction.scaleType
    setImageDrawable(reaction.image)
  }

  fun getLocation(): Point {
    // Either coordinate being zero counts as unmeasured, so a view at screen x or y zero is
    // measured again on every call.
    if (location.x == 0 || location.y == 0) {
      IntArray(2).apply {
        getLocationOnScreen(this)
        location.set(this[0], this[1])
      }
    }

    return location
  }

  @SuppressLint("DrawAllocation")
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    getLocation().set(0, 0)
  }
}
