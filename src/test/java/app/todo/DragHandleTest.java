package app.todo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A checklist row starts to drag only when the touch is on its handle as drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragHandleTest {

    @Test
    public void touchCountsOnTheHandleWhereverItIsDrawn() {
        View handle = new View(RuntimeEnvironment.getApplication());
        handle.layout(300, 10, 340, 50);

        assertTrue(TouchHitTester.DpConverter.hitTest(handle, 320, 30));
        assertTrue("edges count", TouchHitTester.DpConverter.hitTest(handle, 340, 50));
        assertFalse(TouchHitTester.DpConverter.hitTest(handle, 299, 30));

        // A row being swiped draws its handle moved; the touch follows the drawing.
        handle.setTranslationX(-100);
        assertTrue(TouchHitTester.INSTANCE.hitTest(handle, 210, 30));
        assertFalse(TouchHitTester.INSTANCE.hitTest(handle, 320, 30));
    }
}
