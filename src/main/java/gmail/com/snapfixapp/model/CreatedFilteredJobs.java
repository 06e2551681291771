/*
 * Splits a job list into four age groups by timestamp (today, last 7 days, last 30 days, over 30
 * days) and flattens them into one list in which each group is led by a header item whose title
 * carries that group's job count. filterJobs groups by creation time with the newest group and
 * newest jobs first. filterJobsOldestCreated and filterJobsOldestCreated0 both reverse that,
 * putting the oldest group and oldest jobs first. filterModifiedJobs groups by getAnyModifiedTs,
 * newest group first. Three of the methods sort the caller's list in place before grouping. Each
 * method ends by replacing gridHeaderPositionMap with the index of every header in the list it
 * returns, so the map only fits the most recent result.
 */
package gmail.com.snapfixapp.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CreatedFilteredJobs {

    // Position of each header item in the last filtered list, mapped to the header title
    public HashMap<Integer, String> gridHeaderPositionMap;

    /**
     * The returned Date holds the same instant as the epoch-millisecond input, ready for before,
     * after and day comparisons.
     */
    private Date convertMillisToDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.getTime();
    }

    /**
     * Reads the clock on every call, so repeated calls during one filter run can differ by a few
     * milliseconds.
     */
    private Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    /**
     * Compares only year and day of year in the default Calendar and time zone, ignoring the clock
     * time. For example, 23:59 on December 31 and 00:01 on January 1 differ on YEAR and return
     * false.
     */
    private static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        boolean sameDay = cal1.get(Calendar.YEAR) ==
                cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) ==
                cal2.get(Calendar.DAY_OF_YEAR);

        return sameDay;
    }

    /**
     * Steps back whole calendar days and keeps the clock time, and Calendar.add carries into month
     * and year. For example, January 3 minus 7 days gives December 27 of the previous year.
     */
    private Date subtractDays(Date date, int daysToSubtract) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, -daysToSubtract);
        return calendar.getTime();
    }

    /**
     * A job lands in the first group whose rule it meets, because the 7-day, 30-day and over-30
     * loops skip anything already in sortedJobList.
     */
    public ArrayList<Job> filterJobs(ArrayList<Job> jobList) {
        // Sorts the caller's list in place, newest createdTs first, so every group keeps that
        // order without sorting it again.
        Collections.sort(jobList, (o1, o2) -> Long.compare(o2.getCreatedTs(), o1.getCreatedTs()));

        ArrayList<Job> sortedJobList = new ArrayList<>();
        // Starts at now and is moved back 7 days and then 23 more, so this one Calendar is shared
        // by the first three groups and the blocks must run in this order.
        Calendar calendar = Calendar.getInstance();

        // Created today
        ArrayList<Job> createdToday = new ArrayList<>();
        // The placeholder reserves index 0 for the header, so the job count is the size minus one.
        // It is swapped for the titled header once that count is known.
        createdToday.add(new Job("Created today", true, 0));
        for (Job job : jobList) {
            Date createdDate = convertMillisToDate(job.getCreatedTs());
            // Unlike the later groups, this loop has no future-date skip, so a job stamped later
            // today still counts. The contains check stops a job already collected from being
            // added again.
            if (isSameDay(createdDate, calendar.getTime()) && !createdToday.contains(job)) {
                createdToday.add(job);
            }
        }

        // Example: two matching jobs make the size 3, so the title reads Created today (2) and the
        // count passed is 2.
        Job headerToday = new Job(String.format(Locale.ENGLISH, "Created today (%d)", createdToday.size() - 1), true, createdToday.size() - 1);
        createdToday.set(0, headerToday);
        sortedJobList.addAll(createdToday);

        // Created last 7 days
        ArrayList<Job> createdLast7Days = new ArrayList<>();
        createdLast7Days.add(new Job("Created last 7 days", true, 0));
        // The cutoff keeps the current clock time. For example, Wednesday 15:00 moves back to the
        // previous Wednesday 15:00.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date last7DaysDate = calendar.getTime();
        for (Job job : jobList) {
            if (job.getCreatedTs() > System.currentTimeMillis()) {
                continue; // Skip jobs with future dates
            }
            Date createdDate = convertMillisToDate(job.getCreatedTs());
            // isSameDay widens the cutoff to its whole calendar day, so a job from the previous
            // Wednesday at 09:00 still counts. The sortedJobList check keeps today's jobs out of
            // this group.
            if ((createdDate.after(last7DaysDate) || isSameDay(createdDate, last7DaysDate)) && !sortedJobList.contains(job)) {
                createdLast7Days.add(job);
            }
        }

        Job header7Days = new Job(String.format(Locale.ENGLISH, "Created last 7 days (%d)", createdLast7Days.size() - 1), true, createdLast7Days.size() - 1);
        createdLast7Days.set(0, header7Days);
        sortedJobList.addAll(createdLast7Days);

        // Created last 30 days
        ArrayList<Job> createdLast30Days = new ArrayList<>();
        createdLast30Days.add(new Job("Created last 30 days", true, 0));
        // Moves the already-shifted Calendar 23 days further, giving a cutoff of now minus 30 days
        // in total.
        calendar.add(Calendar.DAY_OF_YEAR, -23);
        Date last30DaysDate = calendar.getTime();
        for (Job job : jobList) {
            if (job.getCreatedTs() > System.currentTimeMillis()) {
                continue; // Skip jobs with future dates
            }
            Date createdDate = convertMillisToDate(job.getCreatedTs());
            // Jobs already placed in the today or 7-day groups are skipped, so this group takes
            // the rest back to the whole calendar day of the 30-day cutoff.
            if ((createdDate.after(last30DaysDate) || isSameDay(createdDate, last30DaysDate)) && !sortedJobList.contains(job)) {
                createdLast30Days.add(job);
            }
        }

        Job header30Days = new Job(String.format(Locale.ENGLISH, "Created last 30 days (%d)", createdLast30Days.size() - 1), true, createdLast30Days.size() - 1);
        createdLast30Days.set(0, header30Days);
        sortedJobList.addAll(createdLast30Days);

        // Created over 30 days
        ArrayList<Job> createdOver30Days = new ArrayList<>();
        createdOver30Days.add(new Job("Created over 30 days", true, 0));
        // Resets to a fresh now before subtracting 30, instead of continuing from the shifted
        // Calendar.
        calendar.setTime(getCurrentDate());
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        Date over30DaysDate = calendar.getTime();

        for (Job job : jobList) {
            if (job.getCreatedTs() > System.currentTimeMillis()) {
                continue; // Skip jobs with future dates
            }
            Date createdDate = convertMillisToDate(job.getCreatedTs());
            // The test is strictly before the cutoff. A job earlier on the cutoff's own day was
            // already taken by the 30-day group through isSameDay, and the sortedJobList check
            // drops it here.
            if (createdDate.before(over30DaysDate) && !sortedJobList.contains(job)) {
                createdOver30Days.add(job);
            }
        }

        Job headerOver30Days = new Job(String.format(Locale.ENGLISH, "Created over 30 days (%d)", createdOver30Days.size() - 1), true, createdOver30Days.size() - 1);
        createdOver30Days.set(0, headerOver30Days);
        sortedJobList.addAll(createdOver30Days);

        // Example: with 2 jobs today, 1 in the last 7 days and none older, the headers sit at
        // indexes 0, 3, 5 and 6.
        gridHeaderPositionMap = new HashMap<>();
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerToday), headerToday.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(header7Days), header7Days.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(header30Days), header30Days.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerOver30Days), headerOver30Days.getfTitle());

        return sortedJobList;
    }

    /**
     * Returns the groups oldest first (over 30 days, last 30 days, last 7 days, today), with each
     * group sorted oldest first. Headers are inserted after counting, so each count is the plain
     * group size.
     */
    public ArrayList<Job> filterJobsOldestCreated(ArrayList<Job> jobList) {
        // Sorts the caller's list in place, newest first. Each group is sorted again below, so
        // this sort only sets the scan order.
        Collections.sort(jobList, (o1, o2) -> Long.compare(o2.getCreatedTs(), o1.getCreatedTs()));

        Date currentDate = new Date();
        ArrayList<Job> createdToday = new ArrayList<>();
        ArrayList<Job> createdLast7Days = new ArrayList<>();
        ArrayList<Job> createdLast30Days = new ArrayList<>();
        // Now minus 30 days at the current clock time. It is a strict bound: only jobs before it
        // go into the oldest group.
        Date lastMonthDate = subtractDays(currentDate, 30);
        ArrayList<Job> createdMoreThan30Days = new ArrayList<>();

        // Filter jobs based on createdTs
        for (Job job : jobList) {
            Date createdDate = new Date(job.getCreatedTs());

            // Check if createdTs is within the range of over 30 days
            if (createdDate.before(lastMonthDate)) {
                createdMoreThan30Days.add(job);
            }
        }

        // Sort jobs in created range over 30 days, oldest first
        Collections.sort(createdMoreThan30Days, (o1, o2) -> {
            // The comparator orders newest first and the reverse that follows flips it to
            // ascending. For example, timestamps 300, 100, 200 sort to 300, 200, 100 and end as
            // 100, 200, 300.
            Date date1 = new Date(o1.getCreatedTs());
            Date date2 = new Date(o2.getCreatedTs());
            return date2.compareTo(date1);
        });
        Collections.reverse(createdMoreThan30Days);

        Job headerMoreThan30Days = new Job(String.format(Locale.ENGLISH, "Created over 30 days (%d)", createdMoreThan30Days.size()), true, createdMoreThan30Days.size());
        // Add this header job to the beginning of the group
        createdMoreThan30Days.add(0, headerMoreThan30Days);

        // Result list starts with the over 30 days group
        ArrayList<Job> sortedJobList = new ArrayList<>(createdMoreThan30Days);

        // Calculate dates for 30 and 7 days before today
        Date last30DaysDate = subtractDays(currentDate, 30);
        // Both cutoffs keep the current clock time, as subtractDays moves only the calendar day.
        Date last7DaysDate = subtractDays(currentDate, 7);

        // Filter jobs based on createdTs for last 30 days
        for (Job job : jobList) {
            Date createdDate = new Date(job.getCreatedTs());

            // Takes jobs strictly between the 30-day cutoff and now that are not already in the
            // oldest group. The inner test then keeps only those at or before the 7-day cutoff,
            // leaving newer ones for the next loop.
            if (!createdMoreThan30Days.contains(job) && createdDate.after(last30DaysDate) && createdDate.before(currentDate)) {


                if (!createdDate.after(last7DaysDate)) {
                    createdLast30Days.add(job);
                }
            }
        }

        // Sort jobs in created last 30 days, oldest first
        Collections.sort(createdLast30Days, (o1, o2) -> {
            Date date1 = new Date(o1.getCreatedTs());
            Date date2 = new Date(o2.getCreatedTs());
            return date2.compareTo(date1);
        });
        Collections.reverse(createdLast30Days);

        Job headerLast30Days = new Job(String.format(Locale.ENGLISH, "Created last 30 days (%d)", createdLast30Days.size()), true, createdLast30Days.size());
        // Add this header job to the beginning of the group
        createdLast30Days.add(0, headerLast30Days);

        // Add last 30 days jobs to the result list
        sortedJobList.addAll(createdLast30Days);

        // Find and add jobs created within the last 7 days
        for (Job job : jobList) {
            Date createdDate = new Date(job.getCreatedTs());

            // Takes jobs strictly after the 7-day cutoff and before now, except those on today's
            // calendar date, which go to the last group. Future timestamps fail the
            // before(currentDate) test.
            if (createdDate.after(last7DaysDate) && createdDate.before(currentDate)) {
                if (!isSameDay(createdDate, currentDate)) {
                    createdLast7Days.add(job);
                }
            }
        }

        // Sort to get the oldest jobs at the top
        Collections.sort(createdLast7Days, (o1, o2) -> {
            Date date1 = new Date(o1.getCreatedTs());
            Date date2 = new Date(o2.getCreatedTs());
            return date2.compareTo(date1);
        });
        Collections.reverse(createdLast7Days);

        // Add header for last 7 days jobs
        Job headerLast7Days = new Job(String.format(Locale.ENGLISH, "Created last 7 days (%d)", createdLast7Days.size()), true, createdLast7Days.size());
        createdLast7Days.add(0, headerLast7Days);
        sortedJobList.addAll(createdLast7Days);

        // Find and add jobs created today
        for (Job job : jobList) {
            Date createdDate = new Date(job.getCreatedTs());

            // Today's group has no upper bound, so a timestamp later today than this moment still
            // lands here.
            if (isSameDay(createdDate, currentDate)) {
                createdToday.add(job);
            }
        }

        // Sort to get the oldest jobs at the top
        Collections.sort(createdToday, (o1, o2) -> {
            Date date1 = new Date(o1.getCreatedTs());
            Date date2 = new Date(o2.getCreatedTs());
            return date2.compareTo(date1);
        });
        Collections.reverse(createdToday);

        // Add header for created Today jobs
        Job headerToday = new Job(String.format(Locale.ENGLISH, "Created today (%d)", createdToday.size()), true, createdToday.size());
        createdToday.add(0, headerToday);
        sortedJobList.addAll(createdToday);

        // Record header positions so the grid can tell header items apart
        gridHeaderPositionMap = new HashMap<>();
        // Header indexes rise in list order. For example, 3 jobs over 30 days put the last-30-days
        // header at index 4.
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerMoreThan30Days), headerMoreThan30Days.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerLast30Days), headerLast30Days.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerLast7Days), headerLast7Days.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerToday),headerToday.getfTitle());

        return sortedJobList;
    }

    /**
     * Gives the same group order and oldest-first order as filterJobsOldestCreated. It gets there
     * by reversing groups built from the newest-first list, and it sets the group edges at the
     * cutoffs by whole calendar days.
     */
    public ArrayList<Job> filterJobsOldestCreated0(ArrayList<Job> jobList) {
        // This sort has to stay, because each Collections.reverse below relies on it to turn
        // newest-first into oldest-first.
        Collections.sort(jobList, (o1, o2) -> Long.compare(o2.getCreatedTs(), o1.getCreatedTs()));
        ArrayList<Job> sortedJobList = new ArrayList<>();

        // Calculate dates
        Calendar calendar = Calendar.getInstance();

        // Filter jobs for more than 30  days
        ArrayList<Job> createdMoreThan30Days = new ArrayList<>();
        calendar.setTime(getCurrentDate());
        calendar.add(Calendar.DAY_OF_YEAR, -30 );
        // A fresh now minus 30 days. Only jobs strictly before it count as over 30 days.
        Date over30DaysDate = calendar.getTime();

        for (Job job : jobList) {
            if (job.getCreatedTs() > System.currentTimeMillis()) {
                continue; // Skip jobs with future dates
            }
            Date createdDate = convertMillisToDate(job.getCreatedTs());
            if (createdDate.before(over30DaysDate) && !createdMoreThan30Days.contains(job)) {
                createdMoreThan30Days.add(job);
            }
        }

        // Oldest first for more than 30 days
        Collections.reverse(createdMoreThan30Days);

        // The header is built before it is inserted, so the count is the group size itself. For
        // example, 4 jobs give Created over 30 days (4).
        Job headerMoreThan30Days = new Job(String.format(Locale.ENGLISH, "Created over 30 days (%d)", createdMoreThan30Days.size()), true, createdMoreThan30Days.size());
        createdMoreThan30Days.add(0, headerMoreThan30Days);
        sortedJobList.addAll(createdMoreThan30Days);

        // Filter jobs for last 30 days
        ArrayList<Job> createdLast30Days = new ArrayList<>();
        calendar.setTime(getCurrentDate());
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        Date last30DaysDate = calendar.getTime();
        // Taken from a fresh now, separate from the Calendar.
        Date upTo7DaysDate = subtractDays(getCurrentDate(), 7);
        for (Job job : jobList) {
            if (job.getCreatedTs() > System.currentTimeMillis()) {
                continue; // Skip jobs with future dates
            }
            Date createdDate = convertMillisToDate(job.getCreatedTs());
            // Keeps jobs from the whole calendar day of the 30-day cutoff up to, but not
            // including, the calendar day of the 7-day cutoff. Example: if now is the 31st at
            // 15:00 in a 31-day month, jobs on the 1st through the 23rd qualify, and the 24th is
            // left for the 7-day group.
            if ((createdDate.after(last30DaysDate) || isSameDay(createdDate, last30DaysDate)) && !sortedJobList.contains(job)
                    && createdDate.before(upTo7DaysDate) && !isSameDay(createdDate, upTo7DaysDate)) {
                createdLast30Days.add(job);
            }
        }

        // Oldest first for the last 30 days
        Collections.reverse(createdLast30Days);

        // Add header for last 30 days
        Job headerLast30Days = new Job(String.format(Locale.ENGLISH, "Created last 30 days (%d)", createdLast30Days.size()), true, createdLast30Days.size());
        createdLast30Days.add(0, headerLast30Days);
        sortedJobList.addAll(createdLast30Days);

        // Filter jobs for last 7 days
        ArrayList<Job> createdLast7Days = new ArrayList<>();
        calendar.setTime(getCurrentDate());
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        // A fresh now minus 7 days, so it matches the day excluded by the previous group.
        Date last7DaysDate = calendar.getTime();
        for (Job job : jobList) {
            if (job.getCreatedTs() > System.currentTimeMillis()) {
                continue; // Skip jobs with future dates
            }
            Date createdDate = convertMillisToDate(job.getCreatedTs());
            // Covers the 7-day cutoff's whole calendar day up to yesterday, and leaves today's
            // jobs for the final group.
            if ((createdDate.after(last7DaysDate) || isSameDay(createdDate, last7DaysDate)) && !sortedJobList.contains(job)
                    && !isSameDay(createdDate, getCurrentDate())) {
                createdLast7Days.add(job);
            }
        }

        // Oldest first for the last 7 days
        Collections.reverse(createdLast7Days);

        // Add header for last 7 days
        Job headerLast7Days = new Job(String.format(Locale.ENGLISH, "Created last 7 days (%d)", createdLast7Days.size()), true, createdLast7Days.size());
        createdLast7Days.add(0, headerLast7Days);
        sortedJobList.addAll(createdLast7Days);

        // Filter jobs for today
        ArrayList<Job> createdToday = new ArrayList<>();
        for (Job job : jobList) {
            // This loop has no future-date skip. Since the earlier groups drop future timestamps,
            // a future job appears in the result only if it falls on today's date.
            Date createdDate = convertMillisToDate(job.getCreatedTs());
            if (isSameDay(createdDate, getCurrentDate()) && !sortedJobList.contains(job)) {
                createdToday.add(job);
            }
        }

        // Flips the newest-first order to oldest first, as for the other groups.
        Collections.reverse(createdToday);

        Job headerToday = new Job(String.format(Locale.ENGLISH, "Created today (%d)", createdToday.size()), true, createdToday.size());
        createdToday.add(0, headerToday);
        sortedJobList.addAll(createdToday);

        // Record header positions so the grid can tell header items apart
        gridHeaderPositionMap = new HashMap<>();
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerMoreThan30Days), headerMoreThan30Days.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerLast30Days), headerLast30Days.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerLast7Days), headerLast7Days.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerToday), headerToday.getfTitle());

        return sortedJobList;
    }

    /**
     * Groups by getAnyModifiedTs, newest group first, under Activity titles. It does not sort the
     * input, so jobs keep the caller's order within each group, and it has no future-date skip.
     */
    public ArrayList<Job> filterModifiedJobs(ArrayList<Job> jobList) {
        ArrayList<Job> sortedJobList = new ArrayList<>();

        // Calculate dates
        Calendar calendar = Calendar.getInstance();

        // Activity today
        ArrayList<Job> createdToday = new ArrayList<>();
        createdToday.add(new Job("Activity today", true, 0));
        for (Job job : jobList) {
            Date createdDate = convertMillisToDate(job.getAnyModifiedTs());
            if (!createdToday.contains(job) && isSameDay(createdDate, calendar.getTime())) {
                createdToday.add(job);
            }
        }

        // Counts exclude the placeholder, as in filterJobs. For example, three matching jobs give
        // Activity today (3).
        Job headerToday = new Job(String.format(Locale.ENGLISH, "Activity today (%d)", createdToday.size() - 1), true, createdToday.size() - 1);
        createdToday.set(0, headerToday);
        sortedJobList.addAll(createdToday);

        // Activity last 7 days
        ArrayList<Job> createdLast7Days = new ArrayList<>();
        createdLast7Days.add(new Job("Activity last 7 days", true, 0));
        // Uses the same shared Calendar as filterJobs: this step moves now back 7 days and the
        // next moves it 23 more. The 30-day cutoff therefore depends on this one running first.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date last7DaysDate = calendar.getTime();
        for (Job job : jobList) {
            Date createdDate = convertMillisToDate(job.getAnyModifiedTs());
            // isSameDay stretches the cutoff to its whole calendar day, so a job modified earlier
            // that day still counts.
            if ((!sortedJobList.contains(job) && createdDate.after(last7DaysDate)) || isSameDay(createdDate, last7DaysDate)) {
                createdLast7Days.add(job);
            }
        }

        Job header7Days = new Job(String.format(Locale.ENGLISH, "Activity last 7 days (%d)", createdLast7Days.size() - 1), true, createdLast7Days.size() - 1);
        createdLast7Days.set(0, header7Days);
        sortedJobList.addAll(createdLast7Days);

        // Activity last 30 days
        ArrayList<Job> createdLast30Days = new ArrayList<>();
        createdLast30Days.add(new Job("Activity last 30 days", true, 0));
        calendar.add(Calendar.DAY_OF_YEAR, -23);
        Date last30DaysDate = calendar.getTime();
        for (Job job : jobList) {
            Date createdDate = convertMillisToDate(job.getAnyModifiedTs());
            if ((!sortedJobList.contains(job) && createdDate.after(last30DaysDate)) || isSameDay(createdDate, last30DaysDate)) {
                createdLast30Days.add(job);
            }
        }

        Job header30Days = new Job(String.format(Locale.ENGLISH, "Activity last 30 days (%d)", createdLast30Days.size() - 1), true, createdLast30Days.size() - 1);
        createdLast30Days.set(0, header30Days);
        sortedJobList.addAll(createdLast30Days);

        // Activity over 30 days
        ArrayList<Job> createdOver30Days = new ArrayList<>();
        createdOver30Days.add(new Job("Activity over 30 days", true, 0));
        // Resets to a fresh now minus 30 days instead of continuing from the shifted Calendar.
        calendar.setTime(getCurrentDate());
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        Date over30DaysDate = calendar.getTime();

        for (Job job : jobList) {

            Date createdDate = convertMillisToDate(job.getAnyModifiedTs());
            // Strictly before the cutoff. Jobs on the cutoff's own day were already taken by the
            // 30-day group.
            if (!sortedJobList.contains(job) && createdDate.before(over30DaysDate)) {
                createdOver30Days.add(job);
            }
        }

        Job headerOver30Days = new Job(String.format(Locale.ENGLISH, "Activity over 30 days (%d)", createdOver30Days.size() - 1), true, createdOver30Days.size() - 1);
        createdOver30Days.set(0, headerOver30Days);
        sortedJobList.addAll(createdOver30Days);

        gridHeaderPositionMap = new HashMap<>();
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerToday), headerToday.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(header7Days), header7Days.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(header30Days), header30Days.getfTitle());
        gridHeaderPositionMap.put(sortedJobList.indexOf(headerOver30Days), headerOver30Days.getfTitle());

        return sortedJobList;
    }

}
