/*
 * Shows a job image behind a dialog that asks the user to create a first group, handing the job's
 * title, text, image and video from the launch intent on to CreateGroupActivity. startWithJob
 * builds that intent. onCreate sets the layout, records the static instance, binds the image view
 * and then shows the dialog, so the image view exists before showJobImage loads into it.
 */
package gmail.com.snapfixapp.activity;

import app.session.LocalDatabase;
import app.util.AnalyticsTracker;
import app.util.ImageHelper;
import app.util.TextUtils2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;

public class StartGroupDialogActivity extends BaseActivity {
    /**
     * Set in initState and cleared in onDestroy once the screen finishes, so it refers to the most
     * recently created instance that has not finished. CreateGroupActivity finishes it through
     * this field.
     */
    public static StartGroupDialogActivity instance;
    private ImageView jobImage;
    private LocalDatabase jobHelper;
    private SharedPreferences prefs;

    private Job job = null;

    /**
     * Hides the bottom menu sheet of this layout so only the image shows behind the dialog.
     */
    private void bindViews() {
        this.jobImage = (ImageView) findViewById(R.id.imgJobBig);
        findViewById(R.id.llBtmSheetJobMenu).setVisibility(View.GONE);
    }

    private void initState() {
        instance = this;
        this.jobHelper = LocalDatabase.getInstance(getSelf());
        this.prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
    }

    private void showJobImage() {

        String image_uri = getIntent().getStringExtra("image_uri");
        // No image is loaded when image_uri is null or empty; the dialog is shown either way.
        if (!TextUtils2.isNullOrEmpty(image_uri)) {
               ImageHelper.loadNoImage(jobImage,Uri.parse(image_uri).toString());

        }

        new CreateFirstGroupDialog().show();
    }

    /**
     * Inner class so it can read the activity's intent extras; its views are found and the
     * listener set in its onCreate, which runs when show is first called.
     */
    public class CreateFirstGroupDialog extends Dialog implements View.OnClickListener {
        private LinearLayout firstGroupButton;

        public CreateFirstGroupDialog() {
            super(StartGroupDialogActivity.this, R.style.DialogTransTheme);
            setContentView(R.layout.dialog_create_first_group);
            // Back and outside touches do not dismiss it, so the first-group button is the only
            // action offered.
            setCancelable(false);
        }

        private void findViews() {
            this.firstGroupButton = (LinearLayout) findViewById(R.id.llFirstGroup);
        }

        private void setListeners() {
            this.firstGroupButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.llFirstGroup) {
                AnalyticsTracker.getInstance().logEvent(StartGroupDialogActivity.this, "a_taskdetail_firstbusiness");

                // Forwards the four extras unchanged; the dialog stays open and this screen is not
                // finished here.
                CreateGroupActivity.startWithJobData(StartGroupDialogActivity.this, getIntent().getStringExtra("job_title"), getIntent().getStringExtra("large_text"), getIntent().getStringExtra("image_uri"), getIntent().getStringExtra("video_uri"));

            }
        }

        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            findViews();
            setListeners();
        }

        @Override
        protected void onStart() {
            super.onStart();
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        @Override
        public void show() {
            super.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(getWindow().getAttributes());
            // Copying the current attributes first keeps the theme's other window settings.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Arguments map in order to job_title, large_text, image_uri and video_uri, the keys the
     * dialog forwards.
     */
    public static void startWithJob(Context context, String str, String str2,String str3,String str4) {
        Intent intent = new Intent(context, StartGroupDialogActivity.class);
        intent.putExtra("job_title", str);
        intent.putExtra("large_text", str2);
        intent.putExtra("image_uri", str3);
        intent.putExtra("video_uri", str4);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_job_chat);
        initState();
        bindViews();
        showJobImage();
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance being destroyed from clearing the reference
        // to a newer one.
        if (instance == this && isFinishing()) {
            instance = null;
        }
        super.onDestroy();
    }
}
