package app.syledor;

import android.app.Activity;
import android.view.View;

import app.data.TagRepository;
import app.dialog.ItemListCallback;
import app.dialog.JobTagDialog;
import app.dialog.TagSelectionDialog;
import app.dialog.TagSelectionDialog2;
import app.sheets.AddTagsSheet;
import app.util.JobNotifier;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.JobTag;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.TagHeader;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.List;
import java.util.UUID;

/**
 * The chat's tag button: AddTagsSheet offers the group's three tag headings (location, asset,
 * label) and the one picked opens its dialog (JobTagDialog, TagSelectionDialog,
 * TagSelectionDialog2). What the dialog hands back on Done is stored: tags made in it, and for
 * each tag ticked or unticked a job-tag row and a chat line ("14" added / "15" removed) told to
 * the task's users.
 */
class JobTagPicker implements View.OnClickListener, AddTagsSheet.OptionListener, ItemListCallback<Tag> {
    final JobDetailFragment fragment;
    private List<TagHeader> headers;
    TagHeader header;

    JobTagPicker(JobDetailFragment fragment) {
        this.fragment = fragment;
    }

    /** Users without chat rights get the sheet without its rows. */
    @Override
    public void onClick(View v) {
        if (fragment.reloadTask() == null) return;
        headers = AppDataBase.Companion.getInstance().tagHeaderDao().getTagHeaders(fragment.job.getUuid_tBusiness());
        new AddTagsSheet(headers, this, fragment.userBusiness, false, fragment.isReadOnly2)
                .show(fragment.getChildFragmentManager(), AddTagsSheet.class.getSimpleName());
    }

    @Override
    public void onOptionSelected(String option) {
        Activity activity = fragment.requireActivity();
        Job job = fragment.job;
        if (option.equals(fragment.getString(R.string.add_location))) {
            header = headers.get(0);
            new JobTagDialog(activity, activity, job, header.getUuid(), header.getName(), fragment.userBusiness, this).show();
        } else if (option.equals(fragment.getString(R.string.add_assests))) {
            header = headers.get(1);
            new TagSelectionDialog(activity, activity, job, header.getUuid(), header.getName(), fragment.userBusiness, this).show();
        } else if (option.equals(fragment.getString(R.string.add_tags))) {
            header = headers.get(2);
            new TagSelectionDialog2(activity, activity, job, header.getUuid(), header.getName(), fragment.userBusiness, this).show();
        }
    }

    /** Done: the heading's tags as ticked in the dialog. */
    @Override
    public void onLoaded(List<Tag> tags, boolean hasMore, String next, boolean fromCache, String title) {
        saveTags(tags);
    }

    /** Cancel keeps the task's tags. */
    @Override
    public void onRefreshed(List<Tag> tags, boolean hasMore, String next, boolean fromCache, String title) {
    }

    /** Compares the ticks with the stored ones; each difference is stored and told, as the details' removal is. */
    void saveTags(List<Tag> tags) {
        AppDataBase db = AppDataBase.Companion.getInstance();
        Job job = fragment.job;
        UserBusiness me = fragment.userBusiness;
        String userUuid = fragment.prefs.getString("UserUUID", "");
        List<Tag> stored = new TagRepository().getHeaderTags(header.getUuid(), job.getUuid());
        boolean changed = false;
        for (Tag tag : tags) {
            Tag before = null;
            for (Tag s : stored) {
                if (s.getUuid().equals(tag.getUuid())) before = s;
            }
            if (before == null) {
                // Made in the dialog: the group's new tag, told to its users (111: name, "tag,heading").
                db.tagDao().insertOrUpdate(tag);
                JobNotifier.getInstance().notifyBusinessEvent(fragment.requireContext(), 111, userUuid, tag.getName(),
                        tag.getUuid() + "," + tag.getUuid_tTagHeader());
                changed = true;
            }
            boolean wasSelected = before != null && before.isSelected();
            if (tag.isSelected() == wasSelected) continue;
            long now = System.currentTimeMillis();
            JobTag jobTag = db.jobTagDao().getJobTag(job.getUuid(), tag.getUuid());
            if (jobTag == null) {
                jobTag = new JobTag(UUID.randomUUID().toString(), job.getUuid(), tag.getUuid(), false, now, now,
                        userUuid, userUuid, ConstantData.NOT_SYNCED, job.getUuid_tBusiness());
            } else {
                jobTag.setDeleted(!tag.isSelected());
                jobTag.setSyncStatus(ConstantData.NOT_SYNCED);
                jobTag.setModifiedTs(now);
                jobTag.setUuid_tUser_ModifiedBy(userUuid);
            }
            db.jobTagDao().insert(jobTag);
            String text = header.getUuid() + ",,<b>" + me.getName() + "</b> "
                    + (tag.isSelected() ? "added: " : "removed: ") + tag.getName();
            SyleDor line = new SyleDor(BaseActivity.generateUuid(), job.getUuid(), me.getUuid(), me.getName(),
                    tag.isSelected() ? "14" : "15", text, "", "", true, now, false, now, now, userUuid, userUuid, ConstantData.NOT_SYNCED, job.getUuid_tBusiness());
            db.syleDorDao().insert(line);
            // Other devices revive the row from "jobTag,tag" (added) or drop it by the tag (removed).
            JobNotifier.getInstance().notifyChatMessage(fragment.requireContext(), line,
                    tag.isSelected() ? jobTag.getUuid() + "," + tag.getUuid() : tag.getUuid());
            if (job.getAnyModifiedTs() < now) job.setAnyModifiedTs(now);
            changed = true;
        }
        if (changed) {
            fragment.saveAndSync();
            fragment.jobViewModel.getSyleDor(fragment.jobUuid);
        }
    }
}
