/*
 * Renders a mixed list of section header rows and job rows. A Job whose isSection() is true
 * becomes a header, and any other Job becomes a job card. The constructor resolves the Red, Amber
 * and Green status UUIDs once, and binding compares each job's status against them to choose the
 * avatar drawable. Binding also styles rows from the unread and selected UUID lists that callers
 * swap in through setFilterLists. For video-header jobs it may write a thumbnail URL into the
 * database. The context used for colors is captured in onCreateViewHolder.
 */
package app.adapter;

import app.data.StatusRepository;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import app.databinding.ListItemBinding;
import app.databinding.SpaceRowBinding;

import app.util.DateUtils;
import app.util.DebugLog;
import app.util.FilePathResolver;
import app.util.ImageHelper;
import app.util.TextUtils2;

import app.recycle.BindingViewHolder;

import app.listener.ItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JobListAdapter2 extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * May be null; getItemCount then reports zero. It is replaced by reference in updateJobs.
     */
    private ArrayList<Job> jobs = null;
    private ItemClickListener clickListener;
    /**
     * Resolved once per adapter for the given app code. A null result never matches, because
     * equalsIgnoreCase(null) is false.
     */
    private String redStatus, amberStatus, greenStatus;
    /**
     * Read on every bind. Replacing them through setFilterLists does not redraw anything until the
     * adapter is notified.
     */
    public ArrayList<String> unreadUuids, selectedUuids;
    /**
     * Set in onCreateViewHolder. The constructor's context argument is only used to build the
     * StatusRepository and is not stored here.
     */
    private Context context;
    private boolean darkTheme;
    /**
     * Header background key: "Red", "Green" or "Amber" picks a color, and any other value leaves
     * the background as it was. It must be non-null, because a switch on a null String throws.
     */
    private String highlightColor;

    public JobListAdapter2(Context context, ItemClickListener clickListener, ArrayList<Job> jobs,
                           ArrayList<String> unreadUuids, ArrayList<String> selectedUuids, boolean darkTheme, int size, String s, String appCode) {
        this.clickListener = clickListener;
        this.jobs = jobs;

        StatusRepository statusRepository = new StatusRepository(context);
        redStatus = statusRepository.getStatusUuid("Red", appCode);
        amberStatus = statusRepository.getStatusUuid("Amber", appCode);
        greenStatus = statusRepository.getStatusUuid("Green", appCode);

        this.unreadUuids = unreadUuids;
        this.selectedUuids = selectedUuids;
        this.darkTheme = darkTheme;
        this.highlightColor = s;
    }

    /**
     * Job card holder. The click is wired once here, not per bind, so it always looks up the job
     * at the holder's current adapter position.
     */
    private class JobViewHolder extends BindingViewHolder {
        JobViewHolder(View itemView) {
            super(itemView);

            ListItemBinding b = (ListItemBinding) getBinding();
            b.layoutBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips clicks on rows that no longer have an adapter position, such as a row
                    // removed during an animation.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    try {
                        clickListener.onItemClick(v, getLayoutPosition(), jobs.get(getAdapterPosition()));
                    } catch (ArrayIndexOutOfBoundsException e) {
                        DebugLog.logError(e.getLocalizedMessage());
                    }
                }
            });
        }
    }

    /**
     * Keeps the first user for each UUID, in order, and mutates the job's own list. For example,
     * users with UUIDs A, B, A, C become A, B, C. The contains check is linear, so the cost grows
     * with the square of the list size.
     */
    private void removeDuplicateUsers(Job job) {
        ArrayList<String> addedUserUuids = new ArrayList<>();
        ArrayList<User> uniqueUsers = new ArrayList<>();

        for (User user : job.assignUserList) {
            if (!addedUserUuids.contains(user.getUuid())) {
                addedUserUuids.add(user.getUuid());
                uniqueUsers.add(user);
            }
        }

        // The list is rewritten only when something was dropped, so lists without duplicates are
        // left untouched.
        if (uniqueUsers.size() != job.assignUserList.size()) {
            job.assignUserList.clear();
            job.assignUserList.addAll(uniqueUsers);
        }
    }

    /**
     * Returns the UUIDs of job rows in list order, skipping section headers.
     */
    public ArrayList<String> getJobUuids() {
        ArrayList<String> jobUuids = new ArrayList<>();
        for (Job job : jobs) {
            if (!job.isSection()) {
                jobUuids.add(job.getUuid());
            }
        }

        return jobUuids;
    }

    /**
     * Same filter as getJobUuids, but it returns the Job objects themselves.
     */
    public List<Job> getNonSectionJobs() {
        ArrayList<Job> jobUuids = new ArrayList<>();
        for (Job job : jobs) {
            if (!job.isSection()) {
                jobUuids.add(job);
            }
        }

        return jobUuids;
    }

    /**
     * 0 means a section header and 1 means a job card. onCreateViewHolder and onBindViewHolder
     * branch on the same two values.
     */
    @Override
    public int getItemViewType(int position) {
        Job job = jobs.get(position);

        if (job.isSection()) {
            return 0;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case 0:

                final Job job = jobs.get(position);
                // Assumes the header layout's binding is a SpaceRowBinding. Any other binding
                // class throws ClassCastException here.
                SpaceRowBinding spaceRowBinding = (SpaceRowBinding) holder.getBinding();
                spaceRowBinding.subtitleText.setText(job.getfTitle());

                // The spacer appears only for sections whose count is zero.
                if (job.getmSectionCount() == 0) {
                    spaceRowBinding.spacer.setVisibility(View.VISIBLE);
                } else {
                    spaceRowBinding.spacer.setVisibility(View.GONE);
                }

                switch (highlightColor) {
                    case "Red":
                        spaceRowBinding.subtitleText.setBackgroundColor(ContextCompat.getColor(spaceRowBinding.subtitleText.getContext(), R.color.light_red));
                        break;

                    case "Green":
                        spaceRowBinding.subtitleText.setBackgroundColor(ContextCompat.getColor(spaceRowBinding.subtitleText.getContext(), R.color.light_green));
                        break;

                    case "Amber":
                        spaceRowBinding.subtitleText.setBackgroundColor(ContextCompat.getColor(spaceRowBinding.subtitleText.getContext(), R.color.light_yellow));
                        break;
                }

                break;

            case 1:

                final Job job1 = jobs.get(position);

                ListItemBinding b = (ListItemBinding) holder.getBinding();

                // Use the chat thumbnail when a local video header is not available
                if ((TextUtils.isEmpty(job1.getfImage()) || !job1.getfImage().startsWith("http"))
                        && job1.isfVideoHeader()
                        && (TextUtils2.isNullOrEmpty(job1.getfImage()) || !new File(FilePathResolver.getPath(context, Uri.parse(job1.getfImage()))).exists())) {
                    // Runs when the job is a video header with no http image and no existing local
                    // file. If a matching record has a thumbnail URL, that URL and the current
                    // time are written to the job's row. This bind still loads the in-memory
                    // getfImage value below.
                    SyleDor syleDor = AppDataBase.companion.getInstance().syleDorDao().getByJobUuid(job1.getUuid());
                    if (syleDor != null && syleDor.getThumbnailUrl() != null) {
                        AppDataBase.companion.getInstance().jobDao().updateImage(job1.getUuid(),
                                syleDor.getThumbnailUrl());
                        AppDataBase.companion.getInstance().jobDao().updateTimestamp(job1.getUuid(),
                                System.currentTimeMillis());
                    }
                }

                // The large text title replaces the image only for jobs created after the fixed
                // millisecond cutoff. Older jobs show the thumbnail even when they have a text
                // title.
                if (job1.getfLargeTextTitle() != null
                        && !job1.getfLargeTextTitle().isEmpty() && job1.getCreatedTs() > 1662461053366L) {
                    // INVISIBLE rather than GONE keeps the square's space in the layout.
                    b.ivSquare.setVisibility(View.INVISIBLE);
                    ImageHelper.setWrappedText(b.tvStatus, job1.getfLargeTextTitle());

                } else {
                    b.ivSquare.setVisibility(View.VISIBLE);
                    b.tvStatus.setVisibility(View.GONE);
                    ImageHelper.loadThumbnailImage(b.ivSquare, job1.getfImage());
                }

                b.tvSubtitle.setText(job1.getfTitle());
                // tvTitle shows the creation time and tvDate shows the latest modification time,
                // both formatted as relative dates.
                b.tvTitle.setText(DateUtils.formatRelativeDate(new Date(job1.getCreatedTs())));
                b.tvDate.setText(DateUtils.formatRelativeDate(new Date(job1.getAnyModifiedTs())));

                b.ivAvatar1.setVisibility(View.VISIBLE);

                // The job's status UUID must be non-null. Each colour has an archived and a normal
                // drawable, and a status matching none of the three hides the avatar.
                if (job1.getUuid_tStatus().equalsIgnoreCase(redStatus)) {

                    if (job1.isArchived()) {
                        b.ivAvatar1.setImageResource(R.drawable.status_red_ar);
                    } else {
                        b.ivAvatar1.setImageResource(R.drawable.drawable_red);
                    }
                } else if (job1.getUuid_tStatus().equalsIgnoreCase(amberStatus)) {

                    if (job1.isArchived()) {
                        b.ivAvatar1.setImageResource(R.drawable.status_amber_ar);
                    } else {
                        b.ivAvatar1.setImageResource(R.drawable.drawable_amber);
                    }
                } else if (job1.getUuid_tStatus().equalsIgnoreCase(greenStatus)) {

                    if (job1.isArchived()) {
                        b.ivAvatar1.setImageResource(R.drawable.status_green_ar);
                    } else {
                        b.ivAvatar1.setImageResource(R.drawable.drawable_green);
                    }
                } else {
                    b.ivAvatar1.setVisibility(View.GONE);
                }

                // When nothing is selected, jobs flagged isUpdate get the accent highlight. Once
                // any UUID is selected, only the selected jobs are highlighted and all others
                // reset to a transparent background with black text.
                if (selectedUuids.isEmpty()) {
                    if (job1.isUpdate) {
                        if (darkTheme) {
                            b.layoutTop.setBackgroundColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.dark_purple));
                        } else {
                            b.layoutTop.setBackgroundColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.colorAccent));
                        }
                        b.tvSubtitle.setTextColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.white));
                        b.ivThumb.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                    } else {
                        b.layoutTop.setBackgroundColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.transparent));
                        b.tvSubtitle.setTextColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.black));
                        b.divider.setVisibility(View.GONE);
                    }
                } else if (selectedUuids.contains(job1.getUuid())) {
                    if (darkTheme) {
                        b.layoutTop.setBackgroundColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.dark_purple));
                    } else {
                        b.layoutTop.setBackgroundColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.colorAccent));
                    }
                    b.tvSubtitle.setTextColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.white));
                    b.ivThumb.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                } else {
                    b.divider.setVisibility(View.GONE);
                    b.layoutTop.setBackgroundColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.transparent));
                    b.tvSubtitle.setTextColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.black));
                    b.ivThumb.setColorFilter(ContextCompat.getColor(context, R.color.black), android.graphics.PorterDuff.Mode.SRC_IN);
                }

                if (job1.isArchived()) {
                    if (context != null) {
                        b.layoutBottom.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    }
                } else if (unreadUuids.isEmpty() && job1.isDataChanged()) {
                    if (context != null) {
                        if (darkTheme) {
                            b.layoutTop.setBackgroundColor(ContextCompat.getColor(context, R.color.light_purple));
                        } else {
                            b.layoutTop.setBackgroundColor(ContextCompat.getColor(context, R.color.unread_bg_color));
                        }
                        b.tvSubtitle.setTextColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.black));
                    }
                } else if (!unreadUuids.isEmpty() && unreadUuids.contains(job1.getUuid())) {
                    if (context != null && !selectedUuids.contains(job1.getUuid())) {
                        if (darkTheme) {
                            b.layoutTop.setBackgroundColor(ContextCompat.getColor(context, R.color.light_purple));
                        } else {
                            b.layoutTop.setBackgroundColor(ContextCompat.getColor(context, R.color.unread_bg_color));
                        }
                        b.tvSubtitle.setTextColor(ContextCompat.getColor(b.tvSubtitle.getContext(), R.color.black));
                    }
                } else {
                    if (context != null) {
                        b.layoutBottom.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    }
                }

                if (job1.isLocked()) {
                    b.ivThumb.setVisibility(View.VISIBLE);
                } else {
                    b.ivThumb.setVisibility(View.GONE);
                }

                // In dark theme the star drawable is swapped. In light theme the icon keeps
                // whatever drawable the layout or an earlier bind left.
                if (job1.isFlag()) {
                    if (darkTheme) {
                        b.ivIcon.setImageResource(R.drawable.ic_star_purple);
                    }
                    b.ivIcon.setVisibility(View.VISIBLE);
                } else {
                    b.ivIcon.setVisibility(View.GONE);
                }

                if (job1.isEnableTaskReminder()) {
                    b.ivBadge.setVisibility(View.VISIBLE);
                } else {
                    b.ivBadge.setVisibility(View.GONE);
                }

                // Holders are recycled, so all extra avatars and the count are hidden before the
                // current job's users fill them again.
                b.ivAvatar2.setVisibility(View.GONE);
                b.ivAvatar3.setVisibility(View.GONE);
                b.ivAvatar4.setVisibility(View.GONE);
                b.tvCount.setVisibility(View.GONE);
                if (job1.assignUserList != null && !job1.assignUserList.isEmpty()) {
                    removeDuplicateUsers(job1);
                }

                // The first three users fill ivAvatar2 to ivAvatar4. At index 3 the count shows
                // size minus 3 and the loop stops. For example, 5 users give three avatars and
                // "+2", and 3 users give three avatars and no count.
                for (int i = 0; job1.assignUserList != null && i < job1.assignUserList.size(); i++) {
                    User user = job1.assignUserList.get(i);

                    if (i == 0) {
                        b.ivAvatar2.setVisibility(View.VISIBLE);
                        if (user != null) {
                            ImageHelper.loadUserAvatar(b.ivAvatar2, user.getfImage(), user);
                        }
                    }
                    if (i == 1) {
                        b.ivAvatar3.setVisibility(View.VISIBLE);
                        if (user != null) {
                            ImageHelper.loadUserAvatar(b.ivAvatar3, user.getfImage(), user);
                        }
                    }
                    if (i == 2) {
                        b.ivAvatar4.setVisibility(View.VISIBLE);
                        ImageHelper.loadUserAvatar(b.ivAvatar4, user.getfImage(), user);
                    }
                    if (i >= 3) {
                        b.tvCount.setVisibility(View.VISIBLE);
                        int countUserGrid = job1.assignUserList.size() - 3;
                        b.tvCount.setText(String.format(Locale.ENGLISH, "+%d", countUserGrid));
                        break;
                    }
                }

                // Applies the pending binding changes now instead of on the next frame, so the row
                // is complete before it is drawn.
                b.executePendingBindings();

                break;
        }

    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the parent's context for the color lookups in onBindViewHolder, which run only
        // after a holder has been created.
        context = parent.getContext();

        // viewType 0 gets the section header layout, and any other value gets the job grid layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_section_header_task_listing, parent, false);
            return new SectionViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_job_grid, parent, false);
        return new JobViewHolder(view);
    }

    /**
     * Swaps the lists by reference without notifying. Rows show the new state only after a later
     * rebind.
     */
    public void setFilterLists(ArrayList<String> unreadUuids, ArrayList<String> selectedUuids) {
        this.unreadUuids = unreadUuids;
        this.selectedUuids = selectedUuids;
    }

    /**
     * Replaces the list reference and redraws every row with a full data-set change.
     */
    public void updateJobs(ArrayList<Job> jobs, int s) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return jobs == null ? 0 : jobs.size();
    }

    /**
     * Holder for view type 0. onBindViewHolder reaches its views through getBinding().
     */
    private class SectionViewHolder extends BindingViewHolder {

        private TextView sectionName;

        SectionViewHolder(View itemView) {
            super(itemView);
            sectionName = itemView.findViewById(R.id.txtSectionName);
        }
    }
}
