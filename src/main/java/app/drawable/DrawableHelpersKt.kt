/*
 * Registers lifecycle observers by walking theme wrappers down to a LifecycleOwner, and reduces a
 * background Drawable to a GradientDrawable by unwrapping insets, ripples, state lists and layers
 * recursively until a gradient or plain color is reached.
 */
package app.drawable

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.view.ContextThemeWrapper
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun Context.addLifecycleObserver(observer: LifecycleObserver) {
    // The lookup recurses through baseContext until it finds a LifecycleOwner; a context that is
    // neither a LifecycleOwner nor one of the two wrapper types is silently skipped and the
    // observer is never added.
    when (this) {
        is LifecycleOwner -> lifecycle.addObserver(observer)
        is ContextThemeWrapper -> baseContext.addLifecycleObserver(observer)
        is androidx.appcompat.view.ContextThemeWrapper -> baseContext.addLifecycleObserver(observer)
        else -> {}
    }
}

fun toGradientDrawable(drawable: Drawable): GradientDrawable {
    // Any drawable shape not handled below, or an empty inset or state list, throws a
    // RuntimeException instead of returning a default.
    return when (drawable) {
        is GradientDrawable -> drawable
        is ColorDrawable -> GradientDrawable().apply {
            // A ColorDrawable is replaced by a new GradientDrawable filled with the same color, so
            // changes to the result do not reach the original drawable.
            setColor(drawable.color)
        }
        is InsetDrawable -> drawable.drawable?.let {
            if (it is RippleDrawable)
                // When the inset wraps a ripple, layer 0 of the ripple is unwrapped instead.
                toGradientDrawable(it.getDrawable(0))
            else
                toGradientDrawable(it)
        } ?: throw RuntimeException("Error reading background... Use a shape or a color in xml!")
        is StateListDrawable -> drawable.current?.let { toGradientDrawable(it) } ?: throw RuntimeException("Error reading background... Use a shape or a color in xml!")
        is LayerDrawable -> toGradientDrawable(drawable.getDrawable(0))
        else -> throw RuntimeException("Error reading background... Use a shape or a color in xml!")
    }
}
