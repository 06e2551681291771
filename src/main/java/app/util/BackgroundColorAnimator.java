/*
 * Gives a view a solid ColorDrawable background. When duration is positive, it animates that
 * drawable's color from fromColor to toColor over duration milliseconds, setting each ARGB frame
 * value on the same drawable.
 */
package app.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.view.ViewCompat;

public class BackgroundColorAnimator {
    public static void animateBackground(final View view, int fromColor, final int toColor, int duration) {
        // With a duration of zero or less, the view gets toColor at once and no animator starts.
        ColorDrawable colorDrawable = new ColorDrawable(duration > 0 ? fromColor : toColor);
        ViewCompat.setBackground(view, colorDrawable);
        if (duration > 0) {
            ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor,
                    toColor);
            anim.addUpdateListener(valueAnimator -> updateColor(colorDrawable, view, valueAnimator));
            anim.setDuration(duration);
            anim.start();
        }
    }

    private static void updateColor(ColorDrawable drawable, View view, ValueAnimator animator) {
        drawable.setColor((Integer) animator.getAnimatedValue());
        ViewCompat.setBackground(view, drawable);
    }
}
