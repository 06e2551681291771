package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import app.util.PreferenceStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.UserType;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Creating an asset register (J61): the name is checked with the server, then the register is made
 * with its admin, settings and the default asset attributes; a name the company already uses locally
 * is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetRegisterTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private AppDataBase db;
    private Activity listing;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                bodies.add(request.getPath().replaceAll(".*action=", "") + " " + request.getBody().readUtf8());
                return new MockResponse().setBody("{\"result\":true,\"message\":\"\"}");
            }
        });
        server.start();
        System.setProperty("api.base.url", server.url("/").toString().replaceAll("/$", ""));
        Application app = RuntimeEnvironment.getApplication();
        db = AppDataBase.Companion.getOrCreate(app);
        Thread clear = new Thread(db::clearAllTables);
        clear.start();
        clear.join();
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putString("AccessToken", "access-1").putString("UserUUID", "user-1").commit();
        new PreferenceStore(app).saveSelectedParentUuid("parent-1");
        ArrayList<UserType> types = new ArrayList<>();
        types.add(new UserType(1, "type-admin", "Admin", 0));
        db.userTypeDao().insertAll(types);
        listing = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    private CreateAssetGroupActivity open() {
        CreateAssetGroupActivity.Companion.launch(listing);
        ShadowActivity.IntentForResult request = shadowOf(listing).getNextStartedActivityForResult();
        assertEquals(BusinessListingActivity.REQUEST_CREATE_ASSET, request.requestCode);
        return Robolectric.buildActivity(CreateAssetGroupActivity.class, request.intent).setup().get();
    }

    @Test
    public void aNewRegisterGetsItsAdminAndDefaultAttributes() throws Exception {
        CreateAssetGroupActivity activity = open();
        ((EditText) activity.findViewById(R.id.edtAssetGroupName)).setText(" Boilers ");
        activity.findViewById(R.id.btnCreateNewAssetGroup).performClick();
        waitFor(activity::isFinishing);

        JSONObject check = new JSONObject(bodies.get(0).replaceFirst("^check_duplicate_business ", ""));
        assertEquals("Boilers", check.getString("new_business_name"));
        assertEquals("asset", check.getString("enum_BusinessType"));
        Business register = (Business) shadowOf(activity).getResultIntent().getSerializableExtra("business");
        Business saved = db.businessDao().getByUuid(register.getUuid());
        assertEquals("asset", saved.getEnum_businessType());
        assertEquals("parent-1", saved.getUuid_tParent());
        assertEquals("type-admin", db.userBusinessDao().findByUserAndBusiness("user-1", saved.getUuid()).getUuid_tUserType());
        assertEquals(10, db.businessJobAttributeRuleDao().getRulesByBusiness(saved.getUuid()).size());
    }

    @Test
    public void aNameTheCompanyAlreadyUsesIsRefused() throws Exception {
        Business pumps = new Business();
        pumps.setUuid("asset-1");
        pumps.setName("Pumps");
        pumps.setUuid_tParent("parent-1");
        pumps.setEnum_businessType("asset");
        db.businessDao().insert(pumps);

        CreateAssetGroupActivity activity = open();
        EditText name = activity.findViewById(R.id.edtAssetGroupName);
        name.setText("Pumps");
        activity.findViewById(R.id.btnCreateNewAssetGroup).performClick();
        assertEquals(activity.getString(R.string.an_asset_register_with_this_name_already_exists_choose_another_one), String.valueOf(name.getError()));
        assertTrue(bodies.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
