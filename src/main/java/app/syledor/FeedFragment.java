/*
 * Shows the selected parent account's task list and a side drawer of search filters, all driven by
 * one SearchData object. Typing in the search box, toggling drawer rows, ticking users and picking
 * date ranges all change searchData. showFilterState then redraws the drawer to match it.
 * refreshContent reads the tasks again through JobFeedRepository and hands a new JobFeedAdapter to
 * the layout. showSelectedParent fills the activity-scoped BusinessViewModel's parent list, and
 * refreshContent only searches that list, so the two run in that order on first start, on show and
 * on resume. Every view method depends on setupView having bound the layout, and the two public
 * refresh methods return early while binding is null.
 */
package app.syledor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.JobFeedAdapter;
import app.adapter.ScheduleUserAdapter;
import app.data.JobFeedRepository;
import app.data.ParentRepository;
import app.data.UserBusinessRepository;
import app.databinding.TaskFilterBinding;
import app.listener.AssetGroupActionListener;
import app.listener.ItemClickListener;
import app.util.DateUtils;
import app.util.ImageHelper;
import app.util.PreferenceStore;

import com.google.android.material.chip.Chip;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.SyleDorActivity;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.SearchData;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.viewModels.BusinessViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The task feed of the home screen: the latest tasks of every group of the selected parent
 * account, most recently active first. A tap opens the task chat.
 */
public class FeedFragment extends BaseFragment implements ItemClickListener, AssetGroupActionListener, ScheduleUserAdapter.OnUserCheckedListener {

    /**
     * Null until setupView binds the layout; showSelectedParent and refreshContent check it before
     * touching any view.
     */
    private TaskFilterBinding binding;
    private BusinessViewModel businessViewModel;
    private PreferenceStore sessionManager;
    private SharedPreferences prefs;
    /**
     * The host activity cast in setupView; the account list and the trial banner are opened
     * through it.
     */
    private BusinessListingActivity listingActivity;
    /** The search and the drawer's filters, which every read of the feed uses. */
    private SearchData searchData = new SearchData();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_feed;
    }

    @Override
    protected void setupView(View view) {
        binding = DataBindingUtil.bind(view);
        // A host that is not a BusinessListingActivity makes this cast throw ClassCastException.
        listingActivity = (BusinessListingActivity) requireActivity();
        // Scoped to the activity, so listParent and the business lists are the same instance that
        // other fragments of this activity see.
        businessViewModel = new ViewModelProvider(requireActivity()).get(BusinessViewModel.class);
        sessionManager = new PreferenceStore(requireContext());
        // Read for "UserUUID" when the feed is built; onItemClick writes "BusinessUUID" into the
        // same store.
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        binding.recyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        // This header row opens the account list through onClick; the layout also receives this
        // fragment as its mainModel variable.
        binding.linearLayout7.setOnClickListener(this);
        binding.setMainModel(this);
        binding.recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView3.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView4.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit refreshes the feed at once with the trimmed keyword, so "  pump "
                // searches "pump". Clearing the box with setText("") in onClick comes through here
                // as well.
                searchData.setKeyword(editable.toString().trim());
                refreshContent();
            }
        });
        // Draws the drawer icons and dots for the fresh SearchData before any filter is touched.
        showFilterState();
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // refreshContent reads the local tables synchronously, so the spinner can be stopped
            // as soon as it returns.
            refreshContent();
            binding.swipeRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    protected void onFirstStart() {
        // Loads listParent before refreshContent looks up the selected parent in it.
        showSelectedParent();
        refreshContent();
    }

    /** Tasks made or changed since the tab was last shown are listed when it shows again. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a tab being shown is refreshed; hiding it changes nothing.
        if (!hidden) {
            showSelectedParent();
            refreshContent();
        }
    }

    /** The home comes back to the front (from a task's chat or the camera) with the tab shown. */
    @Override
    public void onResume() {
        super.onResume();
        // A resume while another tab is in front does no work; onHiddenChanged refreshes this tab
        // when it is shown.
        if (!isHidden()) {
            showSelectedParent();
            refreshContent();
        }
    }

    public void showSelectedParent() {
        if (binding == null) {
            return;
        }
        // Fills businessViewModel.listParent, which both this loop and refreshContent search.
        businessViewModel.loadParentList();
        for (Parent parent : businessViewModel.listParent) {
            // The first parent whose UUID equals the stored selection sets the header picture and
            // name; with no match the header keeps what it showed before.
            if (parent.getUuid().equals(sessionManager.getSelectedParentUuid())) {
                ImageHelper.loadContactImage(requireContext(), binding.circleImageView, parent.getfName(), parent.getfImage());
                binding.textView5.setText(parent.getfName());
                break;
            }
        }
        // The trial banner is set up whether or not a parent matched.
        listingActivity.setupTrialBanner(false, binding.includedLayout.getRoot(), binding.includedLayout.trialViewPager, binding.includedLayout.trialViewIndicator);
    }

    /**
     * Reads the feed again from the local tables.
     */
    public void refreshContent() {
        if (binding == null) {
            return;
        }
        // Same lookup as showSelectedParent, but over the list as it was last loaded; no reload
        // happens here.
        Parent parent = null;
        for (Parent p : businessViewModel.listParent) {
            if (p.getUuid().equals(sessionManager.getSelectedParentUuid())) {
                parent = p;
                break;
            }
        }
        // With no matching parent this stays empty, so the count reads 0, the empty text shows and
        // no new adapter is set.
        ArrayList<Job> jobs = new ArrayList<>();
        if (parent != null) {
            // An absent "UserUUID" is passed as an empty string.
            jobs = new JobFeedRepository(requireContext()).getJobFeed(prefs.getString("UserUUID", ""), parent, searchData, 0);
            if (searchData.isSnapFilterUnread) {
                // The unread filter runs here in memory rather than in the repository. The loop
                // walks backwards so a removal never shifts an index still to be visited; for [a,
                // b, c] with b unchanged, i=2 keeps c, i=1 removes b, i=0 keeps a.
                for (int i = jobs.size() - 1; i >= 0; i--) {
                    if (!jobs.get(i).isDataChanged()) {
                        jobs.remove(i);
                    }
                }
            }
            // 48 dp in pixels, truncated: at density 2.0 this is 96, at 1.5 it is 72.
            int itemWidth = (int) (48 * getResources().getDisplayMetrics().density);
            // The layout takes the adapter through its listener variable; taps on rows come back
            // to onItemClick.
            binding.setListener(new JobFeedAdapter(itemWidth, this, jobs, parent, new ArrayList<>(), new ArrayList<>()));
        }
        // An English locale keeps the count in Western digits whatever the device language.
        binding.textView6.setText(String.format(Locale.ENGLISH, "%d", jobs.size()));
        binding.textView2.setVisibility(jobs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The company's people, for the drawer's Created by, Assigned to and Updated by lists. */
    private void loadFilterUsers() {
        // The users of every business under the selected parent, shared by all three drawer lists.
        ArrayList<User> users = new UserBusinessRepository(requireContext()).getUsersForBusinesses(businessViewModel.getBusinessListByParent(sessionManager.getSelectedParentUuid()));
        boolean hasAllUsers = new ParentRepository(requireContext()).isContactDataDisplayed();
        // The last argument is the list type that onUserChecked receives: 1 Created by, 2 Assigned
        // to, 3 Updated by. Each adapter gets a copy of the current selection, not the list inside
        // searchData.
        binding.recyclerView3.setAdapter(new ScheduleUserAdapter(requireContext(), hasAllUsers, users, this, new ArrayList<>(searchData.getSelectedCreatedUsers()), 1));
        binding.recyclerView2.setAdapter(new ScheduleUserAdapter(requireContext(), hasAllUsers, users, this, new ArrayList<>(searchData.getSelectedAssignUsers()), 2));
        binding.recyclerView4.setAdapter(new ScheduleUserAdapter(requireContext(), hasAllUsers, users, this, new ArrayList<>(searchData.getSelectedUsers()), 3));
    }

    @Override
    public void onUserChecked(int position, String userUuid, boolean isChecked, int type) {
        // Any type other than 1 or 2 edits the Updated by list.
        List<String> selected = type == 1 ? searchData.getSelectedCreatedUsers() : type == 2 ? searchData.getSelectedAssignUsers() : searchData.getSelectedUsers();
        // Removing before adding keeps each user in a list at most once; an unticked user is just
        // removed.
        selected.remove(userUuid);
        if (isChecked) {
            selected.add(userUuid);
        }
        // Only the drawer is redrawn; the feed itself is read again when the drawer's apply or
        // reset button is pressed.
        showFilterState();
    }

    /** Opens or closes a drawer section; its arrow turns up while it is open. */
    private void toggleSection(View section, ImageView arrow) {
        // A section that is GONE or INVISIBLE counts as closed and is opened.
        boolean open = section.getVisibility() != View.VISIBLE;
        section.setVisibility(open ? View.VISIBLE : View.GONE);
        arrow.setRotation(open ? 180f : 0f);
    }

    /** The range picker of the task list's drawer: whole days up to today. */
    private void showDateRangePicker(boolean created) {
        // DateValidatorPointBackward.now() disables every day after today.
        MaterialDatePicker<Pair<Long, Long>> picker = MaterialDatePicker.Builder.dateRangePicker().setCalendarConstraints(new CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now()).build()).setTitleText(R.string.select_date_range).setTheme(R.style.ThemeOverlay_App_DatePicker).build();
        picker.addOnPositiveButtonClickListener(range -> {
            // The picker returns UTC midnights, so the calendar day is read in UTC and set again
            // in local time. In UTC-5, a picked 10 March arrives as 9 March 19:00 local; reading
            // it in UTC gives 10 March, and from becomes 10 March 00:00:00 local.
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utc.setTimeInMillis(range.first);
            Calendar cal = Calendar.getInstance();
            cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            // Taken before cal is reused for the end of the range.
            Date from = cal.getTime();
            utc.setTimeInMillis(range.second);
            // The end day closes at 23:59:59 local. A one-day range has second equal to first, so
            // it covers that whole day.
            cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            // true fills the creation dates; false fills the other date pair of SearchData.
            if (created) {
                searchData.setCreatedFromDate(from);
                searchData.setCreatedToDate(cal.getTime());
            } else {
                searchData.setFromDate(from);
                searchData.setToDate(cal.getTime());
            }
            showFilterState();
        });
        picker.show(getChildFragmentManager(), null);
    }

    /** The drawer shows which filters are on: a row's icon is selected, a section's dot shows, a range shows in its chip. */
    private void showFilterState() {
        binding.imageView25.setSelected(searchData.isSnapFilterPriority);
        binding.imageView3.setSelected(searchData.isSnapFilterAssignMe);
        binding.imageView27.setSelected(searchData.isSnapFilterUnread);
        binding.imageView1.setSelected(searchData.isSnapFilterActiveTask);
        binding.imageView2.setSelected(searchData.isSnapFilterArchiveTask);
        binding.imageView10.setVisibility(searchData.getSelectedCreatedUsers().isEmpty() ? View.GONE : View.VISIBLE);
        binding.imageView9.setVisibility(searchData.getSelectedAssignUsers().isEmpty() ? View.GONE : View.VISIBLE);
        binding.imageView14.setVisibility(searchData.getSelectedUsers().isEmpty() ? View.GONE : View.VISIBLE);
        // The users section's dot shows while any of its three lists has a selection.
        binding.imageView13.setVisibility(searchData.getSelectedCreatedUsers().isEmpty() && searchData.getSelectedAssignUsers().isEmpty() && searchData.getSelectedUsers().isEmpty() ? View.GONE : View.VISIBLE);
        showDateRange(binding.chip2, binding.imageView11, searchData.getCreatedFromDate(), searchData.getCreatedToDate());
        showDateRange(binding.chip1, binding.imageView8, searchData.getFromDate(), searchData.getToDate());
        // The dates section's dot looks only at the two start dates, which the picker always sets
        // together with their end dates.
        binding.imageView12.setVisibility(searchData.getCreatedFromDate() == null && searchData.getFromDate() == null ? View.GONE : View.VISIBLE);
    }

    private void showDateRange(Chip chip, ImageView dot, Date from, Date to) {
        // Chip and dot follow only from; to is expected to be set whenever from is.
        chip.setVisibility(from == null ? View.GONE : View.VISIBLE);
        dot.setVisibility(from == null ? View.GONE : View.VISIBLE);
        if (from != null) {
            chip.setText(DateUtils.formatMonthDay(from) + " - " + DateUtils.formatMonthDay(to));
        }
    }

    @Override
    public void onClick(View view) {
        // Most branches only change searchData or open a section; the feed is read again only by
        // the search box, apply and reset.
        if (view == binding.linearLayout7) {
            listingActivity.showAccountList();
        } else if (view == binding.imageView22) {
            binding.mainDrawerLayout.openDrawer(GravityCompat.END);
        } else if (view == binding.imageView26) {
            // Opens the search bar and focuses its box.
            binding.linearLayout11.setVisibility(View.VISIBLE);
            binding.editText.requestFocus();
        } else if (view == binding.imageView4) {
            // setText("") fires the text watcher, which clears the keyword and refreshes the feed
            // before the bar is hidden.
            binding.editText.setText("");
            binding.linearLayout11.setVisibility(View.GONE);
        } else if (view == binding.imageView6) {
            binding.editText.setText("");
        } else if (view == binding.linearLayoutCompat9) {
            searchData.isSnapFilterPriority = !searchData.isSnapFilterPriority;
        } else if (view == binding.linearLayoutCompat8) {
            searchData.isSnapFilterAssignMe = !searchData.isSnapFilterAssignMe;
        } else if (view == binding.linearLayoutCompat10) {
            searchData.isSnapFilterUnread = !searchData.isSnapFilterUnread;
        } else if (view == binding.linearLayoutCompat6) {
            // as in the task list, active and archived tasks are never both off
            searchData.isSnapFilterActiveTask = !searchData.isSnapFilterActiveTask || !searchData.isSnapFilterArchiveTask;
        } else if (view == binding.linearLayoutCompat7) {
            // Example: with active and archived both on, a tap here gives !true || !true = false,
            // turning archived off. With active off, !true || !false = true, so archived stays on.
            searchData.isSnapFilterArchiveTask = !searchData.isSnapFilterArchiveTask || !searchData.isSnapFilterActiveTask;
        } else if (view == binding.linearLayoutCompat5) {
            if (binding.linearLayoutCompat4.getVisibility() != View.VISIBLE) {
                // The user lists are built just before the section opens, so they show the current
                // ticks; closing it does not rebuild them.
                loadFilterUsers();
            }
            toggleSection(binding.linearLayoutCompat4, binding.imageView16);
        } else if (view == binding.linearLayout10) {
            toggleSection(binding.recyclerView3, binding.imageView19);
        } else if (view == binding.linearLayout9) {
            toggleSection(binding.recyclerView2, binding.imageView18);
        } else if (view == binding.linearLayout12) {
            toggleSection(binding.recyclerView4, binding.imageView21);
        } else if (view == binding.linearLayoutCompat2) {
            toggleSection(binding.linearLayoutCompat3, binding.imageView15);
        } else if (view == binding.linearLayout5) {
            showDateRangePicker(true);
        } else if (view == binding.linearLayout4) {
            showDateRangePicker(false);
        } else if (view == binding.materialButton2) {
            // The new SearchData is in place before setText("") fires the watcher, so that refresh
            // already sees cleared filters. The user lists are rebuilt to drop their ticks.
            searchData = new SearchData();
            binding.editText.setText("");
            loadFilterUsers();
            binding.mainDrawerLayout.closeDrawer(GravityCompat.END);
            refreshContent();
        } else if (view == binding.materialButton1) {
            binding.mainDrawerLayout.closeDrawer(GravityCompat.END);
            refreshContent();
        }
        // Runs after every click, including those that did not touch a filter.
        showFilterState();
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        if (object instanceof Job) {
            // the chat's user, tag and status lists read the open group, as when opened from the planner
            prefs.edit().putString("BusinessUUID", ((Job) object).getUuid_tBusiness()).apply();
            SyleDorActivity.openSyleDorWithUuid(requireActivity(), ((Job) object).getUuid(), "");
        }
    }
}
