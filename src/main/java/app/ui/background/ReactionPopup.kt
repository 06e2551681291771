/*
 * Shows a full-screen, transparent, focusable popup that hosts a ReactionsView and passes touches
 * to it. The first touch on the anchoring view opens the popup at the screen origin, hands that
 * touch to the view and reports the open state. Every touch then goes to the view's onTouchEvent.
 * Dismissing resets the view first.
 */
package app.ui.background

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow

internal class ReactionPopup @JvmOverloads constructor(context: Context, reactionsConfig: ReactionsConfig, var reactionSelectedListener: ((Int) -> Boolean)? = null, var popupStateListener: ((Boolean) -> Unit)? = null) : PopupWindow(context), View.OnTouchListener {
  private val layout = FrameLayout(context).apply {
    layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
  }

  /**
   * Created on first access, so the listener values current at that moment are the ones handed to
   * the view.
   */
  private val reactionView: ReactionsView by lazy(LazyThreadSafetyMode.NONE) {
    ReactionsView(context, reactionsConfig).apply {
      layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER
      )

      setReactionSelectedListener(this@ReactionPopup.reactionSelectedListener)
      setReactionPopupStateChangeListener(this@ReactionPopup.popupStateListener)

      layout.addView(this)
      // Lets the view close this popup, which also resets it through dismiss.
      setDismissListener(this@ReactionPopup::dismiss)
    }
  }

  init {
    contentView = layout

    width = ViewGroup.LayoutParams.MATCH_PARENT
    height = ViewGroup.LayoutParams.MATCH_PARENT

    isFocusable = true
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  override fun dismiss() {
    reactionView.reset()
    super.dismiss()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    // Only the touch that opens the popup is given to handleTouch, together with the anchor view.
    if (!isShowing) {
      showAtLocation(v, Gravity.NO_GRAVITY, 0, 0)
      reactionView.handleTouch(event, v)
      popupStateListener?.invoke(true)
    }

    return reactionView.onTouchEvent(event)
  }
}
