/*
 * Shows each sheet in a fixed list on a fresh Host activity, recreates that activity, and checks
 * that no fragment with the sheet's tag remains afterwards. Each sheet is built through its
 * constructor with arguments and mostly empty callbacks. Each is shown under its class's simple
 * name, which labels a failing assert and finds the fragment after recreation. Before the loop,
 * the Room database receives one USD currency, so it is present for every sheet.
 */
package app.sheets;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AttributeDataProvider;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Currency;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.MarketingPopupData;
import gmail.com.snapfixapp.model.ParentUser;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A turn of the phone while a sheet is open: the screen is rebuilt without a crash, and the sheet,
 * rebuilt without what its caller passed it, is closed rather than left half-made.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetRecreationTest {

    /**
     * The theme is set before super.onCreate, so the recreated instance also has it before the
     * fragment manager restores anything.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void anOpenSheetSurvivesARebuiltScreenAndCloses() {
        Currency dollar = new Currency();
        dollar.setCode("USD");
        dollar.setSymbol("$");
        AppDataBase.Companion.getOrCreate(RuntimeEnvironment.getApplication()).currencyDao().saveAll(new ArrayList<>(List.of(dollar)));
        // The list order is the order in which the sheets are checked, and the first failure stops
        // the loop.
        List<DialogFragment> sheets = List.of(
                new CreateUserProfileSheet(null, created -> { }),
                new ManageParentUserSheet(new ParentUser(), action -> { }, true),
                new NoteEditSheet("Fix the door", note -> { }),
                new OnCallSheet(new ArrayList<>(), false),
                new ParentSelectionSheet(new ArrayList<>(), uuid -> { }),
                new TaskTitleSheet(false, title -> { }, "Leaking tap"),
                new TimeCostSheet(new Job(), false, false, chats -> { }),
                new TimeRangeSheet("09:00:00", 3600000L, new TimeRangeSheet.ScheduleCallback() {
                    public void onSave(String startTime, long duration) { }
                    public void onReset() { }
                }),
                new AddOrEditAttributeSheet((name, type, mandatory, rule, category) -> { }, null, new AttributeDataProvider(new ArrayList<>()), ""),
                new AlertMessageSheet("Remove user", "Remove this user?", true, true, "Remove", "Cancel", result -> { }),
                new AutoLoginSheet(new AutoLoginSheet.LoginCallback() {
                    public void onLoginSuccess() { }
                    public void onBack() { }
                }),
                new DeleteAttributeSheet("Delete this attribute?", isDelete -> { }),
                new GroupListingMenuSheet(true, true, true, view -> { }),
                new InviteContactSheet(new ArrayList<>(), new Business(), () -> { }, false),
                new JobContextMenuSheet(new Job(), false, true, false, null, false, view -> { }),
                new LanguageSelectionSheet(false, position -> { }),
                new LocationBottomSheet((mine, centre) -> { }, false),
                new MarketingPopupSheet(new MarketingPopupData("popup-1", "Spring offer", 0, 0, 0, "", "", "", "en", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)),
                new ManageScheduleAlertSheet(option -> { }),
                new ShareProfileSheet("Ann Lee", "Bob Stone", "", "ann@example.com", "Secret-1"),
                new ShareTaskSheet(false, (view, expireMillis) -> { }),
                new SortByRangeSheet(1, range -> { }, true),
                new SsoLoginBottomSheet(null, provider -> { }),
                new ViewUserSheet(action -> { }, new User(), true),
                new VerifyContactBottomSheet(false, "user-1", new VerifyContactBottomSheet.VerificationListener() {
                    public void onEmailVerified(String email) { }
                    public void onMobileVerified(String countryCode, String phone) { }
                }));
        for (DialogFragment sheet : sheets) {
            String tag = sheet.getClass().getSimpleName();
            // A new activity for each sheet keeps earlier sheets out of this fragment manager.
            ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
            sheet.show(controller.get().getSupportFragmentManager(), tag);
            // DialogFragment.show commits its transaction asynchronously, so the looper is idled
            // before isAdded can be true.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tag, sheet.isAdded());

            // recreate destroys this activity and builds a new instance from its saved state. From
            // then on, controller.get() returns the new instance.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // The lookup runs in the new activity's fragment manager. Null means the sheet was not
            // left in the rebuilt screen.
            assertNull(tag, controller.get().getSupportFragmentManager().findFragmentByTag(tag));
        }
    }
}
