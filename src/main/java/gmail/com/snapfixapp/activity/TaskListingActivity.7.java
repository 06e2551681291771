package gmail.com.snapfixapp.activity;

import data.AssetAttributeRepository;
import app.data.StatusRepository;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Tag;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.service.DataUpdateService;
import gmail.com.snapfixapp.viewModels.LocationViewModel;
import gmail.com.snapfixapp.viewModels.TaskViewModel;
import app.util.AnalyticsTracker;
import app.util.DialogUtils;
import app.util.TextUtils2;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import adapter.AssetAttributeAdapter;
import app.adapter.TagFilterAdapter;
import adapter.UserFilterAdapter;
import app.sheets.SortByRangeSheet;

import databinding.ActivityTaskListingBinding;

/**
 * Lists a business's tasks, or assets when the view model is in asset mode, with sorting, a date
 * range and a filter panel of user, tag and attribute sections. It also receives the task and
 * AI-data creation callbacks from TaskViewModel.
 */
public class TaskListingActivity extends BaseActivity implements TaskViewModel.TaskCreationInterface, TaskViewModel.AiDataCreationInterface {

   ActivityTaskListingBinding binding20;
    private StatusRepository businessHelper;
    private SharedPreferences prefs6;
   TaskViewModel taskViewModel;
    AssetAttributeRepository aiHelper;
    ArrayList<String> selectedAssetUuids;
     public UserBusiness userBusiness;
   public boolean isFirstLoad;
    private boolean isLoading;
    private LocationViewModel locationViewModel;
   public boolean isListMode;
    private final int pageSize;


    private int createdUsersPosition;
    private int amberTabIndex;
    private int greenTabIndex;
    private Date fromDate, toDate, createdFromDate, createdToDate;
    private boolean deepSearch;
    private String businessUuid;

    /**
     * Sets up the view model for the current business and user, restores the saved grid or list
     * layout, loads data, and then wires up the rest of the screen. It stops early when no
     * business can be loaded.
     */
    private void setUpData() {
        // The spinner is switched on before loading starts, so it is already visible while the
        // first data arrives.
        binding20.swipeRefresh.setRefreshing(true);
        taskViewModel.setContext(this);
        taskViewModel.setBusinessUUID(businessUuid);
        taskViewModel.setUserBusiness(userBusiness);
        taskViewModel.setUserUUID(prefs6.getString("UserUUID", ""));
        // A stored value of 1 selects the list view
        if (prefs6.getInt(businessUuid + "_listing", prefs6.getInt("default_list_grid", 0)) == 1) {
            taskViewModel.setIsGridView(false);
            binding20.bottomNavigation.setSelectedItemId(R.id.list_view_menu);
        } else {
            binding20.bottomNavigation.setSelectedItemId(R.id.gridview_menu);
        }
        updateListItemWidth();
        taskViewModel.initialize();
        taskViewModel.loadInitialData();
        // Nothing more can be shown without a business. If this is the only activity in the task,
        // the business list is opened first so the app is not closed outright. The return skips
        // all observers and listeners.
        if (taskViewModel.getBusiness() == null) {
            if (isTaskRoot()) {
                BusinessListingActivity.start(this);
            }
            finish();
            return;
        }
        observeTaskList();
        setSortIcon(taskViewModel.sortOrder);
        applyThemeStyle();
        updateBusinessHeader();
        loadGridInitial();
        observeSyncService();
        setupViewPager();
        setupSearchFields();
        updateFabVisibility();
        updateAddButtonsState();
        setClickListeners();
        taskViewModel.callVerifyTaskCountAPI();
        // This runs after the screen is fully set up. With no "Red" status for this business, the
        // user is told the settings are missing and the screen closes on OK, while the sync
        // service is started in the meantime.
        if (TextUtils2.isNullOrEmpty(businessHelper.getStatusUuid("Red", businessUuid))) {
            DialogUtils.showOkDialog(getSelf(), "", getString(R.string.business_settings_yet_to_be_assigned), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            startService(new Intent(getSelf(), DataUpdateService.class));
        }
    }
    /**
     * Asset mode uses the purple background and task mode the blue one. The text turns white and
     * the row is marked selected in both cases.
     */
    private void applySelectedStyle(LinearLayout layout, TextView text) {
        if (taskViewModel.isForAsset) {
            layout.setBackgroundResource(R.drawable.bg_square_purple);
        } else {
            layout.setBackgroundResource(R.drawable.bg_square_blue_new);
        }
        text.setTextColor(getResources().getColor(R.color.white));
        layout.setSelected(true);
    }
    private void refreshListing() {

        requestLocationPermission();
    }

    /**
     * Updates every filter control from the view model's searchData, so the panel shows the search
     * that is currently applied.
     */
    private void updateFilterViews() {
        binding20.symbolImage3.setSelected(taskViewModel.searchData.isSnapFilterActiveTask);
        binding20.symbolImage55.setSelected(taskViewModel.searchData.isFlag());
        binding20.symbolImage8.setSelected(taskViewModel.searchData.isMyTask());
        binding20.symbolImage61.setSelected(taskViewModel.searchData.isRecentlyUpdated());
        binding20.symbolImage4.setSelected(taskViewModel.searchData.isIncludeArchived());
        if (taskViewModel.searchData.isRecentlyUpdated()) {
            applySelectedStyle(binding20.rowLayout24, binding20.labelText22);
            binding20.symbolImage62.setImageResource(R.drawable.icon_unread_white);
            binding20.symbolImage62.clearColorFilter();
        } else {
            resetPriorityFilter(binding20.rowLayout24, binding20.labelText22);
            binding20.symbolImage62.setImageResource(R.drawable.icon_unread_black);
        }
        // The three header labels read indexes 0 to 2, so at least three tag headers must exist or
        // this throws.
        binding20.labelText13.setText(taskViewModel.listTagHeaders.get(0).getName());
        binding20.labelText6.setText(taskViewModel.listTagHeaders.get(1).getName());
        binding20.labelText8.setText(taskViewModel.listTagHeaders.get(2).getName());
        // A null list leaves its section as it was, including any adapter from an earlier call.
        if (taskViewModel.listCreatedUser != null) {
            // Selection is matched on the user id from getUuid_tUser for the created and assigned
            // lists. The third list below matches on getUuid of the UserBusiness instead.
            for (UserBusiness user : taskViewModel.listCreatedUser) {
                user.getUser().setSelected(taskViewModel.searchData.getSelectedCreatedUsers().contains(user.getUuid_tUser()));
            }
            // The adapter is built once per binding. Later calls restore the saved selection and
            // then swap in the current users, so scroll state and the adapter instance are kept.
            if (binding20.getFirstSection() == null) {
                UserFilterAdapter sectionAdapter =
                        new UserFilterAdapter(TaskListingActivity.this, taskViewModel.listCreatedUser, taskViewModel.searchData.getSelectedCreatedUsers(), taskViewModel.searchData.getSelectedCreatedUsersName(), createdUsersPosition, taskViewModel.isForAsset, taskViewModel.isNeedToDisplayContactInfo, new UserFilterAdapter.OnSelectionChangedListener() {
                            @Override
                            public void onSelectionChanged() {
                                updateSearchButtonState();
                            }
                        });
                binding20.setFirstSection(sectionAdapter);
            } else {
                binding20.getFirstSection().restoreSelection(taskViewModel.searchData.getSelectedCreatedUsers(), taskViewModel.searchData.getSelectedCreatedUsersName());
                binding20.getFirstSection().setUsers(taskViewModel.listCreatedUser);
            }
        }
        if (taskViewModel.listAssignUser != null) {
            for (UserBusiness user : taskViewModel.listAssignUser) {
                user.getUser().setSelected(taskViewModel.searchData.getSelectedAssignUsers().contains(user.getUuid_tUser()));
            }
            if (binding20.getSecondSection() == null) {
                UserFilterAdapter sectionAdapter =
                        new UserFilterAdapter(TaskListingActivity.this, taskViewModel.listAssignUser, taskViewModel.searchData.getSelectedAssignUsers(), taskViewModel.searchData.getSelectedAssignUsersName(), amberTabIndex, taskViewModel.isForAsset, taskViewModel.isNeedToDisplayContactInfo, new UserFilterAdapter.OnSelectionChangedListener() {
                            @Override
                            public void onSelectionChanged() {
                                updateSearchButtonState();
                            }
                        });
                binding20.setSecondSection(sectionAdapter);

            } else {
                binding20.getSecondSection().restoreSelection(taskViewModel.searchData.getSelectedAssignUsers(), taskViewModel.searchData.getSelectedAssignUsersName());
                binding20.getSecondSection().setUsers(taskViewModel.listAssignUser);

            }
        }

        if (taskViewModel.listUser != null) {
            for (UserBusiness user : taskViewModel.listUser) {
                user.setSelected(taskViewModel.searchData.getSelectedUsers().contains(user.getUuid()));
            }
            if (binding20.getThirdSection() == null) {
                UserFilterAdapter sectionAdapter =
                        new UserFilterAdapter(TaskListingActivity.this, taskViewModel.listUser, taskViewModel.searchData.getSelectedUsers(), taskViewModel.searchData.getSelectedUsersName(), greenTabIndex, taskViewModel.isForAsset, taskViewModel.isNeedToDisplayContactInfo, new UserFilterAdapter.OnSelectionChangedListener() {
                            @Override
                            public void onSelectionChanged() {
                                updateSearchButtonState();
                            }
                        });
                binding20.setThirdSection(sectionAdapter);
            } else {
                binding20.getThirdSection().restoreSelection(taskViewModel.searchData.getSelectedUsers(), taskViewModel.searchData.getSelectedUsersName());
                binding20.getThirdSection().setUsers(taskViewModel.listUser);
            }
        }

        if (taskViewModel.listTagsForLocations != null) {
            for (Tag tag : taskViewModel.listTagsForLocations) {
                tag.setSelected(taskViewModel.searchData.getSelectedLocations().contains(tag.getUuid()));
            }
            if (binding20.getFirstAction() == null) {
                TagFilterAdapter actionAdapter = new TagFilterAdapter(TaskListingActivity.this, taskViewModel.listTagsForLocations,
                        taskViewModel.searchData.getSelectedLocations(), taskViewModel.searchData.getSelectedLocationsName(), new TagFilterAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged() {
                        updateSearchButtonState();
                    }
                });
                binding20.setFirstAction(actionAdapter);
            } else {
                binding20.getFirstAction().restoreSelection(taskViewModel.searchData.getSelectedLocations(), taskViewModel.searchData.getSelectedLocationsName());
                binding20.getFirstAction().setTags(taskViewModel.listTagsForLocations);
            }
        }
        if (taskViewModel.listTagsForAssets != null) {
            for (Tag tag : taskViewModel.listTagsForAssets) {
                tag.setSelected(taskViewModel.searchData.getSelectedAssets().contains(tag.getUuid()));
            }
            if (binding20.getSecondAction() == null) {
                TagFilterAdapter actionAdapter = new TagFilterAdapter(TaskListingActivity.this, taskViewModel.listTagsForAssets,
                        taskViewModel.searchData.getSelectedAssets(), taskViewModel.searchData.getSelectedAssetsName() , new TagFilterAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged() {
                        updateSearchButtonState();
                    }
                });
                binding20.setSecondAction(actionAdapter);

            } else {
                binding20.getSecondAction().restoreSelection(taskViewModel.searchData.getSelectedAssets(), taskViewModel.searchData.getSelectedAssetsName());
                binding20.getSecondAction().setTags(taskViewModel.listTagsForAssets);
            }
        }
        if (taskViewModel.listTagsForCategory != null) {
            for (Tag tag : taskViewModel.listTagsForCategory) {
                tag.setSelected(taskViewModel.searchData.getSelectedTags().contains(tag.getUuid()));
            }
            if (binding20.getThirdAction() == null) {
                TagFilterAdapter actionAdapter = new TagFilterAdapter(TaskListingActivity.this, taskViewModel.listTagsForCategory,
                        taskViewModel.searchData.getSelectedTags(), taskViewModel.searchData.getSelectedTagsName() , new TagFilterAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged() {
                        updateSearchButtonState();
                    }
                });
                binding20.setThirdAction(actionAdapter);
            } else {
                binding20.getThirdAction().restoreSelection(taskViewModel.searchData.getSelectedTags(), taskViewModel.searchData.getSelectedTagsName());
                binding20.getThirdAction().setTags(taskViewModel.listTagsForCategory);
            }
        }
        // The existing list is cleared and refilled rather than replaced, so anything holding a
        // reference to it sees the new contents.
        selectedAssetUuids.clear();
        selectedAssetUuids.addAll(taskViewModel.searchData.selectedAssetUUID);
        // Unlike the user and tag sections, the attribute adapter is rebuilt on every call.
        binding20.setStatus(new AssetAttributeAdapter(aiHelper.getAttributes(), new AssetFilterListener(this)));

        // symbolImage21 is visible only while a keyword is present.
        if (!TextUtils.isEmpty(taskViewModel.searchData.assetAttributeKeyword)) {
            binding20.inputPhone.setText(taskViewModel.searchData.assetAttributeKeyword);
            binding20.symbolImage21.setVisibility(View.VISIBLE);
        } else {
            binding20.inputPhone.getText().clear();
            binding20.symbolImage21.setVisibility(View.GONE);
        }

        binding20.toggleSwitch.setChecked(taskViewModel.searchData.isIncludeArchived());
        // These fields keep a copy of the current search dates and deep-search flag, for editing
        // in the panel before they are applied.
        fromDate = taskViewModel.searchData.getFromDate();
        toDate = taskViewModel.searchData.getToDate();
        createdFromDate = taskViewModel.searchData.getCreatedFromDate();
        createdToDate = taskViewModel.searchData.getCreatedToDate();
        deepSearch = taskViewModel.searchData.isDeepSearch();
        // Icons and date labels are refreshed before the search button state is worked out. Inputs
        // are cleared and the panels hidden last.
        resetFilterIcons();
        updateDateRangeView(taskViewModel.searchData.getFromDate(), taskViewModel.searchData.getToDate());
        showCreatedDateRange(taskViewModel.searchData.getCreatedFromDate(), taskViewModel.searchData.getCreatedToDate());
        updateSearchButtonState();
        clearInputFields();
        hideFilterViews();
    }

    private void setSortIcon(int sortOrder) {
        // Sort orders 0 to 5 each have an icon. Any other value leaves the current icon unchanged.
        switch (sortOrder) {
            case 0:
                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_by_latest_update);
                break;
            case 1:
                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_newest_to_oldest);
                break;

            case 2:

                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_by_az);
                break;
            case 3:

                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_by_za);
                break;

            case 4:

                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_oldest_to_newest);
                break;
            case 5:
                binding20.filterPanel.sortButton.setImageResource(R.drawable.ic_sort_time_desc_old_to_new);

                break;
        }
    }

    /**
     * A null or empty query shows every asset tag. Otherwise tags are kept whose name contains the
     * query, ignoring case. The master list is never changed.
     */
    private void filterAssetTags(String query) {
        List<Tag> newList1 = new ArrayList<>();
        // With no view model or no tag list, the adapter is given an empty list.
        if (taskViewModel != null && taskViewModel.listTagsForAssets != null) {
            if (TextUtils2.isNullOrEmpty(query)) {
                newList1.addAll(taskViewModel.listTagsForAssets);
            } else {
                // Locale.ENGLISH keeps case folding the same on every device, so a Turkish locale
                // cannot change how "I" matches.
                query = query.toLowerCase(Locale.ENGLISH);

                for (Tag tag : taskViewModel.listTagsForAssets) {
                    if (tag.getName().toLowerCase(Locale.ENGLISH).contains(query)) {
                        newList1.add(tag);
                    }
                }
            }
        }
        // Update only the second tag item adapter
        if (binding20.getSecondAction() != null) {
            binding20.getSecondAction().setTags(newList1);
        }
    }

    private void loadGridInitial() {

        taskViewModel.getTaskListGridInitial();
    }

    /**
     * Applies one of the range choices from SortByRangeSheet: it stores the range and its dates,
     * updates the range button, and reloads the first page.
     */
    private void setSortRange(int range) {
        // Choosing the range already in effect does nothing: no spinner, no analytics event and no
        // reload.
        if (taskViewModel.sortOrderRange == range) {
            return;
        }
        Date fromDate = null;
        Date toDate = null;
        Calendar calendar = Calendar.getInstance();
        binding20.swipeRefresh.setRefreshing(true);
        if (range == SortByRangeSheet.Companion.getLast24Hours()) {
            taskViewModel.setSortOrderRange(SortByRangeSheet.Companion.getLast24Hours());
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_sortbyrange_week");
            toDate = endOfDay(calendar);
            fromDate = previousDay(calendar);
            binding20.filterPanel.rangeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding20.filterPanel.rangeButton.setImageResource(taskViewModel.isForAsset ? R.drawable.ic_snap_filter_task_24_purple : R.drawable.ic_snap_filter_task_24);
            binding20.filterPanel.rangeButton.setBackground(ContextCompat.getDrawable(getSelf(), taskViewModel.isForAsset ? R.drawable.circle_dark_purple_seleted : R.drawable.circle_dark_grey_seleted));
        } else if (range == SortByRangeSheet.Companion.getLastWeek()) {
            taskViewModel.setSortOrderRange(SortByRangeSheet.Companion.getLastWeek());
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_sortbyrange_week");
            // Both ends are cloned from the same instant, so the start and end are computed
            // independently without one call moving the other.
            Calendar calendar2 = (Calendar) calendar.clone();
            Calendar calendar1 = (Calendar) calendar.clone();

            setEndOfDay(calendar2);
            // Step back seven days, clear the time, then add one day, so the range covers seven
            // calendar days ending today. For example, at 14:30 on the 10th, from is the 4th at
            // 00:00 and to is the 10th at 23:59:59.
            calendar1.add(Calendar.DAY_OF_YEAR, -7);
            clearTimeOfDay(calendar1);
            calendar1.add(Calendar.DAY_OF_YEAR, 1);
            fromDate = calendar1.getTime();
            toDate = calendar2.getTime();
            binding20.filterPanel.rangeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding20.filterPanel.rangeButton.setImageResource(taskViewModel.isForAsset ? R.drawable.ic_snap_filter_task_week_icon_purple : R.drawable.ic_snap_filter_task_week_icon);
            binding20.filterPanel.rangeButton.setBackground(ContextCompat.getDrawable(getSelf(), taskViewModel.isForAsset ? R.drawable.circle_dark_purple_seleted : R.drawable.circle_dark_grey_seleted));
        } else if (range == SortByRangeSheet.Companion.getLastMonth()) {
            taskViewModel.setSortOrderRange(SortByRangeSheet.Companion.getLastMonth());
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_sortbyrange_month");
            Calendar calendar2 = (Calendar) calendar.clone();
            Calendar calendar1 = (Calendar) calendar.clone();
            setEndOfDay(calendar2);
            // Calendar clamps the month step to the shorter month, then the day is added back. For
            // example, 10 Mar gives 11 Feb 00:00 to 10 Mar 23:59:59, and 31 Mar gives 28 Feb, so
            // the range starts on 1 Mar.
            calendar1.add(Calendar.MONTH, -1);
            clearTimeOfDay(calendar1);
            calendar1.add(Calendar.DAY_OF_YEAR, 1);
            fromDate = calendar1.getTime();
            toDate = calendar2.getTime();
            binding20.filterPanel.rangeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            binding20.filterPanel.rangeButton.setImageResource(taskViewModel.isForAsset ? R.drawable.ic_snap_filter_task_month_purple : R.drawable.ic_snap_filter_task_month);
            binding20.filterPanel.rangeButton.setBackground(ContextCompat.getDrawable(getSelf(), taskViewModel.isForAsset ? R.drawable.circle_dark_purple_seleted : R.drawable.circle_dark_grey_seleted));
        } else if (range == SortByRangeSheet.Companion.getAllTasks()) {
            taskViewModel.setSortOrderRange(SortByRangeSheet.Companion.getAllTasks());
            AnalyticsTracker.getInstance().logEvent(this, "s_joblist_sortbyrange_alltasks");
            binding20.filterPanel.rangeButton.setImageResource(R.drawable.ic_sort_all_task_black);
            binding20.filterPanel.rangeButton.setBackground(null);
        }
        // The all-tasks range clears both dates. Any other value stores the computed dates, which
        // stay null when the value matches none of the known ranges, and still triggers a reload.
        if (range != SortByRangeSheet.Companion.getAllTasks()) {
            taskViewModel.searchData.setFromDate(fromDate);
            taskViewModel.searchData.setToDate(toDate);
        } else {
            taskViewModel.searchData.setFromDate(null);
            taskViewModel.searchData.setToDate(null);
        }
        updateSearchFilterIcon();
        taskViewModel.getTaskListGridInitial();
    }

    /**
     * Searches the assigned users. The username and mobile number are only searched while contact
     * info is displayed; otherwise only the name can match.
     */
    private void filterAssignUsers(String query) {
        List<UserBusiness> newList1 = new ArrayList<>();
        if (taskViewModel != null && taskViewModel.listAssignUser != null) {
            if (TextUtils2.isNullOrEmpty(query)) {
                newList1.addAll(taskViewModel.listAssignUser);
            } else {
                query = query.toLowerCase(Locale.ENGLISH);
                for (UserBusiness userBusiness : taskViewModel.listAssignUser) {
                    if (taskViewModel.isNeedToDisplayContactInfo) {
                        if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(query)
                                || userBusiness.getUser().getUsername().toLowerCase().trim().contains(query)
                                || String.valueOf(userBusiness.getUser().getMobile()).contains(query)) {
                            newList1.add(userBusiness);
                        }
                    } else {
                        if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(query)) {
                            newList1.add(userBusiness);
                        }
                    }
                }
            }
        }
        // Update only the second user item adapter
        if (binding20.getSecondSection() != null) {
            binding20.getSecondSection().setUsers(newList1);
        }
    }

    private void updateBusinessHeader() {
        String businessUrl = "", businessName = "", businessAddress = "";
        // Each header value stays an empty string when no business is loaded.
        if (taskViewModel.getBusiness() != null) {
            businessName = taskViewModel.getBusiness().getName();
            businessUrl = taskViewModel.getBusiness().getAddress();
            businessAddress = taskViewModel.getBusiness().getfImage();
        }
        setupToolbarWithImage(binding20.toolbar, businessName, businessUrl, businessAddress, taskViewModel.isForAsset, true);
    }

    /**
     * Same matching as the asset tag search, applied to the category tag section.
     */
    private void filterCategoryTags(String query) {
        List<Tag> newList1 = new ArrayList<>();
        if (taskViewModel != null && taskViewModel.listTagsForCategory != null) {
            if (TextUtils2.isNullOrEmpty(query)) {
                newList1.addAll(taskViewModel.listTagsForCategory);
            } else {
                query = query.toLowerCase(Locale.ENGLISH);
                for (Tag tag : taskViewModel.listTagsForCategory) {
                    if (tag.getName().toLowerCase(Locale.ENGLISH).contains(query)) {
                        newList1.add(tag);
                    }
                }
            }
        }
        // Update only the third tag item adapter
        if (binding20.getThirdAction() != null) {
            binding20.getThirdAction().setTags(newList1);
        }
    }


    /**
     * Asset mode switches the screen to purple, hides the user and status filters, shows the asset
     * filter, and rewords the labels for assets. Task mode only tints the bottom bar.
     */
    private void applyThemeStyle() {
        if (taskViewModel.isForAsset) {
            // A ColorStateList uses the first entry that matches. The empty state matches
            // everything, so it must stay last or it would hide the checked colour.
            int[][] states = {
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };
            int[] colors = new int[]{
                    ContextCompat.getColor(this ,R.color.black),
                    ContextCompat.getColor(this ,R.color.dark_purple),
                    ContextCompat.getColor(this ,R.color.black)
            };
            binding20.fabVoiceTask.setImageResource(R.drawable.ic_fab_voice_task_purple);
            binding20.fabAdd.setImageResource(R.drawable.icon_fab_add_purple);
            binding20.actionButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.filterIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.calendarIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.createdCalendarIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.dark_purple));
            binding20.myTaskLayout.setVisibility(View.GONE);
            binding20.userFilterLayout.setVisibility(View.GONE);
            binding20.statusFilterLayout.setVisibility(View.GONE);
            binding20.assetFilterLayout.setVisibility(View.VISIBLE);
            binding20.bottomNavigation.setItemIconTintList(new ColorStateList(states, colors));
            binding20.bottomNavigation.setItemTextColor(new ColorStateList(states, colors));
            binding20.updatedTabText.setTextColor(ContextCompat.getColorStateList(this, R.color.purple_text_selector));
            binding20.updatedBadge.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.bg_update_badge_count_purple));
            binding20.activeTabText.setTextColor(ContextCompat.getColorStateList(this, R.color.purple_text_selector));
            binding20.activeBadge.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.bg_update_badge_count_purple));
            binding20.archivedTabText.setTextColor(ContextCompat.getColorStateList(this, R.color.purple_text_selector));
            binding20.archivedBadge.setBackground(ContextCompat.getDrawable(getSelf(), R.drawable.bg_update_badge_count_purple));
            binding20.includeArchivedText.setText(getString(R.string.include_archived_assets_small_char));
            binding20.filterPanel.searchEditText.setHint(R.string.search_assets);
            binding20.headerLayout.setBackgroundColor(ContextCompat.getColor(getSelf(), R.color.light_purple));
            binding20.symbolImage3.setImageResource(R.drawable.drawable_snap_filter_activity_task_selector_purple);
            binding20.symbolImage4.setImageResource(R.drawable.drawable_snap_filter_archive_selector_purple);
            binding20.symbolImage8.setImageResource(R.drawable.drawable_snap_filter_assign_me_selector_purple);
            binding20.symbolImage55.setImageResource(R.drawable.drawable_snap_filter_priority_selector_purple);
            binding20.symbolImage61.setImageResource(R.drawable.drawable_snap_filter_unread_selector_purple);
            binding20.archivedTasksText.setText(TextUtils2.replaceTaskTerms(getString(R.string.archived_tasks), true));
            binding20.activeTasksText.setText(TextUtils2.replaceTaskTerms(getString(R.string.active_tasks), true));
        } else {
            int[][] states = {
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            };
            int[] colors = new int[]{
                    ContextCompat.getColor(this, R.color.black),
                    ContextCompat.getColor(this, R.color.colorAccent),
                    ContextCompat.getColor(this,R.color.black)
            };
            binding20.bottomNavigation.setItemIconTintList(new ColorStateList(states, colors));
            binding20.bottomNavigation.setItemTextColor(new ColorStateList(states, colors));

        }
        // The planner tab is shown only for tasks. The invalidate redraws the bar after its items
        // and tints have changed.
        binding20.bottomNavigation.getMenu().findItem(R.id.planner_menu).setVisible(!taskViewModel.isForAsset);
        binding20.bottomNavigation.invalidate();
    }

    /**
     * Same rules as the assigned-user search, applied to the created-users section.
     */
    private void filterCreatedUsers(String query) {
        List<UserBusiness> newList1 = new ArrayList<>();
        if (taskViewModel != null && taskViewModel.listCreatedUser != null) {
            if (TextUtils2.isNullOrEmpty(query)) {
                newList1.addAll(taskViewModel.listCreatedUser);
            } else {
                query = query.toLowerCase(Locale.ENGLISH);
                for (UserBusiness userBusiness : taskViewModel.listCreatedUser) {
                    if (taskViewModel.isNeedToDisplayContactInfo) {
                        if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(query)
                                || userBusiness.getUser().getUsername().toLowerCase().trim().contains(query)
                                || String.valueOf(userBusiness.getUser().getMobile()).contains(query)) {
                            newList1.add(userBusiness);
                        }
                    } else {
                        if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(query)) {
                            newList1.add(userBusiness);
                        }
                    }
                }
            }
        }
        // Update only the first user item adapter
        if (binding20.getFirstSection() != null) {
            binding20.getFirstSection().setUsers(newList1);
        }
    }




    /**
     * Only the time fields change and the date stays the same. Milliseconds are left as they were,
     * so 14:30:12.345 becomes 23:59:59.345.
     */
    private void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
    }

    /**
     * Unlike the created and assigned searches, this one always matches on username and mobile,
     * whether or not contact info is displayed.
     */
    private void filterUsers(String query) {
        List<UserBusiness> newList = new ArrayList<>();

        if (taskViewModel != null && taskViewModel.listUser != null) {
            if (TextUtils2.isNullOrEmpty(query)) {
                newList.addAll(taskViewModel.listUser);
            } else {
                query = query.toLowerCase(Locale.ENGLISH);
                for (UserBusiness userBusiness : taskViewModel.listUser) {
                    if (userBusiness.getUser().getName().toLowerCase(Locale.ENGLISH).contains(query)
                            || userBusiness.getUser().getUsername().toLowerCase().trim().contains(query)
                            || String.valueOf(userBusiness.getUser().getMobile()).contains(query)) {
                        newList.add(userBusiness);
                    }
                }
            }
        }
        // Update only the third user item adapter
        if (binding20.getThirdSection() != null) {
            binding20.getThirdSection().setUsers(newList);
        }
    }

}
