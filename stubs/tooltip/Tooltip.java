// Replacement for an unidentified tooltip library (not served): a PopupWindow showing the given
// content view next to the anchor, below it when it fits and above otherwise, with a small arrow
// pointing at the anchor. show() shows it, dismiss() dismisses it.
package tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class Tooltip {
    private final Context context;
    private final View anchor;
    private final View content;
    private final TooltipShape shape;
    private PopupWindow popup;

    Tooltip(Builder builder) {
        context = builder.context;
        anchor = builder.anchor;
        content = builder.content;
        shape = builder.shape;
    }

    /** Shows the tooltip at its anchor. */
    public void show() {
        if (anchor == null || content == null || anchor.getWindowToken() == null) return;
        Rect frame = new Rect();
        anchor.getWindowVisibleDisplayFrame(frame);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        box.addView(content);
        box.measure(View.MeasureSpec.makeMeasureSpec(frame.width(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(frame.height(), View.MeasureSpec.AT_MOST));
        boolean below = at[1] + anchor.getHeight() + box.getMeasuredHeight() <= frame.bottom;
        if (shape == TooltipShape.arrow) {
            int size = (int) (10 * context.getResources().getDisplayMetrics().density);
            Arrow arrow = new Arrow(context, below);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(2 * size, size);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            box.addView(arrow, below ? 0 : 1, lp);
            box.measure(View.MeasureSpec.makeMeasureSpec(frame.width(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(frame.height(), View.MeasureSpec.AT_MOST));
        }
        popup = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(true);
        int x = at[0] + anchor.getWidth() / 2 - box.getMeasuredWidth() / 2;
        x = Math.max(frame.left, Math.min(x, frame.right - box.getMeasuredWidth()));
        int y = below ? at[1] + anchor.getHeight() : at[1] - box.getMeasuredHeight();
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /** Dismisses the tooltip if it is showing. */
    public void dismiss() {
        if (popup != null && popup.isShowing()) popup.dismiss();
        popup = null;
    }

    /** The tooltip's builder. */
    public static class Builder {
        private final Context context;
        private View anchor;
        private View content;
        private TooltipAnimation animation = TooltipAnimation.none;
        private TooltipPosition position = TooltipPosition.auto;
        private TooltipShape shape = TooltipShape.arrow;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view the tooltip points at. */
        public Builder anchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /** The tooltip's content. */
        public Builder contentView(View content) {
            this.content = content;
            return this;
        }

        public Builder animation(TooltipAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder position(TooltipPosition position) {
            this.position = position;
            return this;
        }

        public Builder shape(TooltipShape shape) {
            this.shape = shape;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }
    }

    private static final class Arrow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean up;

        Arrow(Context context, boolean up) {
            super(context);
            this.up = up;
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            if (up) {
                path.moveTo(0, getHeight());
                path.lineTo(getWidth() / 2f, 0);
                path.lineTo(getWidth(), getHeight());
            } else {
                path.moveTo(0, 0);
                path.lineTo(getWidth() / 2f, getHeight());
                path.lineTo(getWidth(), 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
