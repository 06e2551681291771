package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A task's group picked on the group picker when its save fails: the user is told, and none of the
 * task's rows are left behind.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPickingSaveTest {
    @Rule
    public final TestServer server = new TestServer();
    private Application app;
    private AppDataBase db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedGroup(db);
        TaskListTest.seedPlan(app);
        SettingsBusiness settings = new SettingsBusiness();
        settings.uuid = "settings-1";
        settings.uuid_tBusiness = TaskListTest.GROUP;
        db.settingsBusinessDao().insert(settings);
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", 0).edit()
                .putString("selected_parent_uuid", "parent-1").commit();
    }

    private SelectGroupActivity open(String description) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectGroupActivity.launch(host, "Fridge door", description, "file:///photo-5.jpg", "", true, true);
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView groups = select.findViewById(R.id.rcvGroup);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        return select;
    }

    private static void pickGroup(RecyclerView groups, String name) {
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 2000);
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            View row = groups.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvGroupName)).getText())) {
                row.findViewById(R.id.llGroup).performClick();
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    private static void assertToldOfTheError(SelectGroupActivity select) {
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(Html.fromHtml(select.getString(R.string.e_unknown)).toString(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(select.isFinishing());
    }

    @Test
    public void aSaveThatFailsTellsTheUserAndLeavesNoRowsOfTheTask() throws Exception {
        // A caller that passes no description.
        SelectGroupActivity select = open(null);
        pickGroup(select.findViewById(R.id.rcvGroup), "Kitchen");
        assertToldOfTheError(select);
        assertEquals(2, db.jobDao().findByBusiness(TaskListTest.GROUP).size());

        // The user's membership of the group is gone when the tagged task is saved.
        SelectGroupActivity tagged = open("");
        db.getOpenHelper().getWritableDatabase().execSQL("delete from tLoc_UserBusiness");
        Tag tag = new Tag();
        tag.setUuid("tag-sink");
        tag.setName("Sink");
        ArrayList<Object> linked = new ArrayList<>();
        linked.add(tag);
        tagged.onBusinessSelected(db.businessDao().getByUuid(TaskListTest.GROUP), linked);
        assertToldOfTheError(tagged);
        assertEquals(2, db.jobDao().findByBusiness(TaskListTest.GROUP).size());
        assertTrue(db.imageDao().getPending().isEmpty());
    }
}
