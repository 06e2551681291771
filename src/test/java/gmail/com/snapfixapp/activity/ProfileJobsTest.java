/*
 * Opens MyProfileActivity for the signed-in user-1, whose stored User row has a name, an email
 * username and a password, and drives its actions through the sheets and dialogs they open. These
 * cover verifying a new email or mobile with a six-box code, a rejected code, account deletion
 * with and without the server's consent, changing language, logging out, the rows that open other
 * screens, and password changes, including the reset after a wrong current password. openProfile
 * keeps the controller so that tearDown can pause, stop and destroy the screen. Sheets are found
 * by a fragment tag equal to their class's simple name; plain dialogs are taken from
 * ShadowDialog's latest dialog.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The signed-in user's own profile, opened as the home screen opens it: verifying a new email,
 * deleting the account, changing the app language and the password.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    @Rule
    public final TestServer server = new TestServer();
    private Application app;
    private AppDataBase db;
    private ActivityController<MyProfileActivity> controller;
    /**
     * Captured right after signIn; tearDown compares the current user with it by reference.
     */
    private FirebaseUser signedInBefore;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = TestServer.signIn("user-1");
        signedInBefore = FirebaseAuth.getInstance().getCurrentUser();
        User me = new User();
        me.setUuid("user-1");
        me.setfName("Ann");
        me.setUsername("ann@example.com");
        // The current password that the password tests must enter for a change to be accepted.
        me.setPassword("Secret123");
        db.userDao().insert(me);
    }

    @After
    public void tearDown() {
        // The profile screen signs the media session in as its user: close it and sign that user
        // out, so later tests start from the session they had.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The session is only signed out when the screen has left a user other than the one
        // captured in setUp.
        if (FirebaseAuth.getInstance().getCurrentUser() != signedInBefore) {
            FirebaseAuth.getInstance().signOut();
        }
    }

    private MyProfileActivity openProfile() {
        // The controller is stored before setup() runs, so tearDown can close the screen even if
        // setup() or the test fails afterwards.
        controller = Robolectric.buildActivity(MyProfileActivity.class, new Intent(app, MyProfileActivity.class));
        return controller.setup().get();
    }

    /**
     * Idles so that a sheet just requested is committed, then returns its dialog window's decor
     * view, where its views live; if no fragment has that tag the result is null.
     */
    private static View sheetView(MyProfileActivity activity, Class<? extends DialogFragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(type.getSimpleName());
        return sheet == null ? null : sheet.getDialog().getWindow().getDecorView();
    }

    @Test
    public void newEmailIsVerifiedWithTheCodeSentToIt() throws Exception {
        MyProfileActivity activity = openProfile();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnVerifyEmail).getVisibility());
        activity.findViewById(R.id.btnVerifyEmail).performClick();
        // The sheet is looked up by the tag VerifyContactBottomSheet's simple name gives it.
        View sheet = sheetView(activity, app.sheets.VerifyContactBottomSheet.class);
        ((EditText) sheet.findViewById(R.id.edtUsername)).setText("ann.new@example.com");
        sheet.findViewById(R.id.btnSendOTP).performClick();
        // Both conditions must hold: the code request has been recorded and the code-entry layout
        // is showing.
        waitFor(() -> server.body("generate_code_v8_profile") != null
                && sheet.findViewById(R.id.layoutVerifyOTP).getVisibility() == View.VISIBLE);
        JSONObject asked = new JSONObject(server.body("generate_code_v8_profile"));
        assertEquals("email", asked.getString("generate_type"));
        assertEquals("ann.new@example.com", asked.getString("fUsername"));

        // Box i gets the digit i + 1, so the six boxes give the code "123456" that the verify
        // request must carry.
        int[] boxes = {R.id.edt1, R.id.edt2, R.id.edt3, R.id.edt4, R.id.edt5, R.id.edt6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) sheet.findViewById(boxes[i])).setText(String.valueOf(i + 1));
        }
        sheet.findViewById(R.id.btnVerifyOTP).performClick();
        // The local row's email-verified flag marks the end of the verify round trip.
        waitFor(() -> db.userDao().getByUuid("user-1").isEmailVerified());

        JSONObject verified = new JSONObject(server.body("verify_code_v8_profile"));
        assertEquals("123456", verified.getString("code"));
        assertEquals("user-1", verified.getString("user_uuid"));
        User me = db.userDao().getByUuid("user-1");
        assertEquals("ann.new@example.com", me.getUsername());
        // Verification stores the new username and also sets the row's sync status to 1.
        assertEquals(1, me.getSyncStatus());
        assertEquals(View.GONE, activity.findViewById(R.id.btnVerifyEmail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnEmailVerified).getVisibility());
    }

    @Test
    public void newMobileIsVerifiedWithItsCountryCode() throws Exception {
        MyProfileActivity activity = openProfile();
        activity.findViewById(R.id.btnVerifyPhone).performClick();
        View sheet = sheetView(activity, app.sheets.VerifyContactBottomSheet.class);
        // For a phone the email field is hidden and the country picker and number field are used
        // instead.
        assertEquals(View.GONE, sheet.findViewById(R.id.edtUsername).getVisibility());
        ((com.hbb20.CountryCodePicker) sheet.findViewById(R.id.countryCodePicker)).setCountryForPhoneCode(1);
        ((EditText) sheet.findViewById(R.id.edtPhoneNo)).setText("(201) 555-0123");
        // With country code 1 and a formatted number, the send button is enabled.
        assertTrue(sheet.findViewById(R.id.btnSendOTP).isEnabled());
        sheet.findViewById(R.id.btnSendOTP).performClick();
        waitFor(() -> sheet.findViewById(R.id.layoutVerifyOTP).getVisibility() == View.VISIBLE);
        JSONObject asked = new JSONObject(server.body("generate_code_v8_profile"));
        assertEquals("mobile", asked.getString("generate_type"));
        // Brackets, spaces and the dash are stripped: "(201) 555-0123" is sent as "2015550123".
        assertEquals("2015550123", asked.getString("fMobile"));

        int[] boxes = {R.id.edt1, R.id.edt2, R.id.edt3, R.id.edt4, R.id.edt5, R.id.edt6};
        // Each box gets "4", so the code sent is "444444".
        for (int box : boxes) {
            ((EditText) sheet.findViewById(box)).setText("4");
        }
        sheet.findViewById(R.id.btnVerifyOTP).performClick();
        waitFor(() -> db.userDao().getByUuid("user-1").isMobileVerified());
        User me = db.userDao().getByUuid("user-1");
        // The number is stored as a long, with the country code 1 kept separately and the digits
        // also saved under MobileNo.
        assertEquals(2015550123L, me.getMobile());
        assertEquals(1, me.getCountryCode());
        assertEquals("2015550123", app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getString("MobileNo", ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMobileVerified).getVisibility());
    }

    @Test
    public void wrongCodeLeavesTheEmailUnverifiedAndTheSheetOpen() throws Exception {
        // The failing answer is registered before the screen opens, so the verify call receives
        // it.
        server.answer("verify_code_v8_profile", "{\"result\":false,\"message\":\"The code is not valid\"}");
        MyProfileActivity activity = openProfile();
        // tvChangeEmail opens the same verification sheet as btnVerifyEmail.
        activity.findViewById(R.id.tvChangeEmail).performClick();
        View sheet = sheetView(activity, app.sheets.VerifyContactBottomSheet.class);
        ((EditText) sheet.findViewById(R.id.edtUsername)).setText("ann.new@example.com");
        sheet.findViewById(R.id.btnSendOTP).performClick();
        waitFor(() -> sheet.findViewById(R.id.layoutVerifyOTP).getVisibility() == View.VISIBLE);
        int[] boxes = {R.id.edt1, R.id.edt2, R.id.edt3, R.id.edt4, R.id.edt5, R.id.edt6};
        for (int box : boxes) {
            ((EditText) sheet.findViewById(box)).setText("9");
        }
        sheet.findViewById(R.id.btnVerifyOTP).performClick();
        // Waits for the verify request, then idles so the failed answer is handled before the
        // checks run.
        waitFor(() -> server.body("verify_code_v8_profile") != null);
        shadowOf(Looper.getMainLooper()).idle();

        User me = db.userDao().getByUuid("user-1");
        assertFalse(me.isEmailVerified());
        assertEquals("ann@example.com", me.getUsername());
        // After the rejected code the sheet is still showing, and the stored username is
        // unchanged.
        assertTrue(sheet.isShown());
    }

    @Test
    public void deletingTheAccountWipesLocalDataAndGoesToLogin() throws Exception {
        MyProfileActivity activity = openProfile();
        activity.findViewById(R.id.btnDeleteMyProfile).performClick();
        // The confirmation dialog's delete button is what sends delete_user_account.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteSnapfixProfile).performClick();
        // The flow counts as done once the latest dialog has an OK button.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);

        assertTrue(server.actions.contains("delete_user_account"));
        assertNull(db.userDao().getByUuid("user-1"));
        // Every stored preference has been cleared along with the user row.
        assertTrue(app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getAll().isEmpty());
        // LoginActivity is only started after OK is pressed, and it is started through the
        // application, so shadowOf(app) records it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedDeletionShowsTheServerMessageAndKeepsTheAccount() throws Exception {
        server.answer("delete_user_account", "{\"result\":false,\"message\":\"Owner of a company account\"}");
        MyProfileActivity activity = openProfile();
        activity.findViewById(R.id.btnDeleteMyProfile).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnDeleteSnapfixProfile).performClick();
        // Waits until a dialog other than the confirmation becomes the latest one, showing that
        // the server's answer has been handled.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);

        assertEquals("user-1", db.userDao().getByUuid("user-1").getUuid());
        // The stored access token is still there, so preferences were not cleared after the
        // refusal.
        assertEquals("access-1", app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getString("AccessToken", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedLanguageIsSavedAndTheAppRestartsWithIt() throws Exception {
        MyProfileActivity activity = openProfile();
        activity.findViewById(R.id.btnChangeLanguage).performClick();
        View sheet = sheetView(activity, app.sheets.LanguageSelectionSheet.class);
        // Choosing another language shows the language list, as the visibility check that follows
        // confirms.
        sheet.findViewById(R.id.rbChooseAnotherLanguage).performClick();
        RecyclerView list = sheet.findViewById(R.id.rvLanguageselection);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A fixed width and a height of at most 4000, followed by a layout, create view holders
        // down to position 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        // Position 2 is the entry that leads to "pt" being saved as the locale below.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(sheet.findViewById(R.id.btnSelectLanguage).isEnabled());
        sheet.findViewById(R.id.btnSelectLanguage).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("pt", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("locale", ""));
        // Saving a language also turns off needToShowLanguagePopUp.
        assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("needToShowLanguagePopUp", true));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The app restarts through SplashActivity while this screen finishes.
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLanguageCanBePickedWhenTheSavedOneIsNotListed() throws Exception {
        // A saved locale of "de" comes before the screen opens; picking position 2 must still
        // enable the select button.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("locale", "de").commit();
        MyProfileActivity activity = openProfile();
        activity.findViewById(R.id.btnChangeLanguage).performClick();
        View sheet = sheetView(activity, app.sheets.LanguageSelectionSheet.class);
        sheet.findViewById(R.id.rbChooseAnotherLanguage).performClick();
        RecyclerView list = sheet.findViewById(R.id.rvLanguageselection);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(sheet.findViewById(R.id.btnSelectLanguage).isEnabled());
    }

    @Test
    public void logOutReturnsToTheUsernameScreen() throws Exception {
        // LoggedId starts true so that logging out can be seen turning it false.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("LoggedId", true).commit();
        MyProfileActivity activity = openProfile();
        activity.findViewById(R.id.tvLogoutOption).performClick();

        assertEquals(LoginUsernameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getBoolean("LoggedId", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsOpenTheFeedThePlansAndTheCompanyAccount() throws Exception {
        MyProfileActivity activity = openProfile();
        // rows[i] must open screens[i]; both plan rows lead to InAppPlanActivity, and each
        // getNextStartedActivity call removes the intent it reads, so every click is checked
        // against its own start.
        int[] rows = {R.id.tvFreeTier, R.id.tvBuyPerUser, R.id.tvBuySnapfixPro, R.id.tvManageSnapfixAccount};
        Class<?>[] screens = {FreeTierListActivity.class, InAppPlanActivity.class, InAppPlanActivity.class, ManageParentAccountActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Enters the same new password in both fields, submits, and idles so any dialog the submit
     * opens is ready for the caller.
     */
    private static void fillPassword(Dialog dialog, String old, String fresh) {
        ((EditText) dialog.findViewById(R.id.edtPasswordOld)).setText(old);
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.edtRepeatPassword)).setText(fresh);
        dialog.findViewById(R.id.btnResetPassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordChangeIsStoredForTheNextSync() throws Exception {
        // The temporary-password flag starts true; a successful change must clear it.
        app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("is_temporary_password", true).commit();
        MyProfileActivity activity = openProfile();
        activity.findViewById(R.id.btnChangePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The old password matches the stored "Secret123", so the change is applied locally.
        fillPassword(dialog, "Secret123", "Fresh1234");

        User me = db.userDao().getByUuid("user-1");
        assertEquals("Fresh1234", me.getPassword());
        // The new password is kept in the row with sync status 1 and the dialog is closed.
        assertEquals(1, me.getSyncStatus());
        assertFalse(app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getBoolean("is_temporary_password", true));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordRulesAndAWrongCurrentPasswordLeadToAReset() throws Exception {
        // Makes the user a staff account, with no username and only a staff username, which is the
        // value the reset request carries.
        User staff = db.userDao().getByUuid("user-1");
        staff.setUsername(null);
        staff.setStaffUsername("ann.staff");
        db.userDao().update(staff);
        server.answer("resetpassword_staffusername_v7", "{\"result\":true,\"message\":\"Ask your admin for the new password.\"}");
        MyProfileActivity activity = openProfile();
        activity.findViewById(R.id.btnChangePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // "fresh1234" differs from the accepted "Fresh1234" only by its missing capital letter,
        // and it shows tvError.
        fillPassword(dialog, "Secret123", "fresh1234");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvError).getVisibility());
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText("Fresh1234");
        ((EditText) dialog.findViewById(R.id.edtRepeatPassword)).setText("Fresh12345");
        // The new and repeat values differ here, "Fresh1234" against "Fresh12345", which shows
        // tvErrorRepeat.
        dialog.findViewById(R.id.btnResetPassword).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvErrorRepeat).getVisibility());
        // Neither rejected attempt changed the stored password.
        assertEquals("Secret123", db.userDao().getByUuid("user-1").getPassword());

        // A wrong current password opens a dialog whose positive button starts the staff password
        // reset.
        fillPassword(dialog, "Wrong123", "Fresh1234");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositiveBtn).performClick();
        // The reset is done once LoggedId has been set to false.
        waitFor(() -> !app.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE).getBoolean("LoggedId", true));
        assertEquals("ann.staff", new JSONObject(server.body("resetpassword_staffusername_v7")).getString("staff_username"));
        // The reset does not change the locally stored password.
        assertEquals("Secret123", db.userDao().getByUuid("user-1").getPassword());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // After the reset dialog's positive button, the app goes to LoginUsernameActivity and this
        // screen finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginUsernameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
