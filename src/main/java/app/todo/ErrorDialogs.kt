/*
 * Gives an ExpandableItemIndicator one arrow image and sets its angle at once on each state
 * change.
 */
package app.todo

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.utils.expandabledragableutils.ExpandableItemIndicator

/**
 * The expand arrow without animation: it points down while collapsed and up while expanded.
 */
class ErrorDialogs : ExpandableItemIndicator.IndicatorStrategy() {

    /**
     * Null until setup runs; before then, updateState does nothing.
     */
    private var arrow: ImageView? = null

    override fun setup(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        expandableItemIndicator: ExpandableItemIndicator?
    ) {
        arrow = ImageView(context).apply { setImageResource(R.drawable.icon_arrow_down_darkgray) }
        expandableItemIndicator?.addView(arrow)
    }

    override fun updateState(expandState: Boolean, pinned: Boolean) {
        // The pinned flag plays no part here; 180 degrees turns the down-pointing image so it
        // points up.
        arrow?.rotation = if (expandState) 180f else 0f
    }
}
