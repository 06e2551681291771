/*
 * Shows one job's details on a screen. Most values come from the local Room database: title,
 * reference, group, dates, creator, assigned and following users, and cost and time entries. A
 * last-viewed list is fetched from the server. setupView builds the preferences, view model,
 * repository and endpoint resolver, binds the views, and then calls loadTask. loadTask looks up
 * the job named in the fragment arguments and, only when it exists, fills each section in a fixed
 * order. The job and business fields are shared state that the later setup methods read, so
 * loadTask must set them first. When the server reports an expired token, the token is refreshed
 * and the last-viewed request is sent again.
 */
package app.syledor;

import app.data.ApiEndPointsRepository;
import app.data.UserBusinessRepository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.Currency;
import gmail.com.snapfixapp.model.Job;
import gmail.com.snapfixapp.model.TimeCost;
import gmail.com.snapfixapp.model.User;
import gmail.com.snapfixapp.model.UserBusiness;
import gmail.com.snapfixapp.model.UserJobLastViewed;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.recycle.LinearLayoutManagerWrapper;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.viewModels.JobViewModel;
import gmail.com.snapfixapp.widgets.ListRecyclerView;

import app.async.TokenRefresher;
import app.recycle.BaseListAdapter;
import app.recycle.SpacingItemDecoration;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.sync.ResponseCallback;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.ImageHelper;
import app.util.NetworkHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class TaskDetailsFragment extends BaseFragment {

    private TextView titleView, referenceView, groupNameView, createdDateView, lastUpdatedView, createdByView, assignedUserView, assignDashView,followDashView;
    private ImageView createdUserImage;
    private ListRecyclerView lastViewedList;
    private RecyclerView assignUserList, followedByList,costList,timeList;
    /**
     * Both lists are appended to by setupAssignedUsers and setupFollowedBy with only the users
     * whose isSelected flag is set. Each list is then handed to its adapter through setItems.
     */
    public List<UserBusiness> followedUsers = new ArrayList<>(), assignedUsers = new ArrayList<>();
    private JobViewModel viewModel;
    private UserBusinessRepository repository;
    /**
     * Stays null until loadTask finds a job for the "jobuuid" argument. setupCosts,
     * setupTimeCosts, updateTotals and loadLastViewed dereference it without a check, so they are
     * only reached from loadTask's non-null branch.
     */
    private Job job = null;
    private LinearLayout costLayout,timeLayout;
    private ProgressBar progressBar;
    /**
     * Read from the "isForAsset" argument in loadTask. setupTitleLabels uses it to switch the
     * labels to their asset wording.
     */
    private boolean forAsset;
    private ApiEndPointsRepository resources;
    private TextView costTotalView,currencySymbolView,groupLabelView,taskNumberTitleView,timeTotalView,costForTimeView,currencyForTimeView;
    private SharedPreferences prefs;
    /**
     * Set in loadTask from the job's uuid_tBusiness and read by setupTitleLabels to pick the
     * number label.
     */
    private Business business;

    /**
     * Posts the job uuid to the read_jobs_last_viewed endpoint and, on success, fills
     * lastViewedList with a fresh LastViewedAdapter. With no network it only hides the progress
     * bar. When getContext() is null the network check is skipped and the request is still
     * attempted.
     */
    private void loadLastViewed() {
        if (getContext() != null && !NetworkHelper.isNetworkAvailable(getContext())) {
            progressBar.setVisibility(View.GONE);
            return;
        }

        try {
            progressBar.setVisibility(View.VISIBLE);

            // The request body is a JSON object whose single key, uuid_tJob, carries the job uuid.
            // It is sent as a string.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid_tJob", job.getUuid());

            // The endpoint name is resolved twice: once to build the client for that URL, and once
            // as the URL argument passed to the service method itself.
            Call<CommonResponse<ArrayList<UserJobLastViewed>>> call1 = ApiClientFactory.getClient(getContext(), resources.resolveUrl("read_jobs_last_viewed")).getService()
                    .getJobLastViewed(resources.resolveUrl("read_jobs_last_viewed"), jsonObject.toString());

            ApiCaller.getInstance().executeList(getContext(), call1, "read_jobs_last_viewed", new ResponseCallback() {
                @Override
                public void onResponse(CommonResponse response, String endPoint) {
                    // Matching the endpoint name makes this callback act only on this request's
                    // reply. A null response leaves the progress bar showing.
                    if (response != null && endPoint.equalsIgnoreCase("read_jobs_last_viewed")) {
                        progressBar.setVisibility(View.GONE);
                        if (response.getSuccess()) {
                            // The data is cast to the expected list type without a check. A new
                            // adapter replaces any earlier one on every successful reply.
                            ArrayList<UserJobLastViewed> lastViewed = (ArrayList<UserJobLastViewed>) response.getData();
                            LastViewedAdapter adapter = new LastViewedAdapter(lastViewed);
                            lastViewedList.setAdapter(adapter);
                            DebugLog.logLong("Total LastViewed: ", lastViewed.size() + "");
                        } else {
                            // Token expiry is recognised only by this exact message text, compared
                            // case-insensitively. Any other failure message is just logged.
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                if (getContext() != null) {
                                    // refresh the token, then retry the request
                                    new TokenRefresher(requireActivity(), requireContext(), getChildFragmentManager(), new TokenRefresher.TokenListener() {
                                        @Override
                                        public void taskSuccessful(String message) {
                                            // A successful refresh re-enters loadLastViewed. That
                                            // call re-checks the network, shows the bar and sends
                                            // a new request, so each further expiry reply repeats
                                            // the refresh cycle. A failed refresh does nothing
                                            // more, because the bar was already hidden above.
                                            loadLastViewed();
                                        }

                                        @Override
                                        public void taskFailed(String message) {
                                        }
                                    });
                                }
                            } else {
                                DebugLog.logError(response.getMessage());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures while building the JSON body or the client. The bar is hidden so it
            // does not spin forever.
            progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Must run before loadTask, because every setup method writes into these views. An id missing
     * from fragment_task_details would leave its field null.
     */
    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tvTitle);
        referenceView = view.findViewById(R.id.tvJobRefrance);
        groupNameView = view.findViewById(R.id.tvGroupName);
        createdDateView = view.findViewById(R.id.tvCreatedDate);
        lastUpdatedView = view.findViewById(R.id.tvLastUpdated);
        createdByView = view.findViewById(R.id.tvCreatedBy);
        assignedUserView = view.findViewById(R.id.tvAssignedUser);
        createdUserImage = view.findViewById(R.id.ivProfileCreatedUser);
        lastViewedList = view.findViewById(R.id.rcvListLastViewed);
        assignUserList = view.findViewById(R.id.rcvAssignUser);
        followedByList = view.findViewById(R.id.rcvFollowedBy);
        assignDashView = view.findViewById(R.id.tvAssignDash);
        followDashView = view.findViewById(R.id.tvFollowDash);
        costList = view.findViewById(R.id.rcvCost);
        timeList = view.findViewById(R.id.rcvTime);
        costLayout = view.findViewById(R.id.llCost);
        timeLayout = view.findViewById(R.id.llTime);
        costTotalView = view.findViewById(R.id.tvCostTotal);
        currencySymbolView = view.findViewById(R.id.tvCurrencySymbol);
        groupLabelView = view.findViewById(R.id.tvGroupLabel);
        timeTotalView = view.findViewById(R.id.tvTimeTotal);
        costForTimeView = view.findViewById(R.id.tvCostForTime);
        currencyForTimeView = view.findViewById(R.id.tvCurrencyForTime);
        taskNumberTitleView = view.findViewById(R.id.tvTaskNumberTitle);
        progressBar = view.findViewById(R.id.progressLastView);
    }

    /**
     * The argument keys "jobuuid" and "isForAsset" are the ones loadTask reads back. Creating the
     * fragment another way leaves getArguments() null, and the screen then shows only the layout's
     * defaults.
     */
    public static TaskDetailsFragment newInstance(String uuid,boolean forAsset) {
        Bundle args = new Bundle();
        args.putString("jobuuid", uuid);
        args.putBoolean("isForAsset",forAsset);
        TaskDetailsFragment fragment = new TaskDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_details;
    }

    @Override
    protected void onFirstStart() {

    }

    @Override
    protected void setupView(View view) {
        // This preferences file supplies "BusinessUUID" to setupFollowedBy and "UserUUID" to
        // LastViewedAdapter. Both default to an empty string when absent.
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        viewModel = new ViewModelProvider(this).get(JobViewModel.class);
        repository = new UserBusinessRepository(requireContext());
        resources = ApiEndPointsRepository.Companion.getInstance(requireContext());
        viewModel.setContext(requireContext());

        // Views are bound before loadTask because loadTask writes text and adapters into them
        // straight away.
        bindViews(view);
        setupListeners();
        loadTask();
    }

    private void loadTask() {
        if (getArguments() != null) {
            // If no job row matches the uuid, the whole body below is skipped. No section is
            // filled and no network request is made.
            job = AppDataBase.companion.getInstance().getJobDao().findByUuid(getArguments().getString("jobuuid"));
            forAsset = getArguments().getBoolean("isForAsset");
            if (job != null) {
                // The business is kept in the field for setupTitleLabels. The local variable
                // looked up just below is what sets the group name.
                business = AppDataBase.companion.getOrCreate(requireContext()).getBusinessDao().findByUuid(job.getUuid_tBusiness());
                titleView.setText(job.getfTitle());
                referenceView.setText(job.getfJobReference());
                Business business = AppDataBase.companion.getOrCreate(requireContext()).getBusinessDao().findByUuid(job.getUuid_tBusiness());
                if (business != null) {
                    groupNameView.setText(business.getName());
                }
                // Both timestamps are passed to Date as epoch milliseconds before formatting.
                lastUpdatedView.setText(DateUtils.formatMonthDateTime(new Date(job.getAnyModifiedTs())));
                createdDateView.setText(DateUtils.formatMonthDateTime(new Date(job.getCreatedTs())));
                User user = AppDataBase.companion.getInstance().getUserDao().findByUuid(job.getUuid_tUser_CreatedBy());
                if (user != null) {
                    createdByView.setText(user.getName());
                    ImageHelper.loadUserAvatar(createdUserImage, user.getImage(), user);
                }

                // setupLastViewedList runs before loadLastViewed so the list already has its
                // layout manager when the reply sets the adapter. The title labels depend on the
                // business and forAsset values set above.
                setupTitleLabels();
                setupAssignedUsers();
                setupFollowedBy();
                setupLastViewedList();
                loadLastViewed();
                setupCosts();
                setupTimeCosts();
            }
        }
    }

    /**
     * Fills assignedUsers from the users of the job's own business and binds them. When nobody is
     * selected, the dash placeholder is shown in place of the list.
     */
    private void setupAssignedUsers() {
        // get assigned users
        if (job != null) {
            // Uses the job's uuid_tBusiness. setupFollowedBy uses the BusinessUUID preference
            // instead.
            List<UserBusiness> allUsers = repository.getUsersForJob(job.getUuid_tBusiness(), job.getUuid());
            for (int i = 0; i < allUsers.size(); i++) {
                if (allUsers.get(i).isSelected()) {
                    assignedUsers.add(allUsers.get(i));
                }
            }
        }

        assignUserList.setHasFixedSize(false);
        assignUserList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        assignUserList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
        AssignedUserAdapter adapter = new AssignedUserAdapter(new ArrayList<>());
        adapter.setItems(assignedUsers);
        assignUserList.setAdapter(adapter);

        // Exactly one of the list and the dash is visible. For example, three selected users show
        // the list and hide the dash, while zero users do the reverse.
        if (assignedUsers.size() > 0) {
            assignDashView.setVisibility(View.GONE);
            assignUserList.setVisibility(View.VISIBLE);
        } else {
            assignUserList.setVisibility(View.GONE);
            assignDashView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the job's cost entries and a per-currency total. The whole cost block is hidden when
     * the DAO returns no entries.
     */
    private void setupCosts() {
        List<TimeCost> timeCosts = AppDataBase.companion.getInstance().getTimeCostDao().getCostsForJob(job.getUuid());
        if (timeCosts.size() > 0) {
            costLayout.setVisibility(View.VISIBLE);
            costList.setHasFixedSize(false);
            costList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
            costList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
            CostAdapter adapter = new CostAdapter(timeCosts);
            costList.setAdapter(adapter);

            ArrayList<Currency> currencies = (ArrayList<Currency>) AppDataBase.companion.getInstance().getCurrencyDao().getAll();
            String totalText = "";
            for (int i = 0; i < currencies.size(); i++) {
                // Each currency's total comes from a DAO sum, and only positive totals get a line.
                // For example, 12.5 in one currency and 0 in another gives the single line "Total:
                // <symbol> 12.50". Two positive totals give two lines joined by a newline.
                double cost = AppDataBase.companion.getInstance().getTimeCostDao().sumCostForCurrency(job.getUuid(), currencies.get(i).getCode());
                if (cost > 0) {
                    // The empty check keeps the first line from starting with a newline.
                    if (TextUtils.isEmpty(totalText))
                        totalText = "Total: " + currencies.get(i).getSymbol() + " " + String.format("%.2f", cost);
                    else
                        totalText += "\n" + "Total: " + currencies.get(i).getSymbol() + " " + String.format("%.2f", cost);
                }
            }

            // The separate symbol view is cleared because each total line already carries its own
            // symbol.
            currencySymbolView.setText("");
            costTotalView.setText(totalText);
        } else {
            costLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the job's time entries and fills the three total columns through updateTotals. The
     * block is hidden when there are no entries.
     */
    private void setupTimeCosts() {
        List<TimeCost> timeCosts = AppDataBase.companion.getInstance().getTimeCostDao().getTimeCostsForJob(job.getUuid());
        if (timeCosts.size() > 0) {
            timeLayout.setVisibility(View.VISIBLE);
            timeList.setHasFixedSize(false);
            timeList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
            timeList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
            TimeCostAdapter adapter = new TimeCostAdapter(timeCosts);
            timeList.setAdapter(adapter);

            updateTotals();

        } else {
            timeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the totals in memory by grouping the time entries by currency code. The cost,
     * currency and time views receive parallel lines, one per counted currency.
     */
    private void updateTotals() {
        ArrayList<Currency> currencies = (ArrayList<Currency>) AppDataBase.companion.getInstance().getCurrencyDao().getAll();
        ArrayList<TimeCost> timeCosts = (ArrayList<TimeCost>) AppDataBase.companion.getInstance().getTimeCostDao().getTimeCostsForJob(job.getUuid());

        String costText = "";
        String currencyText = "";
        String timeTotal = "";

        // one line per currency that has any cost or time
        for (Currency currency : currencies) {
            double sum = 0;
            double timeSum = 0;
            for (TimeCost timeCost : timeCosts) {
                // An entry whose currency code matches no currency row adds to no per-currency
                // line. For example, entries of 10.00 with 3600000 ms and 5.50 with 1800000 ms in
                // one currency give a sum of 15.50 and a time sum of 5400000 ms.
                if (currency.getCode().equals(timeCost.getCostStdCurrencyCode())) {
                    sum += timeCost.getCostDecimal();
                    timeSum += timeCost.getTimeMs();
                }
            }

            // A currency counts when either its cost or its time is positive. A line can therefore
            // show 0.00 beside a non-zero duration.
            if (sum > 0 || timeSum > 0) {
                if (TextUtils.isEmpty(costText)) {
                    costText = String.format("%.2f", sum);
                    currencyText = currency.getSymbol();
                } else {
                    costText += "\n" + String.format("%.2f", sum);
                    currencyText += "\n" + currency.getSymbol();
                }
                if (TextUtils.isEmpty(timeTotal))
                    timeTotal = DateUtils.formatDurationText(getContext(), timeSum);
                else
                    timeTotal += "\n" + DateUtils.formatDurationText(getContext(), timeSum);
            }
        }

        // The DAO's time sum for the job, called with an empty second argument, is appended as one
        // more line to the time column only. The time column can then have one more line than the
        // cost and currency columns.
        long timeTotalSum = AppDataBase.companion.getInstance().getTimeCostDao().sumTimeForJob(job.getUuid(), "");
        if (timeTotalSum > 0) {
            if (TextUtils.isEmpty(timeTotal))
                timeTotal = DateUtils.formatDurationText(getContext(), timeTotalSum);
            else
                timeTotal += "\n" + DateUtils.formatDurationText(getContext(), timeTotalSum);
        }

        timeTotalView.setText(timeTotal);
        costForTimeView.setText(costText);
        currencyForTimeView.setText(currencyText);
    }

    /**
     * When the job's business has this particular parent uuid, the number label reads as a PO
     * number. forAsset is checked afterwards, so for assets it overrides that label and also
     * relabels the group.
     */
    private void setupTitleLabels() {
        if (business != null && business.getUuid_tParent().equals("c83530c1-3e66-46ac-b09f-df83ee860be8")) {
            taskNumberTitleView.setText(R.string.po_number_col);
        }
        if (forAsset) {
            taskNumberTitleView.setText(R.string.asset_with_colon);
            groupLabelView.setText(R.string.asset_register_with_colon);
        }
    }

    /**
     * Like setupAssignedUsers, but it queries the business from the BusinessUUID preference with
     * the name-sorted variant. It keeps only the selected users and toggles the list against its
     * dash placeholder.
     */
    private void setupFollowedBy() {
        // get followed users
        if (job != null) {
            List<UserBusiness> allUsers = repository.getUsersForJobSortedByName(prefs.getString("BusinessUUID", ""), job.getUuid());
            for (int i = 0; i < allUsers.size(); i++) {
                if (allUsers.get(i).isSelected()) {
                    followedUsers.add(allUsers.get(i));
                }
            }
        }

        followedByList.setHasFixedSize(false);
        followedByList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        followedByList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
        AssignedUserAdapter adapter = new AssignedUserAdapter(new ArrayList<>());
        adapter.setItems(followedUsers);
        followedByList.setAdapter(adapter);

        if (followedUsers.size() > 0) {
            followDashView.setVisibility(View.GONE);
            followedByList.setVisibility(View.VISIBLE);
        } else {
            followedByList.setVisibility(View.GONE);
            followDashView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the layout manager and spacing are set here. The adapter arrives later from the
     * loadLastViewed success callback.
     */
    private void setupLastViewedList() {
        lastViewedList.setHasFixedSize(false);
        lastViewedList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        lastViewedList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
    }

    private void setupListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shared by the assigned-users and followed-by lists. Each row shows a name and an avatar.
     */
    private class AssignedUserAdapter extends BaseListAdapter<AssignedUserAdapter.UserViewHolder, UserBusiness> {

        AssignedUserAdapter(List<UserBusiness> users) {
            super(users);
        }

        @Override
        public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_task_detail_user_list, parent, false);
            return new UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(UserViewHolder holder, int position) {
            UserBusiness item = getItem(position);
            holder.nameView.setText(item.getName());

            // The avatar loader receives both the image value and the linked user object.
            ImageHelper.loadUserAvatar(holder.profileImage, item.getImage(), item.getUser());
        }

        public class UserViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            ImageView profileImage;

            UserViewHolder(View view) {
                super(view);

                nameView = view.findViewById(R.id.tvUserName);
                profileImage = view.findViewById(R.id.ivProfile);
            }
        }
    }

    /**
     * Each row shows a cost entry's title and its cost, prefixed by the matching currency symbol.
     */
    public class CostAdapter extends RecyclerView.Adapter<CostAdapter.CostViewHolder> {

        private List<TimeCost> timeCosts = new ArrayList<>();

        public CostAdapter(List<TimeCost> timeCosts) {
            this.timeCosts = timeCosts;
        }

        @NonNull
        @Override
        public CostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cost_task_details, parent, false);
            return new CostViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull CostViewHolder holder, int position) {
            TimeCost timeCost = timeCosts.get(position);
            holder.titleView.setText(timeCost.getTitle());
            // The currency is looked up by code on every bind. An unknown code falls back to a "$"
            // prefix.
            Currency currency = AppDataBase.companion.getInstance().getCurrencyDao().findByCode(timeCost.getCostStdCurrencyCode());
            if (currency != null) {
                holder.costView.setText(currency.getSymbol() + " " + String.format("%.2f", timeCost.getCostDecimal()));
            } else {
                holder.costView.setText("$" + " " + String.format("%.2f", timeCost.getCostDecimal()));
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of a crash.
            return timeCosts == null ? 0 : timeCosts.size();
        }

        class CostViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, currencyView, costView;

            CostViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvTitle);
                currencyView = itemView.findViewById(R.id.tvCurrency);
                costView = itemView.findViewById(R.id.tvCost);
            }
        }
    }

    /**
     * Each row shows a time entry's title, formatted duration, cost and currency symbol.
     */
    public class TimeCostAdapter extends RecyclerView.Adapter<TimeCostAdapter.TimeCostViewHolder> {

        private List<TimeCost> timeCosts = new ArrayList<>();

        public TimeCostAdapter(List<TimeCost> timeCosts) {
            this.timeCosts = timeCosts;
        }

        @NonNull
        @Override
        public TimeCostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_task_details, parent, false);
            return new TimeCostViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull TimeCostViewHolder holder, int position) {
            TimeCost timeCost = timeCosts.get(position);
            holder.timeView.setText(DateUtils.formatDurationText(getContext(), timeCost.getTimeMs()));

            // An exact zero cost shows the string resource instead of a formatted number. Any
            // other value is formatted with two decimals in the default locale.
            if (timeCost.getCostDecimal() != 0.0) {
                holder.costView.setText(String.format("%.2f", timeCost.getCostDecimal()));

            } else {
                holder.costView.setText(R.string._0_00);
            }
            Currency currency = AppDataBase.companion.getInstance().getCurrencyDao().findByCode(timeCost.getCostStdCurrencyCode());
            // The symbol is shown only when the currency code resolves in the currency table.
            if (currency != null) {
                holder.currencyView.setText(currency.getSymbol());
            } else {
                holder.currencyView.setText("");
            }
            holder.titleView.setText(timeCost.getTitle());
        }

        @Override
        public int getItemCount() {
            return timeCosts == null ? 0 : timeCosts.size();
        }

        class TimeCostViewHolder extends RecyclerView.ViewHolder {
            TextView costView, currencyView, titleView, timeView;

            TimeCostViewHolder(@NonNull View itemView) {
                super(itemView);
                costView = itemView.findViewById(R.id.tvCost);
                currencyView = itemView.findViewById(R.id.tvCurrency);
                titleView = itemView.findViewById(R.id.tvTitle);
                timeView = itemView.findViewById(R.id.tvTime);
            }
        }
    }

    /**
     * Binds the server's last-viewed records. Each row shows a name, a last-seen time and an
     * avatar.
     */
    public class LastViewedAdapter extends RecyclerView.Adapter<LastViewedAdapter.LastViewedViewHolder> {
        private List<UserJobLastViewed> viewedList = new ArrayList<>();

        public LastViewedAdapter(List<UserJobLastViewed> viewedList) {
            this.viewedList = viewedList;
        }

        @NonNull
        @Override
        public LastViewedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_viewed, parent, false);
            return new LastViewedViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull LastViewedViewHolder holder, int position) {
            UserJobLastViewed lastViewed = viewedList.get(position);
            holder.nameView.setText(lastViewed.getName());
            // The timestamp is in epoch milliseconds. The record's user uuid is compared with the
            // UserUUID preference.
            long time = lastViewed.getLastViewTs();
            // the current user is viewing the task right now
            if (lastViewed.getUserUUID().equals(prefs.getString("UserUUID", ""))) {
                time = System.currentTimeMillis();
            }

            // A timestamp of zero means no view is recorded, so "---" is shown in place of a date.
            if (time == 0)
                holder.lastSeenView.setText("---");
            else {
                holder.lastSeenView.setText(DateUtils.formatMonthDateTime(new Date(time)));
            }
            ImageHelper.loadLastViewedUserAvatar(holder.profileImage, lastViewed.getImage(), lastViewed);
        }

        @Override
        public int getItemCount() {
            // A null list from the server gives an empty list instead of a crash.
            return viewedList == null ? 0 : viewedList.size();
        }

        class LastViewedViewHolder extends RecyclerView.ViewHolder {

            TextView nameView, lastSeenView;
            ImageView profileImage;

            LastViewedViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvName);
                lastSeenView = itemView.findViewById(R.id.tvLastSeen);
                profileImage = itemView.findViewById(R.id.ivProfile);
            }
        }
    }
}
