/*
 * Tests image picking and compression around CameraActivity and ImageEditActivity. Native graphics
 * and a fixed screen size are used so bitmaps are really encoded and decoded. setUp points the
 * save_image answer at an address on the test server, signs in, installs a fake media store,
 * grants every declared permission and clears DataSyncService.running. The first test takes a 1200
 * by 900 JPEG through gallery, crop, editor, task creation and one sync service run, then checks
 * the stored image address and the upload. The other two cover failed compression: in the editor
 * alone, and for one of two photos picked together.
 */
package gmail.com.snapfixapp.activity;

import static gmail.com.snapfixapp.MainLooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import gmail.com.snapfixapp.MediaStoreFake;
import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.TestServer;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.DataSyncService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A task from a gallery photo: the user picks a wide photo (a content link, no file) on the capture screen, it is
 * cropped square, sent from the editor compressed, and the new task's image is uploaded to the
 * server, whose address the task and its chat then show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImagePickTest {
    @Rule
    public final TestServer server = new TestServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The image address in the answer is built from the test server's own URL, so the later
        // checks compare against the same string.
        server.answer("save_image", "{\"success\":1,\"status\":\"1\",\"message\":\"saved\",\"image_url\":\""
                + server.server.url("/images/photo-1.jpg") + "\"}");
        TestServer.signIn("user-1");
        MediaStoreFake.install();
        // The user allows what the app declares it needs.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The static flag is reset before each test, because static state can carry over between
        // tests in the same JVM.
        DataSyncService.running = false;
    }

    @Test
    public void pickedPhotoIsCroppedCompressedAndUploadedForTheNewTask() throws Exception {
        // 1200 by 900 is wider than tall, so a square result can only come from the crop step.
        Bitmap wide = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.rgb(200, 60, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wide.compress(Bitmap.CompressFormat.JPEG, 95, out);
        byte[] jpeg = out.toByteArray();

        Intent start = new Intent(app, CameraActivity.class).putExtra("isNewJob", true)
                .putExtra("businessUUID", "group-1").putExtra("isForAsset", false);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        camera.findViewById(R.id.linearGallery).performClick();
        Intent gallery = shadowOf(camera).getNextStartedActivity();
        // The gallery hands back a content link that names no file.
        Uri picked = Uri.parse("content://gallery.test/document/holiday.jpg");
        // The supplier builds a new stream on each call, so each read of the picked link starts
        // from the first byte.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg));
        shadowOf(camera).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        // A wide photo is scaled down in the background, then goes to the square crop.
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent crop = shadowOf(camera).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The crop screen's result code and data are handed back to the camera screen by hand, as
        // a return from that screen would deliver them.
        shadowOf(camera).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent result = SketchTest.sendFromEditor(camera);
        File sent = new File(Uri.parse(result.getStringExtra("Image")).getPath());
        Bitmap square = BitmapFactory.decodeFile(sent.getAbsolutePath());
        // The file named by the Image extra must decode to equal width and height.
        assertEquals(square.getWidth(), square.getHeight());

        // The task list adds the task, and the upload of local changes sends its image.
        Job job = SketchTest.addTask(app, result);
        // The service is created and given one start command, start id 1, which uploads local
        // changes.
        Robolectric.buildService(DataSyncService.class, new Intent(app, DataSyncService.class)).create().startCommand(0, 1);
        String imageUrl = server.server.url("/images/photo-1.jpg").toString();
        // Polls for up to 3000 ms until the stored task's image equals the address the server
        // gave.
        waitFor(() -> imageUrl.equals(AppDataBase.Companion.getInstance().jobDao().getByUuid(job.getUuid()).getfImage()), 3000);
        // The image must be sent exactly once, as a multipart form field named uploaded_file.
        assertEquals(1, server.actions.stream().filter("save_image"::equals).count());
        assertTrue(server.body("save_image").contains("name=\"uploaded_file\""));
        // The chat's "created the task" entry shows the uploaded image.
        SyleDor created = AppDataBase.Companion.getInstance().syleDorDao().findAtPositionInJob(6, job.getUuid());
        assertEquals(imageUrl, created.getFileUrl());
    }

    @Test
    public void aPhotoThatCannotBeCompressedLetsTheUserSendAgain() throws Exception {
        // A photo file left empty, as an interrupted capture leaves it.
        File empty = new File(app.getCacheDir(), "empty.jpg");
        // The assert requires the file not to exist yet, so it is the zero-length file just made.
        assertTrue(empty.createNewFile());
        Intent start = new Intent(app, ImageEditActivity.class).putExtra("ImageURI", Uri.fromFile(empty).toString())
                .putExtra("Video", "").putExtra("isNewJob", true).putExtra("CapturedCamera", true);
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, start).setup().visible().get();
        View send = editor.findViewById(R.id.imgSend);
        send.performClick();
        // Advancing the main looper 300 ms lets delayed work from the click run before the send
        // button is polled.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The send button coming back enabled marks the failed attempt as over. The screen must
        // stay open and show the unknown-error dialog.
        waitFor(send::isEnabled, 3000);
        assertFalse(editor.isFinishing());
        assertEquals(app.getString(R.string.e_unknown), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPickedPhotoThatFailsToCompressStillGoesBackWithTheOthers() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class)
                .putExtra("isNewJob", true).putExtra("businessUUID", "group-1")).setup().get();
        File first = new File(app.getCacheDir(), "first.jpg");
        File second = new File(app.getCacheDir(), "second.jpg");
        // Neither file is written; only their file URIs are in the picked list.
        ArrayList<String> picked = new ArrayList<>(List.of(Uri.fromFile(first).toString(), Uri.fromFile(second).toString()));
        // Shared count of finished photos; each task is also given the total, 2.
        AtomicInteger compressed = new AtomicInteger();
        // Two photos picked at once: the first compresses, the second fails.
        new CompressCallback(new ImageLoadTask(camera, camera, picked, 0, compressed, 2)).onSuccess(new File(app.getCacheDir(), "small.jpg"));
        new CompressCallback(new ImageLoadTask(camera, camera, picked, 1, compressed, 2)).onError(new IOException("cannot decode"));

        // After the second of the two callbacks, the camera screen must finish with the list as
        // its result.
        assertTrue(camera.isFinishing());
        List<?> sent = (List<?>) shadowOf(camera).getResultIntent().getSerializableExtra("mImageArr");
        // Order is kept: index 0 holds the compressed file's URI, and index 1 keeps the original
        // URI of the photo that failed.
        assertEquals(List.of(Uri.fromFile(new File(app.getCacheDir(), "small.jpg")).toString(), Uri.fromFile(second).toString()), sent);
    }
}
