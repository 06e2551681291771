/*
 * Paints the area revealed behind a job row while it is swiped in a RecyclerView. For each row,
 * getMovementFlags reads that row's job from the hosting FreeTierListActivity and stores an accent
 * color and a star icon in shared fields. onChildDraw then reads those fields, fills the uncovered
 * strip and centers an icon vertically. Because the fields are shared, the drawing uses whatever
 * the most recent getMovementFlags call left in them. Moving rows is disabled; handling a finished
 * swipe is left to subclasses.
 */
package app.recycle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.activity.FreeTierListActivity
import gmail.com.snapfixapp.model.Job
import java.util.ArrayList

/**
 * Drag directions are 0 and swipe directions are LEFT and RIGHT, so rows can only be swiped.
 * Subclasses must still implement onSwiped.
 */
abstract class FreeTierSwipeCallback(context: Context, jobList: ArrayList<Job>) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT) {

    private var flagDrawable: Drawable? = null
    private val flagWidth: Int?
    private val flagHeight: Int?

    private val arrowDrawable: Drawable?
    private val arrowWidth: Int?
    private val arrowHeight: Int?

    private val backgroundDrawable: ColorDrawable = ColorDrawable()
    private val neutralColor: Int = Color.parseColor("#E2F2FF")
    /**
     * Reassigned per item in getMovementFlags, so it holds the color of the job last passed through getMovementFlags, not a
     * fixed value.
     */
    private var accentColor: Int = Color.parseColor("#18A655")

    /**
     * Sizes are read once from the grey star and the arrow. They stay null if a resource fails to
     * load, and that null turns off icon drawing in onChildDraw.
     */
    init {

        flagDrawable = ContextCompat.getDrawable(context, R.drawable.ic_star_grey)
        flagWidth = flagDrawable?.intrinsicWidth
        flagHeight = flagDrawable?.intrinsicHeight

        arrowDrawable = ContextCompat.getDrawable(context, R.drawable.arrow_right_small)
        arrowWidth = arrowDrawable?.intrinsicWidth
        arrowHeight = arrowDrawable?.intrinsicHeight

    }

    /**
     * CLEAR mode erases the pixels it covers to transparent.
     */
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private fun clearRect(canvas: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        canvas?.drawRect(left, top, right, bottom, clearPaint)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.getAdapterPosition()
        // A holder that has no adapter position skips the job lookup, which leaves the accent
        // color and star from the previous row.
        if (position == RecyclerView.NO_POSITION) return super.getMovementFlags(recyclerView, viewHolder)

        (recyclerView.context as FreeTierListActivity).jobs?.let {
            recyclerView.context?.let {
                // The accent color depends on whether the job's color text equals "Green",
                // ignoring case.
                accentColor = if ((it as FreeTierListActivity).jobs[position].color.equals("Green", true)) {
                    Color.parseColor("#E9443D")
                } else {
                    Color.parseColor("#18A655")
                }

                // Flagged jobs get the grey star and unflagged jobs get the blue one.
                if (it.jobs[position].isFlag) {
                    flagDrawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_star_grey)
                } else {
                    flagDrawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_star_blue)
                }
            }
        }

        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                    dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {

        val itemView = viewHolder.itemView ?: return

        // A row that is at rest and no longer held gets no background or icon; only the default
        // drawing runs.
        if (dX == 0f && !isCurrentlyActive) {
            clearRect(canvas, itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        // A negative dX means the row has moved toward the left, which uncovers a strip at its
        // right edge.
        val dirRight = dX < 0

        if (dirRight) {
            backgroundDrawable.color = neutralColor
            // Example: if right is 1080 and dX is -200, the strip runs from 880 to 1080.
            backgroundDrawable.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        } else {
            backgroundDrawable.color = accentColor
            // Example: if left is 0 and dX is 150, the strip runs from 0 to 150.
            backgroundDrawable.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
        }

        backgroundDrawable.draw(canvas)

        val itemHeight = itemView.bottom - itemView.top

        // Icons are drawn only if both drawables and all four sizes were loaded.
        if (flagDrawable != null && flagWidth != null && flagHeight != null &&
                arrowDrawable != null && arrowWidth != null && arrowHeight != null) {

            if (dirRight) {


                // The top and side margins are equal. Example: with a row height of 120 and an
                // icon height of 48, the margin is 36, so the star sits 36 px below the top and 36
                // px in from the right edge.
                val flagTop = itemView.top + (itemHeight - flagHeight!!) / 2
                val flagMargin = (itemHeight - flagHeight!!) / 2
                val flaLeft = itemView.right - flagMargin - flagWidth!!
                val flagRight = itemView.right - flagMargin
                val flagBottom = flagTop + flagHeight!!

                flagDrawable!!.setBounds(flaLeft, flagTop, flagRight, flagBottom)
                flagDrawable!!.draw(canvas)

            } else {

                val arrowTop = itemView.top + (itemHeight - arrowHeight!!) / 2
                val arrowMargin = (itemHeight - arrowHeight!!) / 2
                // The arrow mirrors the star layout, with the same vertical centering but measured
                // from the left edge.
                val arrowLeft = itemView.left + arrowMargin
                val arrowRight = itemView.left + arrowMargin + arrowWidth!!
                val arrowBottom = arrowTop + arrowHeight!!

                arrowDrawable!!.setBounds(arrowLeft, arrowTop, arrowRight, arrowBottom)
                arrowDrawable!!.draw(canvas)
            }
        }

        // The background and icon are drawn before the default translation of the row, so they
        // appear beneath it.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // No row can be moved, because dragging is never enabled by the movement flags.
        return false
    }
}
