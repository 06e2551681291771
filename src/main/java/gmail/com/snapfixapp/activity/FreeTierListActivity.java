/*
 * Shows the user's tasks for the parent saved under selected_parent_uuid as a swipeable list. The
 * list is filtered by colour (Red and Amber at start, with Green added through the filter sheet),
 * sorted by the filter status and narrowed by the search box. loadJobs reads the feed off the main
 * thread and then rebuilds the adapter, swipe handling and empty-state view. Swipe left flips a
 * task's flag, swipe right switches it between green and red after an undo window, and both paths
 * reload. Creating a task runs the location request, then the camera request, then the camera, and
 * hands the result to a group picker.
 */
package gmail.com.snapfixapp.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import app.adapter.JobListAdapter;
import app.async.BackgroundTask;
import app.data.JobFeedRepository;
import app.data.UserBusinessRepository;
import app.databinding.ListScreenBinding2;
import app.recycle.FreeTierSwipeCallback;
import app.session.LocalDatabase;
import app.sheets.DeleteTaskSheet;
import app.sheets.ProfileMenuSheet;
import app.sheets.TaskFilterSheet;
import app.util.AlarmScheduler;
import app.util.AnalyticsTracker;
import app.util.DeviceTokenSync;
import app.util.DialogUtils;
import app.util.JobNotifier;
import app.util.KeyboardUtils;
import app.util.LocationSettingsHelper;
import app.util.NotificationSettingsSync;
import app.util.PermissionRequester;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.SearchData;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.Status;
import gmail.com.snapfixapp.model.TaskSimpleViewFilterStatus;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.listener.ItemClickListener;

public class FreeTierListActivity extends SessionActivity implements ItemClickListener {

    ListScreenBinding2 binding;
    /**
     * True while the search row and input are shown. toggleSearch flips it and clears the query
     * when hiding.
     */
    public boolean            searchVisible = false;
    /**
     * The list that the adapter and swipe callback hold. loadJobs replaces the reference, while
     * swipes, undo and delete change it in place, which is why each reload builds a new adapter
     * and callback over the new list.
     */
    public ArrayList<Job> jobs          = new ArrayList<>();
    private SharedPreferences        prefs;
    LocalDatabase appSettings;
    private UserBusinessRepository businessRepo;
    /**
     * Sort choices from the filter sheet. It is created in onCreate before the first loadJobs,
     * whose view step reads its sort flags.
     */
    TaskSimpleViewFilterStatus filterStatus;
    FreeTierSwipeCallback      swipeHelper;
    private JobListAdapter jobAdapter;
    private ItemTouchHelper touchHelper;
    /**
     * Static and reassigned on each onCreate, so it holds the helper of the latest instance.
     * onActivityResult hands it every result before its own checks.
     */
    public static LocationSettingsHelper resultHandler;
    /**
     * Kept after each request so that onRequestPermissionsResult can pass the system's answer to
     * the requester made last.
     */
    private PermissionRequester permissionRequester;
    /**
     * Shared by the snackbar's Undo action and its dismiss callback. Undo sets it so that the
     * dismissal skips the colour change, and each right swipe resets it.
     */
    private boolean             undoClicked = false;
    /**
     * Colour names that a feed row must match to be listed. onCreate seeds it with Red and Amber,
     * and FilterChangeListener adds or drops Green.
     */
    ArrayList<String> colorFilters = new ArrayList<>();

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onCreateTaskClicked(View view) {
        AnalyticsTracker.getInstance().logEvent(getSelf(), "s_feed_create_new_task");
        startNewTask();
    }

    private void onSearchButtonClicked(View view) {
        toggleSearch();
    }

    private void onSearchCloseClicked(View view) {
        toggleSearch();
    }


    /**
     * The sheet opens with the current filterStatus. FilterChangeListener writes the sheet's
     * result back into this activity and reloads.
     */
    private void onFilterClicked(View view) {
        new TaskFilterSheet(new FilterChangeListener(this), filterStatus).show(getSupportFragmentManager(), FreeTierListActivity.class.getSimpleName());
    }

    /**
     * Goes through the adapter's filter, so it narrows what the adapter shows without changing
     * jobs. It acts on whichever adapter loadJobs built last.
     */
    private void filterJobs(String query) {
        jobAdapter.getFilter().filter(query);
    }

    /**
     * Task creation starts with the location request. Every outcome of that request moves on to
     * the camera request, and only a granted camera request opens the camera.
     */
    private void startNewTask() {
        requestLocationPermission();
    }

    /**
     * Moves a job to the status whose name matches selectedColor, ignoring case, among its
     * business's statuses. It leaves the job unchanged if the job is locked, if there is no
     * UserBusiness for the current user, or if the job is already in that status. Otherwise it
     * stamps the user and time for Red, Amber or Green, saves the job as not synced, records a
     * chat entry, notifies listeners and starts a sync.
     */
    private void changeJobColor(Job job, String selectedColor) {
        Log.e("Called Change Job",job.getfTitle());
        if (job.isLocked()) {
            return;
        }

        UserBusiness          business      = businessRepo.findUserBusiness(prefs.getString("UserUUID", ""), job.getUuid_tBusiness());
        if (business == null) {
            return;
        }
        // Statuses are read straight from the database on the calling thread. The first loop finds
        // the name of the job's current status so it can be compared with selectedColor.
        List<Status> statusesSnapshot = AppDataBase.Companion.getInstance().statusDao().getByBusiness(job.getUuid_tBusiness());
        String              jobStatusUuid = "";
        String              prevStatus    = "";


        for (Status status : statusesSnapshot) {
            if (status.getUuid().equals(job.getUuid_tStatus())) {
                // Appending to the empty string yields the status name. If no status matches,
                // prevStatus stays empty and any non-empty colour counts as a change.
                prevStatus = prevStatus + status.getName();
                break;
            }
        }

        if (!prevStatus.equalsIgnoreCase(selectedColor)) {
            // An empty list is read once more. Otherwise, if the list belongs to a different
            // business than the user business, prefs are pointed at that business and the job's
            // parent, and the statuses are read again.
            if (statusesSnapshot.isEmpty()) {
                statusesSnapshot = AppDataBase.Companion.getInstance().statusDao().getByBusiness(job.getUuid_tBusiness());
            } else if (business != null && !TextUtils.isEmpty(business.getUuid_tBusiness())) {
                if (!statusesSnapshot.get(0).getUuid_tBusiness().equals(business.getUuid_tBusiness())) {
                    prefs.edit().putString("BusinessUUID", business.getUuid_tBusiness()).apply();
                    prefs.edit().putString("AnalyticsBusinessUUID", business.getUuid_tBusiness()).apply();
                    prefs.edit().putString("ParentUUID", job.getBusiness().getUuid_tParent()).apply();
                    statusesSnapshot = AppDataBase.Companion.getInstance().statusDao().getByBusiness(job.getUuid_tBusiness());
                }
            }

            for (Status status : statusesSnapshot) {
                if (status.getName().equalsIgnoreCase(selectedColor)) {
                    // If no status has this name, jobStatusUuid stays empty and the job is saved
                    // with an empty status UUID.
                    jobStatusUuid = jobStatusUuid + status.getUuid();
                    break;
                }
            }

            job.setUuid_tStatus(jobStatusUuid);

            // The message is the new status UUID, a ",," separator, and HTML naming the business.
            // For example, Red gives "<uuid>,,<b>Name</b> changed … to Red", and Amber is written
            // as "Yellow".
            String message = jobStatusUuid + ",," + "<b>" + business.getName() + "</b> changed " + getString(R.string.color_small);
            if (selectedColor.equalsIgnoreCase("Red")) {
                job.setUuid_tUser_Red(prefs.getString("UserUUID", ""));
                job.setfRedTs(System.currentTimeMillis());
                message = jobStatusUuid + ",," + "<b>" + business.getName() + "</b> changed " + getString(R.string.color_small) + " to Red";
            } else if (selectedColor.equalsIgnoreCase("Amber")) {
                job.setUuid_tUser_Amber(prefs.getString("UserUUID", ""));
                job.setfAmberTs(System.currentTimeMillis());
                message = jobStatusUuid + ",," + "<b>" + business.getName() + "</b> changed " + getString(R.string.color_small) + " to Yellow";
            } else if (selectedColor.equalsIgnoreCase("Green")) {
                job.setUuid_tUser_Green(prefs.getString("UserUUID", ""));
                job.setfGreenTs(System.currentTimeMillis());
                message = jobStatusUuid + ",," + "<b>" + business.getName() + "</b> changed " + getString(R.string.color_small) + " to Green";
            }

            // One timestamp is shared by the chat record and the final any-modified stamp. The
            // job's other stamps each read the clock on their own.
            long currentTimeMillis = System.currentTimeMillis();
            job.setSyncStatus(ConstantData.NOT_SYNCED);
            job.setModifiedTs(System.currentTimeMillis());
            job.setAnyModifiedTs(System.currentTimeMillis());
            job.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
            // The job row is saved before the chat entry is built and inserted, and the sync
            // starts only after both writes.
            AppDataBase.Companion.getInstance().jobDao().updateJob(job);
            SyleDor chat  = new SyleDor(
                    BaseActivity.generateUuid(),
                    job.getUuid(),
                    business.getUuid(),
                    business.getName(),
                    "19",
                    message,
                    "",
                    "",
                    true,
                    currentTimeMillis,
                    false,
                    currentTimeMillis,
                    currentTimeMillis,
                    prefs.getString("UserUUID", ""),
                    prefs.getString("UserUUID", ""),
                    ConstantData.NOT_SYNCED,
                    job.getUuid_tBusiness()
            );
            job.setAnyModifiedTs(currentTimeMillis);
            // Listeners get the chat entry with the new status UUID and then the job update, both
            // before the chat row is inserted.
            JobNotifier.getInstance().notifyChatMessage(this, chat, job.getUuid_tStatus());
            JobNotifier.getInstance().notifyJobUpdated(this, job);
            AppDataBase.Companion.getInstance().syleDorDao().insert(chat);

            startDataSync();
            Log.e("Finish Change Job",job.getfTitle());
        }

    }

    /**
     * Soft delete: the row stays in place but is flagged deleted, stamped with the deleting user
     * and time, and marked not synced so that the next sync carries the change. The caller removes
     * the job from jobs itself.
     */
    private void deleteJob(Job job) {
        job.setDeleted(true);
        job.setSyncStatus(ConstantData.NOT_SYNCED);
        job.setModifiedTs(System.currentTimeMillis());
        job.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
        job.setUuid_tUser_DeletedBy(prefs.getString("UserUUID", ""));
        job.setDeletedTS(System.currentTimeMillis());
        job.setLastSeenTs(System.currentTimeMillis());
        job.setDataChanged(false);
        AppDataBase.Companion.getInstance().jobDao().update(job);
        startDataSync();
        JobNotifier.getInstance().notifyJobRemoved(this, job);
    }

    /**
     * Opens a mail app through an ACTION_SENDTO mailto intent with the support address filled in.
     * If no app resolves the intent, nothing happens; the dialog shows only when starting the
     * activity throws.
     */
    private void sendSupportEmail() {
        try {
            String[] TO = {"customersupport@helpdesk.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(emailIntent);
            }
        } catch (Exception ex) {
            DialogUtils.showHtmlDialog(this, "No email app founded in this device.");
        }
    }

    /*-----------------------------------------------------------------------*
     * LOAD JOBS
     *-----------------------------------------------------------------------*/
    final void loadJobs() {
        // Rebuilds the whole screen on each call: a new adapter, a new swipe callback and a new
        // ItemTouchHelper replacing the previous one. All view work sits in onError, and compute
        // only swaps in a new list.
        new BackgroundTask<ArrayList<Job>>(getSelf()) {
            @Override
            public ArrayList<Job> compute() {
                // The selected company's tasks whose colour is in colorFilters, each as its whole
                // row (the swipes save it back) with the feed's colour and group name. jobs is
                // replaced, not cleared, so the adapter and swipe callback made below hold this
                // new list. Later sorting and removals act on it in place.
                ArrayList<Job> list = new ArrayList<>();
                // An unknown or missing selected_parent_uuid yields an empty list, which shows the
                // empty-state row.
                Parent parent = AppDataBase.Companion.getInstance().parentDao().findByUuid(prefs.getString("selected_parent_uuid", ""));
                if (parent != null) {
                    // The feed is read with an empty SearchData. The search text is applied
                    // afterwards through the adapter filter.
                    for (Job row : new JobFeedRepository(getSelf()).getJobFeed(prefs.getString("UserUUID", ""), parent, new SearchData(), 0)) {
                        if (colorFilters.contains(row.getColor())) {
                            Job job = AppDataBase.Companion.getInstance().jobDao().findByUuid(row.getUuid());
                            job.setColor(row.getColor());
                            job.setBusinessName(row.getBusinessName());
                            list.add(job);
                        }
                    }
                }
                jobs = list;
                return jobs;
            }

            @Override
            protected synchronized void onError(ArrayList<Job> result) {
                super.onError(result);

                binding.loadingBar.setVisibility(View.GONE);
                // The adapter wraps the current jobs list. The sorts below reorder that same list
                // and then notify this adapter.
                jobAdapter             = new JobListAdapter(FreeTierListActivity.this, jobs);
                LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this.getContext(), LinearLayoutManagerWrapper.VERTICAL, false);
                binding.itemList.setLayoutManager(layoutManager);
                binding.itemList.setAdapter(jobAdapter);

                swipeHelper = new FreeTierSwipeCallback(FreeTierListActivity.this, jobs) {
                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, final int direction) {
                        Log.e("direction", "" + direction);

                        // The adapter position is used directly as an index into jobs, and Undo
                        // puts the job back at that same index.
                        final int    position = viewHolder.getBindingAdapterPosition();
                        final Job job      = jobs.get(position);


                        // A left swipe toggles the flag at once, which saves, syncs and adds a
                        // priority chat entry, then drops the row and reloads. Every other
                        // direction is handled as the colour swipe.
                        if (direction == ItemTouchHelper.LEFT) {
                            toggleFlag(job);
                            jobs.remove(job);
                            jobAdapter.notifyDataSetChanged();

                            loadJobs();
                        } else {

                                    // Reset before this swipe's snackbar, so that an earlier Undo
                                    // cannot cancel this change.
                                    undoClicked = false;
                                    jobs.remove(job);
                                    jobAdapter.notifyDataSetChanged();
                            String color = "";
                                    // The message names the target colour: a Green job goes to
                                    // red, and every other colour goes to green.
                                    if (job.getColor().equalsIgnoreCase("Green")){
                                        color = "Task moved to red";
                                    }else {
                                        color = "Task moved to green";
                                    }
                                    Snackbar snack = Snackbar.make(binding.itemList, color, Snackbar.LENGTH_LONG).setAction("Undo", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            undoClicked = true;
                                            jobs.add(position, job);
                                            jobAdapter.notifyDataSetChanged();
                                        }
                                    });
                                    snack.addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            // Every dismissal applies the change unless Undo was
                                            // pressed. The reload that follows drops the job if
                                            // its new colour is filtered out, for example a job
                                            // turned green while Green is off.
                                            if (!undoClicked) {
                                                if (job.getColor().equalsIgnoreCase("Green")){
                                                    changeJobColor(job, "Red");
                                                }else {
                                                    changeJobColor(job, "Green");
                                                }
                                                loadJobs();
                                            }
                                        }

                                        @Override
                                        public void onShown(Snackbar transientBottomBar) {

                                        }
                                    });
                                    snack.show();

                        }
                    }
                };

                // Detaching the previous helper first keeps a single swipe handler on the list
                // across reloads.
                if (touchHelper != null) {
                    touchHelper.attachToRecyclerView(null);
                }
                touchHelper = new ItemTouchHelper(swipeHelper);
                touchHelper.attachToRecyclerView(binding.itemList);

                // contentRow1 is the empty-state view, shown in place of the list when no task
                // passes the colour filter.
                if (jobs.isEmpty()) {
                    binding.contentRow1.setVisibility(View.VISIBLE);
                    binding.itemList.setVisibility(View.GONE);
                } else {
                    binding.contentRow1.setVisibility(View.GONE);
                    binding.itemList.setVisibility(View.VISIBLE);
                }


                // Only the first set flag applies, checked in the order created, updated, A to Z,
                // Z to A; with none set, the feed order is kept. Titles are compared lower-cased
                // with English rules, so A to Z puts "apple" before "Banana". Z to A sorts the
                // same way and then reverses the list.
                if (filterStatus.isCreatedTime()) {
                    Collections.sort(jobs, new Comparator<Job>() {
                        public int compare(Job obj1, Job obj2) {
                            // ## Newest first
                            return Long.compare(obj2.getCreatedTs(), obj1.getCreatedTs());
                        }
                    });
                    jobAdapter.notifyDataSetChanged();
                } else if (filterStatus.isUpdatedTime()) {
                    Collections.sort(jobs, new Comparator<Job>() {
                        public int compare(Job obj1, Job obj2) {
                            // ## Newest first
                            return Long.compare(obj2.getfSyleDorModifiedTs(), obj1.getfSyleDorModifiedTs());
                        }
                    });
                    jobAdapter.notifyDataSetChanged();
                } else if (filterStatus.isaToZ()) {
                    Collections.sort(jobs, new Comparator<Job>() {
                        public int compare(Job obj1, Job obj2) {
                            // ## Ascending order
                            return obj1.getfTitle().toLowerCase(Locale.ENGLISH).compareTo(obj2.getfTitle().toLowerCase(Locale.ENGLISH));
                        }
                    });
                    jobAdapter.notifyDataSetChanged();
                } else if (filterStatus.iszToA()) {
                    Collections.sort(jobs, new Comparator<Job>() {
                        public int compare(Job obj1, Job obj2) {
                            // ## Ascending order
                            return obj1.getfTitle().toLowerCase(Locale.ENGLISH).compareTo(obj2.getfTitle().toLowerCase(Locale.ENGLISH));
                        }
                    });
                    Collections.reverse(jobs);
                    jobAdapter.notifyDataSetChanged();
                }


                // Each reload starts unfiltered, so a query still in the search box is applied
                // again to the new adapter.
                if (!binding.searchInput.getText().toString().trim().isEmpty()) {
                    filterJobs(binding.searchInput.getText().toString().trim());
                }
            }


        }.execute();
    }

    /*-----------------------------------------------------------------------*
     * LOG OUT HANDLER
     *-----------------------------------------------------------------------*/
    static void logout(SessionActivity activity) {
        // Signs out from any session activity. It clears LoggedId, resets default_list_grid to 0,
        // marks the device token deleted, uploads notification settings and cancels the alarm and
        // posted notifications. It then opens the login screen and finishes the caller's task
        // stack with finishAffinity.
        SharedPreferences prefs = activity.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // This write uses its own editor and applies at once. The editor above then applies
        // LoggedId separately.
        prefs.edit().putInt("default_list_grid", 0).apply();
        editor.putBoolean("LoggedId", false);
        editor.apply();

        DeviceTokenSync.markDeviceDeleted(activity);

        NotificationSettingsSync settingsSync = new NotificationSettingsSync(activity);
        settingsSync.uploadSettings();

        // Stop the background alarm
        AlarmScheduler.cancelAlarm(activity);

        // Clear any already-posted notifications from the status bar.
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        activity.startActivity(new Intent(activity, LoginUsernameActivity.class));
        activity.finishAffinity();
    }

    /**
     * The view IDs do not match their roles: menuIcon opens search, settingsIcon closes it,
     * notificationIcon opens the filter sheet, and closeIcon opens the profile menu.
     */
    private void setupListeners() {
        binding.backIcon.setOnClickListener(view -> onBackClicked(view));
        binding.addButton.setOnClickListener(view -> onCreateTaskClicked(view));
        binding.menuIcon.setOnClickListener(view -> onSearchButtonClicked(view));
        binding.settingsIcon.setOnClickListener(view -> onSearchCloseClicked(view));
        binding.notificationIcon.setOnClickListener(view -> onFilterClicked(view));
        binding.searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke with the trimmed text. Clearing the box in
                // toggleSearch also fires this with an empty query.
                filterJobs(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tags MyProfile, Groups, ContactSupport and Logout each log an analytics
                // event and then act. Any other tag does nothing.
                new ProfileMenuSheet(new ProfileMenuSheet.MenuItemListener() {
                    @Override
                    public void onMenuItemSelected(String tag){
                        if(tag.equals("MyProfile")){
                            AnalyticsTracker.getInstance().logEvent(getSelf(),"s_feed_profile_clicked");
                            Intent intent = new Intent(FreeTierListActivity.this,MyProfileActivity.class);
                            startActivity(intent);
                        }else if(tag.equals("Groups")){
                            AnalyticsTracker.getInstance().logEvent(getSelf(),"s_feed_group_clicked");
                            Intent intent = new Intent(FreeTierListActivity.this,BusinessListingActivity.class);
                            startActivity(intent);
                        }else if(tag.equals("ContactSupport")){
                            AnalyticsTracker.getInstance().logEvent(getSelf(),"s_feed_contact_support_clicked");
                            sendSupportEmail();
                        }else if(tag.equals("Logout")){
                            AnalyticsTracker.getInstance().logEvent(getSelf(),"s_feed_logout_clicked");
                            logout(FreeTierListActivity.this);
                        }

                    }
                })
                        .show(getSupportFragmentManager(), FreeTierListActivity.class.getSimpleName());
            }
        });
    }

    public static void launch(Context startingContext) {
        Intent startingIntent = new Intent(startingContext, FreeTierListActivity.class);
        startingContext.startActivity(startingIntent);
    }

    /**
     * Records that the camera question was asked, then asks for camera, storage and audio in one
     * request. Only the granted callback opens the camera; a permanent denial shows the settings
     * dialog, and a plain denial ends task creation silently.
     */
    public void requestCameraPermission() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_asked_camera_permission", true);
        editor.apply();

        permissionRequester = new PermissionRequester(
                this,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                },
                101,
                getString(R.string.message_create_job_camera_permission),
                true
        );
        permissionRequester.request(
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied() {
                        // nothing
                    }

                    @Override
                    public void onPermanentlyDenied() {
                        permissionRequester.showSettingsDialog(
                                getString(R.string.setting_create_job_camera_permission),
                                getString(R.string.allow_permission_toast_message));
                    }

                });
    }


    /**
     * The answer to the location request never blocks task creation: granted, denied and
     * permanently denied all go on to the camera request.
     */
    public void requestLocationPermission() {

        permissionRequester = new PermissionRequester(
                this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                100,
                getString(R.string.message_location_permission),
                false
        );

        permissionRequester.request(
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        requestCameraPermission();
                    }

                    @Override
                    public void onDenied() {
                        requestCameraPermission();
                    }

                    @Override
                    public void onPermanentlyDenied() {
                        requestCameraPermission();
                    }

                });
    }

    /**
     * Adds a chat entry saying that the business set or removed Priority, and notifies listeners.
     * It does not save the job row; toggleFlag saves it before calling this. It needs a
     * UserBusiness for the current user and the job's business.
     */
    public void updatePriority(boolean isPriority, Job job) {
        String message = "";
        SyleDor syleDor;
        long   currentTimeMillis = System.currentTimeMillis();

        UserBusiness business = businessRepo.findUserBusiness(prefs.getString("UserUUID", ""), job.getUuid_tBusiness());
        if (isPriority) {
            message = "<b>" + business.getName() + "</b> set Priority";
            syleDor = new SyleDor(
                    BaseActivity.generateUuid(),
                    job.getUuid(),
                    business.getUuid(),
                    business.getName(),
                    "33",
                    message,
                    "",
                    "",
                    true,
                    currentTimeMillis,
                    false,
                    currentTimeMillis,
                    currentTimeMillis,
                    prefs.getString("UserUUID", ""),//user uuid
                    prefs.getString("UserUUID", ""),//user uuid
                    ConstantData.NOT_SYNCED,
                    job.getUuid_tBusiness()
            );
        } else {
            message = "<b>" + business.getName() + "</b> removed Priority";
            syleDor = new SyleDor(
                    BaseActivity.generateUuid(),
                    job.getUuid(),
                    business.getUuid(),
                    business.getName(),
                    "34",
                    message,
                    "",
                    "",
                    true,
                    currentTimeMillis,
                    false,
                    currentTimeMillis,
                    currentTimeMillis,
                    prefs.getString("UserUUID", ""),//user uuid
                    prefs.getString("UserUUID", ""),//user uuid
                    ConstantData.NOT_SYNCED,
                    job.getUuid_tBusiness()
            );
        }
        job.setAnyModifiedTs(currentTimeMillis);
        // Unlike changeJobColor, this passes an empty status string with the chat entry.
        JobNotifier.getInstance().notifyChatMessage(this, syleDor, "");
        JobNotifier.getInstance().notifyJobUpdated(this, job);
        AppDataBase.Companion.getInstance().syleDorDao().insert(syleDor);
        startDataSync();

    }

    /**
     * Flips the flag, saves the job as not synced and starts a sync, then passes the new flag
     * value to updatePriority so the chat text matches it. That call starts a second sync.
     */
    public void toggleFlag(Job item) {
        item.setFlag(!item.isFlag());
        item.setModifiedTs(System.currentTimeMillis());
        item.setAnyModifiedTs(System.currentTimeMillis());
        item.setSyncStatus(ConstantData.NOT_SYNCED);
        item.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
        AppDataBase.Companion.getInstance().jobDao().update(item);
        startDataSync();

        updatePriority(item.isFlag(), item);
    }

    /**
     * REQUEST_CREATE_TASK routes the camera's result back to onActivityResult, which passes the
     * new task on to group selection.
     */
    public void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("isNewJob", true);
        intent.putExtra("isGuideCreateTask", true);
        startActivityForResult(intent, BusinessListingActivity.REQUEST_CREATE_TASK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The location helper sees each result first. Requests it does not handle still reach the
        // checks below.
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == BusinessListingActivity.REQUEST_CREATE_TASK && data != null) {

            try {

                // Image carries the job ID and job_name the title, while large_text and Video are
                // optional and default to empty. An exception, such as from missing extras, is
                // printed and no group screen opens.
                String jobID      = data.getExtras().getString("Image");
                String jobTitle   = data.getExtras().getString("job_name");
                String jobDetails = "";

                if (data.getExtras().containsKey("large_text")) {
                    jobDetails = data.getExtras().getString("large_text");
                }
                String jobVideo = "";

                if (data.getExtras().containsKey("Video")) {
                    jobVideo = data.getExtras().getString("Video");
                }

                if (requestCode == BusinessListingActivity.REQUEST_CREATE_TASK) {
                    // isFirstTask set to true opens NewSelectGroupActivity; otherwise
                    // SelectGroupActivity opens with both flags true.
                    if (prefs.getBoolean("isFirstTask", false)) {
                        NewSelectGroupActivity.start(this, jobTitle, jobDetails, jobID, jobVideo, false);
                    } else {
                        SelectGroupActivity.launch(this, jobTitle, jobDetails, jobID, jobVideo, true, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returning from SelectGroupActivity reloads the list.
        if (requestCode == SelectGroupActivity.REQUEST_CODE) {

            loadJobs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding, prefs, businessRepo and filterStatus are all set before loadJobs, which
        // reads them. Red and Amber are the starting colour filters, and Green is added only
        // through the filter sheet.
        super.onCreate(savedInstanceState);
        inflateBinding(R.layout.activity_free_tier_list);
        binding = (ListScreenBinding2) getBinding();

        businessRepo = new UserBusinessRepository(this);
        filterStatus = new TaskSimpleViewFilterStatus();

        prefs = getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        appSettings = LocalDatabase.getInstance();

        resultHandler = new LocationSettingsHelper(this);
        setupListeners();

        colorFilters.add("Red");
        colorFilters.add("Amber");

        loadJobs();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the last requester created receives the answer; earlier requesters no longer get
        // results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Hiding the search clears the input, which fires the text watcher with an empty query and
     * brings back the full list. Showing it swaps contentRow2 for contentRow3 and opens the
     * keyboard.
     */
    protected void toggleSearch() {
        if (searchVisible) {
            KeyboardUtils.hideKeyboard(this);
            binding.contentRow3.setVisibility(View.GONE);
            binding.contentRow2.setVisibility(View.VISIBLE);
            binding.searchInput.setVisibility(View.GONE);
            binding.searchInput.getText().clear();
            searchVisible = false;
        } else {
            binding.contentRow3.setVisibility(View.VISIBLE);
            binding.contentRow2.setVisibility(View.GONE);
            binding.searchInput.setVisibility(View.VISIBLE);
            binding.searchInput.requestFocus();
            KeyboardUtils.showKeyboard(getSelf());
            searchVisible = true;
        }
    }

    /**
     * Any item click opens the delete sheet. On confirm, the job is soft-deleted and then removed
     * from jobs at the position captured when the item was clicked.
     */
    @Override
    public void onItemClick(View view, final int position, Object tag) {
        new DeleteTaskSheet(new DeleteTaskSheet.DeleteTaskListener() {
            @Override
            public void onDelete(boolean isDelete) {
                if (isDelete){
                    deleteJob(jobs.get(position));
                    jobs.remove(position);
                    jobAdapter.notifyItemRemoved(position);
                }
            }
        })
                .show(getSupportFragmentManager(), FreeTierListActivity.class.getSimpleName());
    }
}
