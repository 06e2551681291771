package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.Status;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A group's task list (J26): TaskListingActivity opened with a group whose tasks are already in
 * the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
    static final String GROUP = "group-1";
    static final String USER = "user-1";
    private final MockWebServer server = new MockWebServer();
    private final List<String> actions = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String action = path.substring(path.indexOf("action=") + 7).split("/")[0];
                actions.add(action);
                if (action.equals("group_taskcount")) {
                    return new MockResponse().setBody("{\"result\":true,\"data\":{\"red\":1,\"amber\":1,\"green\":0}}");
                }
                return new MockResponse().setBody("{\"result\":false,\"message\":\"No job found!\"}");
            }
        });
        server.start();
        System.setProperty("api.base.url", server.url("/").toString().replaceAll("/$", ""));
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("AccessToken", "access-1").putString("UserUUID", USER).commit();
        seedGroup(AppDataBase.Companion.getOrCreate(app));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    static void seedGroup(AppDataBase db) {
        Business business = new Business();
        business.setUuid(GROUP);
        business.setName("Kitchen");
        db.businessDao().insert(business);
        UserBusiness member = new UserBusiness();
        member.uuid = "ub-1";
        member.uuid_tBusiness = GROUP;
        member.uuid_tUser = USER;
        db.userBusinessDao().insert(member);
        List<Status> statuses = new ArrayList<>();
        for (String name : new String[] {"Red", "Amber", "Green"}) {
            Status status = new Status();
            status.uuid = "status-" + name;
            status.fName = name;
            status.uuid_tBusiness = GROUP;
            statuses.add(status);
        }
        db.statusDao().insertAll(statuses);
        db.jobDao().insert(job("job-1", "Leaking tap", "status-Red", 1712345600000L));
        db.jobDao().insert(job("job-2", "Broken window", "status-Amber", 1712345700000L));
    }

    static Job job(String uuid, String title, String status, long ts) {
        Job job = new Job();
        job.uuid = uuid;
        job.uuid_tBusiness = GROUP;
        job.uuid_tStatus = status;
        job.fTitle = title;
        job.fCreatedTs = ts;
        job.fModifiedTs = ts;
        job.fJobTs = ts;
        job.fVisible = true;
        return job;
    }

    @Test
    public void openingAGroupShowsItsTasksByStatus() throws Exception {
        Intent intent = new Intent(app, TaskListingActivity.class).putExtra("BusinessUUID", GROUP);
        ActivityController<TaskListingActivity> controller = Robolectric.buildActivity(TaskListingActivity.class, intent).setup();
        TaskListingActivity activity = controller.get();
        waitFor(() -> activity.dataManager.getFragment(0).getJobs().size() == 1
                && activity.dataManager.getFragment(1).getJobs().size() == 1
                && activity.binding.labelText26.getText().length() > 0);
        assertEquals("Leaking tap", activity.dataManager.getFragment(0).getJobs().get(0).getfTitle());
        assertEquals("Broken window", activity.dataManager.getFragment(1).getJobs().get(0).getfTitle());
        assertTrue(activity.dataManager.getFragment(2).getJobs().isEmpty());
        assertEquals("1", activity.binding.labelText26.getText().toString());
        assertEquals("1", activity.binding.labelText23.getText().toString());
        assertEquals("0", activity.binding.labelText24.getText().toString());
    }
}
