/*
 * Shows the Business entries of the selected parent account as a searchable, swipe-to-refresh
 * list, and turns taps into navigation, mute changes and analytics events. loadData shows the
 * parent header and trial banner, then starts a background load. That load's result is filtered by
 * parent, pushed into the adapter and handed to onBusinessesLoaded. That step applies the cached
 * update counts, uploads pending viewed logs and then fetches fresh counts; UpdateCountCallback
 * stores these in updateCounts and applies them again. A swipe first reads data from the server
 * and reruns loadData on success; an expired token goes through TokenRefresher before a retry.
 */
package app.syledor;

import app.data.ApiEndPointsRepository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.BusinessListAdapter;
import app.async.BackgroundTask;
import app.async.TokenRefresher;
import app.databinding.AssetGroupBinding2;
import app.listener.BusinessSearchListener;
import app.listener.ItemClickListener;
import app.sheets.AlertMessageSheet;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.sync.SaveCallback;
import app.util.AnalyticsTracker;
import app.util.AuthManager;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.ImageHelper;
import app.util.ModelJsonMapper;
import app.util.KeyboardUtils;
import app.util.NetworkHelper;
import app.util.PreferenceStore;
import app.util.TextUtils2;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.GroupPurposeActivity;
import gmail.com.snapfixapp.activity.ManageGroupActivity;
import gmail.com.snapfixapp.activity.TaskListingActivity;
import gmail.com.snapfixapp.model.ApiResponseObserver;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.BusinessUpdateCount;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.LogBusinessViewedUser;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.UserNotificationSetting;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.network.SaveDataResponse;
import gmail.com.snapfixapp.room.AppDataBase;
import gmail.com.snapfixapp.viewModels.BusinessViewModel;
import gmail.com.snapfixapp.viewModels.ReadDataViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class BusinessListFragment extends BaseBindingFragment implements ItemClickListener, BusinessSearchListener {

    /**
     * Created on the first load and whenever businessViewModel.isNeedToHardResetAdapter is set;
     * other loads reuse it through setBusinesses.
     */
    public BusinessListAdapter adapter;
    /**
     * Set only after a background load finishes, and passed to showAddMenu when closeImage is
     * tapped, so it keeps its default false until the first load completes.
     */
    public boolean canCreateGroup;

    /**
     * Holds only the entries whose parent matches the selected parent; it is reused and cleared on
     * each load instead of being replaced.
     */
    ArrayList<Business> businesses;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Assigned in setUpViews from the hosting activity; the casts elsewhere assume the host is
     * always a BusinessListingActivity.
     */
    private BusinessListingActivity listingActivity;
    AssetGroupBinding2 binding;
    /**
     * Scoped to the activity, so its listParent, currentParentAssetUUID and reset flag are shared
     * with the host and survive this fragment's view.
     */
    private BusinessViewModel businessViewModel;
    private ReadDataViewModel readDataViewModel;
    private BackgroundTask<ArrayList<Business>> assetLoader;
    /**
     * While true, onResume skips loadData, and onBusinessesLoaded uploads viewed logs at
     * once instead of applying cached counts first. It is cleared one second after every load.
     */
    private boolean pendingRefresh = false;

    private BroadcastReceiver updateReceiver = null;

    private PreferenceStore sessionManager;
    private ApiEndPointsRepository configManager;
    private SharedPreferences prefs;
    ArrayList<BusinessUpdateCount> updateCounts;
    /**
     * Kept so a new count request can cancel the previous one once it has been executed.
     */
    private Call<CommonResponse<ArrayList<BusinessUpdateCount>>> updateCountCall;

    public void clearSearch() {
        // Acts only while the search header is open, so calling it with the bar already hidden
        // does nothing.
        if (binding.headerLayout.getVisibility() == View.VISIBLE) {
            // Clearing the text fires the TextWatcher, which filters the adapter with an empty
            // query.
            binding.searchEdit.getText().clear();

            KeyboardUtils.hideKeyboard(requireActivity());
            binding.headerLayout.setVisibility(View.GONE);
            binding.infoImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_asset_group_listing);
    }

    public boolean hasBusinesses() {
        // Drives the visibility of the host's floating action button in onBusinessesLoaded.
        return businesses != null && !businesses.isEmpty();
    }

    public void loadBusinesses() {
        PaywallPermission p = sessionManager.getPaywallPermission(sessionManager.getSelectedParentUuid());
        // A null permission counts as allowed; only an explicit disabled asset flag swaps the list
        // for the learn-more card and skips the load.
        if (p != null && !p.isAssetEnabled()) {
            binding.learnMoreCard.setVisibility(View.VISIBLE);
            binding.coordinatorLayout.setVisibility(View.GONE);
            return;
        } else {
            binding.learnMoreCard.setVisibility(View.GONE);
            binding.coordinatorLayout.setVisibility(View.VISIBLE);
        }


        // Any loader still in flight is marked with markSuccessful(true) and dropped, so only the
        // newest loader stays referenced.
        if (assetLoader != null) {
            assetLoader.markSuccessful(true);
            assetLoader = null;
        }

        assetLoader = new BackgroundTask<ArrayList<Business>>(getContext()) {
            @Override
            protected synchronized void onError(ArrayList<Business> result) {
                super.onError(result);
                if (businesses == null) {
                    businesses = new ArrayList<>();
                } else {
                    // Cleared in place because the adapter may hold this same list instance from
                    // an earlier load.
                    businesses.clear();
                }

                //fallback
                if (!NetworkHelper.isNetworkAvailable(getContext())) {
                    businessViewModel.setBusinessUpdateCount(getContext(), result);
                }

                // keep only the groups of the selected parent
                for (Business businessItem : result) {

                    // Filtering again by the selected parent UUID means a row from another parent
                    // never shows. With parents P and Q and selected P, only P's rows are kept.
                    if (businessItem.getUuid_tParent().equals(sessionManager.getSelectedParentUuid())) {
                        businesses.add(businessItem);
                    }
                }
                // An empty result shows the manage card instead of the list.
                if (businesses.isEmpty()) {
                    binding.manageAssetCard.setVisibility(View.VISIBLE);
                    binding.assetGroupList.setVisibility(View.GONE);
                } else {
                    binding.manageAssetCard.setVisibility(View.GONE);
                    binding.assetGroupList.setVisibility(View.VISIBLE);
                }
                updateAdapter(businesses);
                onBusinessesLoaded(businesses);
                // The view model's answer can be overridden to true when the selected Parent row
                // is an account admin.
                canCreateGroup = businessViewModel.isAllowToCreateGroup(sessionManager.getSelectedParentUuid());
                if (!canCreateGroup) {
                    Parent parent = AppDataBase.Companion.getInstance().getParentDao().findByUuid(sessionManager.getSelectedParentUuid());
                    if (parent != null && parent.isAccountAdmin()) {
                        canCreateGroup = true;
                    }
                }
            }

            @Override
            public ArrayList<Business> compute() {
                return businessViewModel.getAssetRegisterListByParent(sessionManager.getSelectedParentUuid());
            }

        };
        assetLoader.execute();
    }

    public void refreshData() {
        // Offline, the spinner is stopped at once, since no server read will follow to stop it.
        if (!NetworkHelper.checkNetwork(getContext())) {
            binding.refreshLayout.setRefreshing(false);
            return;
        }
        // Each call adds a new observer on the LiveData returned for this read, bound to the view
        // lifecycle.
        readDataViewModel.readData(getContext()).observe(getViewLifecycleOwner(), new Observer<ApiResponseObserver>() {
            @Override
            public void onChanged(ApiResponseObserver apiResponseObserver) {
                if (apiResponseObserver != null && apiResponseObserver.resultCode == ConstantData.CODE_SUCCESS) {
                    // Data read succeeded - reload from the local database
                    loadData();
                } else if (apiResponseObserver != null && apiResponseObserver.resultCode == ConstantData.CODE_TOKEN_EXPIRED) {
                    // Attempt a token refresh, then retry
                    new TokenRefresher(requireActivity(), requireContext(), getChildFragmentManager(), new TokenRefresher.TokenListener() {
                        @Override
                        public void taskFailed(String msg) {
                            binding.refreshLayout.setRefreshing(false);
                            promptAfterFailure();
                        }

                        @Override
                        public void taskSuccessful(String msg) {
                            // After a new token is obtained the whole read is retried, which can
                            // loop again if the token expires once more.
                            refreshData();
                        }
                    });
                } else {
                    binding.refreshLayout.setRefreshing(false);
                    if (getContext() != null) {
                        DialogUtils.showHtmlDialog(requireContext(), getString(R.string.e_unknown));
                    }
                }
            }
        });
    }

    void promptAfterFailure() {
        try {
            // The prompt is posted only while the fragment is attached, because promptUser needs
            // requireActivity and the parent fragment manager.
            if (isAdded()) {
                new Handler().post(() -> promptUser());
            }
        } catch (Exception ex) {
            DebugLog.logError(ex.getLocalizedMessage());
        }
    }


    private void promptUser() {
        AuthManager.getInstance().autoLogin(requireActivity(), requireContext(), getParentFragmentManager());
    }

    public void showParentHeader() {
        // Returns early until the shared view model has loaded its parent list.
        if (businessViewModel == null || businessViewModel.listParent == null) {
            return;
        }

        for (Parent parent : businessViewModel.listParent) {
            // The first parent whose UUID matches the selected one fills the header; with no match
            // the header keeps its old content.
            if (parent.getUuid().equals(sessionManager.getSelectedParentUuid())) {
                if (getContext() != null) {
                    ImageHelper.loadContactImage(getContext(), binding.parentIconView, parent.getfName(), parent.getfImage());
                    binding.parentNameView.setText(parent.getfName());
                    // invalidate and requestLayout make the name view resize for text of a
                    // different length.
                    binding.parentNameView.invalidate();
                    binding.parentNameView.requestLayout();

                    ((BusinessListingActivity) requireActivity()).refreshProfileHeaderWithParent(parent);
                }
                break;
            }
        }
    }

    public void updateAdapter(ArrayList<Business> listBusiness) {
        UserNotificationSetting userNotificationSetting = sessionManager.getNotificationSettings();
        // The flag is reset before the rebuild, so one request to hard-reset causes exactly one
        // new adapter.
        if (adapter == null || businessViewModel.isNeedToHardResetAdapter) {
            businessViewModel.isNeedToHardResetAdapter = false;

            if (isAdded() && getContext() != null) {
                // Formats the label and count with English digits, for example a list of 4 gives
                // the register label followed by " (4)".
                binding.assetCountView.setText(String.format(Locale.ENGLISH, "%s (%d)", requireContext().getString(R.string.asset_registers), listBusiness.size()));
            }

            adapter = new BusinessListAdapter(getContext(), listBusiness, this, this, binding.assetGroupList, binding.assetCountView, false);
            adapter.setAssetMode(true);
            adapter.setMuted(userNotificationSetting != null && userNotificationSetting.getFAllNotifications() == 0);
            binding.assetGroupList.setAdapter(adapter);
        } else {
            // A copy is handed over so later changes to the caller's list do not reach the
            // adapter.
            ArrayList<Business> newItems = new ArrayList<>(listBusiness);
            if (isAdded() && getContext() != null) {
                binding.assetCountView.setText(String.format(Locale.ENGLISH, "%s (%d)", requireContext().getString(R.string.asset_registers), newItems.size()));
            }
            adapter.setMuted(userNotificationSetting != null && userNotificationSetting.getFAllNotifications() == 0);
            adapter.setBusinesses(newItems);
        }

        // Reapplies the current search text, because a new or refilled adapter starts out
        // unfiltered.
        if (!TextUtils2.isNullOrEmpty(binding.searchEdit.getText().toString().trim())) {
            adapter.getBusinessFilter().filter(binding.searchEdit.getText().toString().trim());
        }
    }

    public void onContentReady() {

    }



    @Override
    public void loadData() {
        // The header and trial banner are refreshed on every load, even when the paywall check in
        // loadBusinesses stops the list load.
        showParentHeader();
        onContentReady();

        loadBusinesses();
        listingActivity.setupTrialBanner(false, binding.trialBanner.getRoot(), binding.trialBanner.trialViewPager, binding.trialBanner.trialViewIndicator);
    }

    private void onBusinessesLoaded(ArrayList<Business> listBusiness) {
        // A null list stops here before the spinner is reset.
        if (listBusiness == null) return;

        binding.refreshLayout.setRefreshing(false);

        // In the pending-refresh case the logs are uploaded at once and the cached counts are not
        // applied first.
        if (pendingRefresh) {
            saveViewedLogs(listBusiness);
            new Handler().postDelayed(this::clearPendingRefresh, 1000);
        } else {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                // Applies the counts cached from the last fetch so badges show at once; the fresh
                // fetch follows the log upload 1.5 seconds later.
                applyUpdateCounts(businesses, updateCounts);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveViewedLogs(listBusiness);
                    }
                }, 1500);
            }
        }
        // Scheduled on every load, so the flag is back to false about one second after any load,
        // whichever branch ran.
        new Handler().postDelayed(this::resetPendingRefresh, 1000);
        ((BusinessListingActivity) requireActivity()).setFabVisible(hasBusinesses());
    }

    final void applyUpdateCounts(ArrayList<Business> businesses, ArrayList<BusinessUpdateCount> updateCounts) {
        // Each count updates at most one entry, the first with the same UUID. With counts [(A,3)]
        // and entries [A,B], A gets 3 and B keeps its value.
        for (BusinessUpdateCount business : updateCounts) {
            for (Business group : businesses) {
                if (group.getUuid().equals(business.businessUUID)) {
                    group.setJobUpdateCount(business.updateCount);
                    break;
                }
            }
        }

        // Rebinds the list so the new counts reach the adapter, which also reapplies any active
        // search filter.
        updateAdapter(businesses);
        DebugLog.logLong("LogTimeSequence:", "GotGroupUpdateCount");
    }

    final void fetchUpdateCounts(ArrayList<Business> listBusiness) {
        // An empty list sends no request, so updateCounts keeps its previous values.
        if (listBusiness == null || listBusiness.isEmpty()) return;

        try {
            JSONObject jsonBody = new JSONObject();
            // The body has the form {"user_uuid": ..., "business_uuids": [...]}, and uses an empty
            // string when no user UUID is stored.
            jsonBody.put("user_uuid", prefs.getString("UserUUID", ""));

            JSONArray businessUUIDs = new JSONArray();
            for (Business business : listBusiness) {
                businessUUIDs.put(business.getUuid());
            }
            jsonBody.put("business_uuids", businessUUIDs);

            // Only a call that has already been executed is cancelled before the field is
            // replaced.
            if (updateCountCall != null) {
                if (updateCountCall.isExecuted()) {
                    updateCountCall.cancel();
                }
            }

            updateCountCall = ApiClientFactory.getClient(getContext(), configManager.resolveUrl("read_business_jobs_new_updates")).getService()
                    .getBusinessUpdateCount(configManager.resolveUrl("read_business_jobs_new_updates"), jsonBody.toString());

            // The response goes to UpdateCountCallback together with this list, so a token retry
            // can refetch the same entries.
            ApiCaller.getInstance().executeList(getContext(), updateCountCall, "read_business_jobs_new_updates", new UpdateCountCallback(this, listBusiness));

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    private void saveViewedLogs(ArrayList<Business> listBusiness) {
        // At most 500 stored viewed logs are sent per upload; the rest wait for a later load.
        List<LogBusinessViewedUser> logs = getContext() == null ? null : AppDataBase.Companion.getDatabase(requireContext()).getLogBusinessViewedUserDao().getLimited(500);
        // With nothing to upload, or without a context, the flow goes straight to fetching the
        // update counts.
        if (logs == null || logs.isEmpty() || getContext() == null) {
            fetchUpdateCounts(listBusiness);
            return;
        }

        try {
            JSONObject objectRequest = new JSONObject();

            JSONArray arrayRequest = new JSONArray();
            for (LogBusinessViewedUser aLog : logs) {
                arrayRequest.put(ModelJsonMapper.logBusinessViewedUserToJson(aLog));
            }
            objectRequest.put("insert_data", arrayRequest);

            Call<SaveDataResponse> call = ApiClientFactory.getClient(getContext(), "save_pri_log_businessvieweduser").getService().saveJobData(configManager.resolveUrl("save_pri_log_businessvieweduser"), objectRequest.toString());
            ApiCaller.getInstance().executeSave(getContext(), call, "save_pri_log_businessvieweduser", new SaveCallback() {
                @Override
                public void onSaved(SaveDataResponse result, String tag) {
                    if (tag.equalsIgnoreCase("save_pri_log_businessvieweduser")) {
                        // Local logs are deleted only when the server reports success and a record
                        // count equal to the number sent; otherwise they stay for the next upload.
                        if (result.isResult() && logs.size() == result.getTotalRecordCount()) {
                            for (LogBusinessViewedUser log : logs) {
                                AppDataBase.Companion.getInstance().getLogBusinessViewedUserDao().deleteViewedLog(log.getUuid_tUser(), log.getUuid_tBusiness());
                            }
                        }
                        // The count fetch runs after any tagged response, whether or not the logs
                        // were deleted.
                        fetchUpdateCounts(listBusiness);
                    }
                }
            });
        } catch (JSONException ignore) {
        }
    }

    private void registerUpdateReceiver() {
        // onResume calls this each time, and the null check keeps the receiver from being
        // registered twice; onDestroy unregisters it and clears the field.
        if (updateReceiver == null) {
            updateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BaseBundle bundle = intent.getExtras();
                    // Only broadcasts that carry a business_uuid extra change the selection.
                    if (bundle != null && bundle.containsKey("business_uuid")) {
                        if (adapter != null) {
                            adapter.selectBusiness(bundle.getString("business_uuid"));
                            // Stores whatever the adapter reports as selected, which may differ
                            // from the UUID in the broadcast.
                            businessViewModel.currentParentAssetUUID = adapter.getSelectedUuid();
                        }
                    }
                }
            };

            LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, new IntentFilter("business_job_data_completed"));
        }
    }


    @Override
    public void setUpViews() {
        // The fields assigned here are used by loadData and the click handlers, so those depend on
        // this method having run first.
        binding = (AssetGroupBinding2) getBinding();
        swipeRefresh = binding.refreshLayout;
        swipeRefresh.setColorSchemeResources(R.color.status_red, R.color.status_amber, R.color.status_green);

        // Scoped to this fragment, unlike businessViewModel, which is shared with the activity.
        readDataViewModel = new ViewModelProvider(this).get(ReadDataViewModel.class);

        binding.setActionListener(v1 -> onClick(v1));

        listingActivity = (BusinessListingActivity) requireActivity();
        businessViewModel = new ViewModelProvider(requireActivity()).get(BusinessViewModel.class);
        sessionManager = new PreferenceStore(requireContext());
        configManager = ApiEndPointsRepository.Companion.getInstance(requireContext());
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        // Starts empty, so the first load applies no counts until a fetch fills it.
        updateCounts = new ArrayList<>();

        binding.assetGroupList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.assetGroupList.setItemAnimator(new DefaultItemAnimator());
        binding.assetGroupList.setHasFixedSize(false);
        setupListeners();
    }

    private void setupListeners() {
        binding.searchEdit.setOnFocusChangeListener((view1, hasFocus) -> {
            onSearchFocusChanged(view1, hasFocus);
        });

        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    // Filters on every keystroke; before the first load there is no adapter and
                    // the text is only picked up by updateAdapter.
                    adapter.getBusinessFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_assetlist_search_get_focus");
        } else {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_assetlist_search_lost_focus");
        }
    }

    public void onClick(View view) {
        if (view == binding.infoImage) {
            toggleSearchBar();
        } else if (view == binding.topLeftImage) {
            // Clearing the text resets the filter through the TextWatcher before the bar is
            // hidden.
            binding.searchEdit.setText("");
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_assetlist_search_close");
            toggleSearchBar();
        } else if (view == binding.actionButton) {
            // no action for this button here
        } else if (view == binding.searchLayout) {
            listingActivity.showAccountList();
        } else if (view == binding.closeImage) {
            listingActivity.showAddMenu(false, canCreateGroup);
        }
    }

    private void toggleSearchBar() {
        // Swaps between the open search header and the search icon, showing the keyboard when the
        // header opens and hiding it when it closes.
        if (binding.headerLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils.hideKeyboard(requireActivity());
            binding.headerLayout.setVisibility(View.GONE);

            binding.infoImage.setVisibility(View.VISIBLE);
        } else {
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.searchEdit.requestFocus();
            KeyboardUtils.showKeyboard(requireActivity());

            binding.infoImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        Business holder = object instanceof Business ? (Business) object : null;
        // The asset flag is set before any branch, so it holds for every kind of click.
        sessionManager.setForAsset(true);
        KeyboardUtils.hideKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.cardBusiness:

                // While the entry's first load is still running, tapping it shows a notice instead
                // of opening the task list.
                if (sessionManager.isInInitialBusinessLoad(holder.getUuid())) {
                    DialogUtils.showCancelableDialog(getContext(), "", getString(R.string.group_loading_message, holder.getName()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_loading_popup_ok", holder.getUuid(), holder.getName());
                        }
                    }).setCancelable(false);
                    AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_loading_click", holder.getUuid(), holder.getName());
                } else {
                    AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_selectbusiness", holder.getUuid(), holder.getName());
                    TaskListingActivity.startForAsset(getContext(), holder.getUuid(), true);
                    // The chosen UUID is stored under two preference keys for later screens and
                    // analytics.
                    prefs.edit().putString("BusinessUUID", holder.getUuid()).apply();
                    prefs.edit().putString("AnalyticsBusinessUUID", holder.getUuid()).apply();
                }
                break;
            case R.id.ivMute:
                if (holder != null) {
                    toggleMute(holder, position);
                }
                break;
            case R.id.btnAdmin:
            // Both buttons share one branch: admins open group management, everyone else opens the
            // group info screen.
            case R.id.btnInfo:
                if (holder.isAdmin()) {
                    AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_businesssettings", holder.getUuid(), holder.getName());
                    ManageGroupActivity.startFromListing(getContext(), holder.getUuid(), adapter.getAllBusinesses(), 0, true);
                } else {
                    AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_businessinfo", holder.getUuid(), holder.getName());
                    GroupPurposeActivity.open(getContext(), holder, true);
                }
                break;
            case R.id.imgGroup:
                if (object instanceof Business) {
                    AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_dummy_avatar_click", holder.getUuid(), holder.getName());
                    GroupPurposeActivity.open(getContext(), (Business) object, true);
                }
                break;
        }
    }

    private void toggleMute(Business holder, int position) {
        UserNotificationSetting notificationSetting = sessionManager.getNotificationSettings();
        // When all notifications are off, only an information sheet is shown and the mute state is
        // left unchanged.
        if (notificationSetting != null && notificationSetting.getFAllNotifications() == 0) {
            AlertMessageSheet sheet = new AlertMessageSheet(getString(R.string.notification_settings), getString(R.string.please_enable_app_notifications_in_your_profile_settings), true, false, getString(R.string.ok), getString(R.string.cancel), new AlertMessageSheet.AlertSelectionCallback() {
                @Override
                public void onSelected(int id) {
                }
            });
            sheet.setTintButton(true);
            sheet.show(getChildFragmentManager(), getClass().getSimpleName());
        } else if (holder.isGroupMute) {
            businessViewModel.unMuteGroup(holder.getUuid());
            holder.isGroupMute = false;
            adapter.notifyItemChanged(position);
            if (listingActivity != null) {
                listingActivity.startDataSync();
            }
        } else {
            AlertMessageSheet sheet = new AlertMessageSheet(TextUtils2.replaceGroupTerms(getString(R.string.mute_this_group), true), TextUtils2.replaceGroupTerms(getString(R.string.alert_msg_mute_group), true), true, true, getString(R.string.mute), getString(R.string.cancel), selection -> {
                if (selection == R.id.btnPositive) {
                    businessViewModel.muteGroup(holder.getUuid());
                    holder.isGroupMute = true;
                    adapter.notifyItemChanged(position);
                    if (listingActivity != null) {
                        listingActivity.startDataSync();
                    }
                }
            });
            sheet.setTintButton(true);
            sheet.show(getChildFragmentManager(), getClass().getSimpleName());
        }
    }

    @Override
    public void onItemLongClick(View view, int position, Object object) {

    }

    private void clearPendingRefresh() {
        pendingRefresh = false;
    }

    private void resetPendingRefresh() {
        pendingRefresh = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while a pending refresh is in progress, but still makes sure the
        // receiver is registered.
        if (!pendingRefresh) {
            loadData();
        }
        registerUpdateReceiver();
    }

    @Override
    public void onDestroy() {
        if (updateReceiver != null) {
            // The receiver is removed before super.onDestroy, while requireContext still returns a
            // context.
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onDestroy();
    }
}
