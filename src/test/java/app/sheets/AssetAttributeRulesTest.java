/*
 * Opens AddOrEditAttributeSheet on a themed activity and checks what reaches its save callback.
 * Each save appends the callback's five arguments to saved as one array, so a test reads the name,
 * type, mandatory flag, edited rule and category by index. setUp seeds an AttributeDataProvider
 * with one text rule keyed "Serial". The name checks compare against that rule, and the edit case
 * opens it. The open and save helpers idle the main looper after showing and after tapping save,
 * so validation and dismissal have finished before the asserts.
 */
package app.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.AttributeDataProvider;
import gmail.com.snapfixapp.model.BusinessJobAttributeRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Asset attributes: the sheet that adds an attribute to an asset group or edits one, with
 * its name and type rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetAttributeRulesTest {
    /**
     * Holds one entry per save callback, in call order.
     */
    private final List<Object[]> saved = new ArrayList<>();
    private AppCompatActivity activity;
    private AttributeDataProvider existing;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup runs onCreate, so the activity carries the app theme when
        // the sheet inflates its views.
        controller.get().setTheme(R.style.AppTheme1);
        activity = controller.setup().get();
        BusinessJobAttributeRule serial = new BusinessJobAttributeRule();
        serial.atKey = "Serial";
        serial.valType = "text";
        ArrayList<BusinessJobAttributeRule> rules = new ArrayList<>();
        rules.add(serial);
        existing = new AttributeDataProvider(rules);
    }

    /**
     * Passing null opens the sheet for a new attribute, and passing a rule opens it for editing.
     * Every save reports "Tracking" as the category.
     */
    private AddOrEditAttributeSheet open(BusinessJobAttributeRule rule) {
        AddOrEditAttributeSheet sheet = new AddOrEditAttributeSheet(
                (name, valType, isMandatory, existingRule, category) ->
                        saved.add(new Object[]{name, valType, isMandatory, existingRule, category}),
                rule, existing, "Tracking");
        sheet.show(activity.getSupportFragmentManager(), "attribute");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private static void save(AddOrEditAttributeSheet sheet, String name) {
        ((EditText) sheet.requireView().findViewById(R.id.edtAttributeName)).setText(name);
        sheet.requireView().findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newAttributeIsSavedWithItsTypeAndMandatoryFlag() {
        AddOrEditAttributeSheet sheet = open(null);
        ((Spinner) sheet.requireView().findViewById(R.id.spinnerAttributeType)).setSelection(1);
        ((SwitchCompat) sheet.requireView().findViewById(R.id.switchMandatory)).setChecked(true);
        // The leading and trailing spaces are trimmed from the name that reaches the callback.
        save(sheet, " Warranty end ");

        assertEquals(1, saved.size());
        assertEquals("Warranty end", saved.get(0)[0]);
        // Spinner position 1 arrives as the "number" type.
        assertEquals("number", saved.get(0)[1]);
        assertEquals(true, saved.get(0)[2]);
        assertEquals(null, saved.get(0)[3]);
        assertEquals("Tracking", saved.get(0)[4]);
        // A successful save closes the sheet.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void blankOrTakenNamesAreRefusedButAnEditKeepsItsOwnNameAndType() {
        AddOrEditAttributeSheet sheet = open(null);
        TextInputLayout nameLayout = sheet.requireView().findViewById(R.id.tilAttributeName);
        save(sheet, "   ");
        assertEquals(activity.getString(R.string.please_enter_attribute_name), String.valueOf(nameLayout.getError()));
        // Names are unique whatever their case.
        save(sheet, "SERIAL");
        // A refused name leaves its error on the layout and reaches no callback.
        assertEquals(activity.getString(R.string.please_enter_unique_attribute_name), String.valueOf(nameLayout.getError()));
        assertTrue(saved.isEmpty());
        // Dismissing first means only one sheet is open when the edit case starts.
        sheet.dismiss();

        // Editing "Serial": its type stays locked, and the rule is changed in place.
        BusinessJobAttributeRule serial = existing.getAttributeList().get(0).getAttributeRules();
        sheet = open(serial);
        assertFalse(sheet.requireView().findViewById(R.id.spinnerAttributeType).isEnabled());
        // Saving under its own name passes the uniqueness check that "SERIAL" failed when creating
        // a new attribute.
        save(sheet, "Serial");
        assertEquals(1, saved.size());
        // The rule object itself is changed: its type stays "text", it takes the sheet's category,
        // and the same object comes back as the callback's existing rule.
        assertEquals("text", serial.valType);
        assertEquals("Tracking", serial.atCategory);
        assertEquals(serial, saved.get(0)[3]);
    }
}
