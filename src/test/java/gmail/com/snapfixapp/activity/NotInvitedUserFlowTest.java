/*
 * Takes a signed-in user with no company through the steps of NotInvitedUserFlowActivity: choose
 * to start or join a company, give a name with an industry and role, pick templates when starting,
 * then pick a grid or list view. It then builds the ConfigureSnapfixActivity that the flow
 * started, and checks the request sent to the stubbed server, the rows stored in the local tables
 * and the BusinessListingActivity that opens next. setUp signs in u1, inserts a matching User row
 * and sets shouldCreateBusiness to "1". The toNameStep helpers share the clicks and waits that
 * lead to the name step. tap idles the main looper around every click.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A signed-in user with no company: the steps of NotInvitedUserFlowActivity, then
 * ConfigureSnapfixActivity creating the company on the server, filling the tables and opening home.
 */
@RunWith(RobolectricTestRunner.class)
public class NotInvitedUserFlowTest {
    /**
     * Two industries: i1 with role r1 and template t1, and i9 "Other" with role r9 and no
     * templates; the request assertions expect exactly these uuids.
     */
    private static final String INDUSTRIES = "{\"result\":true,\"data\":[{\"industry_uuid\":\"i1\","
            + "\"industry_name\":\"Hospitality\",\"industry_sort_order\":1,"
            + "\"roles\":[{\"uuid\":\"r1\",\"fName\":\"Owner\",\"sort_order\":1}],"
            + "\"templates\":[{\"template_uuid\":\"t1\",\"template_name\":\"Kitchen\",\"template_image\":\"\"}]},"
            + "{\"industry_uuid\":\"i9\",\"industry_name\":\"Other\",\"industry_sort_order\":9,"
            + "\"roles\":[{\"uuid\":\"r9\",\"fName\":\"Staff\",\"sort_order\":1}],\"templates\":[]}]}";
    /**
     * One answer for both create calls; its parent p1 and business b1 are the rows the first test
     * reads back from the database.
     */
    private static final String CREATED = "{\"result\":true,\"serverTs\":1700000000000,\"data\":{"
            + "\"tPri_Parent\":[{\"uuid\":\"p1\",\"fName\":\"Harbour Works\",\"region\":\"eu\"}],"
            + "\"tPri_Business\":[{\"uuid\":\"b1\",\"uuid_tParent\":\"p1\",\"enum_BusinessType\":\"task\",\"fName\":\"Kitchen\"}],"
            + "\"tPri_UserBusiness\":[{\"uuid\":\"ub1\",\"uuid_tBusiness\":\"b1\",\"uuid_tUser\":\"u1\",\"fActive\":1}]}}";

    /**
     * The with-templates and the without-templates create actions share the CREATED answer, so
     * each path ends with the same local rows.
     */
    @Rule
    public final TestServer server = new TestServer().answer("list_industries_roles_templates", INDUSTRIES)
            .answer("create_parent_with_templates", CREATED).answer("create_parent_without_templates", CREATED);
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The User row inserted next uses the same uuid, u1, that the CREATED answer links to
        // business b1.
        TestServer.signIn("u1");
        User user = new User();
        user.setUuid("u1");
        user.setUsername("ann");
        AppDataBase.Companion.getInstance().userDao().insert(user);
        // shouldCreateBusiness starts at "1"; the successful creation test expects it to be "0"
        // afterwards.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("Name", "Ann")
                .putString("shouldCreateBusiness", "1")
                .commit();
    }

    /**
     * Idling before the click runs pending main-thread work so the view is current; idling after
     * lets the work the click posted finish before the caller asserts.
     */
    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotInvitedUserFlowActivity toNameStep() throws Exception {
        return toNameStep(R.id.cardStartNewCompany);
    }

    /**
     * card is cardStartNewCompany or cardJoinCompany; the flag that follows picks which spinner
     * has to fill before the name step is ready.
     */
    private NotInvitedUserFlowActivity toNameStep(int card) throws Exception {
        NotInvitedUserFlowActivity activity = Robolectric.buildActivity(NotInvitedUserFlowActivity.class).setup().get();
        tap(activity, card);
        tap(activity, R.id.btnNext);
        // A new company picks its industry; joining offers the roles of "Other" at once.
        int list = card == R.id.cardStartNewCompany ? R.id.spinnerSelectIndustry : R.id.spinnerSelectRole;
        // The wait ends once the spinner holds more than one entry, which the tests need before
        // they select position 1.
        waitFor(() -> ((Spinner) activity.findViewById(list)).getCount() > 1);
        return activity;
    }

    @Test
    public void newUserCreatesACompanyWithTemplatesAndLandsOnHome() throws Exception {
        NotInvitedUserFlowActivity flow = toNameStep();
        ((EditText) flow.findViewById(R.id.edtCompanyName)).setText("Harbour Works");
        ((Spinner) flow.findViewById(R.id.spinnerSelectIndustry)).setSelection(1);
        // Runs the industry selection's listeners before the role is picked.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) flow.findViewById(R.id.spinnerSelectRole)).setSelection(1);
        tap(flow, R.id.btnNext);
        // The template list only exists once the following step has been shown.
        waitFor(() -> flow.findViewById(R.id.rvGroup) != null);

        RecyclerView templates = flow.findViewById(R.id.rvGroup);
        // A RecyclerView creates no view holders until it has been measured and laid out, and
        // without this pass findViewHolderForAdapterPosition(0) returns null.
        templates.measure(0, 0);
        templates.layout(0, 0, 1000, 1000);
        // The first row is template t1, which must appear as the first entry of
        // industry_template_uuids in the request.
        templates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llGroupMain).performClick();
        tap(flow, R.id.btnNext);
        // Choosing the grid card is what makes reg_task_view_preference "grid" in the request.
        tap(flow, R.id.cardGrid);
        tap(flow, R.id.btnNext);

        // Robolectric only records the intent the flow started; the test reads it and builds the
        // configure screen from it, so the intent's extras reach that screen.
        Intent configure = shadowOf(flow).getNextStartedActivity();
        assertEquals(ConfigureSnapfixActivity.class.getName(), configure.getComponent().getClassName());
        ConfigureSnapfixActivity activity = Robolectric.buildActivity(ConfigureSnapfixActivity.class, configure).setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first one found is kept in
        // the one-element array that the lambda can assign.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 1000);

        assertEquals(BusinessListingActivity.class.getName(), next[0].getComponent().getClassName());
        // The body the stub server recorded for the create call is parsed to check each field the
        // flow sent.
        JSONObject sent = new JSONObject(server.body("create_parent_with_templates"));
        assertEquals("Harbour Works", sent.getString("parent_name"));
        assertEquals("i1", sent.getString("industry_uuid"));
        assertEquals("r1", sent.getString("industry_role_uuid"));
        assertEquals("t1", sent.getJSONArray("industry_template_uuids").getString(0));
        assertEquals("grid", sent.getString("reg_task_view_preference"));
        AppDataBase db = AppDataBase.Companion.getInstance();
        assertEquals("Harbour Works", db.getParentDao().findByUuid("p1").getfName());
        assertEquals("p1", db.businessDao().findByUuid("b1").getUuid_tParent());
        // The flag set to "1" in setUp is now "0".
        assertEquals("0", app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE)
                .getString("shouldCreateBusiness", ""));
    }

    @Test
    public void emptyCompanyNameShowsTheNameErrorAndAsksNothing() throws Exception {
        // The name field is left empty on purpose.
        NotInvitedUserFlowActivity flow = toNameStep();
        TextView error = flow.findViewById(R.id.tvErrorCompanyName);
        assertEquals(View.GONE, error.getVisibility());

        // Next is pressed with no company name typed.
        tap(flow, R.id.btnNext);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.please_enter_company_name), error.getText().toString());
        // No validate_parent_name request was made, so the empty name was stopped before any
        // server call.
        assertFalse(server.actions.contains("validate_parent_name"));
    }

    @Test
    public void joiningACompanySkipsTheTemplatesAndAsksWithoutThem() throws Exception {
        // The join path, which toNameStep ends on the role spinner filled from industry "Other".
        NotInvitedUserFlowActivity flow = toNameStep(R.id.cardJoinCompany);
        ((EditText) flow.findViewById(R.id.edtCompanyName)).setText("Harbour Works");
        ((Spinner) flow.findViewById(R.id.spinnerSelectRole)).setSelection(1);
        tap(flow, R.id.btnNext);
        // When joining, the view choice comes directly after the name step and the template list
        // is never shown, as the null check proves.
        waitFor(() -> flow.findViewById(R.id.cardList) != null);
        assertNull(flow.findViewById(R.id.rvGroup));
        // Choosing the list card makes reg_task_view_preference "list" in the request.
        tap(flow, R.id.cardList);
        tap(flow, R.id.btnNext);

        // The configure screen is built from the intent the flow started, as in the first test.
        ConfigureSnapfixActivity activity = Robolectric.buildActivity(ConfigureSnapfixActivity.class, shadowOf(flow).getNextStartedActivity()).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 1000);

        assertEquals(BusinessListingActivity.class.getName(), next[0].getComponent().getClassName());
        // Only the create-without-templates action was used, and it carries the "Other" industry
        // and role, the list view, the joining note and notify_snapfix_team "0".
        assertFalse(server.actions.contains("create_parent_with_templates"));
        JSONObject sent = new JSONObject(server.body("create_parent_without_templates"));
        assertEquals("i9", sent.getString("industry_uuid"));
        assertEquals("r9", sent.getString("industry_role_uuid"));
        assertEquals("list", sent.getString("reg_task_view_preference"));
        assertEquals("joining a company", sent.getString("notes"));
        assertEquals("0", sent.getString("notify_snapfix_team"));
    }

    /** Recreated (turned) on the name step, the flow stays there and goes on to the templates. */
    @Test
    public void aRecreatedNameStepGoesOnToTheTemplates() throws Exception {
        // The controller is kept so that recreate() can be called on it later.
        ActivityController<NotInvitedUserFlowActivity> screen = Robolectric.buildActivity(NotInvitedUserFlowActivity.class).setup();
        tap(screen.get(), R.id.cardStartNewCompany);
        tap(screen.get(), R.id.btnNext);
        waitFor(() -> ((Spinner) screen.get().findViewById(R.id.spinnerSelectIndustry)).getCount() > 1);
        // recreate() destroys the activity and builds a new one, as a configuration change would;
        // get() returns the new instance, which every later step uses.
        NotInvitedUserFlowActivity flow = screen.recreate().get();
        // The rebuilt screen's industry spinner is awaited again before any selection is made on
        // it.
        waitFor(() -> ((Spinner) flow.findViewById(R.id.spinnerSelectIndustry)).getCount() > 1);
        ((EditText) flow.findViewById(R.id.edtCompanyName)).setText("Harbour Works");
        ((Spinner) flow.findViewById(R.id.spinnerSelectIndustry)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) flow.findViewById(R.id.spinnerSelectRole)).setSelection(1);
        tap(flow, R.id.btnNext);
        // Reaching the template list shows that the rebuilt instance is still on the name step of
        // the start-new path.
        waitFor(() -> flow.findViewById(R.id.rvGroup) != null);
    }
}
