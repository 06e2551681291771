/*
 * Measures the offsets that two item decorations give each row of a three-row RecyclerView. setUp
 * builds the list with a vertical LinearLayoutManager and a RowAdapter whose rows are 50 px tall.
 * Each test adds one decoration, and offsetsOf then lays the list out and asks the layout manager
 * for one child's insets.
 */
package app.recycle;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The spacing and divider rules of the dialogs' and admin screens' lists, measured on a laid-out
 * list of three rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListDecorationsTest {

    private RecyclerView list;

    @Before
    public void setUp() {
        list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new RowAdapter(Arrays.asList("a", "b", "c")));
    }

    /**
     * Measure and layout run on every call so the children exist. At 400 by 2000 px all three 50
     * px rows fit, so the child index equals the adapter position.
     */
    private Rect offsetsOf(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        Rect rect = new Rect();
        // calculateItemDecorationsForChild sums the offsets of every added decoration into rect,
        // so a second decoration would add to these numbers.
        list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(position), rect);
        return rect;
    }

    @Test
    public void spacingSurroundsRowsWithOneGapBetweenThem() {
        list.addItemDecoration(new SpacingItemDecoration(10));

        // The first row gets the 10 px gap on all four sides.
        assertEquals(new Rect(10, 10, 10, 10), offsetsOf(0));
        // Later rows get no top gap: the row above already left one below itself.
        assertEquals(new Rect(10, 0, 10, 10), offsetsOf(1));
        assertEquals(new Rect(10, 0, 10, 10), offsetsOf(2));
    }

    @Test
    public void dividerGoesUnderEveryRowButTheLast() {
        ShapeDrawable line = new ShapeDrawable();
        // The drawable's intrinsic height of 3 px becomes each divided row's bottom offset.
        line.setIntrinsicHeight(3);
        list.addItemDecoration(new DividerDecoration(line));

        assertEquals(new Rect(0, 0, 0, 3), offsetsOf(0));
        assertEquals(new Rect(0, 0, 0, 3), offsetsOf(1));
        // The last row, position 2, gets no divider offset at all.
        assertEquals(new Rect(0, 0, 0, 0), offsetsOf(2));
    }

    /**
     * Minimal adapter over BaseListAdapter. Rows are bare Views, full width and 50 px high, and
     * binding does nothing because only offsets are measured.
     */
    static class RowAdapter extends BaseListAdapter<RecyclerView.ViewHolder, String> {
        RowAdapter(List<String> items) {
            super(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
