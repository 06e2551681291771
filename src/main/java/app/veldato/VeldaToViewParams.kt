/*
 * Holds the options for a view's compound drawables. Each side accepts either a drawable resource
 * ID or a Drawable, and the padding and sizes come either as pixel values or as dimension resource
 * IDs.
 */
package app.veldato

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

/**
 * Every property defaults to null or false. The generated copy() shares the same Drawable
 * references rather than duplicating them.
 */
internal data class VeldaToViewParams(
    @DrawableRes var drawableStartRes: Int? = null,
    @DrawableRes var drawableEndRes: Int? = null,
    @DrawableRes var drawableBottomRes: Int? = null,
    @DrawableRes var drawableTopRes: Int? = null,
    var drawableStart: Drawable? = null,
    var drawableEnd: Drawable? = null,
    var drawableBottom: Drawable? = null,
    var drawableTop: Drawable? = null,
    var isRtlLayout: Boolean = false,
    val compoundDrawablePadding: Int? = null,
    val iconWidth: Int? = null,
    val iconHeight: Int? = null,
    @DimenRes var compoundDrawablePaddingRes: Int? = null,
    @ColorInt var tintColor: Int? = null,
    @DimenRes var widthRes: Int? = null,
    @DimenRes var heightRes: Int? = null,
    @DimenRes var squareSizeRes: Int? = null)
