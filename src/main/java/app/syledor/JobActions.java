/*
 * Carries out every action a task's chat screen offers outside plain messages, on behalf of the
 * JobDetailFragment it is built with. It reads the task, the user's membership, the two read-only
 * flags, canEdit and prefs from that fragment, and writes back into fragment.job. Changes go into
 * the local database flagged NOT_SYNCED, usually with a chat line posted by postUserLine. They end
 * in onEntriesSaved, which saves, syncs and reloads the chat. onClick reloads the task first and
 * does nothing if that gives null. The close and advanced rows it handles exist only inside the
 * menu that openAttachmentMenu builds. The reaction picker hands the chosen reaction to react,
 * which stores it, logs it for the sync and starts a data sync.
 */
package app.syledor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ChatActions;
import app.adapter.ReactionAdapter;
import app.databinding.AttachmentSheetBinding;
import app.dialog.JobUsersDialog;
import app.dialog.TagUserDialog;
import app.reactions.ReactionUtil;
import app.reactions.ReactionsChangedEvent;
import app.sheets.CostSheet;
import app.sheets.DeleteTaskSheet;
import app.sheets.JobContextMenuSheet;
import app.sheets.NoteEditSheet;
import app.sheets.ReminderBottomSheet;
import app.sheets.ShareTaskSheet;
import app.sheets.TimeCostSheet;
import app.sheets.TimeRangeSheet;
import app.util.DialogUtils;
import app.util.JobNotifier;
import app.util.PreferenceStore;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.AssetAttributesActivity;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.CameraActivity;
import gmail.com.snapfixapp.activity.ScheduleTaskActivity;
import gmail.com.snapfixapp.activity.SelectAssetActivity;
import gmail.com.snapfixapp.activity.SelectGroupForCopyMoveTaskActivity;
import gmail.com.snapfixapp.activity.TaskDetailsActivity;
import gmail.com.snapfixapp.activity.ViewCheckListActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.LogSyleDorReaction;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SyleDorReaction;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * What a task's chat starts besides messages: the task actions menu (JobContextMenuSheet) and the
 * row picked in it, the "+" menu (bottomsheet_new_job_menu) and its rows (media, note, file, time
 * and cost entries, time range, checklist, asset attributes, followers, linked assets), the task's
 * colour, the task reminder, a reaction picked for a chat item, and the users assigned to or
 * following the task.
 */
class JobActions implements View.OnClickListener, ChatActions {
    /** Request codes of the camera screen (a chat photo or video, or the task's new image) and the file picker. */
    static final int CAMERA_REQUEST = 1101, IMAGE_REQUEST = 1102, FILE_REQUEST = 1103;
    /**
     * The fragment supplies every piece of state the actions read or change.
     */
    final JobDetailFragment fragment;
    /**
     * Null until openAttachmentMenu first runs and replaced each time it runs; the close and
     * advanced-actions clicks dismiss or search this dialog.
     */
    private BottomSheetDialog attachmentMenu;

    JobActions(JobDetailFragment fragment) {
        this.fragment = fragment;
    }

    /** Time and cost entries post their chat items; the chat is read again and the task synced. */
    private void onEntriesSaved() {
        // Saves and syncs first, then has the view model read the chat again so new lines show.
        fragment.saveAndSync();
        fragment.jobViewModel.getSyleDor(fragment.jobUuid);
    }

    @Override
    public void onClick(View v) {
        // A fresh copy of the task; if it comes back null no action runs.
        Job job = fragment.reloadTask();
        if (job == null) return;
        FragmentManager manager = fragment.getChildFragmentManager();
        if (v.getId() == R.id.tvTaskMenu) {
            // Admins have every action; others have what their group rights give.
            boolean hasFullAccess = fragment.userBusiness != null
                    && TextUtils.equals(fragment.userBusiness.getUuid_tUserType(), fragment.adminTypeName);
            // The sheet's read-only flag is the user's rights flag: a locked or archived task can
            // still be unlocked, unarchived or deleted.
            new JobContextMenuSheet(job, fragment.isReadOnly2, hasFullAccess, fragment.isReadOnly2, fragment.userBusiness,
                    fragment.canEdit, this).show(manager, JobContextMenuSheet.class.getSimpleName());
        } else if (v.getId() == R.id.tvPlusMenu) {
            openAttachmentMenu();
        } else if (v.getId() == R.id.ivCloseBottomSheet) {
            // Reachable only from the sheet built in openAttachmentMenu, so attachmentMenu is set
            // here.
            attachmentMenu.dismiss();
        } else if (v.getId() == R.id.layoutAdvanceAction) {
            View menu = attachmentMenu.findViewById(R.id.layoutAdvanceMenu);
            // Shows or hides the advanced rows without closing the sheet.
            menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.llAddPhoto) {
            openCamera(CAMERA_REQUEST);
        } else if (v.getId() == R.id.llNotes) {
            new NoteEditSheet(job.getfDescription(), this::saveNote).show(manager, NoteEditSheet.class.getSimpleName());
        } else if (v.getId() == R.id.llAttachment) {
            // Any openable file type; the chosen document comes back to the fragment under
            // FILE_REQUEST.
            fragment.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE), FILE_REQUEST);
        } else if (v.getId() == R.id.llTime) {
            // The callback ignores the chats it gets and only saves, syncs and reloads.
            new TimeCostSheet(job, false, fragment.canEdit, chats -> onEntriesSaved()).show(manager, TimeCostSheet.class.getSimpleName());
        } else if (v.getId() == R.id.llCost) {
            new CostSheet(job, false, fragment.canEdit, chats -> onEntriesSaved()).show(manager, CostSheet.class.getSimpleName());
        } else if (v.getId() == R.id.llTimeRange) {
            openTimeRange();
        } else if (v.getId() == R.id.llChecklist) {
            ViewCheckListActivity.Companion.start(fragment, job);
        } else if (v.getId() == R.id.llAssetAttributes) {
            AssetAttributesActivity.Companion.startEditAsset(fragment, job.getUuid(), job.getfTitle(), job.getUuid_tBusiness(), "all");
        } else if (v.getId() == R.id.llAddAssetToTask) {
            SelectAssetActivity.LAUNCHER.startForJob(fragment, job.getUuid());
        } else if (v.getId() == R.id.tvTaskReminder) {
            openReminder();
        } else if (v.getId() == R.id.tvAssignUser || v.getId() == R.id.llFollowTask) {
            // One dialog serves both rows; the flag decides whether saveUsers writes assignments
            // or followers.
            boolean assign = v.getId() == R.id.tvAssignUser;
            new JobUsersDialog(fragment.requireContext(), job, assign, fragment.userBusiness, fragment.canEdit,
                    users -> saveUsers(users, assign)).show();
        } else if (v.getId() == R.id.tvTaskUsers) {
            openTaskUsers();
        } else if (v.getId() == R.id.tvStatusRed || v.getId() == R.id.tvStatusAmber || v.getId() == R.id.tvStatusGreen) {
            // These words must match the status names that changeColour looks up for the task's
            // group.
            changeColour(v.getId() == R.id.tvStatusRed ? "Red" : v.getId() == R.id.tvStatusAmber ? "Amber" : "Green");
        }
    }

    /**
     * The chat's "+" menu. A row closes it and runs through onClick; the advanced rows show
     * under "Advanced actions".
     */
    private void openAttachmentMenu() {
        // The sheet is inflated afresh on every opening, so listeners are attached again each
        // time.
        AttachmentSheetBinding sheet = DataBindingUtil.inflate(LayoutInflater.from(fragment.requireContext()),
                R.layout.bottomsheet_new_job_menu, null, false);
        attachmentMenu = new BottomSheetDialog(fragment.requireContext());
        attachmentMenu.setContentView(sheet.getRoot());
        // Opens at full height, and with skipCollapsed a downward drag closes it instead of
        // stopping at a peek height.
        attachmentMenu.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        attachmentMenu.getBehavior().setSkipCollapsed(true);
        sheet.getRoot().findViewById(R.id.ivCloseBottomSheet).setOnClickListener(this);
        sheet.getRoot().findViewById(R.id.layoutAdvanceAction).setOnClickListener(this);
        // These rows close the sheet before their action runs; close and advanced actions are
        // wired straight to onClick, so the advanced toggle keeps the sheet open.
        for (int id : new int[] {R.id.llAddPhoto, R.id.llNotes, R.id.llAttachment, R.id.llTime, R.id.llCost, R.id.llTimeRange,
                R.id.llChecklist, R.id.llAssetAttributes, R.id.llFollowTask, R.id.llAddAssetToTask}) {
            sheet.getRoot().findViewById(id).setOnClickListener(v -> {
                attachmentMenu.dismiss();
                onClick(v);
            });
        }
        attachmentMenu.show();
    }

    /** The camera screen for one photo or video; its result comes back to the chat under requestCode. */
    void openCamera(int requestCode) {
        // Single capture only, tied to the task's group; isForAsset follows the fragment's
        // canEdit.
        fragment.startActivityForResult(new Intent(fragment.requireContext(), CameraActivity.class).putExtra("isNewJob", false)
                .putExtra("disableMultiple", true).putExtra("businessUUID", fragment.job.getUuid_tBusiness())
                .putExtra("isForAsset", fragment.canEdit), requestCode);
    }

    /** The task's note (its description) as edited in the note sheet, stored and synced. */
    private void saveNote(String note) {
        // Unlike the other actions, the note posts no chat line; it only updates the task, syncs
        // and tells the notifier.
        fragment.job.setfDescription(note);
        fragment.job.setModifiedTs(System.currentTimeMillis());
        fragment.job.setUuid_tUser_ModifiedBy(fragment.prefs.getString("UserUUID", ""));
        fragment.saveAndSync();
        JobNotifier.getInstance().notifyJobUpdated(fragment.requireContext(), fragment.job);
    }

    /**
     * The task's time range: today from the start time picked, for the duration given; a reset
     * clears it. Posted as chat lines 66 (set), 67 (updated) and 68 (unset).
     */
    private void openTimeRange() {
        Job job = fragment.job;
        // Zero means no range set. The stored value is the epoch time written at onSave, so
        // formatting it gives back the picked time of day in the local time zone.
        String start = job.getTimerange_startAfterMidnightMs() == 0 ? ""
                : new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date(job.getTimerange_startAfterMidnightMs()));
        new TimeRangeSheet(start, job.getTimerange_durationMs(), new TimeRangeSheet.ScheduleCallback() {
            @Override
            public void onSave(String startTime, long duration) {
                // Only hour and minute are used; seconds and milliseconds are forced to zero.
                int[] time = TimeRangeSheet.parseTime(startTime);
                Calendar day = Calendar.getInstance();
                day.set(Calendar.HOUR_OF_DAY, time[0]);
                day.set(Calendar.MINUTE, time[1]);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                // Decided before the start is overwritten: a range that already had a start gives
                // an update line.
                boolean update = job.getTimerange_startAfterMidnightMs() != 0;
                job.setTimerange_startAfterMidnightMs(day.getTimeInMillis());
                job.setTimerange_durationMs(duration);
                // Only "HH:mm" is kept, so a start of "09:30:00" posts " set Time Range 09:30";
                // startTime needs at least five characters.
                saveTimeRange(update ? "67" : "66", (update ? " updated Time Range " : " set Time Range ") + startTime.substring(0, 5));
            }

            @Override
            public void onReset() {
                // Zeros are what openTimeRange reads as no range.
                job.setTimerange_startAfterMidnightMs(0);
                job.setTimerange_durationMs(0);
                saveTimeRange("68", " unset Time Range");
            }
        }).show(fragment.getChildFragmentManager(), JobDetailFragment.class.getName());
    }

    private void saveTimeRange(String type, String text) {
        // postUserLine also raises the task's anyModifiedTs to this moment.
        SyleDor line = postUserLine(type, text, System.currentTimeMillis());
        fragment.job.setModifiedTs(System.currentTimeMillis());
        fragment.job.setUuid_tUser_ModifiedBy(fragment.prefs.getString("UserUUID", ""));
        // fragment.userBusiness must be non-null here, as it must be in postUserLine.
        JobNotifier.getInstance().notifyChatMessage(fragment.requireContext(), line, fragment.userBusiness.getName());
        onEntriesSaved();
    }

    /**
     * Moves the task to Red, Amber or Green as the task feed does: the group's status of that
     * colour, the colour's user and time, a chat line (19) told to the task's users, then the
     * sync. Admins may move a task to any colour, other members as their membership allows; a
     * refused move says so and changes nothing.
     */
    void changeColour(String colour) {
        Job job = fragment.job;
        UserBusiness me = fragment.userBusiness;
        // A read-only task ignores the tap silently, before any rights check.
        if (fragment.isReadOnly || fragment.isReadOnly2) return;
        // Each colour has its own membership flag; an admin passes even when that flag is false.
        boolean allowed = colour.equals("Red") ? me.perJobMoveToRed : colour.equals("Amber") ? me.perJobMoveToAmber : me.perJobMoveToGreen;
        if (!allowed && !TextUtils.equals(me.getUuid_tUserType(), fragment.adminTypeName)) {
            DialogUtils.showHtmlDialog(fragment.getContext(), fragment.getString(R.string.opps_you_donot_have_the_right));
            return;
        }
        // Resolves the status of this colour name in the task's group. No such status, or a task
        // already in it, ends here with nothing stored and no message.
        String status = AppDataBase.Companion.getInstance().statusDao().getStatusUuidByName(job.getUuid_tBusiness(), colour);
        if (status == null || status.equals(job.getUuid_tStatus())) return;
        String userUuid = fragment.prefs.getString("UserUUID", "");
        long now = System.currentTimeMillis();
        job.setUuid_tStatus(status);
        // Records who moved the task into this colour and when; the other colours' fields are left
        // as they were.
        if (colour.equals("Red")) {
            job.setUuid_tUser_Red(userUuid);
            job.setfRedTs(now);
        } else if (colour.equals("Amber")) {
            job.setUuid_tUser_Amber(userUuid);
            job.setfAmberTs(now);
        } else {
            job.setUuid_tUser_Green(userUuid);
            job.setfGreenTs(now);
        }
        job.setModifiedTs(now);
        job.setUuid_tUser_ModifiedBy(userUuid);
        // Amber is worded as Yellow, as the task feed words it.
        SyleDor line = new SyleDor(BaseActivity.generateUuid(), job.getUuid(), me.getUuid(), me.getName(), "19",
                status + ",," + "<b>" + me.getName() + "</b> changed " + fragment.getString(R.string.color_small) + " to "
                        + (colour.equals("Amber") ? "Yellow" : colour), "", "", true, now, false, now, now, userUuid, userUuid, ConstantData.NOT_SYNCED,
                job.getUuid_tBusiness());
        // Set outright here, while postUserLine only ever moves it forward.
        job.setAnyModifiedTs(now);
        // Stored NOT_SYNCED; its message starts with the status UUID and ",," before the HTML
        // text.
        AppDataBase.Companion.getInstance().syleDorDao().insert(line);
        JobNotifier.getInstance().notifyChatMessage(fragment.requireContext(), line, status);
        JobNotifier.getInstance().notifyJobUpdated(fragment.requireContext(), job);
        onEntriesSaved();
    }

    /** The task's followers and tags; one taken off there stops following, or is untagged. */
    void openTaskUsers() {
        // Editing is offered only when neither read-only flag is set.
        new TagUserDialog(fragment.requireContext(), fragment.job.getUuid(), !fragment.isReadOnly && !fragment.isReadOnly2,
                new TagUserDialog.SelectionListener() {
                    @Override
                    public void onUsersChanged(List<UserBusiness> selectedUsers) {
                        // Changes to followers go through the follow path of saveUsers.
                        saveUsers(selectedUsers, false);
                    }

                    @Override
                    public void onTagsChanged(String headerName, ArrayList<Tag> tags, int tagType) {
                        JobTagPicker picker = new JobTagPicker(fragment);
                        // tagType indexes the group's tag headers, so it must be within that
                        // list's size or get throws.
                        picker.header = AppDataBase.Companion.getInstance().tagHeaderDao().getTagHeaders(fragment.job.getUuid_tBusiness()).get(tagType);
                        picker.saveTags(tags);
                    }
                }).show();
    }

    /**
     * Stores what the users dialog hands back. A user whose tick differs from the stored row is
     * assigned (tLoc_JobUserAssigned, by user) or follows (tLoc_JobUser, by membership), or is
     * taken off: the row is kept, flagged deleted. Each change is flagged for the sync and posted
     * as a chat line: 44 assigned, 43 unassigned, 21 follows, 22 no longer follows. Assignments are
     * told to the task's users once the sync has sent them (the pending chat of each assignment);
     * followers at once. A read-only task stores nothing.
     */
    void saveUsers(List<UserBusiness> users, boolean assign) {
        // Checked before anything is read, so a read-only task writes no rows, lines or pending
        // entries.
        if (fragment.isReadOnly || fragment.isReadOnly2) return;
        AppDataBase db = AppDataBase.Companion.getInstance();
        Job job = fragment.job;
        String userUuid = fragment.prefs.getString("UserUUID", "");
        PreferenceStore store = new PreferenceStore(fragment.requireContext());
        // Read once, filled with one entry per changed assignment, and written back once at the
        // end.
        HashMap<String, String> pending = store.getPendingSyleDorMap();
        boolean changed = false;
        for (UserBusiness user : users) {
            long now = System.currentTimeMillis();
            boolean on = user.isSelected();
            if (assign) {
                JobUserAssigned row = db.jobUserAssignedDao().getByJobAndUser(job.getUuid(), user.getUuid_tUser());
                if (on == (row != null && !row.isDeleted())) continue;
                if (row == null) {
                    row = new JobUserAssigned(UUID.randomUUID().toString(), job.getUuid(), user.getUuid_tUser(), job.getUuid_tBusiness(),
                            now, now, userUuid, userUuid, ConstantData.NOT_SYNCED);
                } else {
                    // Removal keeps the row and flags it deleted; ticking again clears the flag on
                    // the same row.
                    row.setDeleted(!on);
                    row.setModifiedTs(now);
                    row.setUuid_tUser_ModifiedBy(userUuid);
                    row.setSyncStatus(ConstantData.NOT_SYNCED);
                }
                db.jobUserAssignedDao().insertOrUpdate(row);
                SyleDor line = postUserLine(on ? "44" : "43", (on ? " assigned " : " unassigned ") + "<b>" + user.getName() + "</b>", now);
                // Links the assignment row to its chat line, so the line is told to the task's
                // users only after the sync has sent the row.
                pending.put(row.getUuid(), line.getUuid());
            } else {
                // Followers are keyed by membership UUID, while assignments are keyed by user
                // UUID.
                JobUser row = db.jobUserDao().getByJobAndUserBusiness(job.getUuid(), user.getUuid());
                if (on == (row != null && !row.isDeleted())) continue;
                if (row == null) {
                    row = new JobUser(UUID.randomUUID().toString(), job.getUuid(), user.getUuid(), false, now, now, userUuid, userUuid, ConstantData.NOT_SYNCED,
                            job.getUuid_tBusiness(), now);
                } else {
                    row.setDeleted(!on);
                    row.setModifiedTs(now);
                    row.setUuid_tUser_ModifiedBy(userUuid);
                    row.setSyncStatus(ConstantData.NOT_SYNCED);
                }
                db.jobUserDao().insertOrUpdate(row);
                // Followers are notified at once, both of the row and of the chat line.
                JobNotifier.getInstance().notifyJobUserChanged(fragment.requireContext(), row);
                SyleDor line = postUserLine(on ? "21" : "22", (on ? " added " : " removed ") + "<b>" + user.getName() + "</b>", now);
                JobNotifier.getInstance().notifyChatMessage(fragment.requireContext(), line, row.getUuid() + "," + user.getUuid());
            }
            changed = true;
        }
        // With no change there is no task timestamp, no pending save and no sync.
        if (!changed) return;
        if (assign) store.savePendingSyleDor(pending);
        job.setModifiedTs(System.currentTimeMillis());
        job.setUuid_tUser_ModifiedBy(userUuid);
        onEntriesSaved();
    }

    /** A chat line by this user about another: "<b>me</b> assigned <b>them</b>". */
    private SyleDor postUserLine(String type, String text, long now) {
        // The acting user's membership must be non-null; its UUID and name author the line.
        UserBusiness me = fragment.userBusiness;
        String userUuid = fragment.prefs.getString("UserUUID", "");
        // Callers pass text that starts with a space, so the bold name and the rest read as one
        // sentence.
        SyleDor line = new SyleDor(BaseActivity.generateUuid(), fragment.job.getUuid(), me.getUuid(), me.getName(), type,
                "<b>" + me.getName() + "</b>" + text, "", "", true, now, false, now, now, userUuid, userUuid, ConstantData.NOT_SYNCED, fragment.job.getUuid_tBusiness());
        AppDataBase.Companion.getInstance().syleDorDao().insert(line);
        // anyModifiedTs only moves forward, so an older now never lowers it.
        if (fragment.job.getAnyModifiedTs() < now) fragment.job.setAnyModifiedTs(now);
        return line;
    }

    /** The reminder switch: on sets this user's daily reminder on the task, off removes it. */
    void openReminder() {
        new ReminderBottomSheet(fragment.job.isEnableTaskReminder(), on -> {
            // Switching on always sets a daily reminder at 09:00.
            if (on) fragment.setTaskReminder2("daily", "09:00", "");
            else fragment.removeTaskReminder2();
        }).show(fragment.getChildFragmentManager(), ReminderBottomSheet.class.getSimpleName());
    }

    @Override
    public void onMenuItemClicked(View view) {
        // Called by JobContextMenuSheet for the row picked in the task actions menu.
        Job job = fragment.job;
        String userUuid = fragment.prefs.getString("UserUUID", "");
        long now = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.llViewTaskDetails) {
            TaskDetailsActivity.startForResult(fragment, fragment.canEdit, job.getUuid());
        } else if (id == R.id.llLock) {
            // Lock and unlock are plain toggles; no chat line is posted.
            job.setLocked(!job.isLocked());
            job.setModifiedTs(now);
            job.setUuid_tUser_ModifiedBy(userUuid);
            fragment.saveAndSync();
        } else if (id == R.id.llArchive) {
            job.setArchived(!job.isArchived());
            // The archive time and user are overwritten on unarchive as well as on archive.
            job.setfArchivedTs(now);
            job.setUuid_tUser_ArchivedBy(userUuid);
            job.setModifiedTs(now);
            fragment.saveAndSync();
        } else if (id == R.id.llDelete) {
            // The callback ignores its flag: any confirmation marks the task deleted and closes
            // the host activity.
            new DeleteTaskSheet(isDelete -> {
                fragment.markDeleted();
                fragment.requireActivity().finish();
            }).show(fragment.getChildFragmentManager(), DeleteTaskSheet.class.getSimpleName());
        } else if (id == R.id.llReminder) {
            openReminder();
        } else if (id == R.id.llShareTask) {
            new ShareTaskSheet(fragment.canEdit, (v, expireMillis) -> {
                if (v.getId() == R.id.btnGenerateLink) fragment.shareTaskUrl(expireMillis);
                else if (v.getId() == R.id.cardTaskReport) fragment.shareTaskReport();
            }).show(fragment.getChildFragmentManager(), ShareTaskSheet.class.getSimpleName());
        } else if (id == R.id.llCopy) {
            // false copies the task alone, true duplicates it with all its messages.
            fragment.showCopyDialog(false);
        } else if (id == R.id.llDuplicateTaskAllMessages) {
            fragment.showCopyDialog(true);
        } else if (id == R.id.linearCopyTaskToGroup || id == R.id.linearMoveTaskToGroup) {
            // The same screen serves copy and move; the flag is true for copy.
            SelectGroupForCopyMoveTaskActivity.Companion.start(fragment.requireContext(), job.getUuid_tBusiness(), job.getUuid(),
                    id == R.id.linearCopyTaskToGroup);
        } else if (id == R.id.llShareTaskReport || id == R.id.linearShareTaskReport) {
            fragment.shareTaskReport();
        } else if (id == R.id.llScheduleTask) {
            ScheduleTaskActivity.launchFromFragmentForBusiness(fragment, job, job.getUuid_tBusiness());
        }
    }

    /** A long press on a chat item opens the reaction grid over it, with this user's reaction marked. */
    boolean showReactionPicker(View anchor, SyleDor chat) {
        String userUuid = fragment.prefs.getString("UserUUID", "");
        // May be a row this user deleted earlier; it is passed on to react either way.
        SyleDorReaction mine = AppDataBase.Companion.getInstance().syleDorReactionDao().getByChatAndUser(chat.getUuid(), userUuid);
        RecyclerView grid = new RecyclerView(fragment.requireContext());
        // Six reactions per row.
        grid.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 6));
        PopupWindow popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Only a live reaction (fDeleted 0) is shown as marked.
        grid.setAdapter(new ReactionAdapter(mine != null && mine.getfDeleted() == 0 ? mine : null, ReactionUtil.Companion.getReactionCharacters(),
                (position, selected) -> {
                    popup.dismiss();
                    react(chat, mine, position, selected);
                }));
        fragment.listener = popup;
        popup.showAsDropDown(anchor);
        // Returns true in every case.
        return true;
    }

    /**
     * Stores this user's reaction on the chat item (tapping the marked one takes it back) and logs
     * the change for the sync (action 1 adds, 0 removes).
     */
    void react(SyleDor chat, SyleDorReaction reaction, int position, boolean remove) {
        String userUuid = fragment.prefs.getString("UserUUID", "");
        long now = System.currentTimeMillis();
        // A new row is made only when this user has none for the item; a deleted row is reused, so
        // each user keeps one row per chat item.
        if (reaction == null) {
            reaction = new SyleDorReaction();
            reaction.setUuid(BaseActivity.generateUuid());
            reaction.setUuid_tUser(userUuid);
            reaction.setUuid_tSyleDor(chat.getUuid());
            reaction.setfCreatedTs(now);
            reaction.setUuid_tUser_CreatedBy(userUuid);
        }
        // Removal empties the character and flags the row deleted instead of dropping it.
        reaction.setReactionCharacter(remove ? "" : ReactionUtil.Companion.getReactionCode(position));
        reaction.setfDeleted(remove ? 1 : 0);
        reaction.setfModifiedTs(now);
        reaction.setUuid_tUser_ModifiedBy(userUuid);
        AppDataBase.Companion.getInstance().syleDorReactionDao().insertOrUpdate(reaction);

        LogSyleDorReaction log = new LogSyleDorReaction();
        log.setUuid(BaseActivity.generateUuid());
        log.setUuid_tUser(userUuid);
        log.setUuid_tSyleDor(chat.getUuid());
        // Copied after the update above, so a removal logs an empty character with action 0.
        log.setReactionCharacter(reaction.getReactionCharacter());
        log.setAction(remove ? 0 : 1);
        log.setfCreatedTs(now);
        log.setUuid_tUser_CreatedBy(userUuid);
        log.setfSyncStatus(ConstantData.NOT_SYNCED);
        AppDataBase.Companion.getInstance().logSyleDorReactionDao().insert(log);

        // The event goes out after both writes, so listeners read the stored reaction.
        EventBus.getDefault().post(new ReactionsChangedEvent(true));
        JobNotifier.getInstance().notifyReactionChanged(fragment.requireContext(), reaction, fragment.job.getUuid_tBusiness());
        // A data sync is started only when the host is a BaseActivity; otherwise the rows wait as
        // NOT_SYNCED.
        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).startDataSync();
        }
    }
}
