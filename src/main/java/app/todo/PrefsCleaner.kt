package app.todo

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import gmail.com.snapfixapp.R
import gmail.com.snapfixapp.utils.expandabledragableutils.ExpandableItemIndicator

/**
 * The expand arrow of a checklist section: pointing down while the section is collapsed, turning
 * up (animated) when it opens and back when it closes.
 */
class PrefsCleaner : ExpandableItemIndicator.IndicatorStrategy() {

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
        val rotation = if (expandState) 180f else 0f
        val view = arrow ?: return
        if (pinned) {
            view.animate().rotation(rotation).setDuration(ANIMATION_MS).start()
        } else {
            view.animate().cancel()
            view.rotation = rotation
        }
    }

    companion object {
        const val ANIMATION_MS = 200L
    }
}
