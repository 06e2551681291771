/*
 * Orders jobs alphabetically by title, ignoring case and leading or trailing whitespace.
 */
package app.util;

import gmail.com.snapfixapp.model.Job;

import java.util.Comparator;

public class JobTitleComparator2 implements Comparator<Job> {
    @Override
    public int compare(Job o1, Job o2) {

        return o1.getfTitle().trim().compareToIgnoreCase(o2.getfTitle().trim());

    }
}
