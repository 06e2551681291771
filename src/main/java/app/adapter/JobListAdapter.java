/*
 * Lists jobs in a RecyclerView, filling each row from the Job and from lookups in the local Room
 * database for its creator, status and video chat thumbnail. The rows show the jobs list, which is
 * the caller's list used in place. allJobs is a private copy taken at construction, and JobFilter
 * searches it by title and writes the matches back into jobs before redrawing. A long press
 * reports the row position to the ItemClickListener, and tapping the photo opens an image popup
 * unless the job is drawn from its large text title.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ImagePopupWindow;
import app.listener.ItemClickListener;
import app.recycle.BindingViewHolder;
import app.databinding.ListItemTaskBinding;
import app.util.DateUtils;
import app.util.ImageHelper;
import app.util.TextUtils2;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.Status;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * Built on the first call to getFilter and reused after that.
     */
    private JobFilter filter;
    /**
     * Set in onCreateViewHolder, so it is null until the first row is created; bind checks it
     * before use.
     */
    private Context context;
    /**
     * jobs is what is displayed and is rewritten by the filter; allJobs is the full set the filter
     * searches.
     */
    private ArrayList<Job> jobs, allJobs;
    private ItemClickListener listener;

    public JobListAdapter(ItemClickListener listener, ArrayList<Job> jobs) {
        this.listener = listener;
        this.jobs = jobs;
        // A separate copy is needed because publishResults clears jobs; if both fields held one
        // list, that clear would also empty the search source.
        allJobs = new ArrayList<>();
        allJobs.addAll(jobs);
    }

    public JobFilter getFilter() {
        if (filter == null) {
            filter = new JobFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {

        ListItemTaskBinding binding = (ListItemTaskBinding) holder.getBinding();
        Job mData = jobs.get(position);

        // Without a remote image, a video header job takes its chat thumbnail as image
        if ((TextUtils2.isNullOrEmpty(mData.getfImage()) || !mData.getfImage().startsWith("http")) && mData.isfVideoHeader()) {
            SyleDor videoChat = AppDataBase.companion.getInstance().syleDorDao().getVideoChatByJob(mData.getUuid());
            if (videoChat != null && videoChat.getThumbnailUrl() != null) {
                // Saves the thumbnail as the job's image and bumps its modified time, changing the
                // database row, not the mData object bound below.
                AppDataBase.companion.getInstance().jobDao().updateImage(mData.getUuid(), videoChat.getThumbnailUrl());
                AppDataBase.companion.getInstance().jobDao().updateModifiedTs(mData.getUuid(), System.currentTimeMillis());

            }
        }
        binding.ivPhoto.setDisableCircularTransformation(false);

        // A job with a large text title created after the fixed timestamp cutoff has its image
        // drawn from the job by loadJobImage; every other job loads the thumbnail from fImage. The
        // photo click handler uses the same test.
        if (mData.getfLargeTextTitle() != null && !mData.getfLargeTextTitle().isEmpty() && mData.getCreatedTs()>1662461053366L) {
            ImageHelper.loadJobImage(binding.ivPhoto, "", mData);
        } else {
            ImageHelper.loadThumbnailImage(binding.ivPhoto, mData.getfImage());
        }

        binding.tvJobName.setText(mData.getfTitle());
        binding.tvGroupName.setText(mData.getBusinessName());

        // If the creator's user row is missing, name stays empty and the texts below read "by"
        // with no name after it.
        User createdByUser = AppDataBase.companion.getInstance().userDao().getUser(mData.getUuid_tUser_CreatedBy());
        String name = "";
        if (createdByUser != null) {
            name = createdByUser.getName();
        }

        // Html.fromHtml turns the font and bold tags into styled text, so the grey colour and bold
        // labels come from this markup, not from the layout.
        String createdBy = "<font color='#9B9B9B'><b>Created on</b></font>" + "<font color='#9B9B9B'> " + DateUtils.formatRelativeDate(new Date(mData.getCreatedTs())) + " </font>" + "<font color='#9B9B9B'><b>by</b></font>" + "<font color='#9B9B9B'> " + name + " </font>";
        binding.tvJobNumber.setText(Html.fromHtml(createdBy));

        String lastUpdated = "<font color='#9B9B9B'><b>Last updated </b></font>" + "<font color='#9B9B9B'> " + DateUtils.formatRelativeDate(new Date(mData.getAnyModifiedTs())) + " </font>";
        binding.tvDate.setText(Html.fromHtml(lastUpdated));
        binding.tvCreatedDate.setText(DateUtils.formatRelativeDate(new Date(mData.getCreatedTs())));
        binding.tvModifiedDate.setText(DateUtils.formatSmartTimestamp(mData.getfSyleDorModifiedTs()));
        binding.tvCreatedBy.setText(name);

        if (mData.isArchived()) {
            binding.tvJobName.setTypeface(null, Typeface.NORMAL);
            if (context != null) {
                binding.llListMain.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        } else {
            binding.tvJobName.setTypeface(null, Typeface.BOLD);
            if (context != null) {
                binding.llListMain.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        Status status = AppDataBase.companion.getInstance().statusDao().getStatus(mData.getUuid_tStatus());
        // Status names are compared without regard to case. Any other name, or a status missing
        // from the local table, leaves the ring image unchanged.
        if (status == null) {
            // No status row yet: nothing to colour the ring by.
        } else if (status.getName().equalsIgnoreCase("Red")) {
            binding.ivRing.setImageResource(R.drawable.task_red_ring);
        } else if (status.getName().equalsIgnoreCase("Amber")) {
            binding.ivRing.setImageResource(R.drawable.task_amber_ring);
        } else if (status.getName().equalsIgnoreCase("Green")) {
            binding.ivRing.setImageResource(R.drawable.task_green_ring);
        }

        // Joins the assigned users' names with commas, so users named Alpha and Beta give "Alpha,
        // Beta"; an empty list gives an empty string.
        if (binding.tvUsers != null) {
            ArrayList<String> userList = new ArrayList<>();
            for (User user : mData.assignUserList) {
                userList.add(user.getName());
            }
            String userListText = TextUtils.join(", ", userList);
            binding.tvUsers.setText(userListText);
        }

        // The lock, flag and reminder icons are each set to shown or hidden on every bind, so a
        // rebound row never keeps the previous job's icons.
        if (mData.isLocked()) {
            binding.imgLock.setVisibility(View.VISIBLE);
        } else {
            binding.imgLock.setVisibility(View.GONE);
        }

        // Set visibility of task flag
        if (mData.isFlag()) {
            binding.ivFlag.setVisibility(View.VISIBLE);
        } else {
            binding.ivFlag.setVisibility(View.GONE);
        }
        if (mData.isEnableTaskReminder()) {
            binding.ivTaskReminder.setVisibility(View.VISIBLE);
        } else {
            binding.ivTaskReminder.setVisibility(View.GONE);
        }

        binding.imgRefresh.setVisibility(View.GONE);
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new JobViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_job_list_new, parent, false));
    }

    @Override
    public int getItemCount() {
        return jobs == null ? 0 : jobs.size();
    }

    private class JobViewHolder extends BindingViewHolder {
        JobViewHolder(View itemView) {
            super(itemView);
            ListItemTaskBinding binding = (ListItemTaskBinding) getBinding();
            // Passes the layout position with no item; returning false leaves the long press
            // unconsumed.
            binding.llListMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemClick(v, getLayoutPosition(), null);
                    return false;
                }
            });
            binding.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder with no current position, such as one being removed, ignores the
                    // tap.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Job mData = jobs.get(getAdapterPosition());
                    // The same large-text test as in bind; for those jobs the tap does nothing.
                    if (mData.getfLargeTextTitle() != null && !mData.getfLargeTextTitle().isEmpty() && mData.getCreatedTs()>1662461053366L)
                        return;
                    // Builds the popup from the context captured in onCreateViewHolder, the tapped
                    // view and the job's fImage.
                    ImagePopupWindow popUp = new ImagePopupWindow(context, R.layout.popup_image, v, mData.getfImage(), null);
                }
            });

        }
    }

    /**
     * android.widget.Filter runs performFiltering on a worker thread and publishResults on the
     * main thread; the search is a case-insensitive substring match on titles.
     */
    public class JobFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            FilterResults results = new FilterResults();
            // A null or empty query returns the whole allJobs list.
            if (charSequence != null && !charSequence.equals("")) {
                // A new list on each run, so a result still being published is never changed.
                ArrayList<Job> items = new ArrayList<>();
                for (final Job os : allJobs) {
                    // Both title and query are lowercased and trimmed, so the query " Pump "
                    // matches the title "Water pump repair".
                    if (os.getfTitle().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim())) {
                        items.add(os);
                    }
                }

                results.values = items;
                results.count = items.size();
            } else {
                results.values = allJobs;
                results.count = allJobs.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Refills jobs in place instead of swapping the reference, so the caller's list
            // follows the filter; allJobs is untouched because it is a separate list.
            jobs.clear();
            jobs.addAll((List<? extends Job>) filterResults.values);
            notifyDataSetChanged();
        }
    }

}
