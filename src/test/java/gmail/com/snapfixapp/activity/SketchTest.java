package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import gmail.com.snapfixapp.MediaStoreFake;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.viewModels.TaskViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * A task from a sketch: the task list opens the capture screen, the user taps the sketch
 * button, draws with the pen, names the task and sends; the sketch comes back through the capture
 * screen and the new task holds it as its image. A photo from the shutter goes the same way through
 * the image editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SketchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CameraActivity camera;

    @Before
    public void openCaptureScreen() {
        MediaStoreFake.install();
        // As the task list starts it for a new task.
        Intent start = new Intent(app, CameraActivity.class).putExtra("isNewJob", true)
                .putExtra("businessUUID", "group-1").putExtra("isForAsset", false);
        camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawnSketchBecomesTheNewTasksImage() {
        camera.findViewById(R.id.linearCamera).performClick();
        Intent toSketch = shadowOf(camera).getNextStartedActivity();
        SketchActivity sketch = Robolectric.buildActivity(SketchActivity.class, toSketch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View canvas = sketch.findViewById(R.id.toolDrawView);
        float y = canvas.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= canvas.getWidth() - 20; x += 20) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, canvas.getWidth() - 20, y, 0));
        ((EditText) sketch.findViewById(R.id.edtTitle)).setText("Crack in wall");
        sketch.findViewById(R.id.imgSend).performClick();
        // The sketch is sent 300 ms after the keyboard is put away.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(sketch.isFinishing());

        // The capture screen hands the sketch on to the task list.
        shadowOf(camera).receiveResult(toSketch, Activity.RESULT_OK, shadowOf(sketch).getResultIntent());
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals("Crack in wall", result.getStringExtra("job_name"));
        File file = new File(Uri.parse(result.getStringExtra("Image")).getPath());
        Bitmap saved = BitmapFactory.decodeFile(file.getAbsolutePath());
        assertEquals(canvas.getWidth(), saved.getWidth());
        int stroke = saved.getPixel(saved.getWidth() / 2, (int) y);
        assertTrue(Color.blue(stroke) > Color.red(stroke));

        // The task list adds the task from that result (TaskListingActivity, request 10004).
        Job job = addTask(app, result);
        assertEquals("Crack in wall", job.getfTitle());
        assertEquals(Uri.fromFile(file).toString(), job.getfImage());
        Image image = AppDataBase.Companion.getInstance().getImageDao().getPending().get(0);
        assertEquals(job.getUuid(), image.getUuid_tJob());
        assertEquals(Uri.fromFile(file).toString(), image.getImage());
    }

    @Test
    public void aNamePastedIntoTheFirstTextLineKeepsItsSpaces() {
        camera.findViewById(R.id.linearText).performClick();
        Intent toSketch = shadowOf(camera).getNextStartedActivity();
        SketchActivity sketch = Robolectric.buildActivity(SketchActivity.class, toSketch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Longer than a line: the words that overflow move on to the next lines.
        ((EditText) sketch.findViewById(R.id.edtText1)).setText("Boiler annual service");
        sketch.findViewById(R.id.ivSubmitToolbar).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        shadowOf(camera).receiveResult(toSketch, Activity.RESULT_OK, shadowOf(sketch).getResultIntent());
        assertEquals("Boiler annual service", shadowOf(camera).getResultIntent().getStringExtra("job_name").trim());
    }

    @Test
    public void aWordWrappedFromTheSecondTextLineKeepsTheThirdLinesText() {
        camera.findViewById(R.id.linearText).performClick();
        Intent toSketch = shadowOf(camera).getNextStartedActivity();
        SketchActivity sketch = Robolectric.buildActivity(SketchActivity.class, toSketch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) sketch.findViewById(R.id.edtText1)).setText("Leak");
        ((EditText) sketch.findViewById(R.id.edtText3)).setText("room");
        // Past the second line's end: its last word moves on, in front of the third line's text.
        ((EditText) sketch.findViewById(R.id.edtText2)).setText("near the boiler");
        sketch.findViewById(R.id.ivSubmitToolbar).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        shadowOf(camera).receiveResult(toSketch, Activity.RESULT_OK, shadowOf(sketch).getResultIntent());
        assertEquals("Leak near the boiler room", shadowOf(camera).getResultIntent().getStringExtra("job_name").trim());
    }

    /** What the task list does with the capture screen's result (TaskListingActivity, request 10004). */
    public static Job addTask(Application app, Intent result) {
        User user = new User();
        user.setName("Ann");
        UserBusiness member = new UserBusiness();
        member.setUuid("member-1");
        member.setUser(user);
        TaskViewModel tasks = new TaskViewModel();
        tasks.setContext(app);
        tasks.setBusinessUUID("group-1");
        tasks.setUserBusiness(member);
        tasks.setUserUUID("user-1");
        tasks.initialize();
        tasks.listMasterTask = new ArrayList<>();
        tasks.addTaskFlow(result, null, (job, sync) -> { }, false);
        return tasks.selJob;
    }

    /** Sends the camera's next started screen, the image editor, as it is; returns the camera's result. */
    public static Intent sendFromEditor(Activity camera) throws Exception {
        Intent edit = shadowOf(camera).getNextStartedActivity();
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().visible().get();
        editor.findViewById(R.id.imgSend).performClick();
        // The editor exports 300 ms after the keyboard is put away.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        waitFor(editor::isFinishing, 3000);
        shadowOf(camera).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertTrue(camera.isFinishing());
        return shadowOf(camera).getResultIntent();
    }

    @Test
    public void shutterPhotoGoesThroughTheEditorToTheNewTask() throws Exception {
        camera.findViewById(R.id.fabCapture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = sendFromEditor(camera);
        assertEquals(0, result.getIntExtra("is_video", -1));
        // The camera's frame, a solid steel blue, is the new task's image.
        File file = new File(Uri.parse(result.getStringExtra("Image")).getPath());
        Bitmap saved = BitmapFactory.decodeFile(file.getAbsolutePath());
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.blue(pixel) > Color.red(pixel) + 60);
        assertEquals(Uri.fromFile(file).toString(), addTask(app, result).getfImage());
    }
}
