/*
 * Shows task details, either one task hosted directly in a container or a list of tasks paged
 * through a ViewPager, and passes activity-level events on to the JobDetailFragment on screen.
 * handleIntentExtras picks the mode from the launch extras: job_uuid adds one fragment and sets
 * currentFragment, while list_job_uuid reads the uuid list that openJobList stored in ListCache
 * and builds the pager. Most helpers use currentFragment when it is set and otherwise fetch the
 * adapter's current page. Receivers and NFC foreground dispatch are registered in onResume and
 * released in onPause. In onDestroy the seen-records gathered by markJobSeen are written to the
 * database before a data sync starts.
 */
package gmail.com.snapfixapp.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.service.NetworkChangeReceiver;
import gmail.com.snapfixapp.utils.JobViewPager;

import app.util.AuthManager;
import app.util.DialogManager;
import app.util.DialogUtils;
import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.KeyboardUtils;
import app.util.ListCache;

import app.adapter.StringPagerAdapter;

import app.sheets.FirstTaskSheet;

import app.syledor.JobDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyleDorActivity extends SessionActivity {
    private JobViewPager viewPager;
    private StringPagerAdapter pagerAdapter;
    /**
     * In list mode this is set to the start position, then updated on each page change; it decides
     * the swipe direction logged and is the base for the arrow and goToNextPage/goToPreviousPage
     * moves.
     */
    private int currentPosition = -1;
    private LinearLayout container;
    private LinearLayout bottomBar;
    private FrameLayout pagerFrame;

    private NetworkChangeReceiver networkReceiver;
    /**
     * Set to true on every connectivity broadcast, so the value does not tell whether the network
     * is up or down.
     */
    public MutableLiveData<Boolean> connectivityLiveData = new MutableLiveData<>();
    /**
     * Holds 0 when a broadcast asks for the count to be refreshed and 1 otherwise.
     */
    public MutableLiveData<Integer> unsyncCountLiveData = new MutableLiveData<>();

    private LinearLayout quotedLayout;
    private MaterialCardView nextCard;
    private MaterialCardView previousCard;
    private ImageView nextIcon;
    private ImageView previousIcon;

    /**
     * In single-task mode this is set once in handleIntentExtras; in list mode it stays null until
     * onPageSelected fires, which is why most helpers fall back to the adapter's current page.
     */
    private JobDetailFragment currentFragment;
    private SharedPreferences preferences;
    /**
     * Keyed by task and user uuid, so a later markJobSeen for the same task and user replaces the
     * earlier record.
     */
    private HashMap<String, JobUser> jobUsers;
    private NfcAdapter nfcAdapter;
    private EditText messageInput;
    /**
     * Set only by the presence of the isFromScheduleTab extra, whatever its value; on back it
     * returns the task as the result.
     */
    private boolean fromScheduleTab = false;
    /**
     * Set only by the presence of isNeedToCheckTag; on back it may require a tag before the screen
     * can close.
     */
    private boolean needToCheckTag = false;
    /**
     * The jwt and verification receivers are created once and re-registered on each resume; the
     * network and unsync receivers are nulled on unregister and rebuilt on the next resume.
     */
    private BroadcastReceiver jwtExpiredReceiver = null;
    private BroadcastReceiver verificationReceiver = null;
    private BroadcastReceiver unsyncCounterReceiver = null;

    private void bindViews() {
        viewPager = findViewById(R.id.viewPagerJobSlide);
        // Paging is switched off on the custom pager from the start; page changes in this class go
        // through setCurrentItem.
        viewPager.setPagingEnabled(false);
        container = findViewById(R.id.llContainer);
        bottomBar = findViewById(R.id.linearBottomBarChat);
        pagerFrame = findViewById(R.id.frmPager);
        nextCard = findViewById(R.id.cardNext);
        previousCard = findViewById(R.id.cardPrevious);
        nextIcon = findViewById(R.id.ivNext);
        previousIcon = findViewById(R.id.ivPrevious);
        quotedLayout = findViewById(R.id.quotedLayout);

        messageInput = findViewById(R.id.edtMessage);
    }

    /**
     * Acts only when currentFragment is set; unlike the helpers below it has no fallback to the
     * pager's current page.
     */
    private void refreshCurrentFragment() {
        if(currentFragment != null) {
            currentFragment.hideToolbarCards();
        }
    }

    private void initPreferencesAndNfc() {
        // jobUsers must exist before any markJobSeen call and before onDestroy reads it;
        // nfcAdapter is null on devices without NFC, which the NFC helpers check for.
        preferences = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        jobUsers = new HashMap<>();
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    private void handleIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // job_uuid is checked first, so if both extras are present the single-task mode wins.
        if (getIntent().hasExtra("job_uuid")) {
            if(getIntent().hasExtra("isFromScheduleTab"))
                fromScheduleTab = true;
            if (getIntent().hasExtra("isNeedToCheckTag"))
                needToCheckTag = true;
            // Single-task mode shows the plain container and hides the pager frame; list mode does
            // the reverse.
            container.setVisibility(View.VISIBLE);
            pagerFrame.setVisibility(View.GONE);
            String taskId = extras.getString("job_uuid");
            String syleDorUuid = extras.getString("syleDorUUID");
            currentFragment = JobDetailFragment.newInstance(taskId, syleDorUuid);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.llContainer, currentFragment, currentFragment.getClass().getSimpleName());
            transaction.show(currentFragment);
            transaction.commit();
            // The first-task sheet needs businessname, and isFirstTask present and true; with only
            // businessname, a snackbar naming the business is shown instead.
            if (getIntent().hasExtra("businessname") && getIntent().hasExtra("isFirstTask") && getIntent().getBooleanExtra("isFirstTask",false)) {
                FirstTaskSheet firstTaskSheet = new FirstTaskSheet();
                firstTaskSheet.show(getSupportFragmentManager(), SyleDorActivity.class.getName());
            } else if (getIntent().hasExtra("businessname")) {
                String businessName = extras.getString("businessname");
                showTaskCreatedSnackbar(businessName);
            }
            ListCache.getInstance().clearNames();
        } else if (getIntent().hasExtra("list_job_uuid")) {
            container.setVisibility(View.GONE);
            pagerFrame.setVisibility(View.VISIBLE);
            // The uuids come from the ListCache singleton, not from the intent, and are copied
            // into a new list for the adapter.
            final ArrayList<String> jobUuids = new ArrayList<>(ListCache.getInstance().getNames());
            // Bundle.getInt gives 0 when the position extra is missing, so the pager then opens on
            // the first task.
            final int position = extras.getInt("position");

            pagerAdapter = new StringPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, jobUuids);
            viewPager.setAdapter(pagerAdapter);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(position);
            currentPosition = position;
            // Posted to run 500 ms later, after the adapter and start page are set. Example: with
            // 3 uuids at position 0, both arrow cards are hidden, the fragment's cards are shown,
            // previous is turned off and next is turned on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (jobUuids.size() > 1) {
                        nextCard.setVisibility(View.GONE);
                        previousCard.setVisibility(View.GONE);
                        showFragmentCallToAction();
                    } else {
                        refreshCurrentFragment();
                        nextCard.setVisibility(View.GONE);
                        previousCard.setVisibility(View.GONE);
                    }
                    updateNavigation(position, jobUuids.size());
                }
            }, 500);
        }
    }

    private void registerVerificationReceiver() {
        if (verificationReceiver == null) {
            verificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only a broadcast carrying a message extra opens the dialog; anything else is
                    // ignored.
                    if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("message")) {
                        DialogManager.getInstance().showDialog(getSupportFragmentManager(), intent.getExtras().getString("message"));
                    }
                }
            };
        }
        // Runs on every onResume, while onPause unregisters the same object, so it is registered
        // at most once at a time.
        LocalBroadcastManager.getInstance(this).registerReceiver(verificationReceiver, new IntentFilter("verification_required"));
    }

    private void registerJwtReceiver() {
        if(jwtExpiredReceiver == null) {
            jwtExpiredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A token-expiry broadcast leads to an automatic login attempt through
                    // showMenu, posted to run after this callback returns.
                    scheduleShowMenu();
                }
            };
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(jwtExpiredReceiver, new IntentFilter("jwt_token_expired"));
    }

    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            // Built only when the field is null; unregisterNetworkReceiver clears it, so each
            // resume makes and registers a new one.
            networkReceiver = new NetworkChangeReceiver(this, false) {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    // The base receiver handles the change first, then observers are told through
                    // the LiveData.
                    super.onReceive(context, intent);
                    connectivityLiveData.setValue(true);
                }
            };
            // Registered with the context, not LocalBroadcastManager, because the connectivity
            // action comes from the system.
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void registerUnsyncReceiver() {
        if (unsyncCounterReceiver == null) {
            unsyncCounterReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // hasExtra is already checked, so the false default in the next line only
                    // applies to an explicit false.
                    if (intent != null && intent.getExtras() != null && intent.hasExtra("is_need_to_refresh_count")) {
                        Boolean isNeedToResume = intent.getBooleanExtra("is_need_to_refresh_count", false);
                        if (isNeedToResume) {
                            unsyncCountLiveData.setValue(0);
                        } else {
                            unsyncCountLiveData.setValue(1);
                        }
                    }
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(unsyncCounterReceiver, new IntentFilter("unsync_data_counter"));
        }
    }

    private void setupPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Hides the keyboard on every scroll callback, so it is gone while moving between
                // tasks.
                KeyboardUtils.hideKeyboard(SyleDorActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While moving, the fragment's cards and overlay give way to the arrow bar; when
                // settled, it is the reverse. This only applies when there is more than one page.
                if (pagerAdapter != null && viewPager != null && pagerAdapter.getCount() > 1) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        // instantiateItem on the current position returns the fragment the adapter
                        // already holds for that page.
                        JobDetailFragment fragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                        fragment.hideToolbarCards();
                        fragment.hideOverlay();
                        bottomBar.setVisibility(View.VISIBLE);
                        nextCard.setVisibility(View.VISIBLE);
                        previousCard.setVisibility(View.VISIBLE);
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        bottomBar.setVisibility(View.INVISIBLE);
                        JobDetailFragment fragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                        nextCard.setVisibility(View.GONE);
                        previousCard.setVisibility(View.GONE);
                        fragment.showCards();
                        fragment.showOverlay();
                    }
                }

                // Runs on every scroll-state change, even with one page: an open popup in the
                // current fragment is closed.
                if(pagerAdapter != null && viewPager!= null) {
                    JobDetailFragment fragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                    if(fragment.listener != null && fragment.listener.isShowing()){
                        fragment.listener.dismiss();
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
                // The count is read before the null check below; with list mode set up the adapter
                // is present.
                int size = pagerAdapter.getCount();
                // currentPosition still holds the old page here. Example: moving from 2 to 3 logs
                // s_task_swipe_left, from 2 to 1 logs s_task_swipe_right.
                if (currentPosition < position) {
                    AnalyticsTracker.getInstance().logEvent(SyleDorActivity.this, "s_task_swipe_left");
                } else if (currentPosition > position) {
                    AnalyticsTracker.getInstance().logEvent(SyleDorActivity.this, "s_task_swipe_right");
                }
                currentPosition = position;
                if (pagerAdapter != null && viewPager != null) {
                    // In list mode this is where currentFragment is first set, pointing it at the
                    // page now selected.
                    currentFragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                    updateNavigation(position, size);
                }

            }
        });
        // Each arrow moves one page from currentPosition; ViewPager clamps out-of-range items, so
        // at either end the page stays put.
        previousIcon.setOnClickListener(this::goToPrevious);
        nextIcon.setOnClickListener(this::goToNext);
    }

    /**
     * The next icon is paired with the fragment's disablePrevTask, and the previous icon further
     * down with disableNextTask.
     */
    private void setNextDisabled() {
        nextIcon.setImageResource(R.drawable.ic_next_task_disable);
        if(currentFragment != null) {
            currentFragment.disablePrevTask();
        } else if (pagerAdapter != null && viewPager != null) {
            // Any failure while fetching the page fragment is dropped, so the icon still changes
            // even if the fragment is not updated.
            try {
                JobDetailFragment fragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.disablePrevTask();
            } catch (Exception ex) {}
        }
    }

    private void setPreviousDisabled() {
        // The previous icon uses the same drawable as the next icon for its disabled state.
        previousIcon.setImageResource(R.drawable.ic_next_task_disable);
        if(currentFragment != null) {
            currentFragment.disableNextTask();
        } else if (pagerAdapter != null && viewPager != null) {
            try {
                JobDetailFragment fragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.disableNextTask();
            } catch (Exception ex) {}
        }
    }

    /**
     * The branches are checked in order: a single page turns both ways off.
     */
    private void updateNavigation(int position, int pagerCount) {
        if (pagerCount <= 1) {
            setPreviousDisabled();
            setNextDisabled();
        } else if (position == 0) {
            setPreviousDisabled();
            setNextEnabled();
        } else if (position == pagerCount - 1) {
            setPreviousEnabled();
            setNextDisabled();
        } else {
            setPreviousEnabled();
            setNextEnabled();
        }
    }

    /**
     * Same pairing as setNextDisabled: enabling the next icon calls the fragment's enablePrevTask.
     */
    private void setNextEnabled() {
        nextIcon.setImageResource(R.drawable.ic_next_task);
        if(currentFragment != null) {
            currentFragment.enablePrevTask();
        } else if (pagerAdapter != null && viewPager != null) {
            try {
                JobDetailFragment fragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.enablePrevTask();
            } catch (Exception ex) {}
        }
    }

    /**
     * Enabling the previous icon calls the fragment's enableNextTask.
     */
    private void setPreviousEnabled() {
        previousIcon.setImageResource(R.drawable.ic_next_task);
        if(currentFragment != null) {
            currentFragment.enableNextTask();
        } else if (pagerAdapter != null && viewPager != null) {
            try {
                JobDetailFragment fragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.enableNextTask();
            } catch (Exception ex) {}
        }
    }

    private void goToPrevious(View view) {
        viewPager.setCurrentItem(currentPosition - 1);
    }

    private void goToNext(View view) {
        viewPager.setCurrentItem(currentPosition + 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the extras are read, since handleIntentExtras uses the container
        // and pager. setupPager comes last, so setting the start page does not fire the page
        // listener or log a swipe.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_chat);
        bindViews();
        initPreferencesAndNfc();
        handleIntentExtras();
        setupPager();
    }

    @Override
    protected void onDestroy() {
        // Clears the open-job key; commit writes it synchronously before the screen goes away.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CurrentOpenJob", "");
        editor.commit();
        // The map values are copied into a list so updateAll can write every seen-record queued
        // during this screen in one call.
        ArrayList<JobUser> jobUsers1 = new ArrayList<>();
        for (Map.Entry<String, JobUser> entry : jobUsers.entrySet()) {
            jobUsers1.add(entry.getValue());
        }
        AppDataBase.DatabaseAccess.getInstance().jobUserDao().updateAll(jobUsers1);
        // Starts the sync after the records are saved as NOT_SYNCED.
        startDataSync();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (currentFragment != null) {
            // Tag intents arrive here because the foreground-dispatch intent uses
            // FLAG_ACTIVITY_SINGLE_TOP, which reuses this running instance.
            currentFragment.handleNfcIntent(intent);
        } else {
            try {
                // In list mode the tag is passed to the page shown; if the adapter is missing the
                // exception is printed and the intent is dropped.
                JobDetailFragment fragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.handleNfcIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        if (jwtExpiredReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(jwtExpiredReceiver);
        }
        if(verificationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(verificationReceiver);
        }
        // Foreground dispatch must be turned off before onPause finishes, matching the enable call
        // in onResume.
        if (nfcAdapter != null) {
            disableNfcDispatch(nfcAdapter);
        }
        if (networkReceiver != null) {
            unregisterNetworkReceiver();
        }
        if (unsyncCounterReceiver != null) {
            unregisterUnsyncReceiver();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Safe to call with a null adapter: the helper only enables dispatch when the adapter
        // exists.
        enableNfcForegroundDispatch(this, nfcAdapter);
        registerJwtReceiver();
        registerVerificationReceiver();
        registerNetworkReceiver();
        registerUnsyncReceiver();
    }

    private void showMenu() {
        AuthManager.getInstance().autoLogin(this, this, getSupportFragmentManager());
    }

    private void scheduleShowMenu() {
        // Posting makes autoLogin run after the broadcast callback returns, on the main thread.
        new Handler().post(this::showMenu);
    }

    /**
     * Uses currentFragment when set, otherwise the pager's current page; failures in the fallback
     * are dropped.
     */
    private void showFragmentCallToAction() {
        if(currentFragment != null) {
            currentFragment.unhideCards();
        } else if (pagerAdapter != null && viewPager != null) {
            try {
                JobDetailFragment fragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.unhideCards();
            } catch (Exception ex) {}
        }
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    private void unregisterUnsyncReceiver() {
        if (unsyncCounterReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unsyncCounterReceiver);
            unsyncCounterReceiver = null;
        }
    }

    private void showTaskCreatedSnackbar(String businessName) {
        // The text is empty because the visible content comes from a custom view added into the
        // snackbar's own layout.
        Snackbar snackbar = Snackbar.make(bottomBar, "", Snackbar.LENGTH_LONG);
        View snackBarView = getLayoutInflater().inflate(R.layout.custom_snackbar, null);
        // A transparent background lets the custom view's outlined drawable show instead of the
        // default snackbar fill.
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textViewTop = snackBarView.findViewById(R.id.tvSnackbarText);
        LinearLayout llMain = snackBarView.findViewById(R.id.llMain);
        llMain.setBackgroundResource(R.drawable.bg_custom_snackbar_with_outline);
        // The business name is inserted as HTML, so it is shown in bold after the localized
        // prefix.
        textViewTop.setText(Html.fromHtml(getString(R.string.new_task_created_in) + " " + "<b>" + businessName + "</b>"));
        // Converts 60 dp to pixels; at a density of 2.0 this gives 120 px of bottom padding.
        int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        layout.setPadding(0, 0, 0, marginBottom);
        layout.addView(snackBarView, 0);
        snackbar.show();
    }

    public void markJobSeen(String jobuuid, String useruuid) {
        // When the database has no record for this task and user, nothing is queued.
        JobUser jobUser = AppDataBase.DatabaseAccess.getInstance().jobUserDao().getJobUser(jobuuid, useruuid);
        if (jobUser != null) {
            jobUsers.remove(jobuuid + ":" + useruuid);
            // Last-seen and modified times are set to the current time and the record is marked
            // NOT_SYNCED; it is only written to the database in onDestroy.
            jobUser.setLastSeenTS(System.currentTimeMillis());
            jobUser.setSyncStatus(ConstantData.NOT_SYNCED);
            jobUser.setModifiedTs(System.currentTimeMillis());
            jobUsers.put(jobuuid + ":" + useruuid, jobUser);
        }
    }

    public static void openSyleDor(Activity context, String jobId) {
        Intent intent = new Intent(context, SyleDorActivity.class);
        intent.putExtra("job_uuid", jobId);
        intent.putExtra("isFromScheduleTab", true);
        // Request code 523 marks launches that set isFromScheduleTab; the other launchers here use
        // 523 or 10006.
        context.startActivityForResult(intent, 523);
    }

    public static void openSyleDorWithUuid(Activity context, String jobUuid, String syleDorUuid) {
        Intent intent = new Intent(context, SyleDorActivity.class);
        intent.putExtra("job_uuid", jobUuid);
        intent.putExtra("syleDorUUID", syleDorUuid);
        context.startActivityForResult(intent, 10006);
    }

    public static void openJobList(Activity context, ArrayList<String> uuids, int position) {
        Intent intent = new Intent(context, SyleDorActivity.class);
        // The extra is checked only for presence; the uuids themselves travel through ListCache,
        // which must be filled before the activity reads it.
        intent.putExtra("list_job_uuid", "TaskUuidList");
        ListCache.getInstance().setNames(uuids);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, 10006);
    }

    public static void openSyleDorFromFragment(Fragment frag, String jobId) {
        Intent intent = new Intent(frag.getContext(), SyleDorActivity.class);
        intent.putExtra("job_uuid", jobId);
        intent.putExtra("isFromScheduleTab", true);
        frag.startActivityForResult(intent, 523);
    }

    public static void openSyleDorWithFlag(Fragment fragment, String jobId, boolean needToOpenComment) {
        Intent intent = new Intent(fragment.getContext(), SyleDorActivity.class);
        intent.putExtra("job_uuid", jobId);
        fragment.startActivityForResult(intent, 523);
    }

    public static void openSyleDorForBusiness(Activity fragment, String jobId, String businessName, boolean isFirstTask) {
        Intent intent = new Intent(fragment, SyleDorActivity.class);
        intent.putExtra("job_uuid", jobId);
        intent.putExtra("businessname", businessName);
        // The first-task sheet only appears when this flag is true.
        intent.putExtra("isFirstTask", isFirstTask);
        fragment.startActivityForResult(intent, 10006);
    }

    public static void openSyleDorPlain(Fragment fragment, String jobId) {
        Intent intent = new Intent(fragment.getContext(), SyleDorActivity.class);
        intent.putExtra("job_uuid", jobId);
        fragment.startActivityForResult(intent, 523);
    }

    public static void enableNfcForegroundDispatch(Activity activity, NfcAdapter nfcAdapter) {
        // The intent targets the calling activity's own class; SINGLE_TOP makes tag intents go to
        // the running instance's onNewIntent instead of starting a new one.
        Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The system fills the tag data into this intent, so it has to stay mutable
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            // Before Android M, no mutability flag is needed, so flags are 0.
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);
        }
        IntentFilter[] intentFilters = new IntentFilter[]{};
        // Each inner array is one tech combination and any match triggers dispatch, so a tag
        // supporting either Ndef or NdefFormatable is caught; the empty filter array adds no
        // intent filters.
        String[][] techList = new String[][]{new String[]{Ndef.class.getName()}, new String[]{NdefFormatable.class.getName()}};
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, intentFilters, techList);
        }
    }

    @Override
    public void onBackPressed() {
        // An open popup in the current page takes the back press first and closes without leaving
        // the screen.
        if (pagerAdapter != null && viewPager != null) {
            try {
                JobDetailFragment fragment = (JobDetailFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                if(fragment.listener != null && fragment.listener.isShowing()){
                    fragment.listener.dismiss();
                    return;
                }
            } catch (Exception ex) {
                DebugLog.logError("Reaction crash");
            }
        }
        // Schedule-tab launches always use job_uuid, so currentFragment is the single hosted
        // fragment and its task goes back as the result.
        if (fromScheduleTab) {
            Intent intent = new Intent();
            intent.putExtra("job", currentFragment.getTask());
            setResult(Activity.RESULT_OK, intent);
        } else if(needToCheckTag) {
            // Only applies when the current business has required tags turned on and a fragment is
            // shown; the business comes from the BusinessUUID preference.
            if(AppDataBase.DatabaseAccess.getInstance().settingsBusinessDao().getByBusinessUuid(preferences.getString("BusinessUUID", "")).isfTagRequired() && currentFragment != null) {
                List<JobTag> tagList = AppDataBase.DatabaseAccess.getInstance().jobTagDao().getJobTags(currentFragment.getTask().getUuid());
                // A null or empty tag list counts as no tags.
                if (tagList == null || tagList.size() == 0) {
                    // The first listener only closes the dialog and keeps the screen open; the
                    // second marks the task deleted and finishes, so the back event below is not
                    // logged.
                    DialogUtils.showOkDeleteDialog(
                        this,
                        getString(R.string.alert_message_tag_require),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                currentFragment.markDeleted();
                                dialog.dismiss();
                                finish();
                            }
                        }
                    ).show();
                    return;
                }
            }
        }

        // Reached when nothing above consumed the press.
        AnalyticsTracker.getInstance().logEvent(this, "a_taskdetail_back");
        super.onBackPressed();
    }

    public void disableNfcDispatch(NfcAdapter nfcAdapter) {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onUpdateReceived(int updateType, String updateUuid) {
        super.onUpdateReceived(updateType, updateUuid);
        // Only update type 2201 is passed on, as a local job_data_update_service broadcast
        // carrying the uuid as jobUuid; other types get the base handling alone.
        if (updateType == 2201) {
            Intent intent = new Intent();
            intent.setAction("job_data_update_service");
            intent.putExtra("jobUuid", updateUuid);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setQuotedVisibility(int vibility) {
        quotedLayout.setVisibility(vibility);
    }

    public void lockPaging(boolean lock) {
        viewPager.setPagingEnabled(false);
    }

    /**
     * Moves one page from currentPosition, like the next arrow; the pager clamps at the last page.
     */
    public void goToNextPage() {
        viewPager.setCurrentItem(currentPosition + 1);
    }

    /**
     * Moves one page back from currentPosition; at the first page the pager stays on it.
     */
    public void goToPreviousPage() {
        viewPager.setCurrentItem(currentPosition - 1);
    }
}
