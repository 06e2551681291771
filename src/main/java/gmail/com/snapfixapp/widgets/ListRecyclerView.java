/*
 * Adds two independent behaviours to RecyclerView: an item touch listener turns single taps into
 * item clicks, and an adapter observer keeps the list and its empty view on opposite visibility.
 * setEmptyView and setAdapter both refresh visibility at once, so either may be called first.
 */
package gmail.com.snapfixapp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for the plain lists of dialogs and admin screens. A tap on a row is handed to the
 * item click listener with the row's adapter position, and an empty view set through setEmptyView
 * is shown in place of the list while the adapter has no rows.
 */
public class ListRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The same listener under the name some screens use.
     */
    public interface ItemClickListener extends OnItemClickListener {
    }

    private View emptyView;
    private OnItemClickListener itemClickListener;

    /**
     * Only inserts, removals and full changes are watched: a range change or a move keeps the item
     * count, so it cannot alter emptiness.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public ListRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public ListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // onSingleTapUp returning true makes onTouchEvent answer true only on the up event of a
        // tap, so a drag past the touch slop gives no click.
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                if (child != null && itemClickListener != null && tapDetector.onTouchEvent(e)) {
                    int position = rv.getChildAdapterPosition(child);
                    // NO_POSITION comes back while the row's adapter position is not known, as
                    // during pending data changes, so that tap is dropped.
                    if (position != NO_POSITION) {
                        itemClickListener.onItemClick(child, position);
                    }
                }
                // Returning false never takes the gesture, so scrolling and the rows' own handlers
                // still get every event.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter loses the observer first, so its later changes no longer toggle this
        // view.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // With no adapter the list counts as empty: e.g. setEmptyView before setAdapter shows the
        // empty view and hides the list until rows arrive.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
