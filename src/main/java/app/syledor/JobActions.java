package app.syledor;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ChatActions;
import app.adapter.ReactionAdapter;
import app.dialog.JobUsersDialog;
import app.dialog.TagUserDialog;
import app.reactions.ReactionUtil;
import app.reactions.ReactionsChangedEvent;
import app.sheets.CostSheet;
import app.sheets.DeleteTaskSheet;
import app.sheets.JobContextMenuSheet;
import app.sheets.ReminderBottomSheet;
import app.sheets.ShareTaskSheet;
import app.sheets.TimeCostSheet;
import app.util.JobNotifier;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.activity.ScheduleTaskActivity;
import gmail.com.snapfixapp.activity.SelectGroupForCopyMoveTaskActivity;
import gmail.com.snapfixapp.activity.TaskDetailsActivity;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobUser;
import gmail.com.snapfixapp.model.JobUserAssigned;
import gmail.com.snapfixapp.model.LogSyleDorReaction;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.SyleDorReaction;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * What a task's chat starts besides messages: the task actions menu (JobContextMenuSheet) and the
 * row picked in it, time and cost entries, the task reminder, a reaction picked for a chat
 * item, and the users assigned to or following the task.
 */
class JobActions implements View.OnClickListener, ChatActions {
    final JobDetailFragment fragment;

    JobActions(JobDetailFragment fragment) {
        this.fragment = fragment;
    }

    /** Time and cost entries post their chat items; the chat is read again and the task synced. */
    private void onEntriesSaved() {
        fragment.saveAndSync();
        fragment.jobViewModel.getSyleDor(fragment.jobUuid);
    }

    @Override
    public void onClick(View v) {
        Job job = fragment.job;
        if (job == null) return;
        FragmentManager manager = fragment.getChildFragmentManager();
        if (v.getId() == R.id.tvTaskMenu) {
            // Admins have every action; others have what their group rights give.
            boolean hasFullAccess = fragment.userBusiness != null
                    && TextUtils.equals(fragment.userBusiness.getUuid_tUserType(), fragment.adminTypeName);
            new JobContextMenuSheet(job, fragment.isReadOnly, hasFullAccess, fragment.isReadOnly2, fragment.userBusiness,
                    fragment.canEdit, this).show(manager, JobContextMenuSheet.class.getSimpleName());
        } else if (v.getId() == R.id.tvAddTime) {
            new TimeCostSheet(job, false, fragment.canEdit, chats -> onEntriesSaved()).show(manager, TimeCostSheet.class.getSimpleName());
        } else if (v.getId() == R.id.tvAddCost) {
            new CostSheet(job, false, fragment.canEdit, chats -> onEntriesSaved()).show(manager, CostSheet.class.getSimpleName());
        } else if (v.getId() == R.id.tvTaskReminder) {
            openReminder();
        } else if (v.getId() == R.id.tvAssignUser || v.getId() == R.id.tvFollowTask) {
            boolean assign = v.getId() == R.id.tvAssignUser;
            new JobUsersDialog(fragment.requireContext(), job, assign, fragment.userBusiness, fragment.canEdit,
                    users -> saveUsers(users, assign)).show();
        } else if (v.getId() == R.id.tvTaskUsers) {
            openTaskUsers();
        }
    }

    /** The task's followers and tags; one taken off there stops following, or is untagged. */
    void openTaskUsers() {
        new TagUserDialog(fragment.requireContext(), fragment.job.getUuid(), !fragment.isReadOnly && !fragment.isReadOnly2,
                new TagUserDialog.SelectionListener() {
                    @Override
                    public void onUsersChanged(List<UserBusiness> selectedUsers) {
                        saveUsers(selectedUsers, false);
                    }

                    @Override
                    public void onTagsChanged(String headerName, ArrayList<Tag> tags, int tagType) {
                        JobTagPicker picker = new JobTagPicker(fragment);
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
        if (fragment.isReadOnly || fragment.isReadOnly2) return;
        AppDataBase db = AppDataBase.Companion.getInstance();
        Job job = fragment.job;
        String userUuid = fragment.prefs.getString("UserUUID", "");
        PreferenceStore store = new PreferenceStore(fragment.requireContext());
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
                            now, now, userUuid, userUuid, 1);
                } else {
                    row.setDeleted(!on);
                    row.setModifiedTs(now);
                    row.setUuid_tUser_ModifiedBy(userUuid);
                    row.setSyncStatus(1);
                }
                db.jobUserAssignedDao().insertOrUpdate(row);
                SyleDor line = postUserLine(on ? "44" : "43", (on ? " assigned " : " unassigned ") + "<b>" + user.getName() + "</b>", now);
                pending.put(row.getUuid(), line.getUuid());
            } else {
                JobUser row = db.jobUserDao().getByJobAndUserBusiness(job.getUuid(), user.getUuid());
                if (on == (row != null && !row.isDeleted())) continue;
                if (row == null) {
                    row = new JobUser(UUID.randomUUID().toString(), job.getUuid(), user.getUuid(), false, now, now, userUuid, userUuid, 1,
                            job.getUuid_tBusiness(), now);
                } else {
                    row.setDeleted(!on);
                    row.setModifiedTs(now);
                    row.setUuid_tUser_ModifiedBy(userUuid);
                    row.setSyncStatus(1);
                }
                db.jobUserDao().insertOrUpdate(row);
                JobNotifier.getInstance().notifyJobUserChanged(fragment.requireContext(), row);
                SyleDor line = postUserLine(on ? "21" : "22", (on ? " added " : " removed ") + "<b>" + user.getName() + "</b>", now);
                JobNotifier.getInstance().notifyChatMessage(fragment.requireContext(), line, row.getUuid() + "," + user.getUuid());
            }
            changed = true;
        }
        if (!changed) return;
        if (assign) store.savePendingSyleDor(pending);
        job.setModifiedTs(System.currentTimeMillis());
        job.setUuid_tUser_ModifiedBy(userUuid);
        onEntriesSaved();
    }

    /** A chat line by this user about another: "<b>me</b> assigned <b>them</b>". */
    private SyleDor postUserLine(String type, String text, long now) {
        UserBusiness me = fragment.userBusiness;
        String userUuid = fragment.prefs.getString("UserUUID", "");
        SyleDor line = new SyleDor(BaseActivity.generateUuid(), fragment.job.getUuid(), me.getUuid(), me.getName(), type,
                "<b>" + me.getName() + "</b>" + text, "", "", true, now, false, now, now, userUuid, userUuid, 1, fragment.job.getUuid_tBusiness());
        AppDataBase.Companion.getInstance().syleDorDao().insert(line);
        if (fragment.job.getAnyModifiedTs() < now) fragment.job.setAnyModifiedTs(now);
        return line;
    }

    /** The reminder switch: on sets this user's daily reminder on the task, off removes it. */
    void openReminder() {
        new ReminderBottomSheet(fragment.job.isEnableTaskReminder(), on -> {
            if (on) fragment.setTaskReminder2("daily", "09:00", "");
            else fragment.removeTaskReminder2();
        }).show(fragment.getChildFragmentManager(), ReminderBottomSheet.class.getSimpleName());
    }

    @Override
    public void onMenuItemClicked(View view) {
        Job job = fragment.job;
        String userUuid = fragment.prefs.getString("UserUUID", "");
        long now = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.llViewTaskDetails) {
            TaskDetailsActivity.startForResult(fragment, fragment.canEdit, job.getUuid());
        } else if (id == R.id.llLock) {
            job.setLocked(!job.isLocked());
            job.setModifiedTs(now);
            job.setUuid_tUser_ModifiedBy(userUuid);
            fragment.isReadOnly = job.isArchived() || job.isLocked();
            fragment.saveAndSync();
        } else if (id == R.id.llArchive) {
            job.setArchived(!job.isArchived());
            job.setfArchivedTs(now);
            job.setUuid_tUser_ArchivedBy(userUuid);
            job.setModifiedTs(now);
            fragment.isReadOnly = job.isArchived() || job.isLocked();
            fragment.saveAndSync();
        } else if (id == R.id.llDelete) {
            new DeleteTaskSheet(isDelete -> {
                fragment.markDeleted();
                fragment.requireActivity().finish();
            }).show(fragment.getChildFragmentManager(), DeleteTaskSheet.class.getSimpleName());
        } else if (id == R.id.llReminder) {
            openReminder();
        } else if (id == R.id.llShareTask) {
            new ShareTaskSheet(fragment.canEdit, (v, expireMillis) -> {
                if (v.getId() == R.id.btnGenerateLink) fragment.shareTaskUrl(expireMillis);
            }).show(fragment.getChildFragmentManager(), ShareTaskSheet.class.getSimpleName());
        } else if (id == R.id.llCopy) {
            fragment.showCopyDialog(false);
        } else if (id == R.id.llDuplicateTaskAllMessages) {
            fragment.showCopyDialog(true);
        } else if (id == R.id.linearCopyTaskToGroup || id == R.id.linearMoveTaskToGroup) {
            SelectGroupForCopyMoveTaskActivity.Companion.start(fragment.requireContext(), job.getUuid_tBusiness(), job.getUuid(),
                    id == R.id.linearCopyTaskToGroup);
        } else if (id == R.id.llScheduleTask) {
            ScheduleTaskActivity.launchFromFragmentForBusiness(fragment, job, job.getUuid_tBusiness());
        }
    }

    /** A long press on a chat item opens the reaction grid over it, with this user's reaction marked. */
    boolean showReactionPicker(View anchor, SyleDor chat) {
        String userUuid = fragment.prefs.getString("UserUUID", "");
        SyleDorReaction mine = AppDataBase.Companion.getInstance().syleDorReactionDao().getByChatAndUser(chat.getUuid(), userUuid);
        RecyclerView grid = new RecyclerView(fragment.requireContext());
        grid.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 6));
        PopupWindow popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        grid.setAdapter(new ReactionAdapter(mine != null && mine.getfDeleted() == 0 ? mine : null, ReactionUtil.Companion.getReactionCharacters(),
                (position, selected) -> {
                    popup.dismiss();
                    react(chat, mine, position, selected);
                }));
        fragment.listener = popup;
        popup.showAsDropDown(anchor);
        return true;
    }

    /**
     * Stores this user's reaction on the chat item (tapping the marked one takes it back) and logs
     * the change for the sync (action 1 adds, 0 removes).
     */
    void react(SyleDor chat, SyleDorReaction reaction, int position, boolean remove) {
        String userUuid = fragment.prefs.getString("UserUUID", "");
        long now = System.currentTimeMillis();
        if (reaction == null) {
            reaction = new SyleDorReaction();
            reaction.setUuid(BaseActivity.generateUuid());
            reaction.setUuid_tUser(userUuid);
            reaction.setUuid_tSyleDor(chat.getUuid());
            reaction.setfCreatedTs(now);
            reaction.setUuid_tUser_CreatedBy(userUuid);
        }
        reaction.setReactionCharacter(remove ? "" : ReactionUtil.Companion.getReactionCode(position));
        reaction.setfDeleted(remove ? 1 : 0);
        reaction.setfModifiedTs(now);
        reaction.setUuid_tUser_ModifiedBy(userUuid);
        AppDataBase.Companion.getInstance().syleDorReactionDao().insertOrUpdate(reaction);

        LogSyleDorReaction log = new LogSyleDorReaction();
        log.setUuid(BaseActivity.generateUuid());
        log.setUuid_tUser(userUuid);
        log.setUuid_tSyleDor(chat.getUuid());
        log.setReactionCharacter(reaction.getReactionCharacter());
        log.setAction(remove ? 0 : 1);
        log.setfCreatedTs(now);
        log.setUuid_tUser_CreatedBy(userUuid);
        log.setfSyncStatus(1);
        AppDataBase.Companion.getInstance().logSyleDorReactionDao().insert(log);

        EventBus.getDefault().post(new ReactionsChangedEvent(true));
        JobNotifier.getInstance().notifyReactionChanged(fragment.requireContext(), reaction, fragment.job.getUuid_tBusiness());
        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).startDataSync();
        }
    }
}
