/*
 * Checks ListRecyclerView, a RecyclerView with two additions: an empty view it shows in place of
 * itself when the adapter has no rows, and a listener that receives the position of a tapped row.
 * `setUp` adds the list and the empty view to one parent and starts with an empty adapter. The
 * test of the empty state can therefore check visibility at once, and the test of taps fills the
 * adapter, lays the list out and sends raw touch events.
 */
package gmail.com.snapfixapp.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.recycle.BaseListAdapter;

/**
 * The list of the selection dialogs: the empty text stands in for an empty list, and a tap on a
 * row reports that row's position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListRecyclerViewTest {

    private ListRecyclerView list;
    private TextView emptyView;
    private RowAdapter adapter;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The list and its empty view are siblings in one parent, so hiding one and showing the
        // other happens within the same layout.
        FrameLayout parent = new FrameLayout(app);
        list = new ListRecyclerView(app);
        emptyView = new TextView(app);
        parent.addView(list);
        parent.addView(emptyView);
        list.setLayoutManager(new LinearLayoutManager(app));
        adapter = new RowAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        // Set after the adapter, while the adapter is still empty. The test below expects the
        // empty view to show straight away.
        list.setEmptyView(emptyView);
    }

    @Test
    public void emptyViewFollowsTheAdaptersRows() {
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Filling the adapter swaps the two views. Emptying it again swaps them back.
        adapter.setItems(Arrays.asList("Kitchen", "Boiler"));
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // A search that matches nothing gives the adapter an empty list again.
        adapter.setItems(new ArrayList<>());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }

    @Test
    public void tapOnARowReportsItsPosition() {
        adapter.setItems(Arrays.asList("Kitchen", "Boiler", "Roof"));
        // A one-element array lets the anonymous listener write the position. -1 means no tap was
        // reported.
        final int[] tapped = {-1};
        list.setOnItemClickListener(new ListRecyclerView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped[0] = position;
            }
        });
        // Exact measure specs and an explicit layout put rows on screen. Without them, no child
        // would sit under the touch point.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);

        // Rows are 100 high, so y = 150 is on the second row.
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a scroll or a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 150, 0));

        assertEquals(1, tapped[0]);
    }

    /**
     * Uses a plain TextView for each row with a fixed height of 100 px. The y = 150 tap relies on
     * that height.
     */
    static class RowAdapter extends BaseListAdapter<RecyclerView.ViewHolder, String> {
        RowAdapter(List<String> items) {
            super(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // create one.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }
}
