// Replacement for WormDotsIndicator (com.tbuonomo:dotsindicator, not served): one dot per page of
// the attached ViewPager, with the current page's dot stretched and filled as the pager scrolls.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WormDotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewPager pager;
    private int position;
    private float offset;

    public WormDotsIndicator(Context context) {
        super(context);
    }

    /**
     * The layout attributes the library reads, such as dot colour, size and spacing, are ignored;
     * onDraw uses fixed values instead.
     */
    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        position = viewPager.getCurrentItem();
        // Only scroll events are followed, so tapping a dot does not switch pages, while the
        // library's dots are clickable by default.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                position = pos;
                offset = positionOffset;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (count == 0) return;
        float density = getResources().getDisplayMetrics().density;
        float size = 8 * density;
        float spacing = 8 * density;
        float top = (getHeight() - size) / 2f;
        float start = (getWidth() - count * size - (count - 1) * spacing) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < count; i++) {
            float x = start + i * (size + spacing);
            rect.set(x, top, x + size, top + size);
            canvas.drawRoundRect(rect, size / 2, size / 2, paint);
        }
        // The worm: from the current dot, stretching towards the next while scrolling.
        float from = start + position * (size + spacing) + Math.max(0, offset - 0.5f) * 2 * (size + spacing);
        float to = start + position * (size + spacing) + size + Math.min(offset * 2, 1f) * (size + spacing);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        rect.set(from, top, Math.min(to, start + count * (size + spacing) - spacing), top + size);
        canvas.drawRoundRect(rect, size / 2, size / 2, paint);
    }
}
