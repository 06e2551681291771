/*
 * Formats and parses dates and times for display and compares times of day. Most formatting
 * methods use the shared static SimpleDateFormat instances declared at the top, and several of
 * those are public so callers can use them directly. Other methods build a formatter on each call.
 * Parsing helpers catch failures and return 0, false or the epoch instead of throwing. Results
 * depend on the device's default time zone and locale, and several checks also read the current
 * clock.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import gmail.com.snapfixapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /**
     * Each formatter is created once and shared by every caller. All of these fields use the
     * default locale except timeWithSeconds, which is fixed to Locale.US.
     */
    private static final SimpleDateFormat shortDateTime =
            new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());

    private static final SimpleDateFormat monthDateTime =
            new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.getDefault());

    private static final SimpleDateFormat monthDateTimeComma =
            new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault());

    private static final SimpleDateFormat hourMinute =
            new SimpleDateFormat("HH:mm", Locale.getDefault());

    private static final SimpleDateFormat hourMinuteSecond =
            new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    /**
     * Fourteen digits with the year first and no separators, so its strings sort in time order.
     */
    public static final SimpleDateFormat compactDateTime =
            new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    private static final SimpleDateFormat isoDateTimeSeconds =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static final SimpleDateFormat isoDate =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static final SimpleDateFormat clockTime =
            new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public static final SimpleDateFormat weekdayDate =
            new SimpleDateFormat("EEE dd/MM/yyyy", Locale.getDefault());

    public static final SimpleDateFormat date =
            new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    public static final SimpleDateFormat timeOfDay =
            new SimpleDateFormat("HH:mm", Locale.getDefault());

    public static final SimpleDateFormat time12 =
            new SimpleDateFormat("hh:mm a", Locale.getDefault());

    /**
     * Same pattern as clockTime, but pinned to Locale.US.
     */
    public static final SimpleDateFormat timeWithSeconds =
            new SimpleDateFormat("HH:mm:ss", Locale.US);

    public static final SimpleDateFormat longDate =
            new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault());

    public static final SimpleDateFormat compactDate =
            new SimpleDateFormat("ddMMyyyy", Locale.getDefault());

    public static final SimpleDateFormat dateTimeZone =
            new SimpleDateFormat("dd MMM yyyy, HH:mm z", Locale.getDefault());

    private static final SimpleDateFormat isoDateTime =
            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private static final SimpleDateFormat monthDayTime =
            new SimpleDateFormat("MMM dd HH:mm", Locale.getDefault());

    private static final SimpleDateFormat monthDay =
            new SimpleDateFormat("MMM d", Locale.getDefault());

    private static final SimpleDateFormat fullMonthDate =
            new SimpleDateFormat("MMMM dd yyyy", Locale.getDefault());

    /**
     * Two dates match when their day, month and year agree in the default time zone; the time is
     * ignored.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return sdf.format(date1).equals(sdf.format(date2));
    }

    /**
     * Reports that end is before start only when both parsed HH:mm times fall in the same AM/PM
     * half; different halves and unparsable text give false. For example, "09:00" and "08:30" give
     * true, while "13:00" and "09:00" give false.
     */
    public static boolean isBeforeSameAmPm(String start, String end) {
        try {
            Date startTime = timeOfDay.parse(start);
            Date endTime = timeOfDay.parse(end);

            Calendar s = Calendar.getInstance();
            s.setTime(startTime);

            Calendar e = Calendar.getInstance();
            e.setTime(endTime);

            if (s.get(Calendar.AM_PM) == e.get(Calendar.AM_PM)) {
                return endTime.before(startTime);
            }

            return false;
        } catch (ParseException pe) {
            pe.printStackTrace();
            return false;
        }
    }

    public static boolean isWithinTimeWindow(String start, String end) {
        Calendar now = Calendar.getInstance();
        // The current time is built without zero padding, for example "9:5" at 09:05, which the
        // HH:mm parser still reads as 9:05. All three parsed times share the same base date, so
        // only the time of day is compared, and both bounds are exclusive.
        Date current = parseHourMinute(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));
        Date s = parseHourMinute(start);
        Date e = parseHourMinute(end);

        return s.before(current) && e.after(current);
    }

    /**
     * Compares only the time of day of three epoch-millisecond values, after toTimeOnly rewrites
     * their date fields. A check equal to start or end returns false.
     */
    public static boolean isTimeInRange(long start, long end, long check) {
        Date s = toTimeOnly(start);
        Date e = toTimeOnly(end);
        Date c = toTimeOnly(check);

        // When end is earlier than start, end is passed through Calendar again with DAY_OF_YEAR
        // set to 2 before the final comparison, and so is the check time when it falls in the AM
        // half.
        if (e.before(s)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(e);
            cal.set(Calendar.DAY_OF_YEAR, 2);
            cal.set(Calendar.YEAR, 2000);
            cal.set(Calendar.MONTH, 1);
            e.setTime(cal.getTimeInMillis());

            cal.setTime(c);
            if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                cal.set(Calendar.DAY_OF_YEAR, 2);
                cal.set(Calendar.YEAR, 2000);
                cal.set(Calendar.MONTH, 1);
                c.setTime(cal.getTimeInMillis());
            }
        }

        return c.after(s) && c.before(e);
    }

    /**
     * Unparsable text yields Date(0), the epoch, instead of an exception, so callers always
     * receive a non-null Date.
     */
    private static Date parseHourMinute(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            return sdf.parse(time);
        } catch (ParseException ignore) {
            return new Date(0);
        }
    }

    public static long getPreviousWeek(long millis) {
        try {
            // Seven days is 604,800,000 ms (1000 × 60 × 60 × 24 × 7), which still fits in an int.
            return new Date(millis - (1000 * 60 * 60 * 24 * 7)).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads yyyy-MM-dd as midnight in the default time zone; any exception during parsing yields
     * 0.
     */
    public static long parseDateToMillis(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long millis = 0;
        try {
            Date date = sdf.parse(dateString);
            if (date != null) millis = date.getTime();
        } catch (Exception ignore) {}
        return millis;
    }

    public static String formatWeekdayLongDate(Date date) {
        return new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault()).format(date);
    }

    /**
     * Sets year 2000, MONTH 1 and DAY_OF_YEAR 1 on a Calendar and leaves the time-of-day fields
     * alone. It then writes the result back into the new Date it returns.
     */
    public static Date toTimeOnly(long timeInMillis) {
        Date date = new Date(timeInMillis);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.YEAR, 2000);
        cal.set(Calendar.MONTH, 1);

        date.setTime(cal.getTimeInMillis());

        return date;
    }

    public static String formatTime(Date date) {
        return timeOfDay.format(date);
    }

    public static String formatFullMonthDate(Date date) {
        return fullMonthDate.format(date);
    }

    public static String formatIsoDateTime(Date date) {
        return isoDateTime.format(date);
    }

    /**
     * Both times are floored to multiples of 86,400,000 ms, one day, so each sits on a UTC
     * midnight before the difference is converted to whole days. For example, 10 days 3 h after
     * the epoch minus 7 days 20 h gives 10 − 7 = 3. A given day later than today gives a negative
     * count.
     */
    public static long daysSince(long specificDateMillis) {
        try {
            long now = System.currentTimeMillis();
            now -= now % 86400000;

            long start = specificDateMillis - (specificDateMillis % 86400000);
            long diff = now - start;

            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Any exception from formatting becomes the placeholder "-".
     */
    public static String formatWeekdayDate(Date date) {
        try {
            return weekdayDate.format(date);
        } catch (Exception e) {
            return "-";
        }
    }

    public static String formatShortDateTime(Date date) {
        return shortDateTime.format(date);
    }

    public static String formatMonthDateTime(Date date) {
        return monthDateTime.format(date);
    }

    public static String formatHourMinute(Date date) {
        return hourMinute.format(date);
    }

    public static String formatTimeWithSeconds(Date date) {
        return hourMinuteSecond.format(date);
    }

    public static String formatNowDateTimeZone() {
        return dateTimeZone.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Chooses the format by the first test that passes: same calendar day, then same week-of-year
     * and year, then same year. Week boundaries follow the default Calendar's first day of week.
     */
    public static String formatSmartTimestamp(long queryTimestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(queryTimestamp);

        Calendar now = Calendar.getInstance();

        if (now.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)
                && now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            // So this is a date from today then display time
            return String.valueOf(android.text.format.DateFormat.format("HH:mm", cal));
        } else if (now.get(Calendar.WEEK_OF_YEAR) == cal.get(Calendar.WEEK_OF_YEAR)
                && now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            // So this is a date from this week then display day
            return android.text.format.DateFormat.format("EEE", cal) + "";
        } else if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            // So this is a date from this year then display month and day
            return android.text.format.DateFormat.format("MMM dd", cal).toString();
        } else {
            // Older year: display day, month and year
            return android.text.format.DateFormat.format("dd/MM/yyyy", cal).toString();
        }
    }

    /**
     * Takes milliseconds and returns only the truncated whole hours as text, or an empty string
     * below one hour. For example, 5,400,000 ms gives "1" and 1,800,000 ms gives "".
     */
    public static String formatDurationHours(double duration) {
        if (duration == 0) {
            return "";
        } else {
            long hours = (long) (duration / 3600000);
            long minutes = (long) (duration / 60000);
            long minutesOverflow = minutes % 60;

            try {
                if (hours >= 1) {

                    return hours + "";
                } else {

                    return "";
                }

            } catch (Throwable t) {
                t.printStackTrace();
                return "";
            }
        }
    }

    public static String formatMonthDay(Date date) {
        return monthDay.format(date);
    }

    /**
     * The current year picks the pattern: dates in the same year show the time, other years show
     * the year. Both patterns use the default locale.
     */
    public static String formatRelativeDate(Date d) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        SimpleDateFormat sdf;

        if (currentYear == cal.get(Calendar.YEAR)) {
            sdf = new SimpleDateFormat("MMM d HH:mm");
        } else {
            sdf = new SimpleDateFormat("MMM d yyyy");
        }

        return sdf.format(d);
    }

    public static String formatMonthDateTimeComma(long now) {
        return monthDateTimeComma.format(new Date(now));
    }

	/**
	 * Returns the minutes left after whole hours, or an empty string if there are none. For
	 * example, 5,400,000 ms is 90 minutes and 90 % 60 = 30, giving "30"; 3,600,000 ms gives 0 and
	 * "".
	 */
	public static String formatDurationMinutes(double duration) {
        if (duration == 0) {
            return "";
        } else {
            long minutes = (long) (duration / 60000);
            int minutesOverflow = (int) (minutes % 60);

            try {
                if (minutesOverflow > 0) {
                        return minutesOverflow + "";
                    } else {
                        return "";
                    }


            } catch (Throwable t) {
                t.printStackTrace();
                return "";
            }
        }
    }

    public static String formatMonthDayYear(Date date) {
        SimpleDateFormat monthDayYear = new SimpleDateFormat("MMM d yyyy");
        return monthDayYear.format(date);
    }

	/**
	 * Locale.US keeps the month abbreviation in English whatever the device language.
	 */
	public static String formatTimeMonthDayYear(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm MMM d yyyy", Locale.US);
        return format.format(date);
    }

    /**
     * Splits milliseconds into whole hours and leftover minutes and joins them with singular or
     * plural unit strings. For example, 5,400,000 ms becomes "1", hr_small, "30", mins_small.
     * Exactly 0 gives "0", but a nonzero duration under a minute, such as 30,000 ms, gives an
     * empty string.
     */
    public static String formatDurationText(Context context, double duration) {
        if (duration == 0) {
            return "0";
        } else {
            long hours = (long) (duration / 3600000);
            long minutes = (long) (duration / 60000);
            int minutesOverflow = (int) (minutes % 60);

            try {
                String result = "";
                if (hours == 1) {
                    result = (hours + " " + context.getString(R.string.hr_small));
                } else if (hours > 1) {
                    result = (hours + " " + context.getString(R.string.hrs_small));
                }
                if (minutesOverflow > 0) {
                    String minutePart;
                    if (minutesOverflow == 1) {
                        minutePart = (minutesOverflow + " " + context.getString(R.string.min_small));
                    } else {
                        minutePart = (minutesOverflow + " " + context.getString(R.string.mins_small));
                    }
                    return TextUtils.isEmpty(result) ? minutePart : (result + " " + minutePart);
                }
                return result;
            } catch (Throwable t) {
                t.printStackTrace();
                return "0";
            }
        }
    }

    public static String formatClockTime(long timestamp) {
        return timeWithSeconds.format(new Date(timestamp));
    }

    /**
     * Reads dd/MM/yyyy as midnight in the default zone. A ParseException is logged via
     * AppLogger.logError and 0 is returned.
     */
    public static long parseDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        long millis = 0;
        try {
            Date parsedDate = sdf.parse(dateString);
            if (parsedDate != null) {
                millis = parsedDate.getTime();
            }
        } catch (ParseException pe) {
            AppLogger.logError(pe.getMessage());
        }
        return millis;
    }

    /**
     * Each division truncates, so a full 24 hours must have passed: 23 h 59 min gives 23 and
     * false. A future time gives a negative difference and false.
     */
    public static boolean isOlderThanOneDay(long specificDateInMillis) {

        long currentDateMillis = System.currentTimeMillis();
        long timeDifferenceMillis = currentDateMillis - specificDateInMillis;
        long secondsDifference = timeDifferenceMillis / 1000;
        long minutesDifference = secondsDifference / 60;
        long hoursDifference = minutesDifference / 60;
        int hoursThresholdForOldDate = 24;
        return hoursDifference >= hoursThresholdForOldDate;

    }
}
