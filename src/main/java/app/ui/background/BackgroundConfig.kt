package app.ui.background

import androidx.annotation.ColorInt

/**
 * How RoundedBackgroundView fills its rounded rectangle: colour, opacity (0 to 255) and corner
 * radius in pixels.
 */
data class BackgroundConfig(@ColorInt val color: Int, val alpha: Int, val radius: Float)
