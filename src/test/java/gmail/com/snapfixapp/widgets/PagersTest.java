/*
 * Covers two widgets in the app's pager screens. AutoScrollViewPager is advanced by idling the
 * main looper for set amounts of time. CardPageTransformer is given page offsets directly, and the
 * resulting scale and translation are read back from the views.
 */
package gmail.com.snapfixapp.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.util.CardPageTransformer;
import gmail.com.snapfixapp.ui.AutoScrollViewPager;

/**
 * The trial banner turns its pages by itself, and the plan cards shrink beside the one in view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagersTest {

    @Test
    public void bannerMovesOnEveryFourSecondsAndWrapsAround() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pager is placed on a screen that has already been set up. Its page turns run as
        // delayed work on the main looper, and the test advances that looper.
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        pager.setAdapter(new PagesAdapter(3));
        activity.setContentView(pager);

        // After 3900 ms it is still on page 0. The extra 200 ms below moves it to page 1, so the
        // interval falls between 3900 and 4100 ms.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
        // From page 2 of 3, the next turn wraps around to page 0.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void cardsBesideTheCentreShrinkAndMoveIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardPageTransformer transformer = new CardPageTransformer(activity);
        View centre = new View(activity);
        View right = new View(activity);
        View halfLeft = new View(activity);
        // 24 dp converted to pixels. The expected translations are in pixels and scale with it.
        float margin = 24 * activity.getResources().getDisplayMetrics().density;

        transformer.transformPage(centre, 0f);
        transformer.transformPage(right, 1f);
        transformer.transformPage(halfLeft, -0.5f);

        assertEquals(1f, centre.getScaleX(), 0.001f);
        assertEquals(0f, centre.getTranslationX(), 0.001f);
        // The scale falls off linearly with the offset, as 1 - 0.15 * |position|. At position 1
        // that gives 0.85, and at -0.5 it gives 0.925.
        assertEquals(0.85f, right.getScaleY(), 0.001f);
        // The translation is -margin * position. Position 1 gives -margin, and -0.5 gives +margin
        // / 2, which moves each side card toward the centre.
        assertEquals(-margin, right.getTranslationX(), 0.001f);
        assertEquals(0.925f, halfLeft.getScaleX(), 0.001f);
        assertEquals(margin / 2, halfLeft.getTranslationX(), 0.001f);
    }

    /**
     * Provides `count` blank pages, which is enough for the pager to move between them.
     */
    static class PagesAdapter extends PagerAdapter {
        private final int count;

        PagesAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // `instantiateItem` returns the page view itself as its key, so an identity check
            // matches each key to its view.
            return view == object;
        }
    }
}
