/*
 * Binds a list of jobs into a RecyclerView that mixes section header rows and task card rows,
 * choosing the row type from each job's isSection flag. Each card shows a thumbnail or large text
 * title, a status icon, lock, flag and reminder markers, up to three assignee avatars, and tag and
 * user chips. Card colours come from two uuid lists, selected jobs and changed jobs. Status uuids
 * are read once when the adapter is built, while creator, modifier and thumbnail data are read
 * from the Room database on each bind. Card taps go to the ItemClickListener with the job at the
 * bound position, and chip taps are forwarded to the card.
 */
package app.adapter;

import app.data.StatusRepository;
import app.databinding.ChipGroupBaseBinding;
import app.databinding.SpaceRowBinding;
import app.listener.ItemClickListener;
import app.recycle.BindingViewHolder;
import app.util.DateUtils;
import app.util.FileUtils;
import app.util.ImageHelper;
import app.util.NameComparators;
import app.util.TextUtils2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.SyleDor;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.room.AppDataBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaskListAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * Rows in display order. Section rows and task rows share this list, and getItemViewType tells
     * them apart.
     */
    private ArrayList<Job> jobs;
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first holder is
     * created. The constructor's context is used only for the status lookup.
     */
    private Context context;
    /**
     * Width and height in pixels given to each task thumbnail when its holder is created.
     */
    private int itemSize;

    private boolean selectable = false;
    private ItemClickListener listener;

    /**
     * Status uuids for the Red, Amber and Green names under the given statusType. They are fetched
     * once in the constructor and compared with each job's status uuid.
     */
    private String redStatus;
    private String amberStatus;
    private String greenStatus;
    /**
     * Uuids of jobs to highlight as changed. When this list is empty, each job's own isDataChanged
     * flag decides instead.
     */
    private ArrayList<String> changedJobUuids;

    /**
     * Uuids of selected jobs. A non-empty list switches card colouring from unread state to
     * selection state.
     */
    private ArrayList<String> selectedJobUuids;
    private boolean purpleTheme;
    /**
     * Red, Amber or Green picks the section header background; any other value leaves it
     * unchanged.
     */
    private String statusFilter;

    public TaskListAdapter(Context context, ItemClickListener listener, ArrayList<Job> jobs,
                           ArrayList<String> changedJobUuids, ArrayList<String> selectedJobUuids, int itemSize, boolean purpleTheme, String statusFilter, String statusType){
        this.listener = listener;
        this.jobs = jobs;

        StatusRepository statusRepository = new StatusRepository(context);
        redStatus = statusRepository.getStatusUuid("Red", statusType);
        amberStatus = statusRepository.getStatusUuid("Amber", statusType);
        greenStatus = statusRepository.getStatusUuid("Green", statusType);
        this.changedJobUuids = changedJobUuids;
        this.selectedJobUuids = selectedJobUuids;
        this.itemSize = itemSize;
        this.purpleTheme = purpleTheme;
        this.statusFilter = statusFilter;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        context = viewGroup.getContext();

        // View type 0 is a section header, and getItemViewType returns 0 exactly for jobs with
        // isSection set.
        if(viewType == 0) {
            return new SectionHeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_section_header_task_listing, viewGroup, false));
        }

        return  new TaskHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task_list_new, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder,final int position) {

        int viewType = getItemViewType(position);

        if(viewType == 0) {
            Job job = jobs.get(position);
            SpaceRowBinding binding = (SpaceRowBinding) holder.getBinding();

            binding.subtitleText.setText(job.getfTitle());

            // A section whose count is zero shows the spacer; any other count hides it.
            if(job.getmSectionCount() == 0) {
                binding.spacer.setVisibility(View.VISIBLE);
            } else {
                binding.spacer.setVisibility(View.GONE);
            }

            switch (statusFilter){
                case "Red":
                    binding.subtitleText.setBackgroundColor(ContextCompat.getColor(binding.subtitleText.getContext(), R.color.light_red));
                    break;
                case "Amber":
                    binding.subtitleText.setBackgroundColor(ContextCompat.getColor(binding.subtitleText.getContext(), R.color.light_yellow));
                    break;
                case "Green":
                    binding.subtitleText.setBackgroundColor(ContextCompat.getColor(binding.subtitleText.getContext(), R.color.light_green));
                    break;
            }

            // Header rows stop here, because the card binding below does not apply to them.
            return;
        }

        ChipGroupBaseBinding binding = (ChipGroupBaseBinding) holder.getBinding();
        Job job = jobs.get(position);

        // Video header without a usable local file: fall back to the chat thumbnail
        if((TextUtils.isEmpty(job.getfImage()) || !job.getfImage().startsWith("http")) && job.isfVideoHeader()
                && !(!TextUtils2.isNullOrEmpty(job.getfImage()) && new File(FileUtils.getPath(context, Uri.parse(job.getfImage()))).exists())) {

            // Example: a video header job whose fImage is a content uri resolving to a missing
            // file passes the test above. If its SyleDor row has a thumbnail url, that url and the
            // current time are written to the stored job. The Job object bound here is not
            // changed.
            SyleDor syleDor = AppDataBase.Companion.invoke().syleDorDao().getByJobUuid(job.getUuid());
            if (syleDor != null && syleDor.getThumbnailUrl() != null) {
                AppDataBase.Companion.invoke().jobDao().updateThumbnail(job.getUuid(), syleDor.getThumbnailUrl());
                AppDataBase.Companion.invoke().jobDao().updateModifiedTs(job.getUuid(), System.currentTimeMillis());
            }
        }

        // Large text titles are used only for jobs created after the fixed threshold; older jobs
        // show the thumbnail even if they have a title. INVISIBLE keeps the image's space, so the
        // card keeps its size.
        if(job.getfLargeTextTitle() != null && !job.getfLargeTextTitle().isEmpty() && job.getCreatedTs() > 1662461053366L) {
            binding.jobImage.setVisibility(View.INVISIBLE);
            binding.largeTextView.setVisibility(View.VISIBLE);
            ImageHelper.setWrappedText(binding.largeTextView, job.getfLargeTextTitle());
        } else {
            binding.jobImage.setVisibility(View.VISIBLE);
            binding.largeTextView.setVisibility(View.GONE);
            ImageHelper.loadThumbnailImage(binding.jobImage, job.getfImage());
        }

        binding.titleText.setText(job.getfTitle());

        // With no selection, unread updates get the unread background and a white title and lock.
        // Once anything is selected, only the selected cards get the accent or dark purple colour
        // with white text.
        if(selectedJobUuids.isEmpty()) {
            if (job.isUpdate) {
                if(purpleTheme) {
                    binding.cardBackground.setBackgroundColor(ContextCompat.getColor(binding.titleText.getContext(),
                            R.color.unread_bg_color));
                } else {
                    binding.cardBackground.setBackgroundColor(ContextCompat.getColor(binding.titleText.getContext(),
                            R.color.unread_bg_color));
                }
                binding.titleText.setTextColor(ContextCompat.getColor(binding.titleText.getContext(),
                        R.color.white));
                binding.lockIcon.setColorFilter(ContextCompat.getColor(context, R.color.white),
                        PorterDuff.Mode.SRC_IN);
            } else {
                binding.titleText.setTextColor(ContextCompat.getColor(binding.titleText.getContext(),
                        R.color.black));
                binding.lockIcon.setColorFilter(ContextCompat.getColor(context, R.color.black),
                        PorterDuff.Mode.SRC_IN);
                // Only this branch and the unselected branch hide the unread indicator. The update
                // branch leaves it as the layout or a previous bind set it.
                binding.unreadIndicator.setVisibility(View.GONE);
            }
        } else if(selectedJobUuids.contains(job.getUuid())) {
            if (purpleTheme) {
                binding.cardBackground.setBackgroundColor(ContextCompat.getColor(binding.titleText.getContext(), R.color.dark_purple));
            } else {
                binding.cardBackground.setBackgroundColor(ContextCompat.getColor(binding.titleText.getContext(),
                        R.color.colorAccent));
            }
            binding.titleText.setTextColor(ContextCompat.getColor(binding.titleText.getContext(),
                    R.color.white));
            binding.lockIcon.setColorFilter(ContextCompat.getColor(context, R.color.white),
                    PorterDuff.Mode.SRC_IN);
        } else {
            binding.titleText.setTextColor(ContextCompat.getColor(binding.titleText.getContext(),
                    R.color.black));
            binding.lockIcon.setColorFilter(ContextCompat.getColor(context, R.color.black),
                    PorterDuff.Mode.SRC_IN);
            binding.unreadIndicator.setVisibility(View.GONE);

        }

        // A creator missing from the database shows as an empty name.
        User user = AppDataBase.Companion.invoke().userDao().getByUuid(job.getUuid_tUser_CreatedBy());
        String userName = user == null?"":user.getName();


        binding.createdText.setText(DateUtils.formatRelativeDate(new Date(job.getCreatedTs())));
        binding.modifiedText.setText(DateUtils.formatRelativeDate(new Date(job.getAnyModifiedTs())));
        binding.createdByName.setText(userName);

        User modifiedByUser = AppDataBase.Companion.invoke().userDao().getByUuid(job.getUuid_tUser_ModifiedBy());
        // The modified-by label is hidden in both branches. The name is shown only when that user
        // is stored.
        if (modifiedByUser != null) {
            binding.modifiedByLabel.setVisibility(View.GONE);
            binding.modifiedByName.setVisibility(View.VISIBLE);
            binding.modifiedByName.setText(modifiedByUser.getName());
        } else {
            binding.modifiedByLabel.setVisibility(View.GONE);
            binding.modifiedByName.setVisibility(View.GONE);
        }

        // Runs after the selection colouring, so a background set here replaces the one above.
        // Archived jobs only get a white card root. A changed job that is also selected keeps its
        // selection colour because that branch skips it.
        if(job.isArchived()){
            if(context!=null) {
                binding.cardRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        } else if(changedJobUuids.isEmpty() && job.isDataChanged()){
            if(context!=null){
                if (purpleTheme) {
                    binding.cardBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.light_purple));
                } else {
                    binding.cardBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.unread_bg_color));
                }
                binding.titleText.setTextColor(ContextCompat.getColor(binding.titleText.getContext(), R.color.black));
            }
        } else if(!changedJobUuids.isEmpty() && changedJobUuids.contains(job.getUuid())){
            if(context!=null){
                if(!selectedJobUuids.contains(job.getUuid())) {
                    if (purpleTheme) {
                        binding.cardBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.light_purple));
                    } else {
                        binding.cardBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.unread_bg_color));
                    }
                    binding.titleText.setTextColor(ContextCompat.getColor(binding.titleText.getContext(), R.color.black));
                }
            }
        } else {
            if(context!=null){
                binding.cardBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                binding.cardRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        // Status uuids are matched ignoring case, and archived jobs get the _ar drawable. A status
        // that matches none of the three leaves the icon from this recycled view's previous bind.
        if (job.getUuid_tStatus().equalsIgnoreCase(redStatus)) {
            if(job.isArchived()){
                binding.statusIcon.setImageResource(R.drawable.status_red_ar);
            } else {
                binding.statusIcon.setImageResource(R.drawable.drawable_red);
            }
        } else if (job.getUuid_tStatus().equalsIgnoreCase(amberStatus)) {
            if(job.isArchived()){
                binding.statusIcon.setImageResource(R.drawable.status_amber_ar);
            } else {
                binding.statusIcon.setImageResource(R.drawable.drawable_amber);
            }
        } else if (job.getUuid_tStatus().equalsIgnoreCase(greenStatus)) {
            if(job.isArchived()){
                binding.statusIcon.setImageResource(R.drawable.status_green_ar);
            } else {
                binding.statusIcon.setImageResource(R.drawable.drawable_green);
            }
        }

        if(job.isLocked()) {
            binding.lockIcon.setVisibility(View.VISIBLE);
        } else {
            binding.lockIcon.setVisibility(View.GONE);
        }

        if(job.isFlag()) {
            // Only the purple theme swaps the flag drawable; otherwise the layout's default stays.
            if(purpleTheme) {
                binding.flagIcon.setImageResource(R.drawable.ic_star_purple);
            }
            binding.flagIcon.setVisibility(View.VISIBLE);
        } else {
            binding.flagIcon.setVisibility(View.GONE);
        }

        if(job.isEnableTaskReminder()) {
            binding.reminderIcon.setVisibility(View.VISIBLE);
        } else {
            binding.reminderIcon.setVisibility(View.GONE);
        }

        binding.dividerView.setVisibility(View.GONE);

        // Chips are cleared now so a recycled card never shows the previous job's chips. They are
        // rebuilt in a posted runnable after this bind returns.
        binding.tagChips.clearCheck();
        binding.tagChips.removeAllViews();
        if (purpleTheme) {
            binding.tagsDivider.setVisibility(View.GONE);
        } else {
            binding.tagsDivider.setVisibility(View.VISIBLE);
            binding.tagChips.post(() -> bindTags(job, binding));
        }

        // Every avatar slot and the overflow text start hidden, and the loop below reveals only as
        // many slots as there are users.
        binding.assignee1Avatar.setVisibility(View.GONE);
        binding.assignee2Avatar.setVisibility(View.GONE);
        binding.assignee3Avatar.setVisibility(View.GONE);
        binding.moreAssigneesText.setVisibility(View.GONE);

        // Duplicates are removed before counting, so the +N figure counts distinct uuids.
        if(job.assignUserList != null && !job.assignUserList.isEmpty()) {
            dedupeAssignedUsers(job);
        }

        for(int i = 0; job.assignUserList != null && i < job.assignUserList.size(); i++) {

            User assignedUser = job.assignUserList.get(i);

            if(i == 0) {
                binding.assignee1Avatar.setVisibility(View.VISIBLE);
                ImageHelper.loadUserAvatar(
                        binding.assignee1Avatar,
                        assignedUser.getfImage(),
                        assignedUser
                );
            }

            if(i == 1) {
                binding.assignee2Avatar.setVisibility(View.VISIBLE);
                ImageHelper.loadUserAvatar(
                        binding.assignee2Avatar,
                        assignedUser.getfImage(),
                        assignedUser
                );
            }

            if(i == 2) {
                binding.assignee3Avatar.setVisibility(View.VISIBLE);
                ImageHelper.loadUserAvatar(
                        binding.assignee3Avatar,
                        assignedUser.getfImage(),
                        assignedUser
                );
            }

            // From the fourth user on, the overflow text shows the remainder and the loop stops.
            // Example: five users fill three avatars and show +2.
            if(i >= 3){
                binding.moreAssigneesText.setVisibility(View.VISIBLE);
                int length = job.assignUserList.size()-3;
                binding.moreAssigneesText.setText(String.format(Locale.ENGLISH, "+%d",length));
                break;
            }
        }

        binding.userChips.clearCheck();
        binding.userChips.removeAllViews();
        // bindAssignedUsers sorts job.assignUserList in place by name. Avatars therefore follow
        // the list order at this bind, and later binds of the same job see the sorted order.
        binding.userChips.post(() -> bindAssignedUsers(job, binding));

        // Applies the binding's pending changes now rather than on the next frame.
        binding.executePendingBindings();
    }

    /**
     * Clears again first because a recycled holder can be bound twice before a posted run
     * executes. Each run rebuilds from its own job, and the last one to run decides what shows.
     */
    private void bindTags(Job job, ChipGroupBaseBinding binding) {
        binding.tagChips.removeAllViews();
        if (job.getAllTags() != null) {
            for (Tag tag : job.getAllTags()) {
                Chip actualChip = (Chip) LayoutInflater.from(context).inflate(R.layout.custom_tag_chip, binding.tagChips, false)
                        .findViewById(R.id.chip);

                actualChip.setText(tag.getName());
                actualChip.setOnClickListener(view -> onTagChipClicked(binding, view));

                // Names of 15 or more characters are cut to their first 15, trimmed, plus an
                // ellipsis, but only when the job has more than one tag. Example: Kitchen
                // Equipment beside another tag becomes Kitchen Equipme...
                if(tag.getName().length() >= 15 && job.getAllTags().size() > 1){
                    actualChip.setText(tag.getName().substring(0, 15).trim()+"...");
                } else {
                    actualChip.setText(tag.getName());
                }

                binding.tagChips.addView(actualChip);
            }

            binding.tagChips.setVisibility(View.VISIBLE);
        } else {
            binding.tagChips.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts the job's own list in place with the name comparator, then adds one chip per user. The
     * same 15 character cut as tags applies when more than one user is assigned.
     */
    private void bindAssignedUsers(Job job, ChipGroupBaseBinding binding) {
        if (job.assignUserList != null) {

            Collections.sort(job.assignUserList, new NameComparators().userNameComparator);

            for (User user : job.assignUserList) {
                Chip actualChip = (Chip) LayoutInflater.from(context).inflate(R.layout.custom_tag_chip, binding.userChips, false)
                        .findViewById(R.id.chip);

                actualChip.setText(user.getName());
                actualChip.setOnClickListener(view -> onUserChipClicked(binding, view));

                if(user.getName().length() >= 15 && job.assignUserList.size() > 1){
                    actualChip.setText(user.getName().substring(0, 15).trim()+"...");
                } else {
                    actualChip.setText(user.getName());
                }

                binding.userChips.addView(actualChip);
            }

            binding.userChips.setVisibility(View.VISIBLE);
        } else {
            binding.userChips.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the first user seen for each uuid, in original order, and rewrites job.assignUserList
     * in place only when a duplicate was found. The uuid check is a linear scan, so its cost grows
     * with the square of the list size.
     */
    private void dedupeAssignedUsers(Job job) {
        ArrayList<String> uuids = new ArrayList<>();
        ArrayList<User> orderedUsers = new ArrayList<>();
        for(User user : job.assignUserList) {
            if(!uuids.contains(user.getUuid())) {
                uuids.add(user.getUuid());
                orderedUsers.add(user);
            }
        }

        if(orderedUsers.size() != job.assignUserList.size()) {
            job.assignUserList.clear();
            job.assignUserList.addAll(orderedUsers);
        }
    }

    /**
     * Tapping a chip acts as a tap on the card, so the card's click listener receives the job.
     */
    private static void onTagChipClicked(ChipGroupBaseBinding binding, View view) {
        binding.cardRoot.performClick();
    }

    /**
     * Same forwarding as for tag chips.
     */
    private static void onUserChipClicked(ChipGroupBaseBinding binding, View view) {
        binding.cardRoot.performClick();
    }

    /**
     * Task card holder. It makes the thumbnail an itemSize square and wires the card click once,
     * at creation.
     */
    private class TaskHolder extends BindingViewHolder {
        TaskHolder(View itemView) {
            super(itemView);
            ChipGroupBaseBinding binding = (ChipGroupBaseBinding) getBinding();

            ((LinearLayout.LayoutParams)binding.thumbnail.getLayoutParams()).width = itemSize;
            ((LinearLayout.LayoutParams)binding.thumbnail.getLayoutParams()).height = itemSize;

            binding.cardRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int bindingPosition = getBindingAdapterPosition();
                    // A holder that is being removed or is not yet laid out has no position. The
                    // click is dropped rather than reading jobs at -1.
                    if (bindingPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onItemClick(v, getAdapterPosition(), jobs.get(bindingPosition));
                }
            });
        }

    }

    /**
     * Replaces both colouring lists without notifying, so cards already bound keep their colours
     * until they are rebound.
     */
    public void setFilters(ArrayList<String> changedJobUuids, ArrayList<String> selectedJobUuids){
        this.changedJobUuids = changedJobUuids;
        this.selectedJobUuids = selectedJobUuids;
    }

    @Override
    public int getItemCount() {
        return jobs == null?0:jobs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only two types exist: 0 for section rows and 1 for task cards.
        if(jobs.get(position).isSection()) {
            return 0;
        }
        return 1;
    }
    /**
     * Swaps the whole list and rebinds every row; passing null leaves zero rows.
     */
    public void setJobs(ArrayList<Job> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }
    /**
     * Holder for view type 0. Its text is set in onBindViewHolder through the holder's binding.
     */
    private class SectionHeaderHolder extends BindingViewHolder {
        private TextView sectionTitle;
        SectionHeaderHolder(View view) {
            super(view);
            sectionTitle = view.findViewById(R.id.txtSectionName);
        }
    }
}
