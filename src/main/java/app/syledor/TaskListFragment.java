/*
 * Shows the tasks of one status tab ("Amber", "Green" or "Red") either as a grid in headerList or
 * as a list in itemList, with a sticky toolbarRow naming the section of the first visible row.
 * setUpViews wires the views. loadData reads the tab's arguments and subscribes to string events
 * from the shared TaskViewModel. Data and sort events call refreshData, which fetches taskListData
 * on a one-off background executor and posts updateUi back to the main thread. updateUi fills both
 * adapters, the empty-state rows and the activity's counters, then shuts that executor down.
 * loadData and the scroll listeners use binding, viewModel and taskListData, so setUpViews must
 * run first.
 */
package app.syledor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.TaskListingActivity;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.TaskListByStatusData;
import gmail.com.snapfixapp.model.TaskTotal;
import gmail.com.snapfixapp.viewModels.TaskViewModel;

import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.NetworkHelper;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.adapter.JobListAdapter2;
import app.adapter.TaskListAdapter;

import app.databinding.BaseListBinding;

import app.listener.ItemClickListener;

public class TaskListFragment extends BaseBindingFragment implements ItemClickListener {
    private BaseListBinding binding;
    /**
     * Key for fetching this tab's data from the view model; read from the arguments in loadData.
     */
    private String statusUUID;
    /**
     * Compared against "Amber", "Green" and "Red" to pick colours, counts and badges; any other
     * value matches none of those cases.
     */
    private String statusName;
    private TaskViewModel viewModel;
    private TaskListingActivity activity;
    /**
     * Local store of cached task totals per business, read in updateUi when not every job has been
     * loaded.
     */
    private PreferenceStore taskCountRepo;
    /**
     * Set from headerList on its first scroll callback and reused afterwards.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager listLayoutManager;
    /**
     * Replaced on the executor thread by each load, then read on the main thread by updateUi, the
     * scroll listeners and getHeaderForPosition.
     */
    private TaskListByStatusData taskListData;

    // Shows either the grid or the list, depending on viewModel.isGridView
    private void toggleListGrid() {
        // headerList holds the grid adapter and itemList the list adapter; exactly one of them is
        // left visible.
        if (viewModel.isGridView) {
            binding.headerList.setVisibility(View.VISIBLE);
            binding.itemList.setVisibility(View.GONE);
        } else {
            binding.headerList.setVisibility(View.GONE);
            binding.itemList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the section header covering an adapter position by walking setHeaderPositionKey and
     * keeping the last key not above pos. This assumes the keys come in ascending order. With keys
     * 0, 5, 12 and pos 7, prevSection becomes 0 and then 5, and the loop stops at 12, giving the
     * header stored at 5. With pos 20 every key passes, so the result is the header at 12.
     */
    private String getHeaderForPosition(int pos) {
        if (pos == 0) {
            return taskListData.mapHeaderData.get(pos);
        } else {
            int prevSection = 0;
            for (Integer nextSection : taskListData.setHeaderPositionKey) {
                if (pos < prevSection || pos >= nextSection)
                    prevSection = nextSection;
                else break;
            }
            return taskListData.mapHeaderData.get(prevSection);
        }
    }

    public static TaskListFragment newInstance(String statusUUID, String statusName) {
        Bundle args = new Bundle();
        // These keys are read back in loadData and must match there.
        args.putString("statusUUID", statusUUID);
        args.putString("statusName", statusName);
        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Click handler for iconView, wired in setUpViews.
     */
    private void onSortClick(View view) {
        activity.showSortDialog();
    }

    /**
     * Wired to actionText; it opens the same sort dialog as the sort icon.
     */
    private void onSearchClick(View view) {
        activity.showSortDialog();
    }

    /**
     * Runs on the main thread once loadTaskData has replaced taskListData. ex is the executor that
     * did the load, and it is shut down at the end.
     */
    private void updateUi(ExecutorService ex) {
        if (taskListData.getListTask().isEmpty()) {
            // For assets show the "add your first asset" hint, otherwise the other empty row
            if (viewModel.isForAsset) {
                binding.bottomRow.setVisibility(View.VISIBLE);
                binding.topRow.setVisibility(View.GONE);
                showAddAssetHint();
            } else {
                binding.topRow.setVisibility(View.VISIBLE);
                binding.bottomRow.setVisibility(View.GONE);
            }
        } else {
            binding.topRow.setVisibility(View.GONE);
            binding.bottomRow.setVisibility(View.GONE);
        }

        // Setup data for header list
        if (binding.getHeaderModel() == null) {
            binding.setHeaderModel(new JobListAdapter2(
                    requireContext(),
                    this,
                    taskListData.getListTask(),
                    viewModel.listUnreadJobUUID,
                    viewModel.listUpdateJobUUID,
                    viewModel.isForAsset,
                    viewModel.sortOrder,
                    statusName,
                    viewModel.businessUUID
            ));
        } else {
            binding.getHeaderModel().setFilterLists(viewModel.listUnreadJobUUID, viewModel.listUpdateJobUUID);
            binding.getHeaderModel().updateJobs(taskListData.getListTask(), viewModel.sortOrder);
        }

        // Setup data for footer list
        if (binding.getFooterModel() == null) {
            binding.setFooterModel(new TaskListAdapter(
                    requireContext(),
                    this,
                    taskListData.getListTask(),
                    viewModel.listUnreadJobUUID,
                    viewModel.listUpdateJobUUID,
                    viewModel.getListItemImageWidth(),
                    viewModel.isForAsset,
                    statusName,
                    viewModel.businessUUID
            ));
        } else {
            binding.getFooterModel().setFilters(viewModel.listUnreadJobUUID, viewModel.listUpdateJobUUID);
            binding.getFooterModel().setJobs(taskListData.getListTask());
        }

        toggleListGrid();


        // Before every job is loaded, the total is taken from the cached TaskTotal for this
        // business. Archived tasks are counted only when search data exists and asks to include
        // them.
        if (!activity.isAllJobLoaded && taskCountRepo != null) {
            TaskTotal taskTotal = taskCountRepo.getTaskTotal(viewModel.businessUUID);
            if (taskTotal != null && taskTotal.taskCount != null) {
                switch (statusName) {
                    case "Amber" -> taskListData.totalTaskCount =
                            taskTotal.taskCount.getAmberCount(viewModel.getSearchData() != null && viewModel.searchData.isIncludeArchived());

                    case "Green" -> taskListData.totalTaskCount =
                            taskTotal.taskCount.getGreenCount(viewModel.getSearchData() != null && viewModel.searchData.isIncludeArchived());

                    case "Red" -> taskListData.totalTaskCount =
                            taskTotal.taskCount.getRedCount(viewModel.getSearchData() != null && viewModel.searchData.isIncludeArchived());
                }
            }
        }
        // An active search shows "filtered / total". With 3 matches out of 40 the text is "3 /
        // 40". If archived tasks are included and 45 match against a cached total of 40, the text
        // becomes "45 / 45", so the left side never exceeds the right in that case.
        if (viewModel.getSearchData() != null && viewModel.getSearchData().isSearchedSomething()) {
            int totalTasks;
            if (viewModel.getSearchData().isIncludeArchived() && taskListData.filteredTaskCount > taskListData.totalTaskCount) {
                totalTasks = taskListData.filteredTaskCount;
            } else {
                totalTasks = taskListData.totalTaskCount;
            }
            activity.setStatusCount(statusName, taskListData.filteredTaskCount + " / " + totalTasks, false);
        } else if (NetworkHelper.isNetworkAvailable(getContext())) {
            if (viewModel.apiTaskCount != null) {

                int count = switch (statusName) {
                    case "Amber" -> viewModel.apiTaskCount.amberCount;
                    case "Green" -> viewModel.apiTaskCount.greenCount;
                    case "Red" -> viewModel.apiTaskCount.redCount;
                    // A status name outside the three known ones shows a count of 0.
                    default -> 0;
                };
                activity.setStatusCount(statusName, count + "", true);
            } else {
                activity.setStatusCount(statusName, taskListData.totalTaskCount + "", false);
            }
        } else {
            activity.setStatusCount(statusName, taskListData.totalTaskCount + "", false);
        }
        updateActivityCount(taskListData.updateCount);

        // refreshData hides toolbarRow, so the first updateUi after each refresh shows it again
        // with the first section's header and the current sort icon.
        if (binding.toolbarRow.getVisibility() == View.GONE && taskListData.mapHeaderData != null) {
            binding.toolbarRow.setVisibility(View.VISIBLE);
            String header = getHeaderForPosition(0);
            binding.footerText.setText(header);
            updateSortIcon();
        }

        // refreshData creates a fresh executor for every load, so this one is shut down once its
        // only task has handed over its result.
        if (!ex.isShutdown())
            ex.shutdown();
    }

    /**
     * Runs on the executor thread so the view-model query stays off the main thread. Only the view
     * work is posted to the main looper.
     */
    private void loadTaskData(Handler handler, ExecutorService ex) {
        taskListData = viewModel.getTaskListByStatusData(statusUUID);
        handler.post(() -> updateUi(ex));
    }

    private void refreshData() {
        activity.hideLoader();
        // Hidden here so updateUi can show it again with the header for the newly loaded data.
        binding.toolbarRow.setVisibility(View.GONE);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> loadTaskData(handler, executor));
    }

    /**
     * Replaces the "XXXX" placeholder in the hint string with a plus icon. The span starts at the
     * length of the text before the first "XXXX" and covers its four characters. For "Tap XXXX to
     * add" it covers characters 4 to 8.
     */
    private void showAddAssetHint() {
        String text = getResources().getString(R.string.to_add_your_first_asset_tap_the_xxxx_nbutton);

        int imageTextIndex = text.split("XXXX")[0].length();
        SpannableString messageText = new SpannableString(text);

        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_purple_plus);
        // Sized to countText's line height so the icon sits in line with the surrounding text.
        drawable.setBounds(0, 0, binding.countText.getLineHeight(), binding.countText.getLineHeight());
        ImageSpan imageSpan = new ImageSpan(drawable);
        messageText.setSpan(imageSpan, imageTextIndex, imageTextIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.countText.setText(messageText);
    }

    /**
     * Maps the view model's sort order to the toolbar icon: 0 latest update, 1 newest created, 4
     * oldest created, 2 A–Z and 3 Z–A. Any other value, such as the 5 set for
     * "JobSortLastActivityDSC", leaves the current icon in place.
     */
    private void updateSortIcon() {
        // Returns early when the fragment is not added, because requireContext would throw; this
        // method is also reached from scroll callbacks.
        if (!isAdded())
            return;

        if (viewModel.getSortOrder() == 0) {
            binding.iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_by_latest_update));
        } else if (viewModel.getSortOrder() == 1) {
            binding.iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_by_created_date));
        } else if (viewModel.getSortOrder() == 4) {
            binding.iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_by_created_date_oldest));
        } else if (viewModel.getSortOrder() == 2) {
            binding.iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_by_az));
        } else if (viewModel.getSortOrder() == 3) {
            binding.iconView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_by_za));
        }
    }

    /**
     * Sends this tab's updateCount to the activity badge for its status: Green for in progress,
     * Amber for new and Red for completed.
     */
    private void updateActivityCount(int count) {
        switch (statusName) {
            case "Green" -> activity.setInProgressCount(count);
            case "Amber" -> activity.setNewTasksCount(count);
            case "Red" -> activity.setCompletedCount(count);
        }
    }

    /**
     * Returns the grid adapter's job uuids in their shown order, or an empty list before that
     * adapter exists. onItemClick passes this list to the activity.
     */
    public ArrayList<String> getTaskUuids() {
        return binding != null && binding.getHeaderModel() != null
                ? binding.getHeaderModel().getJobUuids()
                : new ArrayList<>();
    }

    /**
     * Returns the grid adapter's non-section jobs, or an empty list when there is no binding or
     * adapter yet.
     */
    public List<Job> getJobs() {
        return binding != null && binding.getHeaderModel() != null
                ? binding.getHeaderModel().getNonSectionJobs()
                : new ArrayList<>();

    }

    /**
     * Reloads this tab's list from the view model.
     */
    public void resetList() {
        refreshData();
    }

    @Override
    public void setUpViews() {
        binding = (BaseListBinding) getBinding();
        viewModel = new ViewModelProvider(requireActivity()).get(TaskViewModel.class);
        // Assumes the host activity is a TaskListingActivity; the cast fails for any other host.
        activity = (TaskListingActivity) getActivity();
        taskCountRepo = new PreferenceStore(requireContext());

        // Keeps toolbarRow's text in step with the section of the first visible grid row, and
        // refreshes the sort icon on each scroll.
        binding.headerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (gridLayoutManager == null)
                    gridLayoutManager = (GridLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager());
                int pos = gridLayoutManager.findFirstVisibleItemPosition();
                // With no visible item, or no header data loaded, the sticky toolbar is hidden
                // instead.
                if (pos != RecyclerView.NO_POSITION && taskListData.mapHeaderData != null) {
                    binding.toolbarRow.setVisibility(View.VISIBLE);
                    binding.footerText.setText(getHeaderForPosition(pos));
                    updateSortIcon();
                } else {
                    binding.toolbarRow.setVisibility(View.GONE);
                }
            }
        });

        // Same section tracking for the list view, except that the sort icon is left unchanged
        // here.
        binding.itemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (listLayoutManager == null)
                    listLayoutManager = (LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager());
                int pos = listLayoutManager.findFirstVisibleItemPosition();
                if (pos != RecyclerView.NO_POSITION && taskListData.mapHeaderData != null) {
                    binding.toolbarRow.setVisibility(View.VISIBLE);
                    binding.footerText.setText(getHeaderForPosition(pos));
                } else {
                    binding.toolbarRow.setVisibility(View.GONE);
                }
            }
        });

        binding.iconView.setOnClickListener(this::onSortClick);
        binding.actionText.setOnClickListener(this::onSearchClick);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_task_list);
    }

    @Override
    public void loadData() {
        // Show the empty-state row that fits asset or task mode
        if (viewModel.isForAsset) {
            binding.bottomRow.setVisibility(View.VISIBLE);
            binding.topRow.setVisibility(View.GONE);
        } else {
            binding.bottomRow.setVisibility(View.GONE);
            binding.topRow.setVisibility(View.VISIBLE);
        }

        // The keys match those written by newInstance. Without arguments, statusUUID and
        // statusName stay null.
        if (getArguments() != null) {
            statusUUID = getArguments().getString("statusUUID");
            statusName = getArguments().getString("statusName");
            DebugLog.logLong("TaskListStatusUUID", statusUUID);


            // Tints the sticky toolbar with the light colour of this tab's status.
            switch (statusName) {
                case "Amber" ->
                        binding.toolbarRow.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.light_yellow));
                case "Green" ->
                        binding.toolbarRow.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.light_green));
                case "Red" ->
                        binding.toolbarRow.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.light_red));
            }
        }

        // Reacts to string events from the shared view model. "JobUpdate" reloads, the toggle
        // event swaps grid and list, and each sort event stores its order code (the same codes
        // updateSortIcon reads), scrolls the grid to the top and reloads.
        viewModel.getUpdateStatus().observe(this, update -> {
            switch (update) {
                case "JobUpdate" -> refreshData();
                case "JobToggleListGrid" -> toggleListGrid();
                case "JobSortLastActivity" -> {
                    viewModel.setSortOrder(0);
                    // The scroll is posted to headerList's queue, so it runs after the current
                    // work on the main thread instead of immediately.
                    binding.headerList.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.headerList.smoothScrollToPosition(0);
                        }
                    });
                    refreshData();


                }
                case "JobSortLastCreated" -> {
                    viewModel.setSortOrder(1);
                    binding.headerList.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.headerList.smoothScrollToPosition(0);
                        }
                    });
                    refreshData();
                }

                case "JobSortLastCreatedOldest" -> {
                    viewModel.setSortOrder(4);
                    binding.headerList.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.headerList.smoothScrollToPosition(0);
                        }
                    });
                    refreshData();
                }

                case "JobSortAZ" -> {
                    viewModel.setSortOrder(2);
                    binding.headerList.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.headerList.smoothScrollToPosition(0);
                        }
                    });
                    refreshData();
                }
                case "JobSortZA" -> {
                    viewModel.setSortOrder(3);
                    binding.headerList.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.headerList.smoothScrollToPosition(0);
                        }
                    });
                    refreshData();
                }
                case "JobSortLastActivityDSC" -> {
                    viewModel.setSortOrder(5);
                    binding.headerList.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.headerList.smoothScrollToPosition(0);
                        }
                    });
                    refreshData();
                }
            }
        });
    }


    /**
     * Opens the activity's task viewer with every uuid from the grid adapter and the index of the
     * tapped job. indexOf gives -1 if that uuid is not in the list. Negative positions and items
     * that are not Job objects are ignored.
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        try {
            if (position >= 0) {
                if (item instanceof Job) {
                    String jobUUID = ((Job) item).getUuid();
                    ArrayList<String> list = getTaskUuids();
                    AnalyticsTracker.getInstance().logEvent(requireContext(), "a_joblist_selecttask");
                    activity.openSyleDorList(list, list.indexOf(jobUUID));
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
