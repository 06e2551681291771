package app.util;

import gmail.com.snapfixapp.model.Job;

import java.util.Comparator;

/**
 * Title order from Z to A, the reverse of JobTitleComparator2; a null title throws.
 */
public class JobTitleComparator implements Comparator<Job> {
    @Override
    public int compare(Job o1, Job o2) {
        return o2.getfTitle().trim().compareToIgnoreCase(o1.getfTitle().trim());
    }
}
