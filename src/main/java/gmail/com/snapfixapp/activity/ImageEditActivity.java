/*
 * Lets the user mark up one image, passed in by URI, with shapes, an eraser and four short text
 * lines, crop it once, and send the result back to the calling screen. onCreate reads the intent
 * extras, then bindViews, addTextWatchers and setupCanvas run in that order, because the later two
 * use the views that bindViews looks up. Tool buttons only configure the drawing view. A crop
 * first bakes the current frame into the file at imageUri, and onActivityResult then reloads the
 * cropped file. Sending waits 300 ms, re-renders the frame if anything changed, compresses it into
 * a new JPEG, deletes the source file, fills the result intent, may copy the media to the gallery,
 * and finishes. The flags cropped, capturedCamera and fromGallery carry state between these steps.
 */
package gmail.com.snapfixapp.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.widgets.ToolDrawView;

import app.util.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.ImageCompressor;
import app.util.KeyboardUtils;
import app.util.MediaStorage;
import app.util.ProgressHelper;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView sendButton;
    private ToolDrawView drawView;
    private SharedPreferences prefs;
    private ImageView cropButton;
    private ImageView backButton;
    /**
     * Set once a crop succeeds, so that export re-renders the frame even when no strokes remain on
     * the canvas.
     */
    private boolean cropped;
    private ImageView pencilButton;
    private EditText titleEdit;
    private ImageView eraserButton;
    private ImageView circleButton;
    private ImageView undoButton;
    private ImageView squareButton;
    private ImageView arrowButton;
    private ImageView textButton;
    private SettingsBusiness business;
    /**
     * Points at the image being edited; startCrop and exportImage overwrite this file with the
     * rendered frame, and a successful crop replaces it with the cropper's output.
     */
    private Uri imageUri;
    private String taskTitle;
    private String imageUrl;
    private String businessUUID;
    private ImageView backgroundImage;
    /**
     * Chooses whether the title field is shown; when it is visible, the send event is logged as
     * creating a task rather than sending an image.
     */
    private boolean isNewJob = false;
    /**
     * Switches the send icon, title styling, hint and default title to the asset wording.
     */
    private boolean isForAsset;
    private LinearLayout textLayout;
    private EditText text1Edit;
    private EditText text2Edit;
    private EditText text3Edit;
    private EditText text4Edit;
    /**
     * Character limit per text line; longer input wraps its last word into the next line.
     */
    private final int maxTextLength = 12;
    private ProgressHelper progressDialog;
    private FrameLayout imageFrame;
    private View textBar1;
    private View textBar2;
    private View textBar3;
    private View textBar4;
    private Uri videoUri;
    /**
     * True when the intent says the image came from the camera; it skips view resizing in
     * showBitmap and allows saving a video to the gallery.
     */
    private boolean capturedCamera = false;
    /**
     * Set in onCreate whenever capturedCamera is false, and it blocks saving the image to the
     * gallery; export clears it again once text or strokes were added.
     */
    private boolean fromGallery = false;

    /**
     * Copies the finished media into the public gallery only when its preference is on. Images
     * also need fromGallery false, and videos need capturedCamera true. An IOException is printed,
     * and the final scan of the passed file still runs, whichever branch was taken.
     */
    private void saveToGallery(File file, boolean isVideo) {

        try {
            if (!isVideo && prefs.getBoolean("is_image_save_to_gallery", false) && !fromGallery) {
                File mediaFile = MediaStorage.saveImage(this, file);
                new MediaStorage().scanFile(mediaFile, ImageEditActivity.this);
            } else if (isVideo && prefs.getBoolean("is_video_save_to_gallery", false) && capturedCamera) {

                File mediaFile = MediaStorage.saveVideo(this, file);
                new MediaStorage().scanFile(mediaFile, ImageEditActivity.this);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        new MediaStorage().scanFile(file, ImageEditActivity.this);
    }

    /**
     * Renders the frame, image plus strokes, over the file at imageUri before cropping, so the
     * cropper receives the annotations baked in. If saving fails, an error dialog is shown and the
     * cropper is not started.
     */
    private void startCrop() {
        try {

            Bitmap resultBitmap = captureViewBitmap(imageFrame, 0, false);
            if (!drawView.saveBitmapToPath(this, resultBitmap, imageUri)) {
                DialogUtils.showHtmlDialog(ImageEditActivity.this, getString(R.string.e_unknown));
                return;
            }
            // The crop is requested as a square at the screen width, for example 1080 x 1080 on a
            // 1080-pixel-wide display.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;

            CropImage.activity(imageUri)
                    .setAspectRatio(1, 1)
                    .setRequestedSize(screenWidth, screenWidth)
                    .start(ImageEditActivity.this);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The typed title wins when it is non-blank, and it is returned untrimmed. Otherwise, if the
     * text lines are showing, their combined text is used when it is non-empty, and the task or
     * asset default is the fallback.
     */
    private String buildTitle() {
        String title = "";
        if (isForAsset) {
            title = "Asset name";
        } else {
            title = "Task name";
        }

        if (!TextUtils2.isNullOrEmpty(titleEdit.getText().toString().trim())) {
            title = titleEdit.getText().toString();
        } else if (textLayout.getVisibility() == View.VISIBLE) {
            String text = getCombinedText();
            if (!TextUtils2.isNullOrEmpty(text)) {
                title = text;
            }
        }

        return title;
    }

    private String getCombinedText() {
        String combinedText = "";

        if (!text1Edit.getText().toString().trim().equals("")) {
            combinedText = text1Edit.getText().toString();
        }
        if (!text2Edit.getText().toString().trim().equals("")) {
            if (combinedText.endsWith(" ")) {
                combinedText += text2Edit.getText().toString();
            } else {
                combinedText += " " + text2Edit.getText().toString();

            }
        }
        if (!text3Edit.getText().toString().trim().equals("")) {
            if (combinedText.endsWith(" ")) {
                combinedText += text3Edit.getText().toString();
            } else {
                combinedText += " " + text3Edit.getText().toString();

            }
        }
        if (!text4Edit.getText().toString().trim().equals("")) {
            if (combinedText.endsWith(" ")) {
                combinedText += text4Edit.getText().toString();
            } else {
                combinedText += " " + text4Edit.getText().toString();

            }
        }
        return combinedText;
    }

    /**
     * Must run before the other setup methods, since every view field used later is assigned here
     * and every tool button is wired to onClick.
     */
    private void bindViews() {
        progressDialog = new ProgressHelper(this);
        backgroundImage = findViewById(R.id.ivBackground);
        imageFrame = findViewById(R.id.frmBackground);
        drawView = findViewById(R.id.toolDrawView);
        titleEdit = findViewById(R.id.edtTitle);
        sendButton = findViewById(R.id.imgSend);
        pencilButton = findViewById(R.id.imgPencilRed);
        eraserButton = findViewById(R.id.imgEraser);
        cropButton = findViewById(R.id.imgCrop);
        backButton = findViewById(R.id.imgBack);
        textButton = findViewById(R.id.imgText);
        circleButton = findViewById(R.id.imgCircle);
        squareButton = findViewById(R.id.imgSquare);
        arrowButton = findViewById(R.id.imgArrow);
        undoButton = findViewById(R.id.imgUndo);
        text1Edit = findViewById(R.id.edtText1);
        text2Edit = findViewById(R.id.edtText2);
        text3Edit = findViewById(R.id.edtText3);
        text4Edit = findViewById(R.id.edtText4);
        textLayout = findViewById(R.id.linearText);
        textBar1 = findViewById(R.id.view1);
        textBar2 = findViewById(R.id.view2);
        textBar3 = findViewById(R.id.view3);
        textBar4 = findViewById(R.id.view4);


        sendButton.setOnClickListener(this);
        pencilButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        circleButton.setOnClickListener(this);
        squareButton.setOnClickListener(this);
        arrowButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);

        // The title field stays invisible rather than gone for an existing job, so it still takes
        // up its space in the layout.
        if (!isNewJob) {
            titleEdit.setVisibility(View.INVISIBLE);
        } else {
            titleEdit.setVisibility(View.VISIBLE);
        }

        SharedPreferences sharedpreferences = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        // The guide snackbar is shown only when the stored guide value is exactly 1, and it is
        // anchored at the title field.
        int guide = sharedpreferences.getInt("guide_first_time_process", 0);
        if (guide == 1) {
            SnackbarHelper.getInstance().showSnackbar(ImageEditActivity.this, titleEdit, getString(R.string.info_popup_guide_image_edit_detial), Gravity.TOP);
        }

    }

    /**
     * Draws only the drawing view into an ARGB bitmap and compares it pixel for pixel with a fully
     * transparent bitmap of the same size, so it returns true when no stroke or shape is left. The
     * layout call reuses the view's current bounds before drawing.
     */
    private boolean isCanvasBlank() {
        // Create Bitmap same size as canvas
        Bitmap bmp = Bitmap.createBitmap(drawView.getMeasuredWidth(), drawView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canv = new Canvas(bmp);
        drawView.layout(drawView.getLeft(), drawView.getTop(), drawView.getRight(), drawView.getBottom());
        drawView.draw(canv);

        // Create blank Bitmap of equal size
        Bitmap blank = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        blank.eraseColor(Color.TRANSPARENT);

        // Compare the two Bitmaps
        return bmp.sameAs(blank);
    }

    /** The request code a screen starts this editor with, to tell its result apart. */
    public static int getStartCode() {
        return 101;
    }

    private void scheduleExport() {
        exportImage();
    }

    /**
     * Draws the view at its laid-out size. When needResize is true, it scales to dstWidth and
     * keeps the aspect ratio, so a 1080 x 1440 view at dstWidth 800 gives a ratio of 0.75 and a
     * height of 1066. Otherwise dstWidth is not read.
     */
    public static Bitmap captureViewBitmap(View view, int dstWidth, boolean needResize) {
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        if (needResize) {
            float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            int dstHeight = (int) (dstWidth / ratio);
            bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
        }

        return bitmap;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupCanvas() {
        // Only the asset case restyles the controls; the task look comes from the layout.
        if (isForAsset) {
            sendButton.setImageResource(R.drawable.ic_send_purple);
            titleEdit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_white_rounded_purpleborder));
            titleEdit.setHint(getString(R.string.add_title_for_asset_name));

        }

        // Starts with no tool highlighted, the text lines hidden and drawing on.
        resetToolHighlights();

        drawView.clearDrawing();
        drawView.setDrawEnabled(true);

        // Returning false leaves the touch unconsumed by this listener, so the drawing view still
        // handles the touches itself.
        drawView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The eraser is the tool active at start, though its button is not highlighted.
        drawView.setEraserTool();
        // A failure to load the bitmap, such as a null or unreadable imageUri, is only printed,
        // and the screen stays up without the image sized or shown.
        try {
            Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(ImageEditActivity.this.getContentResolver(), imageUri);
            showBitmap(imageBitmap, capturedCamera);
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "a_imageedit_addtitle");
                }
            }
        });

        // Prefills the title field when the caller passed a task title.
        if (taskTitle != null) {
            titleEdit.setText(taskTitle);
        }
    }

    /**
     * Runs before any tool gets highlighted. Because it also hides the text lines, picking any
     * other tool removes the text layer from the export check and from the rendered image.
     */
    private void resetToolHighlights() {

        undoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_black));
        cropButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_black));
        textButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_black));
        pencilButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_black));
        circleButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_black));
        squareButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_black));
        arrowButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_black));
        undoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_black));
        eraserButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_black));

        textLayout.setVisibility(View.GONE);
        drawView.setDrawEnabled(true);

    }


    private void exportImage() {
        // Blocks a second export while compression is running. The activity finishes on success;
        // a failed compression enables it again so the user can retry.
        sendButton.setEnabled(false);
        // Hides cursors, underline bars and an empty first-line hint before the frame is captured,
        // so none of them are drawn into the sent image.
        if (textLayout.getVisibility() == View.VISIBLE) {
            if (text1Edit.getText().toString().equals("")) {
                text1Edit.setHint("");
            }

            text1Edit.setCursorVisible(false);
            text2Edit.setCursorVisible(false);
            text3Edit.setCursorVisible(false);
            text4Edit.setCursorVisible(false);
            textBar1.setBackgroundColor(Color.TRANSPARENT);
            textBar2.setBackgroundColor(Color.TRANSPARENT);
            textBar3.setBackgroundColor(Color.TRANSPARENT);
            textBar4.setBackgroundColor(Color.TRANSPARENT);
            textBar1.setVisibility(View.INVISIBLE);
            textBar2.setVisibility(View.INVISIBLE);
            textBar3.setVisibility(View.INVISIBLE);
            textBar4.setVisibility(View.INVISIBLE);

        }
        // The blank check runs before compression and is reused in the success callback to decide
        // whether fromGallery is cleared.
        boolean isCanvasBlank = isCanvasBlank();
        // Only re-render the image when something was drawn, cropped or written on it
        if (!isCanvasBlank || cropped || textLayout.getVisibility() == View.VISIBLE) {
            // With resizing off, the frame is saved at its on-screen size and maxImageSize is not
            // applied here. When the condition above is false, the file at imageUri is compressed
            // as it is.
            Bitmap resultBitmap = captureViewBitmap(imageFrame, maxImageSize, false);
            if (!drawView.saveBitmapToPath(this, resultBitmap, imageUri)) {
                sendButton.setEnabled(true);
                DialogUtils.showHtmlDialog(ImageEditActivity.this, getString(R.string.e_unknown));
                return;
            }
        }

        // Each export writes to a new file whose name is a generated UUID with a .jpg suffix, and
        // an empty file is created first if none exists. A creation failure is rethrown unchecked.
        File file = MediaStorage.createMediaFile(this, BaseActivity.generateUuid() + ".jpg");

        if (!file.isFile()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }


        // Kept final so the callback can delete the uncompressed source once compression has
        // succeeded.
        final File sourceFile = FileUtils.getFileFromUri(ImageEditActivity.this, imageUri);

        ImageCompressor.INSTANCE.compressImage(this, FileUtils.getFileFromUri(ImageEditActivity.this, imageUri), file, new ImageCompressor.Callback2() {
            @Override
            public void onSuccess(File compressedImage) {

                // Deleting the source leaves only the compressed copy. A retry after onError still
                // finds the source in place, because deletion happens only here.
                if (sourceFile != null && sourceFile.exists()) {
                    sourceFile.delete();
                }

                String title = buildTitle();
                String combinedText = getCombinedText();

                if (!TextUtils.isEmpty(combinedText.trim())) {
                    AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "large_text_entered_image");
                }

                if (titleEdit.getVisibility() == View.VISIBLE) {
                    AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "create_task_after_image_edit");
                } else {
                    AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "send_image_to_taskmessage");
                }

                // A gallery-picked image that now carries text or strokes counts as new content,
                // so saveToGallery may copy it.
                if (!TextUtils2.isNullOrEmpty(combinedText) || !isCanvasBlank) {
                    fromGallery = false;
                }

                // Result extras: job_name holds the built title, large_text is always empty, Image
                // is the compressed file's file URI as a string, and is_video is 1 with a Video
                // URI string or 0 without one.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("job_name", title);
                returnIntent.putExtra("large_text", "");
                returnIntent.putExtra("Image", "" + Uri.fromFile(compressedImage));
                // With a video, the video file from the Video extra is the one offered to the
                // gallery; otherwise the compressed image is.
                if (videoUri != null) {
                    returnIntent.putExtra("Video", "" + videoUri.toString());
                    returnIntent.putExtra("is_video", 1);
                    //Save video to Gallery
                    saveToGallery(new File(videoUri.getPath()), true);

                } else {
                    returnIntent.putExtra("is_video", 0);
                    //Save image to Gallery
                    saveToGallery(new File(FileUtils.getPathFromUri(ImageEditActivity.this, Uri.fromFile(compressedImage))), false);
                }

                setResult(RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void onError(Exception error) {
                error.printStackTrace();
                sendButton.setEnabled(true);
                DialogUtils.showHtmlDialog(ImageEditActivity.this, getString(R.string.e_unknown));
            }
        });


    }


    // Moves words that overflow a text line into the next line
    private void addTextWatchers() {
        text1Edit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (text1Edit.getText().toString().length() > maxTextLength) {
                    if (text1Edit.getText().toString().contains(" ")) {
                        String text = text1Edit.getText().toString();

                        int index = text.lastIndexOf(" ");
                        String trimmedText = text.substring(0, index);
                        if (index < maxTextLength) {
                            String remainingText = text.substring(index + 1);
                            text2Edit.setText(remainingText);
                            text2Edit.setSelection(remainingText.length());
                        }
                        // Setting the trimmed text fires this watcher again, and it acts only if
                        // that text is still over the limit.
                        text1Edit.setText(trimmedText);
                    }
                    // Focus moves to the next line whenever the limit is passed, even when the
                    // line has no space and stays over 12 characters.
                    text2Edit.requestFocus();
                }
            }
        });

        text2Edit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (text2Edit.getText().toString().length() > maxTextLength) {
                    if (text2Edit.getText().toString().contains(" ")) {
                        String text = text2Edit.getText().toString();

                        int index = text.lastIndexOf(" ");
                        String trimmedText = text.substring(0, index);
                        if (index < maxTextLength) {
                            String remainingText = text.substring(index + 1);
                            text3Edit.setText(remainingText);
                            text3Edit.setSelection(remainingText.length());
                        }
                        text2Edit.setText(trimmedText);
                    }
                    text3Edit.requestFocus();
                }
            }
        });

        text3Edit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (text3Edit.getText().toString().length() > maxTextLength) {
                    if (text3Edit.getText().toString().contains(" ")) {
                        String text = text3Edit.getText().toString();

                        int index = text.lastIndexOf(" ");
                        String trimmedText = text.substring(0, index);
                        if (index < maxTextLength) {
                            String remainingText = text.substring(index + 1);
                            text4Edit.setText(remainingText);
                            text4Edit.setSelection(remainingText.length());
                        }
                        text3Edit.setText(trimmedText);
                    }
                    text4Edit.requestFocus();
                }
            }
        });


        text2Edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // When the line has at most one character left, delete moves focus to the end of
                // the previous line. Returning false still lets this key event reach the field.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (text2Edit.getText().toString().length() <= 1) {
                        text1Edit.requestFocus();
                        text1Edit.setSelection(text1Edit.getText().toString().length());
                    }
                }
                return false;
            }
        });

        text3Edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (text3Edit.getText().toString().length() <= 1) {
                        text2Edit.requestFocus();
                        text2Edit.setSelection(text2Edit.getText().toString().length());

                    }
                }
                return false;
            }
        });

        text4Edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (text4Edit.getText().toString().length() <= 1) {
                        text3Edit.requestFocus();
                        text3Edit.setSelection(text3Edit.getText().toString().length());

                    }
                }
                return false;
            }
        });

    }


    /**
     * Fits the image to the screen width and caps the height at the screen height. On a 1080 x
     * 2000 screen, a 3000 x 4000 bitmap becomes 1080 x 1440, and a 1000 x 4000 bitmap first gives
     * 4320, which is capped to 2000 with a width of 500. Camera captures keep their layout sizes.
     */
    private void showBitmap(Bitmap srcBitmap, boolean isCapturedFromCamera) {
        if (!isCapturedFromCamera) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            int height = (int) (((double) srcBitmap.getHeight() / (double) srcBitmap.getWidth()) * width);
            int screenHeight = displaymetrics.heightPixels;
            if (height > screenHeight) {
                height = screenHeight;
                width = (int) (((double) srcBitmap.getWidth() / (double) srcBitmap.getHeight()) * height);
            }

            ViewGroup.LayoutParams params1 = backgroundImage.getLayoutParams();
            params1.width = width;
            params1.height = height;
            backgroundImage.setLayoutParams(params1);

            ViewGroup.LayoutParams params3 = imageFrame.getLayoutParams();
            params3.width = width;
            params3.height = height;
            imageFrame.setLayoutParams(params3);

            // When the drawing view has not been measured yet or is taller than the image, the
            // frame gets new centered RelativeLayout params of the computed size instead.
            if (drawView.getMeasuredHeight() <= 0 || drawView.getMeasuredHeight() > height) {
                ViewGroup.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params2.width = width;
                params2.height = height;
                ((RelativeLayout.LayoutParams) params2).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                imageFrame.setLayoutParams(params2);
            }


            // The text lines take the same size as the image, so text positions line up with the
            // picture.
            ViewGroup.LayoutParams params4 = textLayout.getLayoutParams();
            params4.width = width;
            params4.height = height;
            textLayout.setLayoutParams(params4);
        }
        drawView.setDrawEnabled(true);

        backgroundImage.invalidate();
        imageFrame.invalidate();
        // The image view is loaded from imageUri, not from the decoded bitmap, which is used here
        // only for its dimensions.
        backgroundImage.setImageURI(imageUri);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Reports the screen name to Firebase Analytics each time the activity resumes.
        mFirebaseAnalytics.setCurrentScreen(ImageEditActivity.this, "image_sketch_app_screen", ImageEditActivity.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Only the cropper's request code is handled; other results are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(resultIntent);
            if (resultCode == RESULT_OK) {
                try {

                    // Strokes are cleared because startCrop already baked them into the image that
                    // was cropped.
                    cropped = true;
                    drawView.clearCanvas();
                    AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "crop_image");
                    // Clearing capturedCamera makes showBitmap resize the views to the new cropped
                    // dimensions.
                    capturedCamera = false;
                    imageUri = result.getUri();
                    Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(ImageEditActivity.this.getContentResolver(), imageUri);
                    showBitmap(imageBitmap, false);
                    drawView.setDrawEnabled(true);
                    // Hiding the crop button allows at most one crop for each visit to this
                    // screen.
                    cropButton.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The cropper's error result carries the exception, and it is only printed.
                Exception error = result.getError();
                error.printStackTrace();
                drawView.setDrawEnabled(true);
            } else if (resultCode == RESULT_CANCELED) {
                drawView.setDrawEnabled(true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "a_imageedit_sendimg");
            KeyboardUtils.hideKeyboard(this);
            // The export is posted to run 300 ms later, after the keyboard hide call, instead of
            // running inline.
            new Handler().postDelayed(this::scheduleExport, 300);
        } else if (v == pencilButton) {
            AnalyticsTracker.getInstance().logEvent(this, "a_imageedit_select_bluepencil");
            resetToolHighlights();
            pencilButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_white_with_border));
            drawView.resetPen();
        } else if (v == eraserButton) {
            AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "a_imageedit_select_eraser");
            resetToolHighlights();
            eraserButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_white_with_border));
            drawView.setEraserTool();
        } else if (v == cropButton) {
            // The crop button stays disabled, with progress shown, until onStop re-enables it.
            // Leaving for the cropper triggers onStop.
            cropButton.setEnabled(false);
            progressDialog.show(getString(R.string.preparing_for_crop));
            AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "a_imageedit_select_crop");
            startCrop();
            resetToolHighlights();
        } else if (v == textButton) {
            AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "a_imageedit_select_textonimg");
            resetToolHighlights();
            textButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_white_with_border));
            // Showing the text lines turns drawing off and sets the pen through setBluePen;
            // picking any other tool turns drawing back on through resetToolHighlights.
            textLayout.setVisibility(View.VISIBLE);
            drawView.setBluePen();
            drawView.setDrawEnabled(false);
        } else if (v == undoButton) {
            resetToolHighlights();
            undoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_white_with_border));
            // Undo goes to the drawing view after the highlights are reset, so the text layer is
            // hidden as well.
            drawView.undo();
        } else if (v == circleButton) {
            AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "a_imageedit_select_redcircle");
            resetToolHighlights();
            circleButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_white_with_border));
            drawView.setOvalTool();
        } else if (v == squareButton) {
            AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "a_imageedit_select_amberbox");
            resetToolHighlights();
            squareButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_white_with_border));
            drawView.setRectTool();
        } else if (v == arrowButton) {
            AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "a_imageedit_select_greenarrow");
            resetToolHighlights();
            arrowButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_semi_trans_white_with_border));
            drawView.setArrowTool();
        } else if (v == backButton) {
            AnalyticsTracker.getInstance().logEvent(ImageEditActivity.this, "a_imageedit_back");
            // Back finishes without calling setResult, so the caller gets no result intent.
            finish();
        }
    }

    /**
     * Passed as the width when the frame is captured for export, which has no effect while
     * resizing is off.
     */
    private final int maxImageSize = 800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        try {
            // Missing extras throw here, and the catch below only prints the exception, so the
            // views are still bound and set up with default field values.
            Bundle extras = Objects.requireNonNull(getIntent().getExtras());
            isNewJob = extras.getBoolean("isNewJob");
            if (getIntent().getExtras().containsKey("taskTitle")) {
                taskTitle = getIntent().getStringExtra("taskTitle");
            }
            if (getIntent().getExtras().containsKey(("imageURL"))) {
                imageUrl = getIntent().getStringExtra("imageURL");
            }
            if (getIntent().getExtras().containsKey("isForAsset")) {
                isForAsset = getIntent().getExtras().getBoolean("isForAsset");
            }

            extras = Objects.requireNonNull(getIntent().getExtras());
            // ImageURI is the one required extra, because the image URI comes only from it.
            Uri uriSource = Uri.parse(extras.getString("ImageURI"));
            imageUri = uriSource;

            if (!TextUtils2.isNullOrEmpty(getIntent().getExtras().getString("Video"))) {
                videoUri = Uri.parse(getIntent().getExtras().getString("Video"));
            } else {
                videoUri = null;
            }

            if (getIntent().getExtras().containsKey("businessUUID")) {
                businessUUID = getIntent().getStringExtra("businessUUID");
                // The business settings row is looked up by UUID only when one is passed.
                business = AppDataBase.Companion.getInstance().getSettingsBusinessDao().getByUuid(businessUUID);
            }

            extras = Objects.requireNonNull(getIntent().getExtras());
            // A missing CapturedCamera extra reads as false, which marks the image as coming from
            // the gallery.
            capturedCamera = extras.getBoolean("CapturedCamera");
            if (!capturedCamera) {
                fromGallery = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindViews();
        addTextWatchers();
        setupCanvas();
    }

    @Override
    protected void onStop() {
        // Hides the crop progress and re-enables the crop button whenever the activity stops,
        // including while the cropper screen is in front.
        progressDialog.hide();
        super.onStop();
        cropButton.setEnabled(true);
    }

}
