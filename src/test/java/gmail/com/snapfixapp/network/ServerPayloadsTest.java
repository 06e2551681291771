/*
 * Checks that each JSON reply from the server comes out of the app's Retrofit client as typed
 * model values. Every test queues one canned body on a local MockWebServer and gets back a URL on
 * that server carrying the action name. It then builds the client for that URL and makes the real
 * call synchronously with execute(). The assertions pin how loosely typed fields are converted:
 * strings to ints and longs, the many flag spellings to booleans, and which fields keep their raw
 * form. The database is only opened, through getOrCreate, before each test.
 */
package gmail.com.snapfixapp.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.sync.ApiClientFactory;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.ApiEndPoint;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.model.StatusSub;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The server's replies, as the jobs read them, parsed by the app's own client (ApiClientFactory's
 * Retrofit and Gson) into the models: a sign-in answer, and AllTableData with tasks, users,
 * settings and endpoint rows. Flags come in every form the server uses (1/0, "1"/"0", true/false,
 * "yes"), numbers also as strings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerPayloadsTest {

    /**
     * A fresh server for each test, so queued replies never carry over between tests.
     */
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppDataBase.Companion.getOrCreate(app);
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when an assertion failed, so the server is always stopped and its port freed.
        server.shutdown();
    }

    /**
     * Queues exactly one reply, which is served to the next request in order. Every single quote
     * is turned into a double quote so the JSON can be written inside Java strings, which means a
     * value holding an apostrophe would be changed too. The server returns the queued body
     * whatever path or query is asked.
     */
    private String reply(String action, String json) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json.replace('\'', '"')));
        return server.url("/api/app/index.php?action=" + action).toString();
    }

    private ApiService api(String url) {
        // Builds a client for each URL through the same factory the app uses, so the converters
        // being tested are the app's own.
        return ApiClientFactory.getClient(app, url).getApi();
    }

    @Test
    public void signInAnswerGivesTokensTheUserAndTheEndpoints() throws Exception {
        // The flags come mixed: fRegistered as the string '1', fDeleted as the number 0,
        // email_verified as the string 'true'. The country code and mobile are sent as strings.
        String url = reply("sso-google", "{'result':true,'message':'Login successful','access_token':'acc-1',"
                + "'refresh_token':'ref-1','temporary':false,'new_user_registration':true,'serverTs':1700000000123,"
                + "'data':{'user_data':{'uuid':'u-1','fUsername':'ann@example.com','fName':'Ann Lee',"
                + "'fRegistered':'1','fDeleted':0,'email_verified':'true','fCountryCode':'44','fMobile':'7911123456',"
                + "'should_create_business':'1','snapfix_login_allowed':1},"
                + "'tPub_ApiEndPoint':[{'id':'3','uuid':'read_data_v2','url_live':'https://a.example/read',"
                + "'tokenType':'bearer','fDeleted':'0','fModifiedTs':'1700000000000'}]}}");

        CommonResponse<AllTableData> answer = api(url)
                .googleSSO(url, "id-token", "android", "ann@example.com", "Ann Lee", "acc", "google-1").execute().body();

        assertTrue(answer.isResult());
        assertEquals("acc-1", answer.getAccessToken());
        assertEquals("ref-1", answer.getRefreshToken());
        assertTrue(answer.getNewUserRegistration());
        assertFalse(answer.isTemporaryPasswordLogin());
        // 1700000000123 is too large for an int, so serverTs must land in a long.
        assertEquals(1700000000123L, answer.getServerTs());
        User user = answer.getData().userData;
        assertEquals("u-1", user.getUuid());
        assertEquals("ann@example.com", user.getUsername());
        assertTrue(user.isRegistered());
        assertFalse(user.isDeleted());
        assertTrue(user.isEmailVerified());
        // '44' and '7911123456' become numbers. The mobile needs a long, since it is above
        // 2147483647.
        assertEquals(44, user.countryCode);
        assertEquals(7911123456L, user.getMobile());
        // should_create_business keeps the string it was sent as and is not turned into a flag.
        assertEquals("1", user.shouldCreateBusiness);
        ApiEndPoint endPoint = answer.getData().listApiEndPoints.get(0);
        // The endpoint's id and fModifiedTs arrive as strings and are read as 3 and
        // 1700000000000L.
        assertEquals(3, endPoint.id);
        assertEquals("read_data_v2", endPoint.uuid);
        assertEquals("https://a.example/read", endPoint.urlLive);
        assertEquals("bearer", endPoint.tokenType);
        assertEquals(1700000000000L, endPoint.fModifiedTs);
        // A reply without a list leaves it null: callers test before storing.
        assertNull(answer.getData().listJobs);
    }

    @Test
    public void tableDataFillsTasksUsersStatusesAndGroupSettings() throws Exception {
        // Three jobs cover the flag forms. j-1 has '0', 1, 'yes' and 'false'; j-2 sends fDeleted
        // and fPriority as true; j-3 sends '1' and the decimal '3.7'. Each job_json is a nested
        // object read into schedulerJobJson.
        String url = reply("read_data_v2", "{'result':true,'message':'','data':{"
                + "'tPri_Job':[{'uuid':'j-1','uuid_tBusiness':'b-1','fTitle':'Leaking tap','fDeleted':'0',"
                + "'fArchived':1,'fLocked':'yes','fVisible':'false','fModifiedTs':'1700000000999',"
                + "'job_json':{'fTitle':'Weekly check','fPriority':'2','assignees':['u-1','u-2']}},"
                + "{'uuid':'j-2','fDeleted':true,'job_json':{'fPriority':true}},"
                + "{'uuid':'j-3','fDeleted':'1','job_json':{'fPriority':'3.7'}}],"
                + "'tPri_JobTodo':[{'uuid':'t-1','uuid_tJob':'j-1'}],"
                + "'tPri_User':[{'uuid':'u-1','fRegistered':'1'},{'uuid':'u-2','fRegistered':1},"
                + "{'uuid':'u-3','fRegistered':'TRUE'},{'uuid':'u-4','fRegistered':'0'},"
                + "{'uuid':'u-5','fRegistered':2},{'uuid':'u-6','fRegistered':'y'},{'uuid':'u-7','fRegistered':{}}],"
                + "'tPri_StatusSub':[{'id':'12','uuid':'s-1','fName':'In Progress','fDeleted':'1','uuid_tBusiness':'b-1'}],"
                + "'tPri_SettingsBusiness':[{'uuid':'sb-1','uuid_tBusiness':'b-1','fAutoLogout':'0','fDefRedDotAlert':1,"
                + "'fTag1Required':'1','fTag2Required':false,'fTagRequired':'true','fJobTagBucketLimit':'9000000',"
                + "'fJobToDoNfcAllowManualOverride':1,'fDailyGroupEmailAndReport':0,'fAutoYellowWhenChecklistStart':1,"
                + "'fJobLocationConfirm':'1','fModifiedTs':1700000000500}]}}");

        AllTableData data = api(url).readData(url, "{}").execute().body().getData();

        Job job = data.listJobs.get(0);
        assertEquals("b-1", job.uuid_tBusiness);
        assertEquals("Leaking tap", job.fTitle);
        // These four checks read '0', 1, 'yes' and 'false' in turn.
        assertFalse(job.fDeleted);
        assertTrue(job.fArchived);
        assertTrue(job.fLocked);
        assertFalse(job.fVisible);
        assertEquals(1700000000999L, job.fModifiedTs);
        // job_json's own fTitle is kept apart from the job's title, and its assignees array
        // becomes listAssignUser.
        assertEquals("Weekly check", job.schedulerJobJson.fTitle);
        assertEquals(2, job.schedulerJobJson.fPriority);
        assertEquals(2, job.schedulerJobJson.listAssignUser.size());
        assertTrue(data.listJobs.get(1).fDeleted);
        // A boolean true in a number field reads as 1.
        assertEquals(1, data.listJobs.get(1).schedulerJobJson.fPriority);
        assertTrue(data.listJobs.get(2).fDeleted);
        // A priority written with a decimal point is no whole number: it reads as 0.
        assertEquals(0, data.listJobs.get(2).schedulerJobJson.fPriority);
        // The checklist rows come under the older key too.
        assertEquals("j-1", data.listJobTodo.get(0).getUuid_tJob());

        List<Boolean> registered = new ArrayList<>();
        for (User user : data.listUser) {
            // isRegistered() is gathered in reply order, u-1 to u-7, so the whole list can be
            // compared at once.
            registered.add(user.isRegistered());
        }
        // Only 1, "1", true and "yes" in any case count as set; 2, "y" or an object do not.
        assertEquals(List.of(true, true, true, false, false, false, false), registered);

        StatusSub statusSub = data.listStatusSub.get(0);
        // The string '12' reads as id 12, and fDeleted '1' reads as deleted.
        assertEquals(12, statusSub.getId());
        assertEquals("In Progress", statusSub.getName());
        assertTrue(statusSub.isDeleted());

        // Each setting flag uses a different form: fAutoLogout '0' gives false, fDefRedDotAlert 1
        // gives true, fTag2Required false gives false, and fTagRequired 'true' gives true.
        SettingsBusiness settings = data.listSettingBusiness.get(0);
        assertEquals("b-1", settings.getUuid_tBusiness());
        assertFalse(settings.isAutoLogout());
        assertTrue(settings.isDefRedDotAlert());
        assertTrue(settings.isfTag1Required());
        assertFalse(settings.isfTag2Required());
        assertTrue(settings.isfTagRequired());
        // The string '9000000' is read as an int.
        assertEquals(9000000, settings.getJobTagBucketLimit());
        assertTrue(settings.isAllowToDoNfcManual());
        assertFalse(settings.isDailyEmailReportEnable());
        // autoYellowOnChecklistCheck and jobLocationConfirm stay ints, both 1: one from the number
        // 1, the other from the string '1'.
        assertEquals(1, settings.autoYellowOnChecklistCheck);
        assertEquals(1, settings.jobLocationConfirm);
        // Here fModifiedTs came as a JSON number rather than a string.
        assertEquals(1700000000500L, settings.getModifiedTs());
    }
}
