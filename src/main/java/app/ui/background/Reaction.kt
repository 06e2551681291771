/*
 * Pairs a drawable with the scale type used to display it.
 */
package app.ui.background

import android.graphics.drawable.Drawable
import android.widget.ImageView

data class Reaction(val image: Drawable, val scaleType: ImageView.ScaleType)
