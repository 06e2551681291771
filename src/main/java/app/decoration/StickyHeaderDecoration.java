/*
 * Paints group headers over a RecyclerView, using the ItemTouchListener's header id for each
 * position. A position starts a group when its id differs from the one before it. getItemOffsets
 * reserves a gap the header's height above each group's first row, and onDrawOver draws headers
 * into those gaps, plus a pinned one for the first visible child. Both paths go through getHeader.
 * It reuses one view holder per header id from the headers map, rebinds it for the position, and
 * measures and lays it out before any height is read.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import app.listener.ItemTouchListener;

/**
 * Draws the adapter's header above the first row of each group and keeps the header of the
 * topmost visible group pinned at the top of the list until the next group's header pushes it
 * out. Headers are built once per header id and reused.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final ItemTouchListener adapter;
    /**
     * Entries are only added in this class, never removed, so each distinct header id keeps its
     * holder for as long as the decoration lives.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(ItemTouchListener adapter) {
        this.adapter = adapter;
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group. With ids 5, 5, 7, position 2 starts a group and
        // position 1 does not.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private View getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(headerId);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(headerId, holder);
        }
        // Rebound on every call, even on a cache hit, because one holder serves every position
        // that shares the id.
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        // Width is fixed to the list's width; height is unbounded so the header sizes to its
        // content.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // Without layout params the header defaults to match-parent width and wrap-content height,
        // both less the list's padding.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height);
        header.measure(childWidth, childHeight);
        // Laid out at 0,0: where it appears on screen comes from the canvas translation in
        // onDrawOver.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A position the adapter doesn't know, or one past its count during a change, gets no gap.
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && startsGroup(position)) {
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) continue;
            if (i != 0 && !startsGroup(position)) continue;
            View header = getHeader(parent, position);
            // Places the header just above its row, in the gap that getItemOffsets reserved there.
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // The topmost group's header stays at the top, pushed up by the next group's header.
                top = Math.max(top, parent.getPaddingTop());
                // Finds the first visible child in a different group. If that child's header top
                // is 20 and this header is 30 tall, top is capped at -10, so the pinned header
                // slides up as the next one arrives.
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && nextPosition < adapter.getItemCount()
                            && adapter.getHeaderId(nextPosition) != adapter.getHeaderId(position)) {
                        int nextHeaderTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                        top = Math.min(top, nextHeaderTop - header.getHeight());
                        break;
                    }
                }
            }
            // save and restore undo the translation, so each header is drawn from the canvas's own
            // origin.
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
