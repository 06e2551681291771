/*
 * Shows one task's chat and its linked assets, and applies the user's changes to the task row kept
 * in the local Room database. onCreate loads that row by the uuid in the arguments and works out
 * the two read-only flags, and onViewCreated wires the buttons, the asset list and a chat list fed
 * by JobViewModel's LiveData. Each change starts from the row reloadTask reads back and ends in
 * saveAndSync, which stores the row as not synced, broadcasts it to the task list and starts the
 * host's data sync. Server calls (copy, share link, reminders) run through ApiCaller, and the
 * nested TokenRefresher listeners repeat a call with the same arguments once an expired token has
 * been refreshed.
 */
package app.syledor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AssetAdapter;
import app.async.BackgroundTask;
import app.async.TokenRefresher;
import app.data.ApiEndPointsRepository;
import app.data.JobViewLogger;
import app.data.UserBusinessRepository;
import app.dialog.ImagePopup;
import app.dialog.ImagePopupWindow;
import app.dialog.LoadingDialog;
import app.listener.ItemClickListener;
import app.reactions.ReactionsBottomSheet;
import app.sheets.TaskTitleSheet;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.sync.ResponseCallback;
import app.util.AnalyticsTracker;
import app.util.ApiRequest;
import app.util.AppLogger;
import app.util.DialogUtils;
import app.util.FilePathUtils;
import app.util.ImageHelper;
import app.util.JobNotifier;
import app.util.StringUtils;
import callback.Provider;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.CameraActivity;
import gmail.com.snapfixapp.activity.SyleDorActivity;
import gmail.com.snapfixapp.activity.VideoPlayerActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Image;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobReminder;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.LinkedAssetData;
import gmail.com.snapfixapp.model.ShareTaskURL;
import gmail.com.snapfixapp.model.SingleJobData;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.viewModels.JobViewModel;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One task's chat (SyleDorActivity hosts it alone, or one per page). It shows the task's chat
 * items and linked assets, sends text messages, and carries the task actions that reach the
 * server: copy to a date or duplicate, share link, reminder.
 */
public class JobDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * The task row this screen edits; null when no row exists for jobUuid, which makes the whole
     * screen read-only. reloadTask replaces this instance with the stored one, so an object that
     * kept the earlier instance does not see later changes.
     */
    Job job;
    /**
     * Read from the "job_uuid" argument in onCreate; it stays empty when the fragment has no
     * arguments, and then no task row is found.
     */
    String jobUuid = "";
    String syleDorUuid = "";
    /**
     * The app's private preferences: "UserUUID" names the signed-in user for every row written
     * here, and "BusinessUUID" the group the app treats as open.
     */
    SharedPreferences prefs;
    /**
     * The signed-in user's membership in the task's group, looked up once in onCreate; null when
     * the task or the membership is missing. sendMessage and sendMedia read its uuid and name, and
     * the isReadOnly2 check before them means it is not null there.
     */
    UserBusiness userBusiness;
    /**
     * Archived or locked tasks (isReadOnly), and users without chat rights (isReadOnly2, the
     * rights flag), only read.
     */
    boolean isReadOnly, isReadOnly2;
    /** Asset tasks (opened with "isForAsset") use the purple theme. */
    boolean canEdit;
    /**
     * The value userTypeDao gives for the name "Admin"; a membership whose user type equals it may
     * open any linked asset of that group.
     */
    String adminTypeName;
    JobViewModel jobViewModel;
    /**
     * Looks up a user's membership in a group: the task's group in onCreate, and an asset's group
     * when a linked asset is opened.
     */
    UserBusinessRepository assignmentRepo;
    /**
     * Lists the task's linked assets; readNfcTagInBackground hands it a freshly read list, while
     * removing an asset edits its list in place.
     */
    AssetAdapter attributeAdapter;
    /**
     * Created by each copy, share-link or report action and dismissed when that action's reply
     * arrives.
     */
    LoadingDialog progressDialog;
    /** The reaction popup of a chat item, while one is open. */
    public PopupWindow listener;
    /** Copies can only be put on today or a later day. */
    final CalendarConstraints.DateValidator dateSelectionListener = new CalendarConstraints.DateValidator() {
        @Override
        public boolean isValid(long date) {
            // Example: opened at 15:20, today is moved back to 00:00:00.000 local time, and any
            // day whose millis are at or after that instant stays selectable while earlier days
            // are greyed out.
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return date >= today.getTimeInMillis();
        }

        // DateValidator is Parcelable, so these two members are required; this validator writes no
        // fields and reports no special contents.
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
        }
    };

    /**
     * Created in onViewCreated and also handed to JobViewModel; refreshAll redraws the task header
     * after the task image changes.
     */
    private ChatAdapter chatAdapter;
    /**
     * Resolves an api name such as "copy_job_v2" to the URL each request is sent to.
     */
    private ApiEndPointsRepository endPoints;
    /**
     * Kept for the host activity's show and hide calls; these stay null until onViewCreated, which
     * is why each of those methods checks for null first.
     */
    private View toolbarCards, overlay, prevTask, nextTask, plusMenu;
    /**
     * Source of sendMessage's text; cleared only after the message has been stored.
     */
    private EditText messageField;
    private TextView titleView;

    /**
     * The two argument keys written here must match the ones onCreate reads back.
     */
    public static JobDetailFragment newInstance(String jobUuid, String syleDorUuid) {
        JobDetailFragment fragment = new JobDetailFragment();
        Bundle args = new Bundle();
        args.putString("job_uuid", jobUuid);
        args.putString("syleDorUUID", syleDorUuid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The task, the membership and both read-only flags are fixed here before any view exists.
     * Only isReadOnly is worked out again later, by updateReadOnly after each reload; isReadOnly2
     * keeps the value set here for the fragment's life.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The empty defaults mean a missing argument finds no row, so job stays null and the
            // screen only reads.
            jobUuid = getArguments().getString("job_uuid", "");
            syleDorUuid = getArguments().getString("syleDorUUID", "");
        }
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        endPoints = ApiEndPointsRepository.Companion.getInstance(requireContext());
        assignmentRepo = new UserBusinessRepository(requireContext());
        jobViewModel = new ViewModelProvider(this).get(JobViewModel.class);
        jobViewModel.setContext(requireContext());
        job = AppDataBase.Companion.getInstance().jobDao().getJob(jobUuid);
        adminTypeName = AppDataBase.Companion.getInstance().userTypeDao().getUuidByName("Admin");
        if (job != null) {
            // The membership is only looked up when the task exists, since the group comes from
            // the task row.
            userBusiness = assignmentRepo.getUserBusinessForUser(prefs.getString("UserUUID", ""), job.getUuid_tBusiness());
        }
        // canEdit comes from the host activity's intent, so every page hosted by one activity
        // shares the same value.
        canEdit = requireActivity().getIntent().getBooleanExtra("isForAsset", false);
        isReadOnly = job == null || job.isArchived() || job.isLocked();
        isReadOnly2 = userBusiness == null || userBusiness.isDeleted();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job_detail, container, false);
    }

    /**
     * The order matters: messageField, plusMenu and the three status views must be found before
     * updateReadOnly runs, since it enables and fades them through these fields and requireView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarCards = view.findViewById(R.id.llToolbarCards);
        overlay = view.findViewById(R.id.viewOverlay);
        prevTask = view.findViewById(R.id.ivPrevTask);
        nextTask = view.findViewById(R.id.ivNextTask);
        prevTask.setOnClickListener(v -> ((SyleDorActivity) requireActivity()).goToNextPage());
        nextTask.setOnClickListener(v -> ((SyleDorActivity) requireActivity()).goToPreviousPage());
        messageField = view.findViewById(R.id.edtMessage);
        plusMenu = view.findViewById(R.id.tvPlusMenu);
        titleView = view.findViewById(R.id.tvJobTitle);
        view.findViewById(R.id.ivSend).setOnClickListener(this);
        titleView.setOnClickListener(this);
        // One JobActions instance is shared by all eight buttons in the loop below.
        JobActions actions = new JobActions(this);
        for (int id : new int[] {R.id.tvTaskMenu, R.id.tvPlusMenu, R.id.tvTaskReminder, R.id.tvAssignUser, R.id.tvTaskUsers,
                R.id.tvStatusRed, R.id.tvStatusAmber, R.id.tvStatusGreen}) {
            view.findViewById(id).setOnClickListener(actions);
        }
        view.findViewById(R.id.tvAddTags).setOnClickListener(new JobTagPicker(this));
        // With no task row the title keeps the layout's text.
        if (job != null) {
            titleView.setText(job.getfTitle());
        }
        updateReadOnly();

        RecyclerView assets = view.findViewById(R.id.rcvAssets);
        assets.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The first asset list is read on the calling thread here; later reloads go through
        // readNfcTagInBackground on its own thread.
        attributeAdapter = new AssetAdapter(requireContext(), job, jobViewModel.getLinkedAssetData(jobUuid), new AssetItemClickListener(this));
        assets.setAdapter(attributeAdapter);

        RecyclerView chats = view.findViewById(R.id.rcvChat);
        chats.setLayoutManager(new LinearLayoutManager(requireContext()));
        chatAdapter = new ChatAdapter(this, new ServiceHolder(this));
        chats.setAdapter(chatAdapter);
        jobViewModel.setSyleDorAdapter(chatAdapter);
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed and
        // start again with a new view. Each list replaces the adapter's, scrolls to the newest
        // item (the adapter shows oldest first) and lets the view model look for voice transcripts
        // to load.
        jobViewModel.getSyleDor(jobUuid).observe(getViewLifecycleOwner(), list -> {
            chatAdapter.setChats(list);
            // The empty check keeps it from scrolling to position -1 when the task has no chat
            // items yet.
            if (!list.isEmpty()) chats.scrollToPosition(list.size() - 1);
            jobViewModel.checkAndLoadTranscriptData(requireContext(), list);
        });
    }

    /**
     * The page in front is the task the user views: the view is logged (its details show when
     * each user last viewed it), the user's own follower row marks it seen, and the sync sends them.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A missing task row skips everything below, including the view log, the seen mark and the
        // sync.
        if (job == null) return;
        // Back from a linked asset's chat, opened under the asset's register: the task's group is the open group again.
        prefs.edit().putString("BusinessUUID", job.getUuid_tBusiness()).commit();
        // Back from the checklist, the asset picker or another screen: the task's colour and chat lines as stored now.
        reloadTask();
        updateReadOnly();
        jobViewModel.getSyleDor(jobUuid);
        // The view is logged under the signed-in user, the task's group and the task.
        new JobViewLogger(requireContext()).recordJobView(prefs.getString("UserUUID", ""), job.getUuid_tBusiness(), job.getUuid());
        // markJobSeen needs the membership's uuid, so a user without a membership marks nothing.
        if (getActivity() instanceof SyleDorActivity && userBusiness != null) {
            ((SyleDorActivity) getActivity()).markJobSeen(job.getUuid(), userBusiness.getUuid());
        }
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startDataSync();
        }
    }

    @Override
    public void onClick(View v) {
        // The stored row is reloaded first so a send or a title edit starts from what the sync or
        // another screen last stored.
        reloadTask();
        if (v.getId() == R.id.ivSend) {
            // The text is trimmed here, so a message of only spaces reaches sendMessage empty and
            // is dropped.
            sendMessage(messageField.getText().toString().trim());
        } else if (v.getId() == R.id.tvJobTitle && job != null && !isReadOnly && !isReadOnly2) {
            // The title sheet opens only for an existing task that is neither archived nor locked,
            // and for a user with chat rights; the sheet hands the new text to saveTitle.
            new TaskTitleSheet(canEdit, this::saveTitle, job.getfTitle()).show(getChildFragmentManager(), TaskTitleSheet.class.getSimpleName());
        }
    }

    /** A title changed in the title sheet is stored and synced. */
    private void saveTitle(String title) {
        // Only the title, modification time and modifier are set; saveAndSync then marks the whole
        // row not synced, and the notifier is told about the updated task.
        job.setfTitle(title);
        job.setModifiedTs(System.currentTimeMillis());
        job.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
        titleView.setText(title);
        saveAndSync();
        JobNotifier.getInstance().notifyJobUpdated(requireContext(), job);
    }

    /**
     * The task's image full size (ImagePopup): shared as its link or opened, or replaced by a new
     * photo from the camera screen, which the sync uploads as the task's image.
     */
    void openTaskImage(View anchor) {
        // The popup reports one choice through three flags, checked in order: replace wins over
        // share, and with neither set the image URL opens in a viewer.
        new ImagePopup(requireContext(), anchor, job.getfImage(), null, userBusiness, job, (replace, download, share) -> {
            if (replace) {
                // onActivityResult stores the photo that returns under IMAGE_REQUEST as the task's
                // own image.
                new JobActions(this).openCamera(JobActions.IMAGE_REQUEST);
            } else if (share) {
                // The image's URL is shared as plain text, not the image file itself.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, job.getfImage()), getString(R.string.share_via)));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(job.getfImage())));
            }
        });
    }

    /** A locked or archived task, or a user without chat rights, can send nothing. */
    void updateReadOnly() {
        // Only isReadOnly is recomputed, since a reload can bring an archive or lock stored
        // elsewhere; a locked task then disables the message field and the plus menu even for a
        // user with chat rights.
        isReadOnly = job == null || job.isArchived() || job.isLocked();
        messageField.setEnabled(!isReadOnly && !isReadOnly2);
        plusMenu.setEnabled(!isReadOnly && !isReadOnly2);
        // The colour name comes from the status table by the task's status uuid; with no task it
        // is null, and all three colour views are faded.
        String status = job == null ? null : AppDataBase.Companion.getInstance().statusDao().getStatusColor(job.getUuid_tStatus());
        int[] ids = {R.id.tvStatusRed, R.id.tvStatusAmber, R.id.tvStatusGreen};
        String[] colours = {"Red", "Amber", "Green"};
        // Example: a status of "green" matches "Green" ignoring case, so the green view gets alpha
        // 1 while red and amber get 0.4.
        for (int i = 0; i < ids.length; i++) {
            // The task's own colour shows full, the others faded.
            requireView().findViewById(ids[i]).setAlpha(colours[i].equalsIgnoreCase(status) ? 1f : 0.4f);
        }
    }

    /**
     * A photo or video from the camera screen, or a picked file, becomes this user's chat item
     * (2 photo, 5 video, 36 document) with its media, and an image row that the sync uploads
     * before it sets the item's file URL.
     */
    void sendMedia(String type, String fileUrl, String thumbnailUrl, String text) {
        // Passing the isReadOnly2 check also means userBusiness is not null, which the constructor
        // call below relies on for the sender's uuid and name.
        if (isReadOnly || isReadOnly2 || job == null) return;
        long now = System.currentTimeMillis();
        String userUuid = prefs.getString("UserUUID", "");
        // The new item is stored not synced, with this user as creator and modifier, in the task's
        // group.
        SyleDor syleDor = new SyleDor(BaseActivity.generateUuid(), job.getUuid(), userBusiness.getUuid(), userBusiness.getName(),
                type, text, fileUrl, thumbnailUrl, true, now, false, now, now, userUuid, userUuid, ConstantData.NOT_SYNCED, job.getUuid_tBusiness());
        AppDataBase.Companion.getInstance().syleDorDao().insert(syleDor);
        // The image row's type follows the chat item type: "5" gives "chatVideo", "36" gives
        // "doc", and any other type, such as "2", gives "chat".
        String imageType = type.equals("5") ? "chatVideo" : type.equals("36") ? "doc" : "chat";
        // The image row links the local file to the new chat item's uuid and to the task.
        AppDataBase.Companion.getInstance().imageDao().insert(new Image(BaseActivity.generateUuid(), fileUrl, imageType,
                syleDor.getUuid(), userUuid, job.getUuid(), ConstantData.NOT_SYNCED));
        job.setModifiedTs(now);
        // Unlike sendMessage, sendMedia also moves anyModifiedTs to the same time.
        job.setAnyModifiedTs(now);
        job.setUuid_tUser_ModifiedBy(userUuid);
        saveAndSync();
        JobNotifier.getInstance().notifyChatMessage(requireContext(), syleDor, userBusiness.getName());
        jobViewModel.getSyleDor(jobUuid);
    }

    /**
     * Results of what the "+" menu opened: the camera screen's photo or video, a picked file, the
     * checklist (its items post chat lines), linked assets, an asset's changed attributes (the
     * task list rebuilds the row that its search reads).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK, such as a cancelled camera or file picker, changes
        // nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK) return;
        // The row is reloaded first because the screens that return here may have stored the task
        // row while this fragment was in the background.
        reloadTask();
        if (requestCode == JobActions.CAMERA_REQUEST && data != null && data.getExtras() != null) {
            // With is_video 1 the "Video" extra is the file and "Image" its thumbnail; otherwise
            // "Image" is the photo itself, sent with no thumbnail.
            if (data.getIntExtra("is_video", 0) == 1) {
                sendMedia("5", data.getStringExtra("Video"), data.getStringExtra("Image"), "");
            } else {
                sendMedia("2", data.getStringExtra("Image"), "", "");
            }
        } else if (requestCode == JobActions.IMAGE_REQUEST && data != null && data.getStringExtra("Image") != null) {
            // The returned image replaces the task's own; its Image row has type "job" and empty
            // chat item and user uuids.
            job.setfImage(data.getStringExtra("Image"));
            job.setModifiedTs(System.currentTimeMillis());
            job.setUuid_tUser_ModifiedBy(prefs.getString("UserUUID", ""));
            AppDataBase.Companion.getInstance().imageDao().insert(new Image(BaseActivity.generateUuid(), job.getfImage(), "job", "", "", job.getUuid(), ConstantData.NOT_SYNCED));
            saveAndSync();
            // refreshAll rebinds every row so the header item (1659) loads the new task image.
            chatAdapter.refreshAll();
        } else if (requestCode == JobActions.FILE_REQUEST && data != null && data.getData() != null) {
            // A uri with no readable path gives null and no item is sent; a copy named
            // temp_plan.pdf is sent with the text plan.pdf.
            String path = FilePathUtils.getPath(requireContext(), data.getData());
            // A picked file without a path of its own is read from its copy, named "temp_" + its name.
            if (path != null) sendMedia("36", path, "", new File(path).getName().replaceFirst("^temp_", ""));
        } else if (requestCode == 5000) {
            // These three request codes need no data: 5000 rereads the linked assets, 1201 the
            // chat items, and 5454 asks the task list to rebuild this task's row.
            readNfcTagInBackground();
        } else if (requestCode == 1201) {
            jobViewModel.getSyleDor(jobUuid);
        } else if (requestCode == 5454) {
            notifyTaskList(jobUuid);
        }
    }

    /**
     * Stores a text chat item ("1") for the task and tells the task's users. An empty message,
     * or a read-only task, sends nothing.
     */
    void sendMessage(String text) {
        // Every condition here leaves the text field as it is, since it is only cleared after
        // storing.
        if (TextUtils.isEmpty(text) || isReadOnly || isReadOnly2 || job == null) return;
        long now = System.currentTimeMillis();
        String userUuid = prefs.getString("UserUUID", "");
        // A text item is type "1" with empty file and thumbnail URLs.
        SyleDor syleDor = new SyleDor(BaseActivity.generateUuid(), job.getUuid(), userBusiness.getUuid(), userBusiness.getName(),
                "1", text, "", "", true, now, false, now, now, userUuid, userUuid, ConstantData.NOT_SYNCED, job.getUuid_tBusiness());
        AppDataBase.Companion.getInstance().syleDorDao().insert(syleDor);
        job.setModifiedTs(now);
        job.setUuid_tUser_ModifiedBy(userUuid);
        messageField.setText("");
        saveAndSync();
        JobNotifier.getInstance().notifyChatMessage(requireContext(), syleDor, userBusiness.getName());
        jobViewModel.getSyleDor(jobUuid);
    }

    /**
     * Returns whatever the last reloadTask or onCreate left in the field, which may be null.
     */
    public Job getTask() {
        return job;
    }

    /**
     * The task as stored now, which each change starts from: the checklist, the asset picker and
     * the sync store the task's row while its chat is open.
     */
    Job reloadTask() {
        // When the row is gone the earlier in-memory task is kept, so callers get null only when
        // no row was ever found.
        Job stored = AppDataBase.Companion.getInstance().jobDao().getJob(jobUuid);
        if (stored != null) job = stored;
        return job;
    }

    /**
     * Keeps the task row, flagged deleted by this user, for the sync to send.
     */
    public void markDeleted() {
        // reloadTask returns null only when neither the stored row nor an earlier copy exists, and
        // then nothing is flagged.
        if (reloadTask() == null) return;
        long now = System.currentTimeMillis();
        // The deleted flag, its time and its user are set together, and the modification time
        // matches the deletion time.
        job.setDeleted(true);
        job.setfDeletedTs(now);
        job.setUuid_tUser_DeletedBy(prefs.getString("UserUUID", ""));
        job.setModifiedTs(now);
        saveAndSync();
    }

    /** Stores the task as changed, tells the task list and starts the host's data sync. */
    void saveAndSync() {
        // updateReadOnly calls requireView, so it only runs while a view exists; the row is stored
        // either way.
        if (getView() != null) updateReadOnly();
        // The row is marked not synced before it is stored, so the stored row carries the flag.
        job.setSyncStatus(ConstantData.NOT_SYNCED);
        AppDataBase.Companion.getInstance().jobDao().insertJob(job);
        // The broadcast names the task's own uuid, read from the row just stored.
        notifyTaskList(job.getUuid());
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startDataSync();
        }
    }

    /** The task list refreshes this task's row, tabs and counts (single_job_update). */
    void notifyTaskList(String uuid) {
        // Sent as a local broadcast, so only receivers inside this app get it; every call sets
        // both update flags to true.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent(ConstantData.BroadcastAction.SINGLE_JOB_UPDATE)
                .putExtra("jobUUID", uuid).putExtra("isNeedToUpdate", true).putExtra("isNeedToClearAPICount", true));
    }

    /** Reloads the linked assets, off the main thread. */
    void readNfcTagInBackground() {
        // A plain thread reads the assets so the database read stays off the main thread; the
        // adapter is only touched back on the main thread.
        new Thread(() -> {
            ArrayList<LinkedAssetData> assets = jobViewModel.getLinkedAssetData(jobUuid);
            // The activity check skips the update when the fragment has been detached by the time
            // the read finishes.
            if (getActivity() != null) getActivity().runOnUiThread(() -> attributeAdapter.setAssets(assets));
        }).start();
    }

    /** A scanned asset tag can link an asset: the linked list is read again. */
    public void handleNfcIntent(Intent intent) {
        // The intent itself is not read; every scan simply rereads the linked asset list.
        readNfcTagInBackground();
    }

    public void enableNextTask() {
        // Host calls can arrive before onViewCreated, when the arrow is still null and the call
        // does nothing.
        if (nextTask != null) nextTask.setVisibility(View.VISIBLE);
    }

    public void disableNextTask() {
        // INVISIBLE, not GONE, keeps the arrow's space so the toolbar does not shift.
        if (nextTask != null) nextTask.setVisibility(View.INVISIBLE);
    }

    public void enablePrevTask() {
        if (prevTask != null) prevTask.setVisibility(View.VISIBLE);
    }

    public void disablePrevTask() {
        if (prevTask != null) prevTask.setVisibility(View.INVISIBLE);
    }

    public void hideToolbarCards() {
        // INVISIBLE keeps the card row's space in the layout.
        if (toolbarCards != null) toolbarCards.setVisibility(View.INVISIBLE);
    }

    public void showCards() {
        if (toolbarCards != null) toolbarCards.setVisibility(View.VISIBLE);
    }

    public void unhideCards() {
        // Does the same as showCards.
        showCards();
    }

    public void hideOverlay() {
        // GONE gives up the overlay's space and, hidden, it takes no touches.
        if (overlay != null) overlay.setVisibility(View.GONE);
    }

    public void showOverlay() {
        if (overlay != null) overlay.setVisibility(View.VISIBLE);
    }

    /** Asks whether the copy keeps the assignees, then the date picker decides copy or duplicate. */
    void showCopyDialog(boolean keepAssignee) {
        // OK hands keepAssignee on to the date picker; cancel only closes the dialog. The message
        // uses the asset wording when canEdit is set.
        new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setMessage(StringUtils.replaceTaskTerms(getString(R.string.copy_task), canEdit))
                .setPositiveButton(android.R.string.ok, new CopyTaskClickListener(this, keepAssignee))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void duplicateJob(boolean keepAssignee) {
        // A duplicate is the same copy_job_v2 request sent with today's date, so duplicate and
        // copy differ only in the day sent.
        copyJobToDate(new Date(), keepAssignee);
    }

    /**
     * Copies the task into its own group through copy_job_v2; the returned rows are stored. The
     * date is sent as the copy's start day.
     */
    void copyJobToDate(Date date, boolean keepAssignee) {
        String name = "copy_job_v2";
        try {
            JSONObject req = new JSONObject();
            req.put("job_uuid", job.getUuid());
            req.put("business_uuid_target", job.getUuid_tBusiness());
            // Locale.ENGLISH keeps the digits Western whatever the device language; the day is
            // read in the device's time zone.
            req.put("copy_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date));
            req.put("keep_assignee", keepAssignee);
            // The dialog is created only after every put has succeeded, so a JSONException leaves
            // no dialog open.
            progressDialog = new LoadingDialog(requireContext());
            progressDialog.show();
            ApiCaller.getInstance().execute(requireContext(), ApiClientFactory.getClient(requireContext(), endPoints.resolveUrl(name)).getApiService().copyMoveJobV2(endPoints.resolveUrl(name), req.toString()), name, new ResponseCallback() {
                @Override
                public void onResponse(CommonResponse response, String apiName) {
                    // Dismissed before any check, so a null or failed reply also closes it.
                    progressDialog.dismiss();
                    if (response == null) return;
                    if (response.getSuccess()) {
                        SingleJobData copy = (SingleJobData) response.getData();
                        // The copy's task row and, when sent, its chat items are stored as the
                        // server returned them; the task list is told about the copy's uuid, not
                        // this task's.
                        AppDataBase.Companion.getInstance().jobDao().replaceJob(copy.job);
                        if (copy.listSyleDor != null) AppDataBase.Companion.getInstance().syleDorDao().saveAll(copy.listSyleDor);
                        notifyTaskList(copy.job.getUuid());
                        DialogUtils.showHtmlDialog(getContext(), response.getMessage());
                    } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired") && getContext() != null) {
                        // After the token is refreshed, TaskCallbackWithDate repeats this copy
                        // with the same date and keepAssignee; a failed refresh ends the action.
                        new TokenRefresher(requireActivity(), getContext(), getChildFragmentManager(), new TaskCallbackWithDate(JobDetailFragment.this, date, keepAssignee));
                    } else {
                        // Other failures are only logged; the user sees no message for them.
                        AppLogger.logError(response.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Asks generate_task_url for a link to this task, valid until expireMillis (0: no expiry). */
    void shareTaskUrl(long expireMillis) {
        String name = "generate_task_url";
        try {
            JSONObject req = new JSONObject();
            req.put("job_uuid", job.getUuid());
            // The deadline becomes whole days from now: 0 or less sends 0, a deadline 3.4 days
            // away rounds to 3, and one 0.2 days away rounds to 0 and is raised to 1, so a future
            // deadline never sends 0.
            req.put("expiry_days", expireMillis <= 0 ? 0 : Math.max(1, Math.round((expireMillis - System.currentTimeMillis()) / 86_400_000.0)));
            progressDialog = new LoadingDialog(requireContext());
            progressDialog.show();
            // The handler keeps expireMillis so a retry after a token refresh recomputes the days
            // from the same deadline.
            ApiCaller.getInstance().execute(requireContext(), ApiClientFactory.getClient(requireContext(), endPoints.resolveUrl(name)).getApiService().generateShareTaskURL(endPoints.resolveUrl(name), req.toString()), name, new ShareTaskResponseHandler(this, expireMillis));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares this task's report: the group's multi-task report (business_job_report) made for
     * this task alone, its link handed to the share sheet as the task list shares its reports.
     */
    void shareTaskReport() {
        progressDialog = new LoadingDialog(requireContext(), getString(R.string.pd_generating_report));
        progressDialog.show();
        new BackgroundTask<String>(requireContext()) {
            @Override
            public String compute() {
                try {
                    JSONObject req = new JSONObject();
                    // The request names the task's group, uses the task's title as the filter text
                    // and lists this one task's uuid in a one-element array.
                    req.put("uuid_tBusiness", job.getUuid_tBusiness());
                    req.put("filter_text", job.getfTitle());
                    req.put("uuid_tJob", new JSONArray().put(job.getUuid()));
                    // Any exception, from the request or from parsing its reply, is printed and
                    // compute then returns null.
                    JSONObject reply = new JSONObject(ApiRequest.sendPost(getContext(), "business_job_report", req.toString()));
                    // A reply whose "result" is missing or false also gives null.
                    if (reply.optBoolean("result")) return reply.getString("report_http_link");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onResult(String link) {
                progressDialog.dismiss();
                // A null or empty link shows the something-went-wrong message instead of the share
                // sheet.
                if (TextUtils.isEmpty(link)) {
                    DialogUtils.showHtmlDialog(getContext(), getString(R.string.something_went_wrong));
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                // The link goes out as text with the report subject, through a chooser titled
                // share via.
                share.setType("text/*");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_task_report));
                share.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(share, getString(R.string.share_via)));
            }
        }.execute();
    }

    /** Sets this user's reminder on the task: type, time of day and time zone. */
    void setTaskReminder2(String type, String time, String timezone) {
        String name = "set_task_reminder";
        try {
            JSONObject req = new JSONObject();
            req.put("job_uuid", job.getUuid());
            req.put("type", type);
            req.put("time", time);
            // An empty time zone falls back to the device's own zone id.
            req.put("timezone", TextUtils.isEmpty(timezone) ? TimeZone.getDefault().getID() : timezone);
            ApiCaller.getInstance().execute(requireContext(), ApiClientFactory.getClient(requireContext(), endPoints.resolveUrl(name)).getApiService().setTaskReminder(endPoints.resolveUrl(name), req.toString()), name, new ResponseCallback() {
                @Override
                public void onResponse(CommonResponse response, String apiName) {
                    if (response == null) return;
                    if (response.getSuccess()) {
                        // reloadTask returns the field it just refreshed, so the insertJob below
                        // stores that same row with the flag set; unlike saveAndSync, this leaves
                        // the sync status as it is and sends no broadcast.
                        reloadTask().setEnableTaskReminder(true);
                        AppDataBase.Companion.getInstance().jobDao().insertJob(job);
                        // The reply's JobReminder may carry a chat line for the reminder, which
                        // storeReminderChat shows.
                        storeReminderChat((JobReminder) response.getData());
                    } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired") && getContext() != null) {
                        // TaskCallbackWithArgs repeats the call with type, time and timezone in
                        // that order.
                        new TokenRefresher(requireActivity(), getContext(), getChildFragmentManager(), new TaskCallbackWithArgs(JobDetailFragment.this, type, time, timezone));
                    } else {
                        AppLogger.logError(response.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The server's chat line for a reminder set or removed ("job_chat"), when it sends one, is shown in the chat. */
    private void storeReminderChat(JobReminder reminder) {
        // Nothing is stored for a missing reminder, a missing chat line or a line without a uuid.
        if (reminder == null || reminder.syleDor == null || TextUtils.isEmpty(reminder.syleDor.getUuid())) return;
        AppDataBase.Companion.getInstance().syleDorDao().insert(reminder.syleDor);
        jobViewModel.getSyleDor(jobUuid);
    }

    void removeTaskReminder2() {
        String name = "remove_task_reminder";
        // The task uuid goes in the query: a URL that already has a query gets "&job_uuid=" and
        // the uuid, any other gets "?job_uuid=" and the uuid.
        String url = endPoints.resolveUrl(name) + (endPoints.resolveUrl(name).contains("?") ? "&" : "?") + "job_uuid=" + job.getUuid();
        ApiCaller.getInstance().execute(requireContext(), ApiClientFactory.getClient(requireContext(), url).getApiService().removeTaskReminder(url), name, new ResponseCallback() {
            @Override
            public void onResponse(CommonResponse response, String apiName) {
                if (response == null) return;
                if (response.getSuccess()) {
                    // Same steps as setting a reminder, with the flag cleared.
                    reloadTask().setEnableTaskReminder(false);
                    AppDataBase.Companion.getInstance().jobDao().insertJob(job);
                    storeReminderChat((JobReminder) response.getData());
                } else if (response.getMessage().equalsIgnoreCase("The incoming token has expired") && getContext() != null) {
                    // TaskCallbackRefresh repeats the removal, which reads its task from the
                    // fragment again.
                    new TokenRefresher(requireActivity(), getContext(), getChildFragmentManager(), new TaskCallbackRefresh(JobDetailFragment.this));
                } else {
                    AppLogger.logError(response.getMessage());
                }
            }
        });
    }

    /**
     * The task's chat items, oldest first, each as its sender and text. A tap on an item opens
     * its reactions; a tap on a voice message plays it.
     */
    public static class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /** Handed to the reaction sheets through ProviderHolder. */
        public interface RequestCallback {
        }

        /**
         * The fragment the reaction sheets attach to; header taps and long presses only act when
         * it is a JobDetailFragment.
         */
        private final Fragment host;
        /**
         * Handed to every ReactionsBottomSheet a row opens.
         */
        private final Provider provider;
        /**
         * Starts empty so counts work before the first list arrives; setChats later holds the
         * observed list itself.
         */
        private List<SyleDor> chats = new ArrayList<>();

        public ChatAdapter(Fragment host, Provider provider) {
            this.host = host;
            this.provider = provider;
        }

        public List<SyleDor> getChats() {
            return chats;
        }

        /**
         * The whole list is redrawn; no difference to the old list is worked out.
         */
        public void setChats(List<SyleDor> chats) {
            this.chats = chats;
            notifyDataSetChanged();
        }

        public void refreshAll() {
            notifyDataSetChanged();
        }

        /** Photos (2, 3, 4), videos (5) and the task's own header item (1659, its image) show a picture. */
        @Override
        public int getItemViewType(int position) {
            // Example: type "5" gives 1 and text type "1" gives 0, so picture rows and text-only
            // rows never share a holder.
            return Arrays.asList("2", "3", "4", "5", "1659").contains(chats.get(position).getUuid_tChatItemType()) ? 1 : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code: type 0 is the padded TextView alone, and type 1 puts it as
            // child 0 above an ImageView as child 1 in a vertical layout, which onBindViewHolder
            // reads by those positions.
            TextView row = new TextView(parent.getContext());
            // 8 dp in pixels; at density 2 it is 16 px, so the picture below is 320 by 240 px,
            // that is 160 by 120 dp.
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (viewType == 0) {
                return new RecyclerView.ViewHolder(row) {
                };
            }
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView picture = new ImageView(parent.getContext());
            picture.setId(R.id.ivPhoto);
            item.addView(picture, new LinearLayout.LayoutParams(pad * 20, pad * 15));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SyleDor chat = chats.get(position);
            // A row's kind is read from its view class: only type 1 rows are LinearLayouts.
            boolean hasPicture = holder.itemView instanceof LinearLayout;
            TextView text = hasPicture ? (TextView) ((LinearLayout) holder.itemView).getChildAt(0) : (TextView) holder.itemView;
            if (chat.getUuid_tChatItemType().equals("1659")) {
                // The header shows the task's image; a tap opens it full size.
                Job job = host instanceof JobDetailFragment ? ((JobDetailFragment) host).job : null;
                // Header items are type "1659", which getItemViewType maps to 1, so the picture
                // child exists here.
                ImageView picture = (ImageView) ((LinearLayout) holder.itemView).getChildAt(1);
                picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The text is hidden here; the lines below make it visible again because holders
                // are reused between header and photo rows.
                text.setVisibility(View.GONE);
                picture.setVisibility(job == null || TextUtils.isEmpty(job.getfImage()) ? View.GONE : View.VISIBLE);
                // The image only loads when there is one; a missing task or empty image URL hides
                // the picture.
                if (picture.getVisibility() == View.VISIBLE) ImageHelper.loadThumbnailImage(picture, job.getfImage());
                // A tap opens the task image through the host's openTaskImage.
                picture.setOnClickListener(v -> ((JobDetailFragment) host).openTaskImage(v));
                return;
            }
            // A tag or colour line carries its heading first and names its user itself: "heading,,<b>Ann</b> added: Hall";
            // other lines that start with their user ("<b>Ann</b> assigned <b>Bob</b>") are shown as they are.
            // A voice line (37) carries its length: it reads as a voice message, with its transcript once there is one.
            String line = !chat.getUuid_tChatItemType().equals("37") ? chat.getText() : text.getContext().getString(R.string.voice_message_s, chat.getText())
                    + (TextUtils.isEmpty(chat.transcriptValueAI) ? "" : "<br>" + TextUtils.htmlEncode(chat.transcriptValueAI));
            // Example: "Tags,,<b>Ann</b> added: Hall" has ",,<b>" at index 4, and substring(6)
            // gives "<b>Ann</b> added: Hall", dropping the heading and both commas.
            int heading = line.indexOf(",,<b>");
            // A line with no marker and no leading "<b>", such as "hello" from Ann, shows as
            // "<b>Ann</b> hello". The transcript is added only to voice lines, since + binds
            // before the ternary, and is HTML-encoded so its text shows as typed.
            text.setText(Html.fromHtml(heading >= 0 ? line.substring(heading + 2) : line.startsWith("<b>")
                    ? line : "<b>" + chat.getUserBusinessName() + "</b> " + line));
            // Set back because a reused holder may come from a header row that hid the text.
            text.setVisibility(View.VISIBLE);
            if (hasPicture) {
                // A photo opens full size, a video plays.
                ImageView picture = (ImageView) ((LinearLayout) holder.itemView).getChildAt(1);
                // Scale type and visibility are reset from what a header row may have set on this
                // reused holder.
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picture.setVisibility(View.VISIBLE);
                // The thumbnail is shown when there is one; otherwise the file URL itself is
                // loaded.
                ImageHelper.loadThumbnailImage(picture, TextUtils.isEmpty(chat.getThumbnailUrl()) ? chat.getFileUrl() : chat.getThumbnailUrl());
                picture.setOnClickListener(v -> {
                    if (chat.getUuid_tChatItemType().equals("5")) VideoPlayerActivity.start(v.getContext(), chat.getFileUrl());
                    else new ImagePopupWindow(v.getContext(), R.layout.popup_image, v, chat.getFileUrl(), null);
                });
            }
            // A tap on the whole row plays a voice line; any other item opens its reactions sheet
            // on the host's child fragment manager.
            holder.itemView.setOnClickListener(v -> {
                // A voice line plays its file: the recording until it is uploaded, then its URL.
                if (chat.getUuid_tChatItemType().equals("37")) VideoPlayerActivity.startVoice(v.getContext(), chat.getFileUrl(), true);
                else new ReactionsBottomSheet().newInstance(chat, provider)
                        .show(host.getChildFragmentManager(), ReactionsBottomSheet.class.getSimpleName());
            });
            // The long press is consumed only when the host is a JobDetailFragment and
            // showReactionPicker returns true; otherwise it passes on.
            holder.itemView.setOnLongClickListener(v -> host instanceof JobDetailFragment
                    && new JobActions((JobDetailFragment) host).showReactionPicker(v, chat));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return chats == null ? 0 : chats.size();
        }
    }

    /**
     * Routes taps on a linked asset row by the tapped view's id: the close icon removes the link,
     * the row itself opens the asset's own chat, and other ids or data that is not a
     * LinkedAssetData do nothing.
     */
    static class AssetItemClickListener implements ItemClickListener {
        final JobDetailFragment fragment;

        AssetItemClickListener(JobDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position, Object data) {
            if (data instanceof LinkedAssetData) {
                LinkedAssetData linkedAssetData = (LinkedAssetData) data;
                if (view.getId() == R.id.ivClose) {
                    // Removal needs four things: the onboard status is "Active", the job is neither
                    // archived nor locked, and both read-only flags are clear. Otherwise the tap does
                    // nothing.
                    boolean isOwner = fragment.userBusiness != null && fragment.userBusiness.getUuid_tOnboard().equals(AppDataBase.Companion.getInstance().onboardDao().getOnboardUuid("Active"));
                    // The row is reloaded before the archive and lock check, so a lock stored
                    // elsewhere also blocks the removal.
                    fragment.reloadTask();

                    if (!fragment.job.isArchived() && !fragment.job.isLocked()) {
                        if (!fragment.isReadOnly && isOwner && !fragment.isReadOnly2) {
                            AnalyticsTracker.getInstance().logEvent(fragment.requireContext(), "s_asset_add_remove");
                            // removeAsset runs first and saveAndSync then stores the task row as
                            // not synced and starts the sync.
                            fragment.jobViewModel.removeAsset(fragment.getContext(), fragment.job,
                                    linkedAssetData, fragment.userBusiness, fragment.prefs.getString("UserUUID", ""));
                            fragment.saveAndSync();
                            // With one asset left, readNfcTagInBackground reloads the list instead.
                            // Otherwise the entry at position is dropped from the adapter's assets
                            // and the same index is notified removed.
                            if (fragment.attributeAdapter.getItemCount() == 1) {
                                fragment.readNfcTagInBackground();
                            } else {
                                fragment.attributeAdapter.getAssets().remove(position);
                                fragment.attributeAdapter.notifyItemRemoved(position);
                            }
                        }
                    }
                } else if (view.getId() == R.id.llAssets) {
                    AnalyticsTracker.getInstance().logEvent(fragment.requireContext(), "s_asset_add_open");
                    // The membership is looked up in the asset's group, not the task's, since the
                    // asset's chat belongs to that group.
                    UserBusiness userBusiness = fragment.assignmentRepo.getUserBusinessForUser(fragment.prefs.getString("UserUUID", ""), linkedAssetData.assetGroupUUID);
                    boolean canView = false;

                    if (userBusiness != null && !userBusiness.isDeleted()) {
                        // An admin membership or one with view-all rights may open any asset of
                        // that group.
                        if (userBusiness.getUuid_tUserType().equals(fragment.adminTypeName) || userBusiness.isPerJobViewAll()) {
                            canView = true;
                        } else {
                            // Otherwise the user must have created the asset or be assigned to it
                            Job assetJob = AppDataBase.Companion.getInstance().jobDao().getJob(linkedAssetData.assetUUID);
                            String creatorUuid = assetJob == null ? null : assetJob.getUuid_tUser_CreatedBy();
                            String userId = fragment.prefs.getString("UserUUID", "");

                            // userId defaults to "" and is never null, so a missing asset row,
                            // whose creator is null, just fails this check.
                            if (userId.equals(creatorUuid)) {
                                canView = true;
                            } else {
                                JobUserAssigned assigned = AppDataBase.Companion.getInstance().jobUserAssignedDao().getAssignment(linkedAssetData.assetUUID, fragment.prefs.getString("UserUUID", ""));
                                // A deleted assignment counts as none.
                                canView = assigned != null && !assigned.isDeleted();
                            }

                            if (!canView) {
                                DialogUtils.showHtmlDialog(fragment.getContext(), fragment.getString(R.string.you_don_t_have_permission_to_view_this_asset));
                            }
                        }
                    } else {
                        DialogUtils.showHtmlDialog(fragment.getContext(), fragment.getString(R.string.you_don_t_have_permission_to_view_this_asset));
                    }

                    if (canView) {
                        // The asset's group becomes the active business before the chat opens. commit
                        // writes synchronously, so the new value is stored by the time
                        // openSyleDorWithFlag runs.
                        fragment.prefs.edit().putString("BusinessUUID", linkedAssetData.assetGroupUUID).commit();
                        SyleDorActivity.openSyleDorWithFlag(fragment, linkedAssetData.assetUUID, true);
                    }
                }
            }
        }
    }

    /**
     * Runs when the copy dialog's OK is pressed and opens the date picker, carrying keepAssignee
     * to the day's handler.
     */
    static class CopyTaskClickListener implements DialogInterface.OnClickListener {
        final JobDetailFragment fragment;
        final boolean keepAssignee;

        CopyTaskClickListener(JobDetailFragment fragment, boolean keepAssignee) {
            this.fragment = fragment;
            this.keepAssignee = keepAssignee;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            Context context = fragment.requireContext();
            analyticsTracker.logEvent(context, "confirm_copy_task");
            // The picker limits days through dateSelectionListener, starts on today, uses the
            // asset or task wording in its title and button, and the purple theme when canEdit is
            // set.
            MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker().setCalendarConstraints(new CalendarConstraints.Builder().setValidator(fragment.dateSelectionListener).build()).setSelection(Calendar.getInstance().getTimeInMillis()).setTitleText(StringUtils.replaceTaskTerms(fragment.getString(R.string.copy_task), fragment.canEdit)).setPositiveButtonText(StringUtils.replaceTaskTerms(fragment.getString(R.string.copy_task), fragment.canEdit)).setTheme(fragment.canEdit ? R.style.ThemeOverlay_App_DatePicker_Purple : R.style.ThemeOverlay_App_DatePicker).build();
            datePicker.addOnPositiveButtonClickListener(new CopyDatePickListener(this));
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            datePicker.show(childFragmentManager, null);
        }

        /**
         * Turns the picked day into a duplicate when it is today, or a copy to that day otherwise.
         */
        static class CopyDatePickListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
            final CopyTaskClickListener clickListener;

            CopyDatePickListener(CopyTaskClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onPositiveButtonClick(Long selection) {
                // Both dates are formatted to day strings, so only the day counts and the time of day is
                // ignored. The field order does not matter because only equality is tested.
                // The picker gives the day as UTC midnight; it is read as that same day in local time.
                Calendar utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                utcDay.setTimeInMillis(selection);
                Calendar pickedDay = Calendar.getInstance();
                // clear() zeroes the time fields, so pickedDay is local midnight of the picked
                // day; at UTC-5 the selection instant is 19:00 of the previous local day, but its
                // fields read in UTC give back the picked day.
                pickedDay.clear();
                pickedDay.set(utcDay.get(Calendar.YEAR), utcDay.get(Calendar.MONTH), utcDay.get(Calendar.DAY_OF_MONTH));
                Date picked = pickedDay.getTime();
                // Default-locale day strings; both use the same format, so equal strings mean the
                // same local day.
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String selectedDate = dateFormat.format(picked);
                String todayDate = dateFormat.format(Calendar.getInstance().getTime());
                // Picking today duplicates the job; any other day copies it to that date
                if (selectedDate.compareTo(todayDate) == 0) {
                    clickListener.fragment.duplicateJob(clickListener.keepAssignee);
                } else {
                    // Any other day passes the local-midnight Date, which copyJobToDate formats
                    // back to that same day.
                    clickListener.fragment.copyJobToDate(picked, clickListener.keepAssignee);
                }
            }
        }
    }

    /**
     * Handles the generate_task_url reply for one task. A null response closes the progress dialog;
     * other api codes are ignored and leave it showing.
     */
    static class ShareTaskResponseHandler implements ResponseCallback {
        final JobDetailFragment fragment;
        /**
         * Holds the expiry millis shareTaskUrl was called with; the retry after a token refresh
         * passes it back unchanged.
         */
        final long taskId;

        ShareTaskResponseHandler(JobDetailFragment fragment, long taskId) {
            this.fragment = fragment;
            this.taskId = taskId;
        }

        @Override
        public void onResponse(CommonResponse response, String apiCode) {
            if (response == null) fragment.progressDialog.dismiss();
            if (response != null) {
                if (apiCode.equalsIgnoreCase("generate_task_url")) {
                    fragment.progressDialog.dismiss();
                    if (response.getSuccess()) {
                        ShareTaskURL shareTask = (ShareTaskURL) response.getData();
                        // A success whose share URL is null shows nothing.
                        if (shareTask.getShareURL() != null) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                            intent.putExtra(Intent.EXTRA_TEXT, shareTask.getShareURL());
                            fragment.startActivity(Intent.createChooser(intent, "Share"));
                        }
                    } else if (!response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                        // Failures other than an expired token are only logged.
                        AppLogger.logError(response.getMessage());
                    } else if (fragment.getContext() != null) {
                        // The refresh needs a context; without one the reply is dropped and
                        // nothing is retried.
                        new TokenRefresher(fragment.requireActivity(), fragment.getContext(), fragment.getChildFragmentManager(), new ExpiredTokenCallback(this));
                    }
                }
            }
        }

        /**
         * Repeats the share-link request once the token is refreshed; a failed refresh does
         * nothing.
         */
        static class ExpiredTokenCallback implements TokenRefresher.TokenListener {
            final ShareTaskResponseHandler shareHandler;

            ExpiredTokenCallback(ShareTaskResponseHandler shareHandler) {
                this.shareHandler = shareHandler;
            }

            @Override
            public void taskSuccessful(String message) {
                shareHandler.fragment.shareTaskUrl(shareHandler.taskId);
            }

            @Override
            public void taskFailed(String message) {
            }
        }
    }

    /**
     * Repeats removeTaskReminder2 once the token is refreshed; a failed refresh ends the action.
     */
    static class TaskCallbackRefresh implements TokenRefresher.TokenListener {
        final JobDetailFragment fragment;

        TaskCallbackRefresh(JobDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void taskSuccessful(String message) {
            fragment.removeTaskReminder2();
        }

        @Override
        public void taskFailed(String message) {
        }
    }

    /**
     * first, second and third are the reminder's type, time and timezone, passed back to
     * setTaskReminder2 in that order.
     */
    static class TaskCallbackWithArgs implements TokenRefresher.TokenListener {
        final JobDetailFragment fragment;
        final String first;
        final String second;
        final String third;

        TaskCallbackWithArgs(JobDetailFragment fragment, String first, String second, String third) {
            this.fragment = fragment;
            this.first = first;
            this.second = second;
            this.third = third;
        }

        @Override
        public void taskSuccessful(String message) {
            fragment.setTaskReminder2(first, second, third);
        }

        @Override
        public void taskFailed(String message) {
        }
    }

    /**
     * Repeats copyJobToDate with the same date and keepAssignee once the token is refreshed; a
     * failed refresh ends the action.
     */
    static class TaskCallbackWithDate implements TokenRefresher.TokenListener {
        final JobDetailFragment fragment;
        final Date date;
        final boolean keepAssignee;

        TaskCallbackWithDate(JobDetailFragment fragment, Date date, boolean keepAssignee) {
            this.fragment = fragment;
            this.date = date;
            this.keepAssignee = keepAssignee;
        }

        @Override
        public void taskSuccessful(String message) {
            fragment.copyJobToDate(date, keepAssignee);
        }

        @Override
        public void taskFailed(String message) {
        }
    }
}
