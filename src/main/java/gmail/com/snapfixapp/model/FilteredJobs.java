/*
 * Sorts jobs into four age buckets (today, last 7 days, last 30 days, over 30 days) and puts a
 * header Job, built with the header flag true, before the first job of each bucket. filterJobs
 * adds one job at a time to a caller's list, and its found-flags are instance fields, so each
 * header appears once for the life of the object. filterJobsNew works on a whole list with local
 * flags, so each call starts fresh. Jobs whose modified time lies in the future are left out by
 * both.
 */
package gmail.com.snapfixapp.model;

import android.util.Log;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FilteredJobs {
    /**
     * Bucket selectors for getDateByDays; only these four values are handled.
     */
    private static final int OVER_30_DAY = 3;
    private static final int PAST_30_DAY = 2;
    private static final int PAST_7_DAY = 1;
    private static final int TODAY = 0;

    private Date convertMillisToDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.getTime();
    }

    /**
     * Returns now shifted back by the bucket's span. OVER_30_DAY and any other value use the same
     * 30-day offset as PAST_30_DAY, so "over 30" starts where "last 30" ends.
     */
    private Date getDateByDays(int days) {
        if (days == TODAY)
            return Calendar.getInstance().getTime();
        else if (days == PAST_7_DAY) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            return calendar.getTime();
        } else if (days == PAST_30_DAY) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -30);
            return calendar.getTime();
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, -30);
            return calendar.getTime();
        }
    }

    /**
     * Compares year and day-of-year in the default time zone, so the time of day is ignored and
     * the 31 December / 1 January pair is told apart by the year.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Shared across filterJobs calls on the same instance, so a bucket header is added only for
     * the first job ever placed in that bucket.
     */
    boolean isAnyJobFoundToday = false;
    boolean isAnyJobFoundLast7 = false;
    boolean isAnyJobFoundLast30 = false;
    boolean isAnyJobFoundOver30 = false;

    /**
     * Only one branch runs per job, tested in order. A job modified 3 days ago is not today but is
     * after now minus 7 days, so it lands in "last 7 days". A job from 7 days ago but earlier in
     * the day fails after() yet passes isSameDay, so it also lands there. A job from 45 days ago
     * fails the first three tests and is before now minus 30 days, so it lands in "over 30 days".
     */
    public void filterJobs(ArrayList<Job> list, Job job) {
        if (job.getAnyModifiedTs() <= System.currentTimeMillis()) {
            if (isSameDay(convertMillisToDate(job.getAnyModifiedTs()), getDateByDays(TODAY))) {
                if (!isAnyJobFoundToday) {
                    list.add(new Job("Activity today", true, 0));
                    isAnyJobFoundToday = true;
                }
                // Duplicate check relies on Job's equals. The header has already been added by
                // this point, so it can precede a job that is then skipped.
                if (list.contains(job))
                    return;
                list.add(job);
            } else if (convertMillisToDate(job.getAnyModifiedTs()).after(getDateByDays(PAST_7_DAY)) ||
                    isSameDay(convertMillisToDate(job.getAnyModifiedTs()), getDateByDays(PAST_7_DAY))) {
                if (!isAnyJobFoundLast7) {
                    list.add(new Job("Activity last 7 days", true, 0));
                    isAnyJobFoundLast7 = true;
                }
                if (list.contains(job))
                    return;
                list.add(job);
            } else if (convertMillisToDate(job.getAnyModifiedTs()).after(getDateByDays(PAST_30_DAY)) ||
                    isSameDay(convertMillisToDate(job.getAnyModifiedTs()), getDateByDays(PAST_30_DAY))) {
                if (!isAnyJobFoundLast30) {
                    list.add(new Job("Activity last 30 days", true, 0));
                    isAnyJobFoundLast30 = true;
                }
                if (list.contains(job))
                    return;
                list.add(job);
            } else if (convertMillisToDate(job.getAnyModifiedTs()).before(getDateByDays(OVER_30_DAY))) {
                if (!isAnyJobFoundOver30) {
                    list.add(new Job("Activity over 30 days", true, 0));
                    isAnyJobFoundOver30 = true;
                }
                if (list.contains(job))
                    return;
                list.add(job);
            }
        }
    }


    /**
     * Same bucketing as filterJobs. For a completed bucket, the created time picks the age bucket,
     * while the future-time check still uses the modified time. Headers are inserted where the
     * first job of each bucket is met, so buckets form contiguous runs only when the input is
     * already ordered by that time.
     */
    public ArrayList<Job> filterJobsNew(ArrayList<Job> list, boolean isCompletedBucket) {
        ArrayList<Job> finalList = new ArrayList<>();
        // Logs the start time at error level, tagged "START TIME".
        Log.e("START TIME", DateUtils.formatClockTime(System.currentTimeMillis()));
        boolean isAnyJobFoundToday = false;
        boolean isAnyJobFoundLast7 = false;
        boolean isAnyJobFoundLast30 = false;
        boolean isAnyJobFoundOver30 = false;
        for (Job job : list) {
            if (job.getAnyModifiedTs() <= System.currentTimeMillis()) {
                if (isSameDay(convertMillisToDate(isCompletedBucket ? job.getCreatedTs() : job.getAnyModifiedTs()), getDateByDays(TODAY))) {
                    if (!isAnyJobFoundToday) {
                        finalList.add(new Job("Activity today", true, 0));
                        isAnyJobFoundToday = true;
                    }
                    // Skips a job already in the output, as judged by Job's equals, so repeated
                    // entries in the input show once.
                    if (finalList.contains(job))
                        continue;
                    finalList.add(job);
                } else if (convertMillisToDate(isCompletedBucket ? job.getCreatedTs() : job.getAnyModifiedTs()).after(getDateByDays(PAST_7_DAY)) ||
                        isSameDay(convertMillisToDate(isCompletedBucket ? job.getCreatedTs() : job.getAnyModifiedTs()), getDateByDays(PAST_7_DAY))) {
                    if (!isAnyJobFoundLast7) {
                        finalList.add(new Job("Activity last 7 days", true, 0));
                        isAnyJobFoundLast7 = true;
                    }
                    if (finalList.contains(job))
                        continue;
                    finalList.add(job);
                } else if (convertMillisToDate(isCompletedBucket ? job.getCreatedTs() : job.getAnyModifiedTs()).after(getDateByDays(PAST_30_DAY)) ||
                        isSameDay(convertMillisToDate(isCompletedBucket ? job.getCreatedTs() : job.getAnyModifiedTs()), getDateByDays(PAST_30_DAY))) {
                    if (!isAnyJobFoundLast30) {
                        finalList.add(new Job("Activity last 30 days", true, 0));
                        isAnyJobFoundLast30 = true;
                    }
                    if (finalList.contains(job))
                        continue;
                    finalList.add(job);
                } else if (convertMillisToDate(isCompletedBucket ? job.getCreatedTs() : job.getAnyModifiedTs()).before(getDateByDays(OVER_30_DAY))) {
                    if (!isAnyJobFoundOver30) {
                        finalList.add(new Job("Activity over 30 days", true, 0));
                        isAnyJobFoundOver30 = true;
                    }
                    if (finalList.contains(job))
                        continue;
                    finalList.add(job);
                }
            }
        }
        return finalList;
    }

}
