/*
 * Runs a screen where the user either sketches on a drawing view with a blue pen, red pen or
 * eraser, or types short text into four single-line fields that push overflowing words on to the
 * next field at maxLineLength characters. onCreate reads the launch extras before bindViews,
 * because bindViews reads forAsset and isNewJob to choose the starting mode, icons and title
 * visibility. It then attaches the text watchers and fills the fields from any incoming text. On
 * send, buildAndSubmit joins the four fields and picks a title. If the text block is showing, it
 * draws that block onto the drawing view. It then returns the title, the joined text and the
 * drawing's URI as the activity result and finishes.
 */
package gmail.com.snapfixapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.victorminerva.widget.edittext.AutofitEdittext;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.SettingsBusiness;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.widgets.SquareFrameLayout;
import gmail.com.snapfixapp.widgets.ToolDrawView;

import app.util.AnalyticsTracker;
import app.util.KeyboardUtils;
import app.util.MediaStorage;
import app.util.SnackbarHelper;
import app.util.TextUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SketchActivity
        extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Opened in onCreate and read by saveToGallery for the gallery-copy switch.
     */
    private SharedPreferences preferences;
    /**
     * Width limit in characters shared by the word-wrapping loops and the overflow watchers. A
     * word joins a line only while the line's length plus the word's length stays at or below it.
     */
    private int maxLineLength = 13;

    private ToolDrawView drawView;
    private SquareFrameLayout squareFrame;
    private TextView counterView;
    private EditText titleField;
    AutofitEdittext firstText, secondText, thirdText, fourthText;

    private ImageView drawButton, textButton, redPencilButton,
            bluePencilButton, eraserButton, backButton, sendButton,submitToolbarButton;

    private LinearLayout textContainer;
    private String taskTitle, largeText, businessUuid;
    private TextView toolbarCounter;
    private ImageView infoButton;

    private SettingsBusiness settingsBusiness;
    private LinearLayout drawOptionLayout ;

    /**
     * Set only from the "isForAsset" extra. When true, bindViews swaps in the asset icons, border
     * and hint, and buildAndSubmit falls back to "Asset name" instead of "Task name".
     */
    private boolean forAsset;

    private View divider1,divider2,divider3;

    /**
     * Tool codes stored in currentMode. Zero in currentMode means no tool has been picked yet.
     */
    public int bluePencilMode = 1;
    public int redPencilMode = 2;
    public int eraserMode = 3;


    /**
     * Starts at 0, so the first switch into drawing picks the blue pen. After that, entering draw
     * mode keeps whichever tool was last chosen.
     */
    private int currentMode = 0;
    /**
     * Read from the "isNewJob" extra, with false when absent. When false, bindViews hides the
     * title field whatever mode was requested.
     */
    private boolean isNewJob = false;

    /**
     * Copies the saved sketch into the device gallery and asks the media scanner to index the
     * copy, but only when the "is_image_save_to_gallery" preference is true. It defaults to false
     * when unset.
     */
    private void saveToGallery(File file) {
        try {
            if (preferences.getBoolean("is_image_save_to_gallery", false)) {
                MediaStorage mediaStorage = new MediaStorage();
                File path = MediaStorage.saveImage(SketchActivity.this, file);
                mediaStorage.scanFile(path, SketchActivity.this);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view, routes all button clicks to onClick, and picks the starting mode from the
     * "isDraw" extra. It must run after onCreate has read forAsset and isNewJob.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        drawView = findViewById(R.id.toolDrawView);
        squareFrame = findViewById(R.id.squareFrame);
        counterView = findViewById(R.id.txtCounter);
        drawButton = findViewById(R.id.imgDraw);
        textButton = findViewById(R.id.imgText);
        redPencilButton = findViewById(R.id.imgPencilRed);
        bluePencilButton = findViewById(R.id.imgPencilBlue);
        eraserButton = findViewById(R.id.imgEraser);
        backButton = findViewById(R.id.imgBack);
        sendButton = findViewById(R.id.imgSend);
        titleField = findViewById(R.id.edtTitle);
        firstText = findViewById(R.id.edtText1);
        secondText = findViewById(R.id.edtText2);
        thirdText = findViewById(R.id.edtText3);
        fourthText = findViewById(R.id.edtText4);
        textContainer = findViewById(R.id.linearText);
        toolbarCounter = findViewById(R.id.txtCountToolbar);
        submitToolbarButton = findViewById(R.id.ivSubmitToolbar);
        infoButton = findViewById(R.id.ivInfoTasksText);
        infoButton.setOnClickListener(this);
         divider1 = findViewById(R.id.view1);
         divider2 = findViewById(R.id.view2);
         divider3 = findViewById(R.id.view3);

        textButton.setOnClickListener(this);
        drawButton.setOnClickListener(this);
        redPencilButton.setOnClickListener(this);
        bluePencilButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        submitToolbarButton.setOnClickListener(this);

        drawOptionLayout = findViewById(R.id.layoutDrawOption);
        drawOptionLayout.setVisibility(View.GONE);

        /**
         *this part is used for disable draw touch.
         */
        drawView.setDrawEnabled(false);
        // Returning false does not consume the touch, so events still reach the drawing view's own
        // handling. Whether strokes are drawn is governed by setDrawEnabled.
        drawView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        // Opens the same preference file as the field. The guide snackbar is checked before the
        // mode branch below, so it sees the title field's visibility as set by the layout.
        SharedPreferences preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);
        if (preferences.getInt("guide_first_time_process", 0) == 1) {
            if (titleField.getVisibility() == View.VISIBLE) {
                SnackbarHelper.getInstance().showSnackbar(this, titleField, getString(R.string.info_popup_guide_image_edit_detial), Gravity.TOP);
            }
        }
        // Draw mode shows the tool row, hides the text block and toolbar send control, and enables
        // strokes with the blue pen if no tool was chosen. Text mode does the reverse, hides the
        // bottom send button and leaves drawing disabled.
        if (getIntent().getBooleanExtra("isDraw", false)) {
            KeyboardUtils.hideKeyboard(this);
            drawOptionLayout.setVisibility(View.VISIBLE);
            toolbarCounter.setVisibility(View.GONE);
            submitToolbarButton.setVisibility(View.GONE);
            textContainer.setVisibility(View.INVISIBLE);
            drawView.setDrawEnabled(true);
            if (currentMode == 0) {
                currentMode = bluePencilMode;
                drawView.setBluePen();
            }
            titleField.setVisibility(View.VISIBLE);
        } else {
            drawView.setDrawEnabled(false);
            textContainer.setVisibility(View.VISIBLE);
            drawOptionLayout.setVisibility(View.GONE);
            toolbarCounter.setVisibility(View.VISIBLE);
            submitToolbarButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            titleField.setVisibility(View.INVISIBLE);
        }
        // Applied after the mode branch, so for a job that is not new the title stays hidden even
        // in draw mode.
        if (!isNewJob) {
            titleField.setVisibility(View.INVISIBLE);
        }

        // Only changes appearance: the purple send icons, a purple-bordered title background and
        // the asset-name hint.
        if (forAsset) {
            submitToolbarButton.setImageResource(R.drawable.ic_send_purple);
            sendButton.setImageResource(R.drawable.ic_send_purple);
            titleField.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_white_rounded_purpleborder));
            titleField.setHint(getString(R.string.add_title_for_asset_name));
        }
    }

    /**
     * Renders the drawing view into a fresh ARGB_8888 bitmap of its current size and compares it
     * pixel for pixel with an all-white bitmap of the same size. Any exception returns false, so
     * the drawing is then treated as not empty.
     */
    private boolean isDrawingEmpty() {
        try {
            // Bitmap.createBitmap throws for a width or height of 0, for example before layout,
            // which ends in the catch below.
            Bitmap b = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            drawView.layout(drawView.getLeft(), drawView.getTop(), drawView.getRight(), drawView.getBottom());
            drawView.draw(c);
            // The reference bitmap copies the rendered bitmap's size and config, so sameAs
            // compares only pixel content.
            Bitmap bEmpty = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
            bEmpty.eraseColor(Color.WHITE);
            return b.sameAs(bEmpty);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void submit() {
        buildAndSubmit();
    }

    /**
     * Joins the four fields into jobFrom and chooses the title. When there is no typed text, a
     * title and a blank canvas, it writes the title into the fields. If the text block is visible,
     * it snapshots the block onto the drawing. It then returns job_name, large_text and Image to
     * the caller and finishes. The local taskTitle shadows the field of the same name.
     */
    private void buildAndSubmit() {
        String jobFrom = "";

        // Focus is cleared from all four fields before their text is read and later drawn.
        firstText.clearFocus();
        secondText.clearFocus();
        thirdText.clearFocus();
        fourthText.clearFocus();

            // Blank fields are skipped. A separating space is added only when the text so far does
            // not already end in one. For example, "Fix the " from the wrapper followed by
            // "broken" gives "Fix the broken", not two spaces.
            if (!firstText.getText().toString().trim().equals("")) {
                jobFrom = firstText.getText().toString();
            }
            if (!secondText.getText().toString().trim().equals("")) {
                if (jobFrom.endsWith(" ")) {
                    jobFrom += secondText.getText().toString();
                } else {
                    jobFrom += " " + secondText.getText().toString();
                }

            }
            if (!thirdText.getText().toString().trim().equals("")) {
                if (jobFrom.endsWith(" ")) {
                    jobFrom += thirdText.getText().toString();
                } else {
                    jobFrom += " " + thirdText.getText().toString();
                }

            }
            if (!fourthText.getText().toString().trim().equals("")) {
                if (jobFrom.endsWith(" ")) {
                    jobFrom += fourthText.getText().toString();
                } else {
                    jobFrom += " " + fourthText.getText().toString();
                }

            }



        String large_text = jobFrom;

        // The analytics event is logged only when the joined text has non-whitespace content.
        if (!TextUtils.isEmpty(large_text.trim())) {
          AnalyticsTracker.getInstance().logEvent(this, "large_text_entered_sketch");
        }
        // Title visibility decides which event is logged: a visible title counts as creating a
        // task, otherwise as sending to a task message.
        if (titleField.getVisibility() == View.VISIBLE) {
            AnalyticsTracker.getInstance().logEvent(this, "create_task_from_sketchscreen");
        } else {
            AnalyticsTracker.getInstance().logEvent(this, "send_sketchortext_to_taskmessage");
        }

        String taskTitle = "";
        /**
         * if titlefiel is not empty, take this title
         * otherelse if the textboxes is not empty, we take them
         * otherelse the value remain ""
         */
        if (!TextUtils2.isNullOrEmpty(titleField.getText().toString().trim())) {
            taskTitle = titleField.getText().toString().trim();
        } else if (!TextUtils2.isNullOrEmpty(jobFrom.trim()) && textContainer.getVisibility() == View.VISIBLE) {
            taskTitle = jobFrom;
        }

        // Title-only case: no typed text, a non-blank title and an empty canvas. The title is
        // word-wrapped into the fields and the text block is made visible, so it is drawn onto the
        // image below.
        if (TextUtils2.isNullOrEmpty(jobFrom.trim()) && !TextUtils2.isNullOrEmpty(taskTitle.trim()) && isDrawingEmpty()) {

                if (!TextUtils.isEmpty(taskTitle)) {
                            /*Fill the textcontent fields procedurally*/
                    ArrayList<String> textVerList = new ArrayList<>();
                    // The title is split on single spaces. Each word is added with a trailing
                    // space while the line length plus the word length is at most maxLineLength.
                    List<String> taskTextList = new ArrayList<>(Arrays.asList(taskTitle.split(" ")));

                    while (taskTextList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        // Example with 13: "Fix the broken door" gives "Fix " (4), then "Fix the "
                        // (8). Next, 8 + 6 for "broken" is 14, which is over 13, so the line ends.
                        // The next line holds "broken door " (12). The result is two lines.
                        while (taskTextList.size() > 0 && (sb.length() + taskTextList.get(0).length() <= maxLineLength)) {
                            sb.append(taskTextList.get(0));
                            sb.append(" ");
                            taskTextList.remove(0);
                        }
                        // Whichever branch matches, an empty line with words left takes the next
                        // word alone. A word longer than maxLineLength therefore gets its own
                        // line, and the outer loop always advances.
                        if (sb.toString().isEmpty() && taskTextList.size() == 1) {
                            sb.append(taskTextList.get(0));
                            sb.append(" ");
                            taskTextList.remove(0);
                        } else if (sb.toString().isEmpty() && taskTextList.size() == 2) {
                            sb.append(taskTextList.get(0));
                            sb.append(" ");
                            taskTextList.remove(0);
                        } else if (sb.toString().isEmpty() && taskTextList.size() == 3) {
                            sb.append(taskTextList.get(0));
                            sb.append(" ");
                            taskTextList.remove(0);
                        } else if (sb.toString().isEmpty() && taskTextList.size() == 4) {
                            sb.append(taskTextList.get(0));
                            sb.append(" ");
                            taskTextList.remove(0);
                        } else if (sb.toString().isEmpty() && taskTextList.size() > 4) {
                            sb.append(taskTextList.get(0));
                            sb.append(" ");
                            taskTextList.remove(0);
                        }
                        textVerList.add(sb.toString());
                    }
                            /* get textvalues into the fields */
                    if (textVerList.size() == 1) {
                        firstText.setText(textVerList.get(0));

                    } else if (textVerList.size() == 2) {
                        firstText.setText(textVerList.get(0));
                        secondText.setText(textVerList.get(1));

                    } else if (textVerList.size() == 3) {
                        firstText.setText(textVerList.get(0));
                        secondText.setText(textVerList.get(1));
                        thirdText.setText(textVerList.get(2));

                    } else if (textVerList.size() == 4) {
                        firstText.setText(textVerList.get(0));
                        secondText.setText(textVerList.get(1));
                        thirdText.setText(textVerList.get(2));
                        fourthText.setText(textVerList.get(3));
                    } else {
                        // Five or more lines fill the same four fields as four lines do. Lines
                        // after the fourth are not placed in any field.
                        firstText.setText(textVerList.get(0));
                        secondText.setText(textVerList.get(1));
                        thirdText.setText(textVerList.get(2));
                        fourthText.setText(textVerList.get(3));
                    }
                }
            // jobFrom is empty in this branch, so it is rebuilt from the fields just filled, using
            // the same space-joining rule as above. The returned large_text then carries the
            // wrapped title.
            if (jobFrom.isEmpty()) {
                if (!firstText.getText().toString().trim().equals("")) {
                    jobFrom = firstText.getText().toString();
                }
                if (!secondText.getText().toString().trim().equals("")) {
                    if (jobFrom.endsWith(" ")) {
                        jobFrom += secondText.getText().toString();
                    } else {
                        jobFrom += " " + secondText.getText().toString();
                    }
                }
                if (!thirdText.getText().toString().trim().equals("")) {
                    if (jobFrom.endsWith(" ")) {
                        jobFrom += thirdText.getText().toString();
                    } else {
                        jobFrom += " " + thirdText.getText().toString();
                    }
                }
                if (!fourthText.getText().toString().trim().equals("")) {
                    if (jobFrom.endsWith(" ")) {
                        jobFrom += fourthText.getText().toString();
                    } else {
                        jobFrom += " " + fourthText.getText().toString();
                    }
                }
            }
            // Making the block visible here sends the title-only case through the snapshot step
            // below, even if the user was in draw mode.
            textContainer.setVisibility(View.VISIBLE);
        }

        // The if/else below is the body of this unbraced if. It runs only when no title was found.
        if (TextUtils2.isNullOrEmpty(taskTitle))
            if (forAsset) {
                taskTitle = "Asset name";
            } else {
                taskTitle = "Task name";
            }

        // Before the snapshot, the empty-field hint is cleared, cursors are hidden and the
        // dividers are removed. This keeps only the typed text in the captured image.
        if (textContainer.getVisibility() == View.VISIBLE) {
            if (firstText.getText().toString().equals("")) {
                firstText.setHint("");
            }
            firstText.setCursorVisible(false);
            secondText.setCursorVisible(false);
            thirdText.setCursorVisible(false);
            fourthText.setCursorVisible(false);

            divider1.setBackgroundColor(Color.TRANSPARENT);
            divider2.setBackgroundColor(Color.TRANSPARENT);
            divider3.setBackgroundColor(Color.TRANSPARENT);


            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);

            // The text block is drawn into a bitmap and handed to the drawing view before its
            // image URI is read.
            applySnapshot(textContainer);
        }


        // The file path is taken from this URI's path for the gallery copy.
        Uri fileURI = drawView.getBitmapUri();
        Intent intent = new Intent();



        // Result extras read by the caller: job_name is the chosen or default title, large_text is
        // the joined field text, and Image is the drawing's URI as a string.
        intent.putExtra("job_name", taskTitle);
        intent.putExtra("large_text", jobFrom);
        intent.putExtra("Image", "" + fileURI.toString());
        /**
         * save drawing to the gallery according to the preferences.
         */

        File file = new File(fileURI.getPath());

        saveToGallery(file);


        // The result is set before finish, so the caller receives RESULT_OK with these extras.
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Puts the "taskTitle" extra into the title field when one was supplied. It needs titleField
     * bound, so it runs after bindViews.
     */
    private void restoreTitle() {
        if (taskTitle != null) titleField.setText(taskTitle);
    }

    /**
     * Sums the lengths of all four fields and shows "count/50" in the toolbar counter. The
     * in-layout counter gets the same text but ends hidden. For example, lengths 8, 12, 0 and 0
     * show "20/50". Nothing in this method limits input.
     */
    private void updateCounter() {

        counterView.setVisibility(View.VISIBLE);

        int l1 = firstText.getText().toString().length();
        int l2 = secondText.getText().toString().length();
        int l3 = thirdText.getText().toString().length();
        int l4 = fourthText.getText().toString().length();
        int count = l1 + l2 + l3 + l4;
        int max = 50;

        counterView.setText(String.format(Locale.ENGLISH, "%d/%d", count, max));
        counterView.setVisibility(View.GONE);
        toolbarCounter.setVisibility(View.VISIBLE);
        toolbarCounter.setText(String.format(Locale.ENGLISH, "%d/%d", count, max));
    }


    /**
     * Chains the four fields. When any of the first three reaches maxLineLength, its last word
     * moves to the front of the next field and focus follows. Because setText on the next field
     * fires that field's watcher, an overflow can cascade down to the fourth field, which only
     * updates the counter.
     */
    private void attachTextWatchers() {
        firstText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length1 = firstText.getText().toString().length();
                // Example with 13: "Fix the broke" has its last space at 7. "broke" is put in
                // front of the second field's text (a space between, if it holds any) with the
                // cursor after it, and the first field keeps "Fix the".
                if (length1 >= maxLineLength) {

                    // Without a space the text is left as it is and only focus moves on, so a
                    // single long word stays in this field.
                    if (firstText.getText().toString().contains(" ")) {
                        String text1 = firstText.getText().toString();
                        int spaceIndex = text1.lastIndexOf(" ");
                        String beforeSpace = text1.substring(0, spaceIndex);
                        if (spaceIndex >= 0) {
                            String afterSpace = text1.substring(spaceIndex + 1);
                            String text2 = secondText.getText().toString().isEmpty() ? afterSpace : afterSpace + " " + secondText.getText().toString();
                            secondText.setText(text2);
                            // The cursor is placed right after the moved word, ahead of any text
                            // that was already in the next field.
                            secondText.setSelection(afterSpace.length());
                        }
                        firstText.setText(beforeSpace);
                    }
                    // Focus moves on whenever the limit is reached, whether or not a word was
                    // moved.
                    secondText.requestFocus();
                }
                updateCounter();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        secondText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length2 = secondText.getText().toString().length();

                // Same rule as the first field, pushing into the third field.
                if (length2 >= maxLineLength) {
                    if (secondText.getText().toString().contains(" ")) {
                        String text1 = secondText.getText().toString();
                        int spaceIndex = text1.lastIndexOf(" ");
                        String beforeSpace = text1.substring(0, spaceIndex);
                        if (spaceIndex >= 0) {
                            String afterSpace = text1.substring(spaceIndex + 1);
                            String text3 = thirdText.getText().toString().isEmpty() ? afterSpace : afterSpace + " " + thirdText.getText().toString();
                            thirdText.setText(text3);
                            thirdText.setSelection(afterSpace.length());
                        }
                        secondText.setText(beforeSpace);
                    }
                    thirdText.requestFocus();
                }
                updateCounter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        thirdText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length3 = thirdText.getText().toString().length();

                // Same rule, pushing into the fourth field. The fourth field has no field after
                // it, so its watcher does no wrapping.
                if (length3 >= maxLineLength) {

                    if (thirdText.getText().toString().contains(" ")) {
                        String text1 = thirdText.getText().toString();
                        int spaceIndex = text1.lastIndexOf(" ");
                        String beforeSpace = text1.substring(0, spaceIndex);
                        if (spaceIndex >= 0) {
                            String afterSpace = text1.substring(spaceIndex + 1);
                            String text4 = fourthText.getText().toString().isEmpty() ? afterSpace : afterSpace + " " + fourthText.getText().toString();
                            fourthText.setText(text4);
                            fourthText.setSelection(afterSpace.length());
                        }
                        thirdText.setText(beforeSpace);
                    }
                    fourthText.requestFocus();
                }
                updateCounter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fourthText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCounter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A delete key on an empty field sends focus to the end of the previous field, so
        // backspacing continues across lines.
        secondText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String text = secondText.getText().toString();
                    if (text.length() < 1) {
                        firstText.requestFocus();
                        firstText.setSelection(firstText.getText().toString().length());

                    }
                }
                // Returning false lets the key event still reach the field itself.
                return false;
            }
        });
        thirdText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String text = thirdText.getText().toString();
                    if (text.length() < 1) {
                        secondText.requestFocus();
                        secondText.setSelection(secondText.getText().toString().length());
                    }
                }
                return false;
            }
        });
        fourthText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String text = fourthText.getText().toString();
                    if (text.length() < 1) {
                        thirdText.requestFocus();
                        thirdText.setSelection(thirdText.getText().toString().length());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Draws the view's background, or a transparent fill when there is none, and then the view
     * itself into a bitmap of its current size. It passes that bitmap to drawImage on the drawing
     * view. A view with zero width or height makes createBitmap throw.
     */
    private void applySnapshot(View v) {
        Bitmap toSave = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(toSave);

        {
            Drawable bgDrawable = v.getBackground();
            if (bgDrawable != null) {
                //has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas);
            } else {
                //does not have background drawable, then draw transparent background on the canvas
                canvas.drawColor(Color.TRANSPARENT);
            }
        }

        // now draw the view on the canvas
        v.draw(canvas);
        counterView.setVisibility(View.GONE);
        drawView.drawImage(toSave);
    }


    /**
     * Dispatches every bound button. The mode and tool buttons swap selected and unselected icons
     * and update currentMode. Send and submit go through a delayed submit.
     */
    @Override
    public void onClick(View view) {

        if (view == drawButton) {
            AnalyticsTracker.getInstance().logEvent(this, "sketch_drawing_mode");
            KeyboardUtils.hideKeyboard(this);
            drawButton.setImageResource(R.drawable.edit_drawing_sel);
            textButton.setImageResource(R.drawable.text_drawing_unsel);
            bluePencilButton.setVisibility(View.VISIBLE);
            redPencilButton.setVisibility(View.VISIBLE);
            eraserButton.setVisibility(View.VISIBLE);

            textContainer.setVisibility(View.INVISIBLE);
            drawView.setDrawEnabled(true);
            // Keeps an earlier tool choice when returning to draw mode. Only the first entry
            // defaults to the blue pen.
            if (currentMode == 0) {
                currentMode = bluePencilMode;
                drawView.setBluePen();
            }
        } else if (view == textButton) {
            AnalyticsTracker.getInstance().logEvent(this, "sketch_text_mode");

            drawButton.setImageResource(R.drawable.edit_drawing_unsel);
            textButton.setImageResource(R.drawable.text_drawing_sel);
            // Text mode disables strokes and hides the tool buttons but keeps their last selection
            // and currentMode.
            drawView.setDrawEnabled(false);

            textContainer.setVisibility(View.VISIBLE);
            bluePencilButton.setVisibility(View.INVISIBLE);
            redPencilButton.setVisibility(View.INVISIBLE);
            eraserButton.setVisibility(View.INVISIBLE);

        } else if (view == bluePencilButton) {
            AnalyticsTracker.getInstance().logEvent(this, "sketch_select_blue_pencil");

            drawView.setBluePen();
            redPencilButton.setImageResource(R.drawable.ic_pen_red_sketch_unsel);
            eraserButton.setImageResource(R.drawable.ic_eraser_sketch_unsel);
            bluePencilButton.setImageResource(R.drawable.ic_pen_blue_sketch_sel);
            currentMode = bluePencilMode;
        } else if (view == redPencilButton) {
            AnalyticsTracker.getInstance().logEvent(this, "sketch_select_red_pencil");

            // The red pen is set through resetPen on the drawing view.
            drawView.resetPen();
            bluePencilButton.setImageResource(R.drawable.ic_pen_blue_sketch_unsel);
            eraserButton.setImageResource(R.drawable.ic_eraser_sketch_unsel);
            redPencilButton.setImageResource(R.drawable.ic_pen_red_sketch_sel);
            currentMode = redPencilMode;
        } else if (view == eraserButton) {
            AnalyticsTracker.getInstance().logEvent(this, "sketch_select_eraser");

            drawView.setEraserTool();
            bluePencilButton.setImageResource(R.drawable.ic_pen_blue_sketch_unsel);
            redPencilButton.setImageResource(R.drawable.ic_pen_red_sketch_unsel);
            eraserButton.setImageResource(R.drawable.ic_eraser_sketch_sel);
            currentMode = eraserMode;
        } else if (view == sendButton || view == submitToolbarButton) {
            // Both send controls are disabled before the delayed submit, so further taps cannot
            // queue a second submission. They are not re-enabled, because submit ends with finish.
            sendButton.setEnabled(false);
            submitToolbarButton.setEnabled(false);
            KeyboardUtils.hideKeyboard(this);
            // The Handler is bound to the main thread's looper, so submit runs on the UI thread
            // after 300 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submit();
                }
            }, 300);
        } else if (view == backButton) {
            // Finishes without setting a result, which gives the caller the default
            // RESULT_CANCELED.
            finish();
        } else if (view == infoButton) {
            AnalyticsTracker.getInstance().logJobUuidEvent(this, "a_info_sketchtext", "", "");
            SnackbarHelper.getInstance().showSnackbar(this, infoButton, getString(R.string.app_info_task_text), Gravity.TOP);

        }
    }

    /**
     * Reads the launch extras, binds views and fills the text fields from "largeTextValue". The
     * extras must be read before bindViews, which depends on forAsset and isNewJob.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sketch);

        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);

        // Starting this activity without any extras throws a NullPointerException here.
        Bundle bundle = Objects.requireNonNull(getIntent().getExtras());

        isNewJob = bundle.getBoolean("isNewJob");

        if (getIntent().getExtras().containsKey("taskTitle")) {
            taskTitle = getIntent().getStringExtra("taskTitle");
        }
        if (getIntent().getExtras().containsKey("largeTextValue")) {
            largeText = getIntent().getStringExtra("largeTextValue");
        }

        if (getIntent().getExtras().containsKey("businessUUID")) {
            businessUuid = getIntent().getStringExtra("businessUUID");
            // The settings row is looked up synchronously by business UUID through the DAO.
            settingsBusiness = AppDataBase.Companion.getInstance().settingsBusinessDao().getByBusinessUuid(businessUuid);
        }


        if (getIntent().getExtras().containsKey("isForAsset")) {
            forAsset = getIntent().getExtras().getBoolean("isForAsset");
        }
        bindViews();
        restoreTitle();
        // The watchers are attached before the fields are filled below, so filling them runs the
        // watchers and the counter as well.
        attachTextWatchers();

        // The incoming text is wrapped with the same word-fitting loop as in buildAndSubmit. For
        // example, "Fix the broken door" fills the first field with "Fix the " and the second with
        // "broken door ".
        if (!TextUtils.isEmpty(largeText)) {

                            /*Fill the textcontent fields procedurally*/
            ArrayList<String> textVerList = new ArrayList<>();
            List<String> taskTextList = new ArrayList<>(Arrays.asList(largeText.split(" ")));

            while (taskTextList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                while (taskTextList.size() > 0 && (sb.length() + taskTextList.get(0).length() <= maxLineLength)) {
                    sb.append(taskTextList.get(0));
                    sb.append(" ");
                    taskTextList.remove(0);
                }
                if (sb.toString().isEmpty() && taskTextList.size() == 1) {
                    sb.append(taskTextList.get(0));
                    sb.append(" ");
                    taskTextList.remove(0);
                } else if (sb.toString().isEmpty() && taskTextList.size() == 2) {
                    sb.append(taskTextList.get(0));
                    sb.append(" ");
                    taskTextList.remove(0);
                } else if (sb.toString().isEmpty() && taskTextList.size() == 3) {
                    sb.append(taskTextList.get(0));
                    sb.append(" ");
                    taskTextList.remove(0);
                } else if (sb.toString().isEmpty() && taskTextList.size() == 4) {
                    sb.append(taskTextList.get(0));
                    sb.append(" ");
                    taskTextList.remove(0);
                } else if (sb.toString().isEmpty() && taskTextList.size() > 4) {
                    sb.append(taskTextList.get(0));
                    sb.append(" ");
                    taskTextList.remove(0);
                }
                textVerList.add(sb.toString());
            }
                            /* get textvalues into the fields */
            if (textVerList.size() == 1) {
                firstText.setText(textVerList.get(0));

            } else if (textVerList.size() == 2) {
                firstText.setText(textVerList.get(0));
                secondText.setText(textVerList.get(1));

            } else if (textVerList.size() == 3) {
                firstText.setText(textVerList.get(0));
                secondText.setText(textVerList.get(1));
                thirdText.setText(textVerList.get(2));

            } else if (textVerList.size() == 4) {
                firstText.setText(textVerList.get(0));
                secondText.setText(textVerList.get(1));
                thirdText.setText(textVerList.get(2));
                fourthText.setText(textVerList.get(3));
            } else {
                // Five or more lines fill only the four fields. Lines after the fourth are not
                // placed.
                firstText.setText(textVerList.get(0));
                secondText.setText(textVerList.get(1));
                thirdText.setText(textVerList.get(2));
                fourthText.setText(textVerList.get(3));
            }
        }

    }

    /**
     * Reports this screen's name to Firebase Analytics each time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(this)
                .setCurrentScreen(this, "sketch_app_screen", SketchActivity.class.getSimpleName());
    }
}
