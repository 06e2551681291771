// Replacement for an unidentified tooltip library the app uses under the names ji.d_2 (tooltip),
// ji.d_2.d_3 (its builder) and ki.* (options), kept under those names as no registry serves it:
// a PopupWindow showing the given content view next to the anchor, below it when it fits and above
// otherwise, with a small arrow pointing at the anchor. W() shows it, P() dismisses it.
package ji;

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

public class d_2 {
    private final Context context;
    private final View anchor;
    private final View content;
    private final ki.c_2 shape;
    private PopupWindow popup;

    d_2(d_3 builder) {
        context = builder.context;
        anchor = builder.anchor;
        content = builder.content;
        shape = builder.shape;
    }

    /** Shows the tooltip at its anchor. */
    public void W() {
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
        if (shape == ki.c_2.arrow) {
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
    public void P() {
        if (popup != null && popup.isShowing()) popup.dismiss();
        popup = null;
    }

    /** The tooltip's builder. */
    public static class d_3 {
        private final Context context;
        private View anchor;
        private View content;
        private ki.a_2 animation = ki.a_2.none;
        private ki.b_2 position = ki.b_2.auto;
        private ki.c_2 shape = ki.c_2.arrow;

        public d_3(Context context) {
            this.context = context;
        }

        /** The view the tooltip points at. */
        public d_3 f(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /** The tooltip's content. */
        public d_3 b(View content) {
            this.content = content;
            return this;
        }

        public d_3 c(ki.a_2 animation) {
            this.animation = animation;
            return this;
        }

        public d_3 d(ki.b_2 position) {
            this.position = position;
            return this;
        }

        public d_3 e(ki.c_2 shape) {
            this.shape = shape;
            return this;
        }

        public d_2 a() {
            return new d_2(this);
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
