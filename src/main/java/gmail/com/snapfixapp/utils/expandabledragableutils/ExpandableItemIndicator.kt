/*
 * Hosts an expand/pin indicator inside a FrameLayout and hands the actual display to a strategy
 * object. The init block picks the strategy through useDefaultIndicator and calls its setup with
 * this view. After that, setItemState forwards each expand and pin change to the strategy.
 * Instance state is saved and restored for this view only, not for its children.
 */
package gmail.com.snapfixapp.utils.expandabledragableutils

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout
import app.todo.ErrorDialogs
import app.todo.PrefsCleaner

class ExpandableItemIndicator(
    context: Context?,
    attrs: AttributeSet?
) : FrameLayout(context!!, attrs) {

    init {
        initIndicator(context, attrs, 0)
    }

    /**
     * This is assigned in the init block above. Having no initializer here keeps that assignment,
     * since Kotlin runs property initializers and init blocks in declaration order.
     */
    private lateinit var indicator: IndicatorStrategy


    /**
     * Picks the indicator strategy and sets it up on this view.
     */
    protected fun initIndicator(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        // useDefaultIndicator returns true, so PrefsCleaner is the strategy used; ErrorDialogs is
        // reached only when it returns false.
        indicator = if (useDefaultIndicator(context, attrs, defStyleAttr)) {
            PrefsCleaner()
        } else {
            ErrorDialogs()
        }
        indicator.setup(context, attrs, defStyleAttr, this)
    }

    protected fun useDefaultIndicator(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): Boolean {
        return true
    }

    // Passes the expanded state on to the indicator
    fun setItemState(expandState: Boolean, pinned: Boolean) {
        indicator.updateState(expandState, pinned)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
        // Skipping the children means their own state is neither saved nor restored; the
        // indicator's look comes from setItemState calls instead.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
        dispatchThawSelfOnly(container)
    }
    abstract class IndicatorStrategy {
        abstract fun setup(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            expandableItemIndicator: ExpandableItemIndicator?
        )

        abstract fun updateState(
            expandState: Boolean,
            pinned: Boolean
        )


    }
}
