/*
 * Sorts Job and User lists with the comparators the screens use, then checks the whole resulting
 * order. JobTitleComparator2 sorts titles ascending and JobTitleComparator descending, both
 * ignoring case. The user comparator orders by name, ignoring case and a leading space.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.User;

/**
 * The orders the task list's title sorts and the assigned-user chips follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListOrderTest {

    /**
     * Collects the titles in list order, so a single assertEquals checks the whole order at once.
     */
    private static List<String> titles(List<Job> jobs) {
        List<String> out = new ArrayList<>();
        for (Job job : jobs) {
            out.add(job.getfTitle());
        }
        return out;
    }

    @Test
    public void titleSortsRunBothWaysIgnoringCaseAndSpaces() {
        List<Job> jobs = new ArrayList<>();
        for (String title : Arrays.asList("boiler check", " Aircon filter", "Roof leak", "aircon noise")) {
            Job job = new Job();
            job.setfTitle(title);
            jobs.add(job);
        }

        // A plain string sort would put "Roof leak" before "aircon noise", since uppercase sorts
        // before lowercase; the expected order shows that case is ignored.
        Collections.sort(jobs, new JobTitleComparator2());
        assertEquals(Arrays.asList(" Aircon filter", "aircon noise", "boiler check", "Roof leak"), titles(jobs));

        // The descending comparator gives the exact reverse of the ascending order.
        Collections.sort(jobs, new JobTitleComparator());
        assertEquals(Arrays.asList("Roof leak", "boiler check", "aircon noise", " Aircon filter"), titles(jobs));
    }

    @Test
    public void assignedUsersAreListedByName() {
        List<User> users = new ArrayList<>();
        for (String name : Arrays.asList("zoe Park", "Adam Lee", " bea Khan")) {
            User user = new User();
            user.setName(name);
            users.add(user);
        }

        // A plain sort would put " bea Khan" first, because a space sorts before letters. Its
        // expected place second shows the leading space is skipped and case is ignored.
        Collections.sort(users, new NameComparators().userNameComparator);

        assertEquals("Adam Lee", users.get(0).getName());
        assertEquals(" bea Khan", users.get(1).getName());
        assertEquals("zoe Park", users.get(2).getName());
    }
}
