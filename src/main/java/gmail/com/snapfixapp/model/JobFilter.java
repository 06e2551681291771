/*
 * Splits a job list into four sections for display, each with its own header row: created today,
 * within the last seven days, within the last thirty days, and older. getJobsSectionWise does the
 * work. It calls isSameDay to pick out today's jobs and subtractDays to build rolling cut-off
 * instants, all measured from one Date taken at the start of the call. Each later section skips
 * jobs already placed in an earlier one, and every section is ordered oldest first.
 */
package gmail.com.snapfixapp.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class JobFilter {

    /**
     * Compares year, month and day-of-month in the device's default time zone and ignores the time
     * of day, so instants a minute either side of local midnight count as different days.
     */
    private boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.add carries into month and year, so 3 January minus 7 days gives 27 December of the
     * previous year; the Date passed in is not modified.
     */
    private Date subtractDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_YEAR, -days);
        return cal.getTime();
    }

    /**
     * Returns a new list and only reads the input. An empty input still yields the four header
     * rows and nothing else.
     */
    public ArrayList<Job> getJobsSectionWise(ArrayList<Job> jobsList) {

        // Each section starts with its header row, which is added even when the section is empty.
        ArrayList<Job> list = new ArrayList<>();
        list.add(new Job("Created today", true, 0));

        // One reference instant shared by every section, so all cut-offs are relative to the same
        // moment.
        Date todayDate = new Date();

        ArrayList<Job> todayJobList = new ArrayList<>();
        for (Job job : jobsList) {
            // createdTs is read as epoch milliseconds through the Date(long) constructor.
            if (isSameDay(new Date(job.getCreatedTs()), todayDate)) {
                todayJobList.add(job);
            }
        }
        // Sorted newest first, then reversed so the oldest comes first
        Collections.sort(todayJobList, (c1, c2) -> {
            Date date1 = new Date(c1.getCreatedTs());
            Date date2 = new Date(c2.getCreatedTs());
            // Worked example: timestamps 100, 300, 200 sort to 300, 200, 100, and the reverse then
            // gives 100, 200, 300.
            return date2.compareTo(date1);
        });
        Collections.reverse(todayJobList);
        list.addAll(todayJobList);

        // This is a rolling window, not a calendar week: with now at noon on the 10th, the cut-off
        // is noon on the 3rd.
        Date weekStartDate = subtractDays(todayDate, 7);
        ArrayList<Job> weekJobList = new ArrayList<>();
        for (Job job : jobsList) {
            Date createdDate = new Date(job.getCreatedTs());
            // contains relies on Job equality, and each check scans the whole of today's list.
            if (!todayJobList.contains(job) && createdDate.after(weekStartDate) && createdDate.before(todayDate)) {
                weekJobList.add(job);
            }
        }
        Collections.sort(weekJobList, (c1, c2) -> {
            Date date1 = new Date(c1.getCreatedTs());
            Date date2 = new Date(c2.getCreatedTs());
            return date2.compareTo(date1);
        });
        Collections.reverse(weekJobList);
        // This header is added after its jobs are collected but still lands ahead of them in the
        // output.
        list.add(new Job("Created this week", true, 0));
        list.addAll(weekJobList);

        // Thirty-day rolling cut-off. Jobs newer than the week cut-off never reach this section,
        // because the today and week lists are excluded first.
        Date monthStartDate = subtractDays(todayDate, 30);
        ArrayList<Job> monthJobList = new ArrayList<>();
        for (Job job : jobsList) {
            Date createdDate = new Date(job.getCreatedTs());
            if (!todayJobList.contains(job) && !weekJobList.contains(job) && createdDate.after(monthStartDate)
                    && createdDate.before(todayDate)) {
                monthJobList.add(job);
            }
        }
        Collections.sort(monthJobList, (c1, c2) -> {
            Date date1 = new Date(c1.getCreatedTs());
            Date date2 = new Date(c2.getCreatedTs());
            return date2.compareTo(date1);
        });
        Collections.reverse(monthJobList);
        list.add(new Job("Created this month", true, 0));
        list.addAll(monthJobList);

        // Same instant as monthStartDate, so Older holds only jobs created strictly before it.
        Date olderThanDate = subtractDays(todayDate, 30);
        ArrayList<Job> olderJobList = new ArrayList<>();
        for (Job job : jobsList) {
            Date createdDate = new Date(job.getCreatedTs());
            if (!todayJobList.contains(job) && !weekJobList.contains(job) && !monthJobList.contains(job)
                    && createdDate.before(olderThanDate)) {
                olderJobList.add(job);
            }
        }
        Collections.sort(olderJobList, (c1, c2) -> {
            Date date1 = new Date(c1.getCreatedTs());
            Date date2 = new Date(c2.getCreatedTs());
            return date2.compareTo(date1);
        });
        Collections.reverse(olderJobList);
        list.add(new Job("Older", true, 0));
        list.addAll(olderJobList);

        return list;
    }
}
