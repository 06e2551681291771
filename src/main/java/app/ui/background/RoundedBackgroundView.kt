/*
 * Draws a rounded rectangle over the view's whole area, using the color, alpha and corner radius
 * from config. The paint and the rectangle are created once and reused on every draw.
 */
package app.ui.background

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/*
 * View for Rounded Background
 */

@SuppressLint("ViewConstructor")
class RoundedBackgroundView(context: Context, private val config: BackgroundConfig) : View(context) {

    private val fillPaint: Paint
    private val bounds: RectF

    init {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = config.color
            style = Paint.Style.FILL
            // Setting color also sets alpha from the color, so this line must come after it for
            // config.alpha to win.
            alpha = config.alpha
        }
        bounds = RectF()
    }

    /**
     * The bounds are recomputed on every draw, so the shape follows any size change.
     */
    override fun onDraw(canvas: Canvas) {
        bounds.left = 0f
        bounds.right = width.toFloat()
        bounds.top = 0f
        bounds.bottom = height.toFloat()

        val roundedCornerRadius = config.radius

        canvas.drawRoundRect(bounds, roundedCornerRadius, roundedCornerRadius, fillPaint)
    }
}
