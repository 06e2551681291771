/*
 * Shows one job in Activity, Details and Tags tabs, leaving out Tags when the job is opened for an
 * asset, and routes NFC tag scans to this screen while it is in the foreground. loadJob reads the
 * job UUID and asset flag from the intent built by startForResult, and sets the toolbar title from
 * the locally stored job, before setupPager builds the fragments from them. Back returns the tags
 * tab's jobChats list to the caller as removeTagList when it is not empty.
 */
package gmail.com.snapfixapp.activity;

import app.adapter.TabsPagerAdapter;
import syledor.ActivityFragment;
import app.syledor.TaskDetailsFragment;
import app.syledor.TaskTagsFragment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.room.AppDataBase;

public class TaskDetailsActivity extends BaseActivity {
    private TaskDetailsFragment detailsFragment;
    private TaskTagsFragment tagsFragment;

    private ActivityFragment activityFragment;

    /**
     * Read from isForAsset; true leaves the Tags tab out.
     */
    private boolean forAsset;
    /**
     * Stays empty when the intent has no jobuuid, and the fragments are then created with an empty
     * UUID.
     */
    private String jobUuid = "";

    private SharedPreferences prefs;
    private TextView toolbarTitle;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private NfcAdapter nfcAdapter;

    private void bindViews() {
        this.toolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);

        this.viewPager = (ViewPager) findViewById(R.id.viewPagerManageGroup);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayoutGroup);
    }

    private void initEmpty() {
    }

    private void loadJob() {
        if (getIntent().hasExtra("jobuuid")) {
            this.jobUuid = getIntent().getStringExtra("jobuuid");
            // The job must exist in the local database, since its title is read straight from the
            // lookup result.
            setupToolbar((Toolbar) findViewById(R.id.toolbar), AppDataBase.Companion.getInstance().jobDao().getJobByUuid(this.jobUuid).getfTitle(), true);
        }
        if (getIntent().hasExtra("isForAsset")) {
            forAsset = getIntent().getExtras().getBoolean("isForAsset");
        }
    }

    /**
     * Called by the tags tab after it changed the task: the task is read again.
     */
    public void refreshTaskDetails() {
        // Only the toolbar title and the asset flag are read again; the tab fragments are not
        // recreated.
        loadJob();
    }

    private void setupPager() {
        this.detailsFragment = TaskDetailsFragment.newInstance(this.jobUuid, forAsset);
        // Created even when its tab is left out, so onBackPressed can always read its jobChats.
        this.tagsFragment = TaskTagsFragment.newInstance(this.jobUuid);

        this.activityFragment = ActivityFragment.newInstance(jobUuid, forAsset);

        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), 1);
        tabsPagerAdapter.addFragment(this.activityFragment, getString(R.string.activity));
        tabsPagerAdapter.addFragment(this.detailsFragment, getString(R.string.details));

        if (!forAsset) {
            tabsPagerAdapter.addFragment(this.tagsFragment, getString(R.string.tags));
        }
        this.viewPager.setAdapter(tabsPagerAdapter);
        // With at most three tabs, a limit of two keeps every page alive: from page 0, pages 1 and
        // 2 both stay loaded, so switching tabs does not recreate them.
        this.viewPager.setOffscreenPageLimit(2);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.setCurrentItem(0);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f, int top) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
            }
        });
    }

    @Override
    public void onBackPressed() {

        // The caller gets RESULT_OK with data only when some tags were collected; otherwise the
        // activity result stays at its default, RESULT_CANCELED.
        if (tagsFragment.jobChats.size() > 0) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("removeTagList", tagsFragment.jobChats);
            setResult(RESULT_OK, resultIntent);
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_task_details);
        this.prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", MODE_PRIVATE);
        // Null on devices without NFC; both dispatch helpers check for that.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        bindViews();
        initEmpty();
        loadJob();
        setupPager();
    }

    @Override
    protected void onPause() {
        // Foreground dispatch must be turned off before super.onPause completes, so this runs
        // first.
        if (nfcAdapter != null) {
            disableNfcForegroundDispatch(this, nfcAdapter);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableNfcForegroundDispatch(this, nfcAdapter);
    }

    public static void startForResult(Fragment paramFragment, boolean forAsset , String s) {

        Intent intent = new Intent(paramFragment.getContext(), TaskDetailsActivity.class);
        intent.putExtra("jobuuid", s);
        intent.putExtra("isForAsset", forAsset);
        // 1202 is the request code the fragment's onActivityResult receives with the removeTagList
        // result.
        paramFragment.startActivityForResult(intent, 1202);
    }

    public static void enableNfcForegroundDispatch(Activity activity, NfcAdapter nfcAdapter) {
        // A scanned tag is delivered to the running instance instead of a new one.
        Intent intent = new Intent(activity.getApplicationContext(), activity.getClass()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from Android 6 on, so older versions pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);
        }

        IntentFilter[] array = new IntentFilter[0];
        // Each inner array lists technologies a tag must all support and the outer array is
        // any-of, so a tag that is Ndef or NdefFormatable is dispatched here.
        String[][] techList = new String[][]{new String[]{Ndef.class.getName()}, new String[]{NdefFormatable.class.getName()}};
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, array, techList);
        }
    }

    public static void disableNfcForegroundDispatch(Activity activity, NfcAdapter nfcAdapter) {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

}
