// Replacement for StepView (com.shuhart:stepview, not served): numbered step circles joined by a
// line; steps up to the current one are filled, the rest outlined; done marks the current step
// finished too. It shows as many steps as the highest step gone to so far.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentStep;
    private int stepCount = 1;
    private boolean done;

    public StepView(Context context) {
        super(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The animate argument is ignored and the view jumps straight to the step, whereas the library
     * animates the move.
     */
    public void go(int step, boolean animate) {
        // Negative steps clamp to 0, and a step past the last circle adds circles. The library
        // ignores a step outside the count it takes from the layout or its state builder.
        currentStep = Math.max(0, step);
        stepCount = Math.max(stepCount, currentStep + 1);
        done = false;
        invalidate();
    }

    public void done(boolean isDone) {
        done = isDone;
        invalidate();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float radius = Math.min(getHeight() / 2f - getPaddingTop(), 14 * density);
        if (radius <= 0) return;
        float cy = getHeight() / 2f;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float gap = stepCount > 1 ? (right - left) / (stepCount - 1) : 0;
        int accent = Color.rgb(0x1e, 0x88, 0xe5);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, cy, left + gap * (stepCount - 1), cy, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
        for (int i = 0; i < stepCount; i++) {
            float cx = stepCount > 1 ? left + gap * i : getWidth() / 2f;
            boolean reached = i < currentStep || (i == currentStep && done);
            paint.setStyle(reached || i == currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(reached || i == currentStep ? accent : Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(reached || i == currentStep ? Color.WHITE : Color.GRAY);
            canvas.drawText(reached ? "\u2713" : String.valueOf(i + 1), cx, cy + radius / 3f, paint);
        }
    }
}
