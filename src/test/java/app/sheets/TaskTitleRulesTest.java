/*
 * Drives TaskTitleSheet inside a bare AppCompatActivity built by Robolectric, with a list that
 * collects whatever the sheet passes to its save callback. Each test shows the sheet and runs the
 * main looper so the fragment gets attached. It then edits the title field and reads the update
 * button's enabled state. The first test also saves and checks that the sheet was dismissed.
 */
package app.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import gmail.com.snapfixapp.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Renaming a task through TaskTitleSheet: an empty title cannot be saved, a typed one comes
 * back trimmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskTitleRulesTest {

    @Test
    public void emptyTitleCannotBeSavedAndATypedOneComesBackTrimmed() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup() takes it through onCreate, so the
        // sheet's views are inflated against the app's theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        List<String> saved = new ArrayList<>();
        TaskTitleSheet sheet = new TaskTitleSheet(false, saved::add, "Leaking tap");
        sheet.show(activity.getSupportFragmentManager(), "title");
        // show() only queues a fragment transaction; idling the main looper commits it, and
        // requireView() below would throw without this.
        shadowOf(Looper.getMainLooper()).idle();

        View root = sheet.requireView();
        EditText title = root.findViewById(R.id.edtTaskTitle);
        View update = root.findViewById(R.id.btnUpdate);
        assertEquals("Leaking tap", title.getText().toString());
        assertTrue(update.isEnabled());

        root.findViewById(R.id.ivClear).performClick();
        assertEquals("", title.getText().toString());
        assertFalse(update.isEnabled());

        // The button is checked straight after setText, so its state follows text changes at once;
        // the padding spaces are there to prove the trimming asserted below.
        title.setText("  Leaking tap, kitchen  ");
        assertTrue(update.isEnabled());
        update.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one save arrived, with the surrounding spaces removed, and once the looper ran
        // the dismissal the sheet is no longer added.
        assertEquals(List.of("Leaking tap, kitchen"), saved);
        assertFalse(sheet.isAdded());
    }

    @Test
    public void aTitleOfOnlySpacesCannotBeSaved() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        List<String> saved = new ArrayList<>();
        TaskTitleSheet sheet = new TaskTitleSheet(false, saved::add, "Leaking tap");
        sheet.show(activity.getSupportFragmentManager(), "title");
        shadowOf(Looper.getMainLooper()).idle();

        View root = sheet.requireView();
        EditText title = root.findViewById(R.id.edtTaskTitle);
        View update = root.findViewById(R.id.btnUpdate);
        // Three spaces leave the field non-empty, yet the button stays off, so the check works on
        // the trimmed text.
        title.setText("   ");
        assertFalse(update.isEnabled());
    }
}
