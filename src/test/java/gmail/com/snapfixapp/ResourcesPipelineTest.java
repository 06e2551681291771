/*
 * Checks that the numeric ids held in LayoutRes and StringRes resolve, in the built resources, to
 * the expected layout name and string.
 */
package gmail.com.snapfixapp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import app.resids.LayoutRes;
import app.resids.StringRes;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application class keeps the app's own startup out of this test; only resources are
 * needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesPipelineTest {
    /** The numeric ids written into the code are pinned by src/main/stable-ids.txt. */
    @Test
    public void numericIdsInTheCodeNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("gmail.com.snapfixapp:layout/layout_empty", res.getResourceName(LayoutRes.layoutId));
        assertEquals("Maintenance", res.getString(StringRes.stringId));
    }
}
