/*
 * Checks, under the UK locale, how DateUtils turns timestamps and millisecond durations into the
 * text the lists and duration edit fields show. setUp saves and pins the default locale, and
 * tearDown puts it back, so the expected date strings hold and later tests keep their own locale.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The dates and durations the task lists and cost/time rows show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListDateFormattingTest {

    private Locale saved;

    @Before
    public void setUp() {
        saved = Locale.getDefault();
        // The expected "05/01/2020" is day first, which is the UK order.
        Locale.setDefault(Locale.UK);
    }

    @After
    public void tearDown() {
        // The default locale is process-wide, so without this restore the UK setting would carry
        // into whatever test runs next.
        Locale.setDefault(saved);
    }

    @Test
    public void timestampShowsTimeTodayAndFullDateInOlderYears() {
        long now = System.currentTimeMillis();
        // The expected "HH:mm" text is built from the same instant, so the check passes whenever
        // it runs: a timestamp from today shows only its time.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now)), DateUtils.formatSmartTimestamp(now));

        Calendar old = Calendar.getInstance();
        // A date in a past year gets the full date from formatSmartTimestamp and "Jan 5 2020" from
        // formatRelativeDate.
        old.set(2020, Calendar.JANUARY, 5, 9, 30);
        assertEquals("05/01/2020", DateUtils.formatSmartTimestamp(old.getTimeInMillis()));
        assertEquals("Jan 5 2020", DateUtils.formatRelativeDate(old.getTime()));
    }

    @Test
    public void durationsSplitIntoHoursAndMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        // 90 * 60000 = 5,400,000 ms, passed as a double as the formatters take it.
        double ninetyMinutes = 90 * 60000;

        assertEquals("1 hr 30 mins", DateUtils.formatDurationText(app, ninetyMinutes));
        // 121 minutes splits into 2 hours and 1 minute, with the plural "hrs" and the singular
        // "min" chosen per part.
        assertEquals("2 hrs 1 min", DateUtils.formatDurationText(app, 121 * 60000));
        assertEquals("45 mins", DateUtils.formatDurationText(app, 45 * 60000));
        assertEquals("0", DateUtils.formatDurationText(app, 0));
        // The edit fields take the hours and the minutes left over.
        assertEquals("1", DateUtils.formatDurationHours(ninetyMinutes));
        assertEquals("30", DateUtils.formatDurationMinutes(ninetyMinutes));
        // 45 minutes holds no whole hour, so the hours field is empty; 60 minutes leaves no
        // minutes over, so the minutes field is empty.
        assertEquals("", DateUtils.formatDurationHours(45 * 60000));
        assertEquals("", DateUtils.formatDurationMinutes(60 * 60000));
    }
}
