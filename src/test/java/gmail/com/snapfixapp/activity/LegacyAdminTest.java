/*
 * Walks through the legacy admin screens in a single Robolectric test, moving from screen to
 * screen by taking each intent the current screen started and building the target activity from
 * it. The expected values (a count of 112, a business named "1", six categories, a prefilled
 * account number) come from the sample data these screens show, so changing that data means
 * changing these numbers. The helper next performs each hop and checks where it leads, and
 * tapFirstRow turns a list into something that can be tapped.
 */
package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The legacy admin screens, which hold their data in memory only: the admin home opens the
 * parent businesses (sorted by group count, a row opens that business), the users and the global
 * defaults; categories take a new one; tags open their add dialog; a business's bank account opens
 * and asks for its missing fields; the scanner screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyAdminTest {
    /**
     * Application context, used to resolve expected strings and to build the bank screen's launch
     * intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next intent the given activity started and fails unless it targets the expected
     * class; if nothing was started the intent is null and getComponent throws, which also fails
     * the test. The target is then created, started, resumed and made visible so its views can be
     * found and clicked.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * A RecyclerView has no size and no rows until it is measured and laid out, so it is given a
     * fixed 1080x1920 box first. The down and up events at x=100, y=5 fall inside the top row, and
     * their 50 ms gap keeps them a tap rather than a long press.
     */
    private static void tapFirstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 5, 0));
    }

    @Test
    public void adminScreensOpenAndWorkOnTheirData() {
        MasterHomeActivity home = Robolectric.buildActivity(MasterHomeActivity.class).setup().get();

        home.findViewById(R.id.llBusinesses).performClick();
        MasterParentBusinessesActivity parents = next(home, MasterParentBusinessesActivity.class);
        // The chosen sort decides which parent lands in the top row, and that row's count is
        // expected to read 112.
        shadowOf(parents).clickMenuItem(R.id.users_sort_by_number_of_businesses);
        RecyclerView parentList = parents.findViewById(R.id.recycleList);
        tapFirstRow(parentList);
        // The count is read after the tap, from the row the tap just used to open the business
        // screen.
        assertEquals("112", ((TextView) parentList.getChildAt(0).findViewById(R.id.txtCount)).getText().toString());
        MasterBusinessActivity business = next(parents, MasterBusinessActivity.class);
        assertEquals("1", ((EditText) business.findViewById(R.id.edtName)).getText().toString());
        // More than one child in the business list shows the opened parent's groups were filled in
        // from its data.
        assertTrue(((LinearLayout) business.findViewById(R.id.linearBusinesses)).getChildCount() > 1);

        home.findViewById(R.id.llUsers).performClick();
        MasterUsersActivity users = next(home, MasterUsersActivity.class);
        assertEquals(View.VISIBLE, users.findViewById(R.id.tvEmpty).getVisibility());

        home.findViewById(R.id.cvGlobalDetaults).performClick();
        MasterSettingsActivity settings = next(home, MasterSettingsActivity.class);
        // The expected 2 relies on the force-update counter starting at 0, so two up taps give 2;
        // the prompt-update counter must read 0 after its one down tap.
        settings.findViewById(R.id.ivUpFU).performClick();
        settings.findViewById(R.id.ivUpFU).performClick();
        settings.findViewById(R.id.ivDownPU).performClick();
        assertEquals("2", ((TextView) settings.findViewById(R.id.txtCountForceUpdate)).getText().toString());
        assertEquals("0", ((TextView) settings.findViewById(R.id.txtCountPromptUpdate)).getText().toString());

        // Categories start with six rows, so a successful add gives seven.
        AdminCategoryActivity categories = Robolectric.buildActivity(AdminCategoryActivity.class).setup().visible().get();
        RecyclerView categoryList = categories.findViewById(R.id.recycleList);
        assertEquals(6, categoryList.getAdapter().getItemCount());
        shadowOf(categories).clickMenuItem(R.id.action_add_new);
        // The add menu opens a value dialog; its positive button appends the typed name to the
        // list the adapter shows.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edtValue)).setText("Boiler room");
        add.findViewById(R.id.tvPositiveBtn).performClick();
        assertEquals(7, categoryList.getAdapter().getItemCount());

        AdminTagsActivity tags = Robolectric.buildActivity(AdminTagsActivity.class).setup().visible().get();
        RecyclerView tagList = tags.findViewById(R.id.recycleList);
        // The tag list's starting size is not fixed, so it is recorded and the new tag is expected
        // at position tagCount, the end of the list.
        int tagCount = tagList.getAdapter().getItemCount();
        shadowOf(tags).clickMenuItem(R.id.action_add_new);
        Dialog addTag = ShadowDialog.getLatestDialog();
        assertTrue(addTag.isShowing());
        assertEquals(app.getString(R.string.add_tag), ((TextView) addTag.findViewById(R.id.txtTitle)).getText().toString());
        ((EditText) addTag.findViewById(R.id.edtValue)).setText("Boiler");
        addTag.findViewById(R.id.tvPositiveBtn).performClick();
        assertEquals(tagCount + 1, tagList.getAdapter().getItemCount());
        // The list is laid out again so a view holder exists for the newly added position; without
        // this findViewHolderForAdapterPosition can return null.
        tagList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tagList.layout(0, 0, 1080, 1920);
        assertEquals("Boiler", ((TextView) tagList.findViewHolderForAdapterPosition(tagCount).itemView.findViewById(R.id.txtName)).getText().toString());

        Business shop = new Business();
        shop.setName("Harbor Lane Shop");
        // The business is handed over under the "object" extra; the first row of its bank list
        // opens the bank account screen.
        BusinessActivity businessScreen = Robolectric.buildActivity(BusinessActivity.class,
                new Intent(app, BusinessActivity.class).putExtra("object", shop)).setup().get();
        ((LinearLayout) businessScreen.findViewById(R.id.linearBanks)).getChildAt(0).performClick();
        BankAccountActivity bank = next(businessScreen, BankAccountActivity.class);
        assertEquals("0935422221144", ((EditText) bank.findViewById(R.id.edtAccount)).getText().toString());
        // Saving while the address is empty puts the required-field error on that field and leaves
        // the screen open instead of finishing it.
        shadowOf(bank).clickMenuItem(R.id.action_save_account);
        assertEquals(app.getString(R.string.e_required), String.valueOf(((EditText) bank.findViewById(R.id.edtAddress)).getError()));
        assertFalse(bank.isFinishing());

        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // Running the queued main-looper work lets the scanner screen finish its posted setup
        // before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(scanner.findViewById(R.id.scanner_view));
    }
}
