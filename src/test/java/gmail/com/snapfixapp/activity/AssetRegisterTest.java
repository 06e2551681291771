/*
 * Robolectric tests of CreateAssetGroupActivity, reached through its Companion launcher from a
 * plain host activity. A TestServer rule answers the duplicate-name check with success and records
 * each action requested and the body sent. One test creates a register and reads back the request
 * body, the business in the result extra, and the rows saved in Room. The other seeds a register
 * with the same name locally and expects a field error with no request sent.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.room.AppDataBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Creating an asset register: the name is checked with the server, then the register is made
 * with its admin, settings and the default asset attributes; a name the company already uses locally
 * is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetRegisterTest {
    /**
     * Only check_duplicate_business is answered. server.actions and server.body expose what the
     * screen requested and sent.
     */
    @Rule
    public final TestServer server = new TestServer().answer("check_duplicate_business", "{\"result\":true,\"message\":\"\"}");
    private AppDataBase db;
    private Activity listing;

    @Before
    public void setUp() throws Exception {
        db = TestServer.signIn(TaskListTest.USER);
        TaskListTest.seedCompany(db);
        // A plain activity that starts the create screen for a result.
        listing = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Launches through the companion, checks the request code is REQUEST_CREATE_ASSET, and builds
     * the started intent into the create screen.
     */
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
        // The name was typed with spaces around it, and the check body must carry it trimmed to
        // Boilers.
        activity.findViewById(R.id.btnCreateNewAssetGroup).performClick();
        waitFor(activity::isFinishing);

        assertEquals("check_duplicate_business", server.actions.get(0));
        JSONObject check = new JSONObject(server.body("check_duplicate_business"));
        assertEquals("Boilers", check.getString("new_business_name"));
        assertEquals("asset", check.getString("enum_BusinessType"));
        Business register = (Business) shadowOf(activity).getResultIntent().getSerializableExtra("business");
        Business saved = db.businessDao().getByUuid(register.getUuid());
        assertEquals("asset", saved.getEnum_businessType());
        assertEquals("parent-1", saved.getUuid_tParent());
        assertEquals("type-admin", db.userBusinessDao().findByUserAndBusiness("user-1", saved.getUuid()).getUuid_tUserType());
        // The new register must get 10 attribute rules of its own.
        assertEquals(10, db.businessJobAttributeRuleDao().getRulesByBusiness(saved.getUuid()).size());
    }

    @Test
    public void aNameTheCompanyAlreadyUsesIsRefused() throws Exception {
        // Pumps is an asset register under parent-1, the parent the first test shows new registers
        // get.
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
        // The refusal shows as the name field's error, with no server action recorded and the
        // screen still open.
        assertEquals(activity.getString(R.string.an_asset_register_with_this_name_already_exists_choose_another_one), String.valueOf(name.getError()));
        assertTrue(server.actions.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
