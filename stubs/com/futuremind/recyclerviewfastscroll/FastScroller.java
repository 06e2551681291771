// Replacement for recyclerviewfastscroll's FastScroller (not served): a vertical track beside a
// RecyclerView with a handle that follows the list's scroll; dragging the handle scrolls the list,
// and while dragging a bubble shows the section title of the adapter (a SectionTitleProvider).
package com.futuremind.recyclerviewfastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (!dragging) invalidate();
        }
    };
    private RecyclerView recyclerView;
    private int bubbleColor = Color.GRAY;
    /**
     * The handle colour, the 6 by 40 dp handle, the 48 dp bubble and the 20 dp title text are
     * fixed here; the library takes them from its style attributes and setters.
     */
    private final int handleColor = Color.DKGRAY;
    private boolean dragging;
    private float dragFraction;

    public FastScroller(Context context) {
        super(context);
    }

    /**
     * The attributes are not read, so colours set in XML have no effect here; the library reads
     * its fastscroll style attributes.
     */
    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) this.recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        invalidate();
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    private float scrollFraction() {
        if (recyclerView == null) return 0;
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        return range <= 0 ? 0 : recyclerView.computeVerticalScrollOffset() / (float) range;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                dragFraction = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
                int count = recyclerView.getAdapter().getItemCount();
                if (count > 0) recyclerView.scrollToPosition(Math.min(count - 1, (int) (dragFraction * count)));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float handleW = 6 * density;
        float handleH = 40 * density;
        float fraction = dragging ? dragFraction : scrollFraction();
        // The handle is drawn even when the list is empty or all of it fits on screen; the library
        // hides the scroller in those cases.
        float top = fraction * (getHeight() - handleH);
        float right = getWidth();
        paint.setColor(handleColor);
        rect.set(right - handleW, top, right, top + handleH);
        canvas.drawRoundRect(rect, handleW / 2, handleW / 2, paint);
        if (dragging && recyclerView != null && recyclerView.getAdapter() instanceof SectionTitleProvider) {
            int count = recyclerView.getAdapter().getItemCount();
            if (count == 0) return;
            String title = ((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(Math.min(count - 1, (int) (fraction * count)));
            // The bubble vanishes at once on release here, since it is drawn only while dragging;
            // the library hides it with an animation.
            if (title == null || title.isEmpty()) return;
            float size = 48 * density;
            paint.setColor(bubbleColor);
            float cy = Math.max(size / 2, Math.min(getHeight() - size / 2, top + handleH / 2));
            canvas.drawCircle(right - handleW - size, cy, size / 2, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(20 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, right - handleW - size, cy + 7 * density, paint);
        }
    }
}
