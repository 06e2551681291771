package gmail.com.snapfixapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gmail.com.snapfixapp.R;

/**
 * The tag rows of the task cards: chips past the visible rows are hidden and the last chip of the
 * last visible row becomes a "+N" chip in the overflow colour, both taken from the layout's
 * attributes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtendedTagChipGroupTest {

    /** Six 100 px chips in a 300 px wide group on a shown screen: three fit a row. */
    private ExtendedTagChipGroup groupOfSix(AttributeSet attrs) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextThemeWrapper context = new ContextThemeWrapper(activity, R.style.AppTheme);
        ExtendedTagChipGroup group = new ExtendedTagChipGroup(context, attrs);
        for (int i = 0; i < 6; i++) {
            Chip chip = new Chip(context);
            chip.setText("tag" + i);
            group.addView(chip, new ChipGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(group, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(screen);
        // lays the screen out, then runs what the layout posted
        shadowOf(Looper.getMainLooper()).idle();
        return group;
    }

    @Test
    public void chipsPastTheVisibleRowsAreCountedOnTheLastShownChip() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.visibleRows, "1")
                .addAttribute(R.attr.chipShowTextColor, "#ff0000")
                .build();
        ExtendedTagChipGroup group = groupOfSix(attrs);

        assertEquals(1, group.getMaxRow());
        // once hidden, the chips past the row are left out of the next layouts: one row remains
        assertEquals(1, group.getRow());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, group.getChildAt(i).getVisibility());
            assertEquals(0, group.getChildAt(i).getTag(R.id.row_index_key));
        }
        for (int i = 3; i < 6; i++) {
            assertEquals(View.GONE, group.getChildAt(i).getVisibility());
            assertEquals(-1, group.getChildAt(i).getTag(R.id.row_index_key));
        }
        // the count takes the place of the third chip: it and the three hidden ones
        Chip last = (Chip) group.getChildAt(2);
        assertEquals("+4", last.getText().toString());
        assertEquals(Color.RED, last.getCurrentTextColor());
    }

    @Test
    public void withoutARowLimitEveryChipShows() {
        ExtendedTagChipGroup group = groupOfSix(Robolectric.buildAttributeSet().build());

        assertEquals(2, group.getRow());
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, group.getChildAt(i).getVisibility());
            assertEquals(i < 3 ? 0 : 1, group.getChildAt(i).getTag(R.id.row_index_key));
        }
        assertEquals("tag2", ((Chip) group.getChildAt(2)).getText().toString());
    }
}
