package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.sheets.MoreOptionSheet;
import app.sheets.SortByRangeSheet;
import app.sheets.SortOrderBottomSheet;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a user does to a group's tasks besides opening and creating them: search, sort and the list
 * view (J27). The group and its tasks are in the local database; the server is the test server.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    @Rule
    public final TestServer server = new TestServer()
            .answer("jobs_v4", "{\"result\":false,\"message\":\"No job found!\"}")
            .answer("group_taskcount", "{\"result\":true,\"data\":{\"red\":2,\"amber\":1,\"green\":0}}");
    private Application app;
    private AppDataBase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedGroup(db);
        TaskListTest.seedPlan(app);
    }

    private TaskListingActivity openList() {
        Intent intent = new Intent(app, TaskListingActivity.class).putExtra("BusinessUUID", TaskListTest.GROUP);
        return Robolectric.buildActivity(TaskListingActivity.class, intent).setup().get();
    }

    private static List<String> titles(TaskListingActivity list, int tab) {
        return list.dataManager.getFragment(tab).getJobs().stream().map(Job::getfTitle).collect(Collectors.toList());
    }

    private <T> T sheet(TaskListingActivity list, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(list.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void searchingSortingAndSwitchingTheListView() throws Exception {
        db.jobDao().insert(TaskListTest.job("job-3", "Blocked drain", "status-Red", 1712345900000L));
        // The list view is the account's default (chosen when the company was set up).
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit().putInt("default_list_grid", 1).commit();
        TaskListingActivity list = openList();
        waitFor(() -> titles(list, 0).size() == 2);
        assertFalse(list.taskViewModel.isGridView);

        // Search: the field opens and a word keeps the tasks whose title holds it.
        list.binding.filterPanel.searchButton.performClick();
        list.binding.filterPanel.etSearch.setText("tap");
        waitFor(() -> titles(list, 0).size() == 1);
        assertEquals("Leaking tap", titles(list, 0).get(0));
        list.binding.filterPanel.clearSearchButton.performClick();
        waitFor(() -> titles(list, 0).size() == 2);
        assertEquals(List.of("Blocked drain", "Leaking tap"), titles(list, 0));

        // Sort: Z to A from the sort sheet.
        list.binding.filterPanel.sortButton.performClick();
        sheet(list, SortOrderBottomSheet.class).requireView().findViewById(R.id.tvSortByZtoA).performClick();
        waitFor(() -> titles(list, 0).get(0).equals("Leaking tap"));

        // View: the options sheet switches this group to the grid.
        list.findViewById(R.id.ivMenuMore).performClick();
        sheet(list, MoreOptionSheet.class).requireView().findViewById(R.id.tvChangeToListView).performClick();
        assertTrue(list.taskViewModel.isGridView);

        // Both are kept for the group: it opens again sorted Z to A, as a grid.
        TaskListingActivity again = openList();
        waitFor(() -> titles(again, 0).size() == 2);
        assertEquals(List.of("Leaking tap", "Blocked drain"), titles(again, 0));
        assertTrue(again.taskViewModel.isGridView);
    }

    @Test
    public void aRangeKeepsTheTasksOfThatPeriod() throws Exception {
        long now = System.currentTimeMillis();
        db.jobDao().insert(TaskListTest.job("job-3", "Blocked drain", "status-Red", now - 3 * 86_400_000L));
        TaskListingActivity list = openList();
        waitFor(() -> titles(list, 0).size() == 2);

        list.binding.filterPanel.sortRangeButton.performClick();
        sheet(list, SortByRangeSheet.class).requireView().findViewById(R.id.llWeek).performClick();
        waitFor(() -> titles(list, 0).size() == 1);
        assertEquals("Blocked drain", titles(list, 0).get(0));

        list.binding.filterPanel.sortRangeButton.performClick();
        sheet(list, SortByRangeSheet.class).requireView().findViewById(R.id.ll24).performClick();
        waitFor(() -> titles(list, 0).isEmpty());
    }
}
