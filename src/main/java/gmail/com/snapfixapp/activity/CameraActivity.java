/*
 * Runs the capture screen that collects one photo, one video, a sketch or text, or a gallery
 * selection, and passes it back to its caller as a result. CameraX is bound once at start in
 * picture mode. Later mode and lens changes rebind through bindCameraUseCases, and captureMode,
 * backCamera, imageCapture and videoCapture are the state shared between the click handlers and
 * the bind code. Captured or picked media goes through ImageEditActivity, SketchActivity or the
 * crop screen, and onActivityResult forwards their result extras to this screen's caller before
 * finishing. Multi-image gallery picks are scaled and compressed by ImageLoadTask and
 * CompressCallback, which set the result themselves.
 */
package gmail.com.snapfixapp.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.video.FallbackStrategy;
import androidx.camera.video.Recorder;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recording;

import app.async.BackgroundTask;
import app.util.AnalyticsTracker;
import app.util.BitmapUtils;
import app.util.DialogUtils;
import app.util.FilePathUtils;
import app.util.MediaStorage;
import app.util.PermissionRequester;
import app.util.ProgressHelper;
import app.util.SnackbarHelper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.File;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Settings row looked up in initViews by the "BusinessUUID" preference. When it is non-null
     * and blockGalleryPhoto is 1, the gallery button is dimmed and a click on it shows a notice
     * instead of opening the picker.
     */
    SettingsBusiness business;
    /**
     * Decides what the capture button does: PICTURE calls takePhoto and VIDEO starts or stops a
     * recording. It also tells bindCameraUseCases which capture use case to bind next to the
     * preview.
     */
    private enum CaptureMode {
        PICTURE,
        VIDEO
    }

    private PreviewView previewView;
    private CaptureMode captureMode = CaptureMode.PICTURE;

    private Preview preview;
    private ImageCapture imageCapture;
    /**
     * Lens choice read by bindCameraUseCases. It is flipped by the flip button and by a double tap
     * on the preview, and it also decides whether the flash button is visible.
     */
    private boolean backCamera = true;


    private LinearLayout galleryLayout;
    private LinearLayout videoLayout;
    private LinearLayout cameraLayout;
    private LinearLayout textLayout;
    private ImageView galleryImage;
    private ImageView videoImage;

    private ImageView sketchImage;
    private View galleryView;
    private View videoView;
    private View cameraView;
    private View textView;
    private TextView videoText;

    private ImageView flipCameraImage;
    private ImageView flashImage;
    private ImageView infoImage;
    private boolean fromJobImage = false;


    public int maxRecordDuration = 60 * 1000;
    /**
     * Set only when a landscape gallery video thumbnail goes to the crop screen, so the crop
     * result knows to attach videoFile as the video. It is cleared when that crop result is
     * handled and whenever the gallery is opened again.
     */
    boolean videoCropPending = false;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private FloatingActionButton captureFab;
    private CountDownTimer recordTimer;

    private LinearLayout timerLayout;
    private TextView timerText;
    private boolean forAsset;

    /**
     * Seconds shown by the recording timer; each tick increments it, and only cancelRecordTimer
     * resets it to 0.
     */
    private int elapsedSeconds = 0;
    private ImageView closeImage;
    private ImageView textImage;
    private String taskTitle;
    private String imageUrl;
    private PermissionRequester permissionHelper;
    private VideoCapture<Recorder> videoCapture;
    private Recorder recorder;
    /**
     * Non-null while a recording runs; toggleRecording uses it to decide between starting and
     * stopping.
     */
    private Recording activeRecording;
    /**
     * Target of the current recording or of a copied gallery video. The finalize event or the crop
     * result reads it later to build the video URI for the editor.
     */
    private File videoFile = null;

    /**
     * Request codes that onActivityResult matches to route each returning screen; the sketch and
     * text screens share sketchRequestCode.
     */
    private int sketchRequestCode = 101;
    private int editRequestCode = 102;
    private int galleryRequestCode = 103;
    private int cameraRequestCode = 104;
    private int storageRequestCode = 123;
    private SharedPreferences preferences;
    private String businessUuid;

    /**
     * Rebinds the camera for the given mode and the current backCamera lens. All use cases are
     * unbound first, then the preview is bound with either a fresh ImageCapture (picture) or a
     * fresh Recorder-backed VideoCapture (video), so one capture use case is live at a time.
     * Because picture mode builds a new ImageCapture with auto flash, callers reset the flash icon
     * to auto. Gestures are reattached because each bind yields a new Camera whose info and
     * control the listeners capture.
     */
    @SuppressLint("RestrictedApi")
    private void bindCameraUseCases(ProcessCameraProvider cameraProvider, CaptureMode mode) {

        // The preview is created on the first rebind and reused afterwards. It is a different
        // object from the local preview built in setupCameraProvider.
        if (preview == null) {
            preview = new Preview.Builder()
                    .setTargetAspectRatio(CameraSelector.LENS_FACING_BACK)
                    .build();
        }

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(backCamera ?
                        CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT)
                .build();
        // Unbind any existing use cases
        cameraProvider.unbindAll();
        if (mode == CaptureMode.PICTURE) {
            // Choose appropriate configuration

            imageCapture = new ImageCapture.Builder()
                    .setTargetAspectRatio(CameraSelector.LENS_FACING_BACK)
                    .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                    .build();

            cameraProvider.unbind(preview);

            // Bind all use cases
            Camera camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector,
                    preview, imageCapture
            );

            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            imageCapture.setFlashMode(ImageCapture.FLASH_MODE_AUTO);
            setupCameraGestures(camera);

        } else if (mode == CaptureMode.VIDEO) {

            // Asks for HD video, with a fallback strategy anchored at SD for devices that cannot
            // deliver HD.
            recorder = new Recorder.Builder()
                    .setQualitySelector(QualitySelector.from(Quality.HD, FallbackStrategy.higherQualityOrLowerThan(Quality.SD)))
                    .build();

            // videoCapture first becomes non-null here, and toggleRecording and the capture button
            // need it before any recording can start.
            videoCapture = VideoCapture.withOutput(recorder);
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            cameraProvider.unbind(preview);

            Camera camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector,
                    preview, videoCapture
            );

            setupCameraGestures(camera);
        }

    }
    /**
     * Decodes the file and turns it upright from its EXIF orientation. Values 90, 180 and 270 are
     * applied as a rotation; any other value keeps the identity matrix and copies the pixels
     * unchanged. Example: a 4000×3000 file tagged ROTATE_90 returns a 3000×4000 bitmap. Any
     * exception is printed and the bitmap held at that moment is returned. That is null when
     * decoding failed, since getWidth on null throws, or the unrotated decode when only the EXIF
     * read failed. ImageLoadTask relies on the null to fall back to a content stream.
     */
    final Bitmap loadRotatedBitmap(String imgPath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imgPath);
            ExifInterface ei = new ExifInterface(imgPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }
            // The final true turns on filtering so the rotated pixels are smoothed.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    ProgressHelper progressHelper;

    /**
     * Counts entries whose resolved path does not look like a video by its extension; a null
     * ClipData gives 0. The gallery handler uses this count as the number of ImageLoadTasks whose
     * completion CompressCallback waits for, so it has to match the non-video branch of that loop.
     */
    private int countImageItems(ClipData clipData) {
        int imageCount = 0;
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri imageUri = clipData.getItemAt(i).getUri();
                String path = FilePathUtils.getPath(this,imageUri);
                if (!isVideoFile(path)) {
                    imageCount++;
                }
            }
        }
        return imageCount;
    }
    /**
     * Classifies by file name only, through URLConnection's extension table. "clip.mp4" gives
     * "video/mp4" and counts as a video, and "photo.jpg" gives "image/jpeg". A name with an
     * unknown extension gives null and is treated as an image.
     */
    private boolean isVideoFile(String filePath) {
        String mimeType = URLConnection.guessContentTypeFromName(filePath);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Locks the screen while recording. captureFab and closeImage stay enabled so the capture
     * button can still stop the recording; enableControls restores the rest.
     */
    private void disableControls() {
        infoImage.setEnabled(false);
        galleryLayout.setEnabled(false);
        videoLayout.setEnabled(false);
        cameraLayout.setEnabled(false);
        textLayout.setEnabled(false);
        flipCameraImage.setEnabled(false);
        flashImage.setEnabled(false);
    }

    /**
     * Opens the crop screen with a 1:1 aspect and an output size equal to the screen width, for
     * example 1080×1080 on a display 1080 pixels wide. The result returns under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, and a failure to start is only printed.
     */
    private void startCrop(Uri imageUri) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            CropImage.activity(imageUri).setAspectRatio(1, 1).setRequestedSize(width, width).start(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void enableControls() {
        infoImage.setEnabled(true);
        galleryLayout.setEnabled(true);
        videoLayout.setEnabled(true);
        cameraLayout.setEnabled(true);
        textLayout.setEnabled(true);
        captureFab.setEnabled(true);
        closeImage.setEnabled(true);
        flipCameraImage.setEnabled(true);
        flashImage.setEnabled(true);
    }

    /**
     * Stops the running timer and resets the elapsed count. When no timer exists it does nothing,
     * so repeated calls from stopRecording, the finalize event and onDestroy have no further
     * effect.
     */
    private void cancelRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
            elapsedSeconds = 0;
        }
    }

    /**
     * Reads the launch extras, finds the views, wires every control to onClick and starts camera
     * setup. getIntent().getExtras() is dereferenced without a check, so the launching intent must
     * carry at least one extra. A true fromJobImage disables the video button, so only photos can
     * be taken.
     */
    private void initViews() {
        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences",
                Context.MODE_PRIVATE);
        isNewJob = getIntent().getExtras().getBoolean("isNewJob");
        if (getIntent() != null && getIntent().hasExtra("disableMultiple")) {
            multipleDisabled = getIntent().getExtras().getBoolean("disableMultiple");
        }
        if (getIntent().getExtras().containsKey("businessUUID")) {
            businessUuid = getIntent().getStringExtra("businessUUID");
        }
        if (getIntent().getExtras().containsKey("taskTitle")) {
            taskTitle = getIntent().getStringExtra("taskTitle");
        }
        if (getIntent().getExtras().containsKey("imageURL")) {
            imageUrl = getIntent().getStringExtra("imageURL");
        }
        if(getIntent().getExtras().containsKey("fromJobImage")){
            fromJobImage = getIntent().getExtras().getBoolean("fromJobImage");
        }

        if(getIntent().getExtras().containsKey("isLargeText")){
            isLargeText = getIntent().getExtras().getBoolean("isLargeText");
            if(getIntent().getExtras().containsKey("largeTextValue")){
                largeTextValue =  getIntent().getExtras().getString("largeTextValue");
            }
        }
        if(getIntent().getExtras().containsKey("isForAsset")){
            this.forAsset = getIntent().getExtras().getBoolean("isForAsset");
        }
        previewView = findViewById(R.id.previewView);
        galleryLayout = findViewById(R.id.linearGallery);
        videoLayout = findViewById(R.id.linearVideo);
        cameraLayout = findViewById(R.id.linearCamera);
        textLayout = findViewById(R.id.linearText);
        timerLayout = findViewById(R.id.linearTimer);
        timerText = findViewById(R.id.txtTimer);
        galleryView =  findViewById(R.id.viewGallery);
        videoView =  findViewById(R.id.viewVideo);
        cameraView =  findViewById(R.id.viewCamera);
        textView =  findViewById(R.id.viewText);
        videoText = findViewById(R.id.tvVideo);
        captureFab = findViewById(R.id.fabCapture);
        galleryImage =  findViewById(R.id.imgGallery);
        videoImage =  findViewById(R.id.imgVideo);
        sketchImage =  findViewById(R.id.imgSketch);
        textImage =  findViewById(R.id.imgText);
        closeImage =  findViewById(R.id.imgClose);
        flipCameraImage =  findViewById(R.id.imgFlipCamera);
        flashImage =  findViewById(R.id.imgFlash);
        infoImage = findViewById(R.id.ivInfoTaskCreation);
        infoImage.setOnClickListener(this);

        galleryLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        textLayout.setOnClickListener(this);
        captureFab.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        flipCameraImage.setOnClickListener(this);
        flashImage.setOnClickListener(this);

        if (fromJobImage) {
            videoLayout.setEnabled(false);
            videoImage.setEnabled(false);
            videoImage.setImageResource(R.drawable.ic_video_black);
        }

        setupCameraProvider();
        bottomAppBar = findViewById(R.id.bar);

        progressHelper = new ProgressHelper(this);

        // A true isLargeText opens the text screen at once through the same click path as the text
        // button.
        if(isLargeText){
            textLayout.performClick();
        }

        if(forAsset){
            captureFab.setImageResource(R.drawable.ic_fab_camera_purple);
        }

        // The business settings are looked up by the "BusinessUUID" preference, not by the
        // businessUUID extra. A missing row, or any blockGalleryPhoto value other than 1, leaves
        // the gallery button fully opaque.
        AppDataBase appDataBase = AppDataBase.Companion.getInstance();
        business = appDataBase.settingsBusinessDao().getByBusinessUuid(preferences.getString("BusinessUUID", ""));
        if (business != null){
            if (business.blockGalleryPhoto == 1){
                galleryLayout.setAlpha(0.2f);
            }else {
                galleryLayout.setAlpha(1);
            }
        }else {
            galleryLayout.setAlpha(1);
        }
    }

    /**
     * First bind, run from the provider-ready listener, so get() returns without waiting. It binds
     * the preview with the ImageCapture built in setupCameraProvider, and a failed future is shown
     * as a toast.
     */
    private void bindCamera(CameraSelector cameraSelector, Preview preview) {
        try {
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            cameraProvider.unbindAll();

            Camera camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector,  preview, imageCapture);

            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            imageCapture.setFlashMode(ImageCapture.FLASH_MODE_AUTO);

            setupCameraGestures(camera);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error setting up camera: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Drives the UI from recording events. On VideoRecordEvent.Start the button shows its recording icon,
     * controls are disabled and the timer starts. On VideoRecordEvent.Finalize with no error, controls are
     * restored and the video goes to ImageEditActivity with a thumbnail.
     */
    private void onRecordEvent(VideoRecordEvent event) {
        if (event instanceof VideoRecordEvent.Start) {
            timerText.setText("00:00");

            if(forAsset) {
                captureFab.setImageResource(R.drawable.ic_fab_record_stop_purple);
            }else{
                captureFab.setImageResource(R.drawable.fab_recording);
            }

            disableControls();

            if(forAsset) {
                timerLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_semitrans_background_purple_border));
            }

            timerLayout.setVisibility(View.VISIBLE);


            startRecordTimer();
        } else if (event instanceof VideoRecordEvent.Finalize) {
            VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) event;
            if (!finalizeEvent.hasError()) {
                // Video saved successfully
                Log.d("MainActivity", "Video saved successfully");
                if(forAsset) {
                    captureFab.setImageResource(R.drawable.ic_fab_record_purple);
                }else {
                    captureFab.setImageResource(R.drawable.fab_record);
                }

                enableControls();

                timerLayout.setVisibility(View.GONE);
                cancelRecordTimer();

                // The thumbnail is taken from the finished file and saved as an image, and the
                // editor gets both URIs. Its result comes back under editRequestCode, where a
                // non-empty Video extra is forwarded with is_video 1.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(
                        videoFile.getPath(),
                        MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                Uri imageUri =  BitmapUtils.saveBitmap(this, thumb);

                Intent intent = new Intent(CameraActivity.this, ImageEditActivity.class);
                intent.putExtra("ImageURI", "" + imageUri);
                intent.putExtra("Video", "" + Uri.fromFile(videoFile));
                intent.putExtra("isNewJob", isNewJob);
                if (taskTitle != null) {
                    intent.putExtra("taskTitle", taskTitle);
                }

                if(getIntent().hasExtra("isGuideCreateTask")){
                    intent.putExtra("isGuideCreateTask", true);
                }

                intent.putExtra("CapturedCamera", true);
                intent.putExtra("isForAsset",forAsset);

                startActivityForResult(intent, editRequestCode);
                overridePendingTransition(0, 0);

            } else {
                // Video recording failed
                Log.e("MainActivity", "Video recording failed" + finalizeEvent.getError());
                // On failure no editor opens. activeRecording is cleared so the next press of the
                // capture button starts a fresh recording.
                activeRecording = null;
                if(forAsset) {
                    captureFab.setImageResource(R.drawable.ic_fab_record_purple);
                }else {
                    captureFab.setImageResource(R.drawable.fab_record);
                }
                enableControls();
                timerLayout.setVisibility(View.GONE);
                cancelRecordTimer();
            }
        }
    }

    /**
     * Turns the JPEG bytes from takePhoto into an upright bitmap, saves it and opens the editor,
     * with the result routed to editRequestCode. Example: rotationDegrees 90 on a 4032×3024 frame
     * gives a 3024×4032 portrait bitmap. taskTitle and imageURL are added only when they were
     * supplied. Video is sent empty, unlike the recording path, which passes the file URI.
     */
    private void saveCapturedPhoto(byte[] bytes, int rotationDegrees) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Rotate bitmap based on image rotation
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Uri imageUri = BitmapUtils.saveBitmap(this, rotatedBitmap);

        bitmap.recycle(); // Free memory

        Intent intent = new Intent(CameraActivity.this, ImageEditActivity.class);

        intent.putExtra("businessUUID", businessUuid);
        intent.putExtra("ImageURI", imageUri.toString());
        intent.putExtra("Video", "");
        intent.putExtra("isNewJob", isNewJob);
        if (taskTitle != null) {
            intent.putExtra("taskTitle", taskTitle);
        }
        if (imageUrl != null) {
            intent.putExtra("imageURL", imageUrl);
        }

        if(getIntent().hasExtra("isGuideCreateTask")){
            intent.putExtra("isGuideCreateTask", true);
        }

        intent.putExtra("CapturedCamera", true);
        intent.putExtra("isForAsset",forAsset);

        startActivityForResult(intent, editRequestCode);

        overridePendingTransition(0, 0);
    }

    /**
     * Builds the first back-camera picture setup and delays binding until the
     * ProcessCameraProvider future completes. The listener runs on the main executor because
     * bindToLifecycle is a main-thread call and bindCamera touches views.
     */
    private void setupCameraProvider() {
        Preview preview = new Preview.Builder()
                .setTargetAspectRatio(CameraSelector.LENS_FACING_BACK)
                .setTargetRotation(Surface.ROTATION_0)
                .build();

        imageCapture = new ImageCapture.Builder()
                .setTargetAspectRatio(CameraSelector.LENS_FACING_BACK)
                .setTargetRotation(Surface.ROTATION_0)
                .build();

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        cameraProviderFuture.addListener(() -> bindCamera(cameraSelector, preview), ContextCompat.getMainExecutor(this));
    }

    /**
     * Puts the UI into picture mode at start. The flash is visible with the auto icon, the mode
     * button shows the video icon, and the capture button shows the camera icon, purple when
     * forAsset.
     */
    private void setupDefaultMode() {
        resetCaptureState();
        flashImage.setVisibility(View.VISIBLE);
        cameraView.setVisibility(View.GONE);
        videoImage.setImageResource(R.drawable.ic_video_black);
        if (imageCapture != null) {
            imageCapture.setFlashMode(ImageCapture.FLASH_MODE_AUTO);
        }
        flashImage.setImageResource(R.drawable.flash_auto);
        if(forAsset) {
            captureFab.setImageResource(R.drawable.ic_fab_camera_purple);
        }else{
            captureFab.setImageResource(R.drawable.fab_camera);
        }
    }

    private  void resetCaptureState() {
    }



    /**
     * Attaches pinch zoom and double-tap flip to the preview for the given bound camera. It runs
     * after every bind because each bind yields a new Camera whose info and control these
     * listeners capture.
     */
    private void setupCameraGestures(Camera camera) {
        CameraInfo cameraInfo = camera.getCameraInfo();
        CameraControl cameraControl = camera.getCameraControl();

        // Pinch gesture: zoom
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The new zoom is the current ratio times the pinch factor. For example,
                        // 2.0 × 1.1 = 2.2 on a spreading pinch and 2.0 × 0.9 = 1.8 on a closing
                        // one.
                        float currentZoomRatio = cameraInfo.getZoomState().getValue().getZoomRatio();
                        float delta = detector.getScaleFactor();
                        cameraControl.setZoomRatio(currentZoomRatio * delta);
                        return true;
                    }
                });

        // Double tap: flip camera
        GestureDetector gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Because of the enabled check, a double tap does nothing during
                        // recording, when disableControls has turned the flip button off.
                        if (flipCameraImage.isEnabled()) {
                            flipCameraImage.performClick();
                        }
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });

        // Combine both gesture detectors
        previewView.setOnTouchListener((v, event) -> {
            // Both detectors see every event, and returning true consumes the stream so the
            // preview keeps receiving the whole gesture.
            gestureDetector.onTouchEvent(event);
            scaleGestureDetector.onTouchEvent(event);
            return true;
        });
    }


    private BottomAppBar bottomAppBar;

    /**
     * Starts a 60-second countdown that ticks once per second. A second call while a timer exists
     * returns at once, so at most one timer drives timerText. When it finishes, stopRecording ends
     * the recording, which caps a recording at 60 seconds.
     */
    private void startRecordTimer() {

        if (recordTimer != null) {
            return;
        }

        recordTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Formats elapsedSeconds before incrementing it: 0 shows "00:00", 9 shows "00:09",
                // 10 shows "00:10" and 60 shows "01:00". The first tick fires at start, which is
                // why the count begins at 0.
                if (elapsedSeconds < 10) {
                    timerText.setText("00:0" + elapsedSeconds);
                } else if (elapsedSeconds == 60) {
                    timerText.setText("01:00");
                } else {
                    timerText.setText("00:" + elapsedSeconds);
                }
                elapsedSeconds = elapsedSeconds + 1;
            }

            public void onFinish() {
                stopRecording();
            }
        }.start();
    }

    /**
     * Stops the active recording and clears it. The UI reset and the editor launch happen later,
     * in onRecordEvent, when the finalize event arrives.
     */
    private void stopRecording() {
        if (activeRecording != null) {
            activeRecording.stop(); // stop recording
            activeRecording = null;
        }
        cancelRecordTimer();
    }



    /**
     * Captures into memory rather than to a file. The callback runs on the main executor, so
     * saveCapturedPhoto can open the editor directly; errors are shown as a toast.
     */
    private void takePhoto() {
        imageCapture.takePicture(ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageCapturedCallback() {
                    @Override
                    public void onCaptureSuccess(@NonNull ImageProxy image) {
                        // Plane 0 holds the whole encoded JPEG, and it is copied out before the
                        // proxy is closed.
                        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                        byte[] bytes = new byte[buffer.remaining()];
                        buffer.get(bytes);

                        int rotation = image.getImageInfo().getRotationDegrees();
                        saveCapturedPhoto(bytes, rotation);

                        // Closing hands the image buffer back to ImageCapture. It can run after
                        // saving because the bytes were already copied.
                        image.close();
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        Toast.makeText(CameraActivity.this, "Error capturing photo: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Starts a recording to a new uuid-named .mp4 when none is active, or stops the current one.
     * It does nothing when video mode was never bound, and recording events go to onRecordEvent on
     * the main executor.
     */
    @SuppressLint("CheckResult")
    private void toggleRecording() {

        if (videoCapture != null) {
            if (activeRecording != null) {
                // Stop recording
                stopRecording();
            } else {
                // Start recording
                videoFile = MediaStorage.createMediaFile(this, UUID.randomUUID().toString() + ".mp4");
                FileOutputOptions outputOptions = new FileOutputOptions.Builder(videoFile).build();

                // Check permission for audio
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without the audio permission recording does not start
                    return;
                }

                // withAudioEnabled needs RECORD_AUDIO, which is why the permission check comes
                // first.
                activeRecording = videoCapture.getOutput()
                        .prepareRecording(this, outputOptions)
                        .withAudioEnabled()
                        .start(ContextCompat.getMainExecutor(this), this::onRecordEvent);
            }
        }


    }

    /**
     * initViews runs before setupDefaultMode because the latter uses the views and imageCapture
     * set up by the former.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        initViews();
        setupDefaultMode();
    }

    /**
     * Routes results from the sketch, edit, gallery and crop screens. A null data intent returns
     * at once, so a screen that ends without sending data leaves this screen open.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        // Sketch and text results are passed straight to the caller: Image, job_name, large_text
        // (empty when absent) and selectedTags when present.
        if(requestCode == sketchRequestCode && resultCode == RESULT_OK){

            String image = data.getExtras().getString("Image");
            String imgPath = image;
            String mJobTitle = data.getExtras().getString("job_name");
            String mLargeTextValue = "";
            if(data.getExtras().containsKey("large_text"))
                mLargeTextValue = data.getExtras().getString("large_text");
            Intent intent = new Intent();
            intent.putExtra("Image", imgPath);
            intent.putExtra("job_name", mJobTitle);
            intent.putExtra("large_text", mLargeTextValue);

            ArrayList<String> tagsArray = (ArrayList<String>) data.getSerializableExtra("selectedTags");
            if (tagsArray != null) {
                intent.putExtra("selectedTags", tagsArray);
            }

            setResult(RESULT_OK, intent);
            finish();
        }else if (requestCode == editRequestCode && resultCode == RESULT_OK) {

            String image = data.getExtras().getString("Image");
            String mJobTitle = data.getExtras().getString("job_name");
            String mLargeTextValue = "";
            if(data.getExtras().containsKey("large_text"))
                mLargeTextValue = data.getExtras().getString("large_text");
            Intent intent = new Intent();
            intent.putExtra("job_name", mJobTitle);
            intent.putExtra("large_text", mLargeTextValue);
            intent.putExtra("Image", image+"");
            // is_video is 1 only when the editor returned a non-empty Video; an absent or empty
            // Video gives 0.
            if (data.getExtras().containsKey("Video")) {
                if (!data.getExtras().getString("Video").equals("")) {
                    intent.putExtra("Video", data.getExtras().getString("Video") + "");
                    intent.putExtra("is_video", 1);
                } else {
                    intent.putExtra("is_video", 0);
                }
            } else {
                intent.putExtra("is_video", 0);
            }
            setResult(RESULT_OK, intent);
            finish();

        } else if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {

            try {
            // Multi-selection path. Any ClipData whose count is not 1, including 0, lands here; a
            // single clip item falls through to the single-item path below.
            if (data.getClipData() != null && data.getClipData().getItemCount() != 1) {
                int count = data.getClipData().getItemCount();

                // Selections of more than 30 items are refused with a dialog, and nothing is
                // returned.
                if(count > 30){
                    DialogUtils.showHtmlDialog(this, "You can select up to 30 images/videos");
                    return;
                }

                // Example: 5 items with 3 images and 2 videos give total 3. The progress dialog
                // shows and three ImageLoadTasks run. CompressCallback finishes the screen when
                // the shared counter reaches 3, and the two video slots keep their original URIs.
                int total = countImageItems(data.getClipData());
                Log.e("Total Image",""+total);
                if(total != 0)
                    progressHelper.show(getString(R.string.please_wait));
                // arr holds one string per item in selection order. Item i is added just before
                // its task starts, so index i names that item's slot, which the task later
                // replaces with its processed URI.
                ArrayList arr = new ArrayList<>();
                AtomicInteger imageCounter = new AtomicInteger(0);
                if(total > 0) {
                    for (int i = 0; i < count; i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();

                        arr.add(uri.toString());
                        String path = FilePathUtils.getPath(this,uri);
                        if (isVideoFile(path)) {
                            Log.e("videoURI", uri.toString());
                        } else {
                            Log.e("imageURI", uri.toString());
                            new ImageLoadTask(this,this, arr, i, imageCounter, total).execute();
                        }
                    }
                }else{
                    // With no images (all videos, or an empty selection) the original URIs are
                    // returned at once, with no processing.
                    for (int i = 0; i < count; i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        arr.add(uri.toString());
                    }

                    Intent intent = new Intent();
                    intent.putExtra("isMultiImage", true);
                    intent.putExtra("mImageArr", arr);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else if (data.getData() != null || data.getClipData() != null) {
                // For a single item, the intent's data URI is preferred and the first clip item is
                // the fallback.
                Uri imageUri = null;
                if(data.getData() != null)
                    imageUri = data.getData();
                else if (data.getClipData() != null && data.getClipData().getItemCount() >= 1) {
                    imageUri = data.getClipData().getItemAt(0).getUri();
                }
                Log.e("multi", "false");
                Log.e("imageURI", imageUri.toString());

                // A one-element array lets the background task's anonymous class write the saved
                // URI and read it back later.
                final Uri[] finalImageUri = {imageUri};

                String path = FilePathUtils.getPath(this,imageUri);
                if (!isVideoFile(path)) {

                    AnalyticsTracker.getInstance().logEvent(this,
                            "select_photo_from_gallery");

                    // A gallery photo is turned upright first; the background task then scales it
                    // with BitmapUtils.scaleBitmap using 800 and saves a JPEG copy.
                    Bitmap bitmap = loadRotatedBitmap(path);

                    // Landscape images go to the square crop screen first; for example, 1920×1080
                    // has a height below its width and is cropped. Portrait and square images such
                    // as 1080×1920 or 1080×1080 skip cropping and go straight to the editor.
                    if(bitmap.getHeight() < bitmap.getWidth()){
                        progressHelper.show(getString(R.string.please_wait));
                        // compute writes the file. The follow-up work, hiding the progress dialog
                        // and using finalImageUri[0], sits in the onError override.
                        new BackgroundTask<Boolean>(this) {
                            @Override
                            public Boolean compute() {
                               File file = MediaStorage.createMediaFile(CameraActivity.this, BaseActivity.generateUuid() + ".jpg");
                                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, 800, false);
                                byte[] data = BitmapUtils.toByteArray(scaledBitmap, true);
                                finalImageUri[0] = MediaStorage.saveBytes(CameraActivity.this, file, data);
                                return true;
                            }

                            @Override
                            protected synchronized void onError(Boolean result) {
                                super.onError(result);

                                if (progressHelper != null)
                                    progressHelper.hide();

                                startCrop(finalImageUri[0]);
                            }
                        }.execute();
                    }

                    else {
                        progressHelper.show(getString(R.string.please_wait));
                        new BackgroundTask<Boolean>(this) {
                            @Override
                            public Boolean compute() {
                               File file = MediaStorage.createMediaFile(CameraActivity.this, BaseActivity.generateUuid() + ".jpg");
                                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, 800, false);
                                byte[] data = BitmapUtils.toByteArray(scaledBitmap, true);
                                finalImageUri[0] = MediaStorage.saveBytes(CameraActivity.this, file, data);
                                return true;
                            }

                            @Override
                            protected synchronized void onError(Boolean result) {
                                super.onError(result);

                                if (progressHelper != null)
                                    progressHelper.hide();

                                // Gallery photos are sent with CapturedCamera false, unlike camera
                                // captures.
                                Intent intent = new Intent(CameraActivity.this, ImageEditActivity.class);
                                intent.putExtra("ImageURI", "" + finalImageUri[0]);
                                intent.putExtra("Video", "");
                                intent.putExtra("isNewJob", isNewJob);

                                if(getIntent().hasExtra("isGuideCreateTask")){
                                    intent.putExtra("isGuideCreateTask", true);
                                    }

                                intent.putExtra("CapturedCamera", false);
                                intent.putExtra("isForAsset",forAsset);
                                startActivityForResult(intent, editRequestCode);

                                overridePendingTransition(0, 0);
                            }
                        }.execute();
                    }
                }

                else{
                    AnalyticsTracker.getInstance().logEvent(this,
                            "select_video_from_gallery");
                    File videoSource = new File(path);
                    // Size in MiB from the byte length. 41,943,040 bytes is exactly 40.0 and is
                    // accepted; 41,943,041 bytes is just over and gets the size-limit dialog.
                    double fileSizeMB = (double) videoSource.length() / (1024 * 1024);
                    if (fileSizeMB <= 40) {
                        // An accepted video is copied into app media storage under a new uuid
                        // name, and the thumbnail is taken from that copy.
                        videoFile = MediaStorage.createMediaFile(this, UUID.randomUUID().toString() + ".mp4");
                        MediaStorage.copyFile(this,videoSource, videoFile);
                        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(
                                videoFile.getPath(),
                                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

                        // A landscape thumbnail is saved and cropped, with videoCropPending set so
                        // the crop result attaches videoFile. A portrait thumbnail goes to the
                        // editor directly with is_video 1.
                        if(thumb.getHeight() < thumb.getWidth()){
                            finalImageUri[0] = MediaStorage.saveBytes(this, MediaStorage.createMediaFile(this, BaseActivity.generateUuid() + ".jpg"), BitmapUtils.toByteArray(thumb, true));
                            videoCropPending = true;
                            startCrop(finalImageUri[0]);
                        }

                        else {
                            Uri imageUri1 = BitmapUtils.saveBitmap(this, thumb);
                            Intent intent = new Intent(CameraActivity.this, ImageEditActivity.class);
                            intent.putExtra("ImageURI", "" + imageUri1);
                            intent.putExtra("Video", "" + Uri.fromFile(videoFile));
                            intent.putExtra("is_video", 1);
                            if(getIntent().hasExtra("isGuideCreateTask")){
                                intent.putExtra("isGuideCreateTask", true);
                            }
                            intent.putExtra("isNewJob", isNewJob);

                            if(getIntent().hasExtra("isGuideCreateTask")){
                                intent.putExtra("isGuideCreateTask", true);
                            }
                            intent.putExtra("CapturedCamera", false);
                            intent.putExtra("isForAsset",forAsset);
                            startActivityForResult(intent, editRequestCode);

                            overridePendingTransition(0, 0);
                        }
                    }
                    else {
                        DialogUtils.showHtmlDialog(this, getString(R.string.video_size_upload_limit_error_message));
                    }

                }
            }
        } catch (Exception e){
                // Any failure in gallery handling is printed and shown as a toast; the screen
                // stays open with nothing returned.
                e.printStackTrace();
                Toast.makeText(this, "Could not load the selected file", Toast.LENGTH_SHORT).show();
            }
        }
        else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A successful crop opens the editor with the cropped image, and a cancelled crop does
            // nothing here. When the crop came from a landscape video thumbnail, the copied video
            // is attached and the flag is cleared.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Intent intent = new Intent(CameraActivity.this, ImageEditActivity.class);
                intent.putExtra("ImageURI", "" + resultUri);
                if(videoCropPending) {
                    videoCropPending = false;
                    intent.putExtra("Video", Uri.fromFile(videoFile).toString());
                    intent.putExtra("is_video", 1);
                }
                else
                    intent.putExtra("Video", "");
                if(getIntent().hasExtra("isGuideCreateTask")){
                    intent.putExtra("isGuideCreateTask", true);
                }
                intent.putExtra("isNewJob", isNewJob);
                intent.putExtra("CapturedCamera", false);
                intent.putExtra("isForAsset",forAsset);
                startActivityForResult(intent, editRequestCode);
            }
        }
    }

    /**
     * A true isNewJob suppresses multiple selection in the gallery picker; the value is forwarded
     * to every screen this activity opens.
     */
    boolean isNewJob = false;
    /**
     * Dispatches every control. Mode and lens changes call bindCameraUseCases with
     * cameraProviderFuture.get(), which blocks until the provider is ready.
     */
    @Override
    public void onClick(View v) {
        if (v == galleryLayout) {
            // A blocked gallery shows a notice and stops before any permission is requested.
            if (business!= null && business.blockGalleryPhoto == 1){
                SnackbarHelper.getInstance().showSnackbarWithOption(this,v,getString(R.string.this_group_does_not_allow_users_to_add_photos_from_the_gallery),Gravity.TOP,forAsset);
                return;
            }

            // Clearing the flag keeps a leftover video crop from attaching an old video to the
            // next picked image.
            videoCropPending = false;
            String[] perms = {
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            permissionHelper = new PermissionRequester(this, perms,
                    101, getString(R.string.message_drawing_storage_permission), false);
            permissionHelper.requestPermissions(new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    AnalyticsTracker.getInstance().logEvent(CameraActivity.this,
                            "a_camera_select_gallerymode");
                    // When coming from a job image, only images are offered; otherwise mp4 videos
                    // are offered too. In both cases multiple selection is allowed only for an
                    // existing job when disableMultiple was not passed.
                    if (fromJobImage) {
                        Intent intent = new Intent();
                        intent.setType("*/*");

                        if(!isNewJob && !multipleDisabled)
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                        String[] mimeTypes = {"image/*"};
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.complete_action_using)), galleryRequestCode);
                    } else {
                        Intent intent = new Intent();
                        intent.setType("*/*");
                        if(!isNewJob && !multipleDisabled)
                            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                        String[] mimeTypes = {"image/*", "video/mp4"};
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.complete_action_using)), galleryRequestCode);
                    }

                }

                @Override
                public void onPermanentlyDenied() {
                    permissionHelper.showSettingsDialog(getString(R.string.setting_drawing_storage_permission),
                            getString(R.string.allow_permission_toast_message));
                }

                @Override
                public void onDenied() {

                }
            });
        } else if (v.getId() == R.id.linearVideo) {
            // Toggles between picture and video. Video mode hides the flash and puts the photo
            // icon on the mode button. Returning to picture shows the flash only for the back
            // lens, with its icon reset to auto to match the fresh ImageCapture the rebind
            // creates.
            if (captureMode == CaptureMode.PICTURE) {
                AnalyticsTracker.getInstance().logEvent(this,
                        "a_camera_select_videomode");
                resetCaptureState();
                flashImage.setVisibility(View.GONE);
                cameraView.setVisibility(View.GONE);
                videoImage.setImageResource(R.drawable.ic_camera_black);
                videoText.setText(getResources().getString(R.string.photo));
                captureMode = CaptureMode.VIDEO;
                if(forAsset){
                    captureFab.setImageResource(R.drawable.ic_fab_record_purple);
                }else {
                    captureFab.setImageResource(R.drawable.fab_record);
                }
            } else {
                AnalyticsTracker.getInstance().logEvent(this,
                        "a_camera_select_cameramode");
                resetCaptureState();
                flashImage.setVisibility(backCamera ? View.VISIBLE : View.GONE);
                flashImage.setImageResource(R.drawable.flash_auto);
                cameraView.setVisibility(View.GONE);
                videoImage.setImageResource(R.drawable.ic_video_black);
                videoText.setText(getResources().getString(R.string.video));
                captureMode = CaptureMode.PICTURE;
                if(forAsset){
                    captureFab.setImageResource(R.drawable.ic_fab_camera_purple);
                }else {
                    captureFab.setImageResource(R.drawable.fab_camera);
                }
            }
            try {
                bindCameraUseCases(cameraProviderFuture.get(),captureMode);
            } catch (ExecutionException | InterruptedException e) {
                // Here an interruption or a failed future ends in a RuntimeException rather than a
                // toast.
                throw new RuntimeException(e);
            }
        }
        else if(v.getId() == R.id.linearCamera){
            AnalyticsTracker.getInstance().logEvent(this,
                    "a_camera_select_textmode");
            // The linearCamera button opens SketchActivity in drawing mode (isDraw true). The text
            // button below opens it with isDraw false and any largeTextValue, and both return
            // under sketchRequestCode.
            Intent sketch = new Intent(this, SketchActivity.class);
            sketch.putExtra("isNewJob", isNewJob);
            sketch.putExtra("businessUUID", businessUuid);
            sketch.putExtra("isDraw", true);
            sketch.putExtra("taskTitle", taskTitle);
            sketch.putExtra("isForAsset",forAsset);
            startActivityForResult(sketch, sketchRequestCode);
        }else if (v == textLayout) {
            AnalyticsTracker.getInstance().logEvent(this,
                    "a_camera_select_textmode");
            Intent sketch = new Intent(this, SketchActivity.class);
            sketch.putExtra("isNewJob", isNewJob);
            sketch.putExtra("isDraw", false);
            sketch.putExtra("taskTitle", taskTitle);
            sketch.putExtra("isForAsset",forAsset);
            if(!TextUtils.isEmpty(largeTextValue))
                sketch.putExtra("largeTextValue", largeTextValue);
            sketch.putExtra("businessUUID", businessUuid);
            startActivityForResult(sketch, sketchRequestCode);
        } else if (v == captureFab) {
            // In video mode the capture button starts or stops a recording, and only once video
            // mode has been bound.
            if (captureMode == CaptureMode.PICTURE) {
                AnalyticsTracker.getInstance().logEvent(this,
                        "a_camera_capturephoto");
                takePhoto();
            } else {
                if (videoCapture != null) {
                    toggleRecording();
                }
            }
        } else if (v == closeImage) {
            AnalyticsTracker.getInstance().logEvent(this,
                    "a_camera_cancel");
            finish();
        } else if (v == flipCameraImage) {
            // The lens flag is flipped before the rebind so bindCameraUseCases picks the new lens,
            // and the front camera hides the flash control. A bind failure is only printed, and
            // the flag stays flipped.
            backCamera = !backCamera;
            try {
                bindCameraUseCases(cameraProviderFuture.get(),captureMode);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (backCamera) {
                AnalyticsTracker.getInstance().logEvent(this,
                        "a_camera_back");
                flashImage.setVisibility(View.VISIBLE);
                flashImage.setImageResource(R.drawable.flash_auto);
            } else {
                AnalyticsTracker.getInstance().logEvent(this,
                        "a_camera_front");
                flashImage.setVisibility(View.GONE);
            }
        } else if (v == flashImage) {
            // Cycles the flash AUTO → ON → OFF → AUTO; OFF and any other mode fall to the default
            // branch and return to auto.
            if (imageCapture != null) {
                int flashMode = imageCapture.getFlashMode();
                switch (flashMode) {
                    case ImageCapture.FLASH_MODE_AUTO:
                        AnalyticsTracker.getInstance().logEvent(this,
                                "a_camera_flashon");
                        imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
                        flashImage.setImageResource(R.drawable.flash_on);
                        break;

                    case ImageCapture.FLASH_MODE_ON:
                        AnalyticsTracker.getInstance().logEvent(this,
                                "a_camera_flashoff");
                        imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                        flashImage.setImageResource(R.drawable.flash_no);
                        break;

                    default:
                        AnalyticsTracker.getInstance().logEvent(this,
                                "a_camera_flashauto");
                        imageCapture.setFlashMode(ImageCapture.FLASH_MODE_AUTO);
                        flashImage.setImageResource(R.drawable.flash_auto);
                }
            }
        } else if (v == infoImage) {
            AnalyticsTracker.getInstance().logJobUuidEvent(this,
                    "a_info_camera_createtask", "", "");
            SnackbarHelper.getInstance().showSnackbar(this, v,
                    getString(R.string.app_info_camera_task_creation), Gravity.TOP);
        }
    }
    /**
     * Set from the disableMultiple extra. When true, the gallery picker is launched without
     * EXTRA_ALLOW_MULTIPLE.
     */
    boolean multipleDisabled = false;

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(CameraActivity.this);
        firebaseAnalytics.setCurrentScreen(CameraActivity.this, "camera_app_screen", CameraActivity.class.getSimpleName());
        SharedPreferences preferences1 = getSharedPreferences("gmail.com.snapfixapp_preferences",
                Context.MODE_PRIVATE);
        // A guide stage of 1 in shared preferences shows the first-task hint over the capture
        // button each time the screen resumes.
        int process = preferences1.getInt("guide_first_time_process", 0);
        if (process == 1){
            SnackbarHelper.getInstance().showSnackbar(this, captureFab,
                    getString(R.string.info_popup_first_task_camera), Gravity.TOP);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from calling stopRecording after the activity is
        // gone.
        cancelRecordTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Set from the isLargeText extra. When true, initViews opens the text screen at once and
     * passes it largeTextValue, which stays empty unless it was supplied.
     */
    private boolean isLargeText;
    private String largeTextValue = "";
}
