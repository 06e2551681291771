/*
 * Shows scheduled jobs in a list with date headers grouped by creation day, plus null rows that
 * act as loading placeholders at the top or bottom. Two lists are kept. jobs holds every loaded
 * job and is the source for text filtering. displayedJobs holds the rows actually shown, including
 * placeholders. Business details and status colours missing from jobs are filled in from the Room
 * database. A map of bound header holders lets selectDate recolour the selected day's header.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import app.listener.ItemClickListener;
import app.listener.ItemTouchListener;
import app.session.LocalDatabase;
import app.util.DateUtils;
import app.util.ImageHelper;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.FilterSchedule;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SchedulerJobJson;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.ui.ExtendedTagChipGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScheduleJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchListener {

    /**
     * The rows on screen. A null entry is a loading row, and every position-based method here must
     * allow for one.
     */
    private ArrayList<Job> displayedJobs;
    /**
     * All loaded jobs with no placeholders. Filtering reads from here and writes its result into
     * displayedJobs.
     */
    private ArrayList<Job> jobs = new ArrayList<Job>();
    private JobFilter filter;
    private ItemClickListener listener;
    private final int typeJob = 0;
    private final int typeLoading = 1;
    /**
     * Maps a "dd/MM/yyyy" day key to the header holder last bound for that day. selectDate uses it
     * to repaint headers without a rebind.
     */
    private HashMap<String, DateHeaderViewHolder> dateHeaders = new HashMap<>();
    private LocalDatabase settings;
    /**
     * Starts as the current moment, so today's header is highlighted until selectDate changes it.
     */
    private Date selectedDate;
    private RecyclerView recyclerView;
    /**
     * Content height measured once and shared by all job holders to size the square photo frame.
     */
    private int headerHeight = 0;
    /**
     * findUser reads this before going to the database.
     */
    private HashMap<String, User> userCache;
    /**
     * Assigned in onCreateViewHolder. Header binding, selectDate, tag chips and updateJob all need
     * at least one holder to have been created first.
     */
    private Context context;

    /**
     * displayedJobs becomes the caller's own list, while jobs gets a copy of its elements.
     * Filtering and placeholder changes therefore alter the caller's list but leave jobs alone.
     */
    public ScheduleJobAdapter(ArrayList<Job> jobs, ItemClickListener listener, RecyclerView recyclerView) {
        if (jobs != null) {
            this.displayedJobs = jobs;
            this.jobs.addAll(jobs);
        } else
            this.displayedJobs = new ArrayList<>();

        this.listener = listener;

        settings = LocalDatabase.getInstance(context);
        loadBusinessDetails();

        selectedDate = Calendar.getInstance().getTime();
        this.recyclerView = recyclerView;
        this.userCache = new HashMap<>();
    }

    /**
     * Leaves out the year for timestamps in the current year and adds it otherwise. It uses the
     * default locale and time zone.
     */
    private String formatDate(long ts) {
        Date date = new Date(ts);
        String dateValue = "";

        SimpleDateFormat formatter = null;
        int year = Calendar.getInstance().get(Calendar.YEAR);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (year == cal.get(Calendar.YEAR))
            formatter = new SimpleDateFormat("MMM d");
        else
            formatter = new SimpleDateFormat("MMM d, yyyy");

        dateValue = formatter.format(date);

        return dateValue;
    }

    /**
     * Turns the day into the digits of "ddMMyyyy" read as a long. The string has a fixed width, so
     * dropping a leading zero still keeps one distinct id per calendar day.
     */
    private long dayKeyOf(long ts) {
        Date date = new Date(ts);
        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
        String dateValue = formatter.format(date);
        long dayN = Long.parseLong(dateValue);
        return dayN;
    }

    /**
     * Day key for the dateHeaders map. It must use the same pattern as the Date overload below so
     * lookups match.
     */
    private String dateKey(long ts) {
        Date date = new Date(ts);
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String dateValue = formatter.format(date);
        return dateValue;
    }

    private String dateKey(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String dateValue = formatter.format(date);
        return dateValue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new DateHeaderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule_header_date, parent, false));
    }

    class DateHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView;
        private View dividerView;

        DateHeaderViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tvDate);
            dividerView = itemView.findViewById(R.id.viewDivider);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void addJobs(ArrayList<Job> jobs) {
        this.jobs.addAll(jobs);
        displayedJobs.addAll(jobs);
        notifyDataSetChanged();
        loadBusinessDetails();
    }

    /**
     * A header is bound for the row at this position. Its colour depends on whether that row's day
     * equals selectedDate.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DateHeaderViewHolder viewHolder = (DateHeaderViewHolder) holder;

        Job sJob = displayedJobs.get(position);

        // A placeholder row borrows the next row's job, so a header over a loading row still shows
        // a date.
        if (sJob == null && !displayedJobs.isEmpty() && displayedJobs.size() > 1)
            sJob = displayedJobs.get(position + 1);

        if (sJob != null) {

            if (isSameDay(selectedDate, new Date(sJob.getCreatedTs()))) {
                viewHolder.dateView.setBackgroundTintList(context.getResources().getColorStateList(R.color.textPrimary));
                viewHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.textPrimary));
            } else {
                viewHolder.dateView.setBackgroundTintList(context.getResources().getColorStateList(R.color.textColorDarkGrey));
                viewHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.divider));
            }
            String date = formatDate(sJob.getCreatedTs());
            viewHolder.dateView.setText(date);

            // The map keeps only the latest holder bound for each day. selectDate therefore
            // recolours the view currently showing that header.
            dateHeaders.remove(dateKey(sJob.getCreatedTs()));
            dateHeaders.put(dateKey(sJob.getCreatedTs()), viewHolder);
        }

    }

    /**
     * New jobs go at the front of both lists, and only the inserted range is announced, so
     * existing rows keep their state.
     */
    public void prependJobs(ArrayList<Job> jobs) {
        this.jobs.addAll(0, jobs);
        displayedJobs.addAll(0, jobs);
        notifyItemRangeInserted(0, jobs.size());
        loadBusinessDetails();
    }

    /**
     * A null row at the end is shown with the loading layout until removeLoadingFooter takes it
     * out.
     */
    public void showLoadingFooter() {
        displayedJobs.add(null);
        notifyItemInserted(displayedJobs.size() - 1);
    }

    /**
     * A null row at the top plays the same role for loading older or newer jobs above.
     */
    public void showLoadingHeader() {
        displayedJobs.add(0, null);
        notifyItemInserted(0);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<Job> getJobs() {
        return jobs;
    }

    /**
     * Header ids group rows by day. A placeholder takes the day of the row above it, or the row
     * below when it sits at position 0, so it stays under a neighbouring header.
     */
    @Override
    public long getHeaderId(int position) {
        if (displayedJobs.get(position) == null && position > 0)
            return dayKeyOf(displayedJobs.get(position - 1).getCreatedTs());
        else if (displayedJobs.get(position) == null && position == 0) {
            return dayKeyOf(displayedJobs.get(position + 1).getCreatedTs());
        } else
            return dayKeyOf(displayedJobs.get(position).getCreatedTs());
    }

    @Override
    public int getItemCount() {
        return displayedJobs == null ? 0 : displayedJobs.size();
    }

    /**
     * Gives the first real job row created on the given day, or -1 when none is shown.
     */
    public int indexOfDate(Date date) {
        for (int i = 0; i < displayedJobs.size(); i++) {
            if (displayedJobs.get(i) != null && isSameDay(date, new Date(displayedJobs.get(i).getCreatedTs())))
                return i;
        }
        return -1;
    }

    /**
     * First repaints every known header as unselected, then stores the date and finds its first
     * row. If that day's header is bound, it is painted as selected. The row index, or -1, is
     * returned for the caller to scroll to.
     */
    public int selectDate(Date date) {

        for (Map.Entry<String, DateHeaderViewHolder> entry : dateHeaders.entrySet()) {
            DateHeaderViewHolder viewHolder = entry.getValue();
            viewHolder.dateView.setBackgroundTintList(context.getResources().getColorStateList(R.color.textColorDarkGrey));
            viewHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.divider));
        }
        selectedDate = date;
        int pos = -1;
        for (int i = 0; i < displayedJobs.size(); i++) {
            if (displayedJobs.get(i) != null && isSameDay(date, new Date(displayedJobs.get(i).getCreatedTs()))) {
                pos = i;
                break;
            }
        }

        if (dateHeaders.containsKey(dateKey(date))) {

            DateHeaderViewHolder viewHolder = dateHeaders.get(dateKey(date));
            viewHolder.dateView.setBackgroundTintList(context.getResources().getColorStateList(R.color.textPrimary));
            viewHolder.dividerView.setBackgroundColor(context.getResources().getColor(R.color.textPrimary));

            // Only row 0 is rebound here. Other rows pick up the new selectedDate the next time
            // their header is bound.
            if (pos == 0)
                notifyItemChanged(pos);
        }

        return pos;
    }

    /**
     * Two dates count as the same day when their "dd/MM/yyyy" text matches in the default time
     * zone. The English locale keeps the digits in plain ASCII.
     */
    private boolean isSameDay(Date date1, Date date2) {

        Locale defaultLoc = Locale.ENGLISH;

        String date1Value = (new SimpleDateFormat("dd/MM/yyyy", defaultLoc)).format(date1);
        String date2Value = (new SimpleDateFormat("dd/MM/yyyy", defaultLoc)).format(date2);

        if (date1Value.equals(date2Value))
            return true;
        else
            return false;
    }

    /**
     * One filter is created lazily and reused for every query.
     */
    public JobFilter getFilter() {
        if (filter == null) {
            filter = new JobFilter();
        }
        return filter;
    }

    public class JobFilter extends Filter {

        /**
         * Filter runs this step off the main thread, so it iterates a copy of jobs. Matching is a
         * case-insensitive substring test on the trimmed title or business name. For example, "
         * Pump " matches the title "Water pump check". A null or empty query returns the jobs list
         * itself.
         */
        @Override
        protected FilterResults performFiltering(CharSequence filterString) {
            FilterResults results = new FilterResults();

            if (filterString != null && !filterString.equals("")) {
                List<Job> matches = new ArrayList<>();
                for (Job s : new ArrayList<>(jobs)) {
                    if (s.getfTitle().toLowerCase().trim().contains(filterString.toString().toLowerCase().trim()) || s.getBusinessName().toLowerCase().trim().contains(filterString.toString().toLowerCase().trim()))
                        matches.add(s);
                }
                results.values = matches;
                results.count = matches.size();
            } else {
                results.values = jobs;
                results.count = jobs.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence filterString, FilterResults filteredResults) {

            // Replaces every shown row on the main thread, so any loading placeholders are dropped
            // along with the old results.
            displayedJobs.clear();
            displayedJobs.addAll((List<Job>) filteredResults.values);
            notifyDataSetChanged();
        }
    }


    /**
     * Removes the last row only when it is a placeholder. After removal the new size equals the
     * old last index. For example, with size 5 and a placeholder at 4, it removes index 4 and
     * notifies index 4.
     */
    public void removeLoadingFooter() {
        try {
            if (!displayedJobs.isEmpty() && displayedJobs.get(displayedJobs.size() - 1) == null) {
                displayedJobs.remove(displayedJobs.size() - 1);
                notifyItemRemoved(displayedJobs.size());
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes row 0 only when it is a placeholder.
     */
    public void removeLoadingHeader() {
        if (displayedJobs != null && !displayedJobs.isEmpty() && displayedJobs.get(0) == null) {
            displayedJobs.remove(0);
            notifyItemRemoved(0);
        }
    }

    /**
     * Finds the job's row by equality and does nothing if it is not shown. A deleted job, or one
     * the active filter now excludes, is removed from the rows but stays in jobs. Otherwise its
     * business and colour are refreshed from the database and the row is rebound.
     */
    public void updateJob(Job job, FilterSchedule filterSchedule) {
        if (job != null) {
            int pos = displayedJobs.indexOf(job);

            if (pos < 0)
                return;

            boolean isFilterApplied = false;

            if (job.isDeleted()) {
                this.displayedJobs.remove(pos);
                notifyItemRemoved(pos);
            } else {
                if (filterSchedule.isFilterApplied()) {

                    // A colour filter counts only when it is non-empty and not the empty list text
                    // "[]". The job stays when its status colour appears anywhere in that filter
                    // string.
                    if (!TextUtils.isEmpty(filterSchedule.getColor()) && !filterSchedule.getColor().equals("[]")) {

                        if (filterSchedule.getColor().contains(AppDataBase.Companion.getInstance().statusDao().getStatusColor(job.getUuid_tStatus())))
                            isFilterApplied = false;
                        else
                            isFilterApplied = true;

                    } else if (filterSchedule.getPriority() == 1 && !job.isFlag())
                        isFilterApplied = true;

                }

                if (isFilterApplied) {
                    this.displayedJobs.remove(pos);
                    notifyItemRemoved(pos);
                } else {
                    AppDataBase.Companion appDataBase = AppDataBase.Companion;
                    final Business business = appDataBase.getOrCreate(context).businessDao().getBusiness(job.getUuid_tBusiness());

                    if (business != null) {
                        job.setBusiness(business);
                        job.setBusinessName(business.getName());
                    }

                    if (TextUtils.isEmpty(job.getColor())) {
                        job.setColor(appDataBase.getInstance().statusDao().getStatusColor(job.getUuid_tStatus()));
                    }

                    displayedJobs.set(pos, job);
                    notifyItemChanged(pos);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null rows use the loading layout, and every other row uses the job layout.
        if (displayedJobs.get(position) == null)
            return typeLoading;
        return typeJob;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Loading rows have nothing to bind, so only job holders are filled in.
        if (holder instanceof JobViewHolder) {

            final Job job = displayedJobs.get(position);
            final JobViewHolder jobHolder = (JobViewHolder) holder;
            jobHolder.titleView.setText(job.getfTitle());

            // Large text titles are only shown for jobs created after this timestamp
            if (job.getfLargeTextTitle() != null && !job.getfLargeTextTitle().isEmpty() && job.getCreatedTs() > 1662461053366l) {
                jobHolder.largeTextView.setVisibility(View.VISIBLE);
                jobHolder.taskIcon.setVisibility(View.INVISIBLE);
                ImageHelper.setWrappedText(jobHolder.largeTextView, job.getfLargeTextTitle());
            } else {
                jobHolder.largeTextView.setVisibility(View.GONE);
                jobHolder.taskIcon.setVisibility(View.VISIBLE);
                ImageHelper.loadBrandImage(jobHolder.taskIcon, job.getfImage());
            }

            if (job.isFlag()) {
                jobHolder.flagIcon.setVisibility(View.VISIBLE);
            } else {
                jobHolder.flagIcon.setVisibility(View.GONE);
            }

            // The colour is compared case-insensitively against three names. The job's colour must
            // not be null at this point.
            if (job.getColor().equalsIgnoreCase("Red"))
                jobHolder.statusIcon.setImageResource(R.drawable.drawable_red);
            else if (job.getColor().equalsIgnoreCase("Amber"))
                jobHolder.statusIcon.setImageResource(R.drawable.drawable_amber);
            else if (job.getColor().equalsIgnoreCase("Green"))
                jobHolder.statusIcon.setImageResource(R.drawable.drawable_green);

            // A creator not found in the cache or the database shows as an empty name.
            final User user = findUser(job.getUuid_tUser_CreatedBy());

            if (job.getBusiness() != null) {
                jobHolder.businessView.setText(job.getBusiness().getName());
                ImageHelper.loadBrandImage(jobHolder.groupIcon, job.getBusiness().getfImage());
            } else {
                jobHolder.businessView.setText("");
                ImageHelper.loadBrandImage(jobHolder.groupIcon, null);
            }

            String createdBy = user == null ? "" : user.getName();

            jobHolder.createdDateView.setText(DateUtils.formatRelativeDate(new Date(job.getCreatedTs())));
            jobHolder.createdByView.setText(createdBy);

            // The chip group is emptied and any chip task still queued from an earlier bind is
            // cancelled. A recycled row then cannot show chips from the job it held before.
            jobHolder.tagChipGroup.removeAllViews();
            jobHolder.tagChipGroup.clearCheck();
            jobHolder.tagChipGroup.removeAllViewsInLayout();
            jobHolder.tagChipGroup.removeCallbacks(jobHolder.tagChipTask);
            jobHolder.tagChipTask = () -> addTagChips(job, jobHolder);
            // Chips are added on a later pass of the main loop through the stored task.
            jobHolder.tagChipGroup.post(jobHolder.tagChipTask);

            // The assignee list is hidden unless the scheduler data carries at least one assigned
            // user id.
            if (job.schedulerJobJson != null && job.schedulerJobJson.listAssignUser != null && !job.schedulerJobJson.listAssignUser.isEmpty())
                bindAssignees(jobHolder, job.schedulerJobJson.listAssignUser);
            else
                jobHolder.assigneeList.setVisibility(View.GONE);

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saves the context that the header, chip and update code later read.
        context = parent.getContext();
        if (viewType == typeJob)
            return new JobViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_schedule_list, parent, false));
        else
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false));
    }

    class JobViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, businessView, createdDateView, updatedView, createdByView, modifiedByView;
        private RecyclerView assigneeList;
        private ImageView taskIcon, flagIcon, userPhoto, statusIcon, groupIcon;
        private LinearLayout disabledLayout, mainLayout, contentLayout;
        private ExtendedTagChipGroup tagChipGroup;
        private FrameLayout mainFrame, photoFrame;
        private TextView userNameView, largeTextView;
        private Runnable tagChipTask;

        JobViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvJobName);
            businessView = itemView.findViewById(R.id.tvBusinessName);
            taskIcon = itemView.findViewById(R.id.ivTask);
            groupIcon = itemView.findViewById(R.id.ivGroup);
            flagIcon = itemView.findViewById(R.id.ivFlag);
            statusIcon = itemView.findViewById(R.id.ivStatus);
            disabledLayout = itemView.findViewById(R.id.linearDisable);
            mainFrame = itemView.findViewById(R.id.frameMain);
            userPhoto = itemView.findViewById(R.id.ivUserProfile);
            userNameView = itemView.findViewById(R.id.tvUserName);
            mainLayout = itemView.findViewById(R.id.llMain);
            largeTextView = itemView.findViewById(R.id.tvLargeTextSmall);

            contentLayout = itemView.findViewById(R.id.llContent);
            photoFrame = itemView.findViewById(R.id.flPhoto);

            createdDateView = itemView.findViewById(R.id.tvCreatedDate);
            createdByView = itemView.findViewById(R.id.tvCreatedByUser);
            updatedView = itemView.findViewById(R.id.tvUpdated);
            modifiedByView = itemView.findViewById(R.id.tvModifiedByUser);
            tagChipGroup = itemView.findViewById(R.id.chipTagList);
            assigneeList = itemView.findViewById(R.id.rcvAssignUser);

            assigneeList.setLayoutManager(new LinearLayoutManager(assigneeList.getContext(), RecyclerView.HORIZONTAL, false));
            assigneeList.setItemAnimator(new DefaultItemAnimator());
            assigneeList.setHasFixedSize(false);

            // The photo frame is sized as a square matching the content height
            if (headerHeight == 0)
                headerHeight = contentLayout.getMeasuredHeight();

            // Before the layout pass the content is not measured yet. It is measured here at the
            // RecyclerView's exact width with an unbounded height.
            if (headerHeight == 0) {
                contentLayout.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                headerHeight = contentLayout.getMeasuredHeight();
            }

            // A zero height, for example while the RecyclerView itself has zero width, leaves the
            // frame at its layout size.
            if (headerHeight != 0) {
                photoFrame.getLayoutParams().height = headerHeight;
                photoFrame.getLayoutParams().width = headerHeight;
            }

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row index at tap time so the listener gets the job now shown
                    // there. NO_POSITION means the row is leaving and the tap is dropped.
                    int pos = getBindingAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    listener.onItemClick(v, pos, displayedJobs.get(pos));

                }
            });
        }
    }


    /**
     * A tap on a chip is forwarded to the row so it acts like a tap on the job.
     */
    private static void clickChip(JobViewHolder holder, View v) {
        holder.mainLayout.performClick();
    }

    /**
     * Inflates one chip per schedule tag. A name of 15 or more characters is cut to its first 15,
     * trimmed, with "..." added, but only when the job has more than one tag. For example, a
     * 20-character name with 2 tags is shortened, while a single tag shows in full.
     */
    private void addTagChips(Job job, JobViewHolder holder) {

        if (job.getAllScheduleTag() != null && !job.getAllScheduleTag().isEmpty()) {

            for (Tag tag : job.getAllScheduleTag()) {
                View view = LayoutInflater.from(context).inflate(R.layout.custom_tag_chip, holder.tagChipGroup, false);
                Chip chip = view.findViewById(R.id.chip);

                chip.setOnClickListener((v) -> clickChip(holder, v));

                if (tag.getName().length() >= 15 && job.getAllScheduleTag().size() > 1)
                    chip.setText(tag.getName().substring(0, 15).trim() + "...");
                else
                    chip.setText(tag.getName());

                holder.tagChipGroup.addView(chip);
            }

            holder.tagChipGroup.setVisibility(View.VISIBLE);
        } else
            holder.tagChipGroup.setVisibility(View.GONE);

    }

    /**
     * Resolves each id through findUser. An unknown id adds a null user, so the list is empty only
     * when no ids were given. A new assignee adapter is set on every bind.
     */
    private void bindAssignees(JobViewHolder holder, ArrayList<String> assignees) {
        ArrayList<User> assignedUsers = new ArrayList<>();

        for (String id : assignees) {
            assignedUsers.add(findUser(id));
        }

        if (!assignedUsers.isEmpty()) {
            holder.assigneeList.setVisibility(View.VISIBLE);
            AssignedUserAdapter assignedUserAdapter = new AssignedUserAdapter(assignedUsers);
            holder.assigneeList.setAdapter(assignedUserAdapter);
        } else
            holder.assigneeList.setVisibility(View.GONE);
    }

    /**
     * Cache hits return straight away. Misses go to the user table each time, because results are
     * not stored back into userCache here.
     */
    private User findUser(String id) {
        if (userCache.get(id) == null) {
            return AppDataBase.Companion.getInstance().userDao().getUser(id);
        } else {
            return userCache.get(id);
        }
    }

    /**
     * Fills in the business and status colour for jobs that lack them, using synchronous DAO calls
     * on the calling thread. In addJobs this runs after notifyDataSetChanged. That works because
     * the notify only schedules a rebind, and the rebind happens on a later layout pass.
     */
    private void loadBusinessDetails() {

        if (jobs == null) {
            return;
        }

        for (Job job : jobs) {

            if (job.getBusiness() == null) {
                AppDataBase appDataBase = AppDataBase.Companion.getInstance();
                Business business = appDataBase.businessDao().getBusiness(job.getUuid_tBusiness());
                if (business != null) {
                    job.setBusiness(business);
                    job.setBusinessName(business.getName());
                }
            }

            if (TextUtils.isEmpty(job.getColor())) {
                job.setColor(AppDataBase.Companion.getInstance().statusDao().getStatusColor(job.getUuid_tStatus()));
            }
        }
    }
}
