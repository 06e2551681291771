/*
 * Drives the document screen under Robolectric. A business screen is built with a named Business
 * in its intent, the first entry of its documents list is clicked, and the intent that click
 * starts is used to build DocumentActivity. The test checks the shown title, the name field, the
 * file rows and the image rows. It then tries to save twice: first with a blank name, then with a
 * new name.
 */
package gmail.com.snapfixapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Opening a document: a business's documents list opens the tapped document, which shows
 * its name, files and images; a name is required to save it.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    @Test
    public void tappedDocumentOpensWithItsFilesAndSavesOnlyWithAName() {
        Application app = RuntimeEnvironment.getApplication();
        Business business = new Business();
        business.setName("Harbor Lane Shop");
        // Only the name is set on the business. The test expects the screen's documents list to
        // have at least one child, and expects the first child to open a document named Driver's
        // License.
        BusinessActivity businessScreen = Robolectric.buildActivity(BusinessActivity.class,
                new Intent(app, BusinessActivity.class).putExtra("object", business)).setup().get();
        ((LinearLayout) businessScreen.findViewById(R.id.linearDocuments)).getChildAt(0).performClick();

        Intent open = shadowOf(businessScreen).getNextStartedActivity();
        // visible() runs after setup(), so the screen is shown before menu items are clicked on
        // it.
        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class, open).setup().visible().get();
        EditText name = document.findViewById(R.id.edtName);
        assertEquals("Driver's License", document.getTitle().toString());
        assertEquals("Driver's License", name.getText().toString());
        LinearLayout files = document.findViewById(R.id.linearFiles);
        // Two file rows are expected, but only the first row's name is checked; for images, only
        // the first row is checked.
        assertEquals(2, files.getChildCount());
        assertEquals("Cert Scan.pdf", ((TextView) files.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        LinearLayout images = document.findViewById(R.id.linearImages);
        assertEquals("Conferming.jpg", ((TextView) images.getChildAt(0).findViewById(R.id.txtName)).getText().toString());

        name.setText("");
        // With an empty name, the save must put the required error on the field and leave the
        // activity running.
        shadowOf(document).clickMenuItem(R.id.action_save_document);
        assertEquals(app.getString(R.string.e_required), String.valueOf(name.getError()));
        assertTrue(!document.isFinishing());

        name.setText("Driving licence");
        shadowOf(document).clickMenuItem(R.id.action_save_document);
        // Idling the main looper lets posted work, such as showing the toast, run before the
        // latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.changes_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(document.isFinishing());
    }
}
