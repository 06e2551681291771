package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobTodo;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.User;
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

/**
 * Filling in a task's checklist (J44): the task screen opens it through ViewCheckListActivity.start,
 * the user ticks an item; the tick is stored and logged in the task's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecklistFillTest {
    private final MockWebServer server = new MockWebServer();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private AppDataBase db;
    private Job job;

    private static JobTodo todo(String uuid, String name, int itemType, int order) {
        JobTodo todo = new JobTodo();
        todo.setUuid(uuid);
        todo.setUuid_tJob("job-1");
        todo.setUuid_tBusiness("b1");
        todo.setName(name);
        todo.setItemType(itemType);
        todo.setSortOrder(order);
        return todo;
    }

    private static Bundle playServicesVersion(Application app) {
        Bundle metaData = new Bundle();
        metaData.putInt("com.google.android.gms.version", app.getResources().getInteger(R.integer.google_play_services_version));
        return metaData;
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return new MockResponse().setBody("{\"result\":true,\"message\":\"\",\"data\":{}}");
            }
        });
        server.start();
        System.setProperty("api.base.url", server.url("/").toString().replaceAll("/$", ""));
        Application app = RuntimeEnvironment.getApplication();
        db = AppDataBase.Companion.getOrCreate(app);
        // The Play services version an Android build merges into the manifest from the library's.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData =
                playServicesVersion(app);
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("AccessToken", "access-1").putString("UserUUID", "user-1")
                .putString("BusinessUUID", "b1").commit();
        Business business = new Business();
        business.setUuid("b1");
        business.setName("Kitchen");
        db.businessDao().save(business);
        SettingsBusiness settings = new SettingsBusiness();
        settings.setUuid("s1");
        settings.setUuid_tBusiness("b1");
        db.settingsBusinessDao().insert(settings);
        User user = new User();
        user.setUuid("user-1");
        user.setName("Ann");
        db.userDao().insert(user);
        UserBusiness member = new UserBusiness();
        member.setUuid("ub-1");
        member.setUuid_tUser("user-1");
        member.setUuid_tBusiness("b1");
        db.userBusinessDao().save(member);
        job = new Job();
        job.setUuid("job-1");
        job.setUuid_tBusiness("b1");
        job.setfTitle("Pump room");
        db.jobDao().insert(job);
        ArrayList<JobTodo> todos = new ArrayList<>();
        todos.add(todo("t1", "Pumps", 1, 0));
        todos.add(todo("t2", "Check the seal", 0, 1));
        todos.add(todo("t3", "Check the pressure", 0, 2));
        db.jobTodoDao().saveAll(todos);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    private ViewCheckListActivity open() {
        FragmentActivity task = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        task.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        ViewCheckListActivity.Companion.start(fragment, job);
        Intent started = shadowOf(task).getNextStartedActivity();
        ViewCheckListActivity activity = Robolectric.buildActivity(ViewCheckListActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvCheckListName);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void tickingAnItemStoresItAndLogsItInTheTaskChat() throws Exception {
        ViewCheckListActivity activity = open();
        assertEquals("Pump room", activity.binding.tvTitle.getText().toString());

        row(activity.binding.rvAllTask, "Check the seal").findViewById(R.id.cbToDo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(db.jobTodoDao().findByUuid("t2").isDone());
        SyleDor logged = db.syleDorDao().findAtPositionInJob(11, "job-1");
        assertEquals("<b>Ann</b> checked 'Check the seal'", logged.getText());
        // The team hears of it through the server's notify call.
        waitFor(() -> requests.stream().anyMatch(r -> r.getPath().endsWith("action=req-to-notify-user")));
    }
}
