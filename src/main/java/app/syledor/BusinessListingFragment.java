/*
 * setupView finds the views, builds the group adapter and registers a local broadcast receiver;
 * onFirstStart and onResume then read the groups from the local tables through loadBusinesses,
 * which fills the adapter and shows the selected parent and the trial banner. Pull-to-refresh
 * pulls server data and reloads. The hosting BusinessListingActivity is called for the account
 * list, the add menu, the FAB and the sync. Row taps arrive through ItemClickListener and long
 * presses through BusinessSearchListener. The public methods that touch views or the adapter
 * return early while those fields are still null.
 */
package app.syledor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.adapter.BusinessListAdapter;
import app.adapter.OnCallUserAdapter;
import app.async.TokenRefresher;
import app.dialog.CopyGroupDialog;
import app.listener.BusinessSearchListener;
import app.listener.ItemClickListener;
import app.sheets.OnCallSheet;
import app.util.AnalyticsTracker;
import app.util.AuthManager;
import app.util.ImageHelper;
import app.util.KeyboardUtils;
import app.util.NetworkHelper;
import app.util.PreferenceStore;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.activity.GroupPurposeActivity;
import gmail.com.snapfixapp.activity.ManageGroupActivity;
import gmail.com.snapfixapp.activity.TaskListingActivity;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.ConstantData;
import gmail.com.snapfixapp.model.OnCallUser;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.ui.AutoScrollViewPager;
import gmail.com.snapfixapp.viewModels.BusinessViewModel;
import gmail.com.snapfixapp.viewModels.ReadDataViewModel;
import gmail.com.snapfixapp.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The groups of the selected parent account on the home screen: search, pull-to-refresh, mute,
 * new-update counts and the parent's on-call users. The shared BusinessViewModel drives the
 * reloads after a parent switch.
 */
public class BusinessListingFragment extends BaseFragment implements ItemClickListener, BusinessSearchListener {

    /**
     * Replaced with a new instance when the view model asks for a hard reset, so other code should
     * not hold on to an old reference.
     */
    public BusinessListAdapter businessAdapter;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Scoped to the activity, so it is the same instance that other users of that activity's
     * ViewModelProvider get; readDataViewModel is scoped to this fragment alone.
     */
    private BusinessViewModel businessViewModel;
    private ReadDataViewModel readDataViewModel;
    private PreferenceStore sessionManager;
    private SharedPreferences prefs;
    private BusinessListingActivity listingActivity;

    private LinearLayout parentLayout;
    private CircleImageView parentIcon;
    private TextView parentNameText;
    private ImageView searchIcon;
    private LinearLayout searchLayout;
    private EditText searchEdit;
    private ImageView clearIcon;
    private ImageView createGroupIcon;
    private TextView groupCountText;
    private RecyclerView groupList;
    private LinearLayout onCallLayout;
    private RecyclerView onCallList;
    private LinearLayoutCompat trialBanner;
    private AutoScrollViewPager bannerPager;
    private WormDotsIndicator dotsIndicator;
    /**
     * A search asked for before the views exist, typed in once they do.
     */
    private String pendingSearch;
    /**
     * Kept in a field so the dialog's own callback can read the new name from it.
     */
    private CopyGroupDialog copyGroupDialog;
    private BroadcastReceiver loadReceiver;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_business_listing;
    }

    @Override
    protected void setupView(View view) {
        // The cast means the fragment works only inside BusinessListingActivity; any other host
        // throws ClassCastException here.
        listingActivity = (BusinessListingActivity) requireActivity();
        businessViewModel = new ViewModelProvider(requireActivity()).get(BusinessViewModel.class);
        readDataViewModel = new ViewModelProvider(this).get(ReadDataViewModel.class);
        sessionManager = new PreferenceStore(requireContext());
        prefs = requireContext().getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);

        parentLayout = view.findViewById(R.id.llParent);
        parentIcon = view.findViewById(R.id.ivParentIcon);
        parentNameText = view.findViewById(R.id.tvParentName);
        searchIcon = view.findViewById(R.id.ivSearch);
        searchLayout = view.findViewById(R.id.llSearch);
        searchEdit = view.findViewById(R.id.edtSearch);
        clearIcon = view.findViewById(R.id.ivClear);
        createGroupIcon = view.findViewById(R.id.ivCreateGroup);
        groupCountText = view.findViewById(R.id.tvGroupCount);
        swipeRefresh = view.findViewById(R.id.swipeRefreshGroup);
        groupList = view.findViewById(R.id.rcvBusinessListing);
        onCallLayout = view.findViewById(R.id.llOnCallBanner);
        onCallList = view.findViewById(R.id.rcvOnCallUser);
        trialBanner = view.findViewById(R.id.trialBanner);
        bannerPager = view.findViewById(R.id.viewPagerBanner);
        dotsIndicator = view.findViewById(R.id.mIndicator);

        swipeRefresh.setColorSchemeResources(R.color.status_red, R.color.status_amber, R.color.status_green);
        groupList.setLayoutManager(new LinearLayoutManager(getContext()));
        groupList.setItemAnimator(new DefaultItemAnimator());
        onCallList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Starts with an empty list; rows arrive later through updateBusinessAdapter.
        businessAdapter = new BusinessListAdapter(getContext(), new ArrayList<>(), this, this, groupList, groupCountText, false);
        businessAdapter.setAssetMode(false);
        groupList.setAdapter(businessAdapter);

        // All four views share this fragment's onClick, which tells them apart by identity.
        parentLayout.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        createGroupIcon.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change goes to the adapter's filter, including the empty text left
                // after closeSearch clears the field.
                businessAdapter.getBusinessFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // refreshData must stop the spinner on each of its paths, or it keeps spinning.
        swipeRefresh.setOnRefreshListener(this::refreshData);
        // A group's first load done: its row's loading mark leaves, as on the asset registers.
        loadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                businessAdapter.selectBusiness(intent.getStringExtra("business_uuid"));
            }
        };
        // Paired with the unregistration in onDestroy.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(loadReceiver, new IntentFilter(ConstantData.BroadcastAction.BUSINESS_JOB_DATA_COMPLETED));
        // Applies a search that searchGroups stored while searchLayout was still null, then clears
        // it so it runs only once.
        if (pendingSearch != null) {
            searchGroups(pendingSearch);
            pendingSearch = null;
        }
    }

    @Override
    protected void onFirstStart() {
        // The first start also reads the on-call users; later resumes reload only the groups and
        // their counts.
        loadBusinesses(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBusinesses(false);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loadReceiver);
        super.onDestroy();
    }

    /**
     * Reads the selected parent's groups from the local tables, with their new-update counts.
     * withOnCallUsers also reads that parent's on-call users.
     */
    public void loadBusinesses(boolean withOnCallUsers) {
        // Either may be null before setupView has run or once the fragment is detached; the call
        // then does nothing.
        if (businessViewModel == null || getContext() == null) {
            return;
        }
        String parentUuid = sessionManager.getSelectedParentUuid();
        // Groups are read for the parent stored in the session, and their new-update counts are
        // set on the same objects before they reach the adapter.
        ArrayList<Business> businesses = businessViewModel.getBusinessListByParent(parentUuid);
        businessViewModel.setBusinessUpdateCount(getContext(), businesses);
        updateBusinessAdapter(businesses);
        showSelectedParent();
        // false means the trial banner is not forced hidden; the activity sets up what it shows.
        updateBannerVisibility(false);
        if (withOnCallUsers) {
            // Only starts the read of the parent's on-call users; this method does not display
            // them.
            businessViewModel.callReadOnCallUser(parentUuid);
        }
    }

    /**
     * A sync pulls the server's changes; the list is then read again. Offline only the spinner
     * stops. An expired token (111) is refreshed and the pull runs again; a failed refresh starts
     * the sign-in again, as on the asset registers.
     */
    private void refreshData() {
        // Without a network no result will arrive to stop the spinner, so it is stopped here.
        if (!NetworkHelper.checkNetwork(getContext())) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        // Two reads start: the parent data call and the data read whose LiveData is observed
        // below, tied to the view's lifecycle.
        businessViewModel.callReadParentDataAPI();
        readDataViewModel.readData(getContext()).observe(getViewLifecycleOwner(), result -> {
            // On an expired token the spinner keeps running; a successful refresh calls
            // refreshData again, which repeats the network check and both reads.
            if (result != null && result.resultCode == ConstantData.CODE_TOKEN_EXPIRED) {
                new TokenRefresher(requireActivity(), requireContext(), getChildFragmentManager(), new TokenRefresher.TokenListener() {
                    @Override
                    public void taskFailed(String msg) {
                        swipeRefresh.setRefreshing(false);
                        // The sign-in restart is posted to a Handler so it runs after this
                        // callback returns, and only if the fragment was still added when the
                        // failure arrived.
                        if (isAdded()) {
                            new Handler().post(() -> AuthManager.getInstance().autoLogin(requireActivity(), requireContext(), getParentFragmentManager()));
                        }
                    }

                    @Override
                    public void taskSuccessful(String msg) {
                        refreshData();
                    }
                });
                return;
            }
            // Any other result, null included, stops the spinner and reloads together with the
            // on-call users.
            swipeRefresh.setRefreshing(false);
            loadBusinesses(true);
        });
    }

    /** Whether the tab lists any group, as the list's own Add button shows then. */
    public boolean hasBusinesses() {
        // False also before the adapter exists.
        return businessAdapter != null && !businessAdapter.getAllBusinesses().isEmpty();
    }

    public void updateBusinessAdapter(ArrayList<Business> businesses) {
        if (businessAdapter == null) {
            return;
        }
        // A one-shot flag on the shared view model: it is cleared first, then a brand-new adapter
        // replaces the old one on the list, so no state of the old adapter carries over.
        if (businessViewModel.isNeedToHardResetAdapter) {
            businessViewModel.isNeedToHardResetAdapter = false;
            businessAdapter = new BusinessListAdapter(getContext(), new ArrayList<>(), this, this, groupList, groupCountText, false);
            businessAdapter.setAssetMode(false);
            groupList.setAdapter(businessAdapter);
        }
        // Rows show as muted when notification settings exist and their all-notifications flag is
        // 0; with no settings nothing is muted.
        businessAdapter.setMuted(sessionManager.getNotificationSettings() != null && sessionManager.getNotificationSettings().getFAllNotifications() == 0);
        // The adapter gets a copy of the list, so later changes to the caller's list do not reach
        // it.
        businessAdapter.setBusinesses(new ArrayList<>(businesses));
        // English digits and the unfiltered size, e.g. the groups label followed by "(7)" for
        // seven groups.
        groupCountText.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.groups), businesses.size()));
        // The activity's FAB shows only when the parent has at least one group.
        listingActivity.setFabVisible(!businesses.isEmpty());

        // A search typed before the reload keeps filtering the new rows.
        String query = searchEdit.getText().toString().trim();
        if (!query.isEmpty()) {
            businessAdapter.getBusinessFilter().filter(query);
        }
    }

    public void showSelectedParent() {
        if (parentIcon == null) {
            return;
        }
        // The parent list is loaded again on each call and scanned for the selected UUID; if none
        // matches, the icon, name and header keep what they showed before.
        businessViewModel.loadParentList();
        for (Parent parent : businessViewModel.listParent) {
            if (parent.getUuid().equals(sessionManager.getSelectedParentUuid())) {
                ImageHelper.loadContactImage(requireContext(), parentIcon, parent.getfName(), parent.getfImage());
                parentNameText.setText(parent.getfName());
                listingActivity.refreshProfileHeaderWithParent(parent);
                break;
            }
        }
    }

    public void updateBannerVisibility(boolean hideBanner) {
        if (trialBanner == null) {
            return;
        }
        listingActivity.setupTrialBanner(hideBanner, trialBanner, bannerPager, dotsIndicator);
    }

    /**
     * The strip shows the on-call users of the selected parent; a tap lists them in a sheet.
     */
    public void showOnCallUsers(ArrayList<OnCallUser> onCallUsers) {
        if (getContext() == null || onCallLayout == null) {
            return;
        }
        // An empty list hides the strip and sets no adapter.
        if (onCallUsers.isEmpty()) {
            onCallLayout.setVisibility(View.GONE);
            return;
        }
        onCallLayout.setVisibility(View.VISIBLE);
        // A tap on any user opens the sheet with the whole list, not only the tapped user; whether
        // contact details show is read at tap time.
        onCallList.setAdapter(new OnCallUserAdapter(onCallUsers, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                new OnCallSheet(onCallUsers, businessViewModel.isNeedToDisplayContactInfo()).show(getChildFragmentManager(), BusinessListingFragment.class.getSimpleName());
                AnalyticsTracker.getInstance().logEvent(requireContext(), "s_businesslist_oncall_view");
            }
        }, onCallUsers.size()));
    }

    /**
     * Opens the search with the given text, as a shared link asks.
     */
    public void searchGroups(String searchText) {
        // searchLayout is null until setupView runs; the text is then kept and applied there.
        if (searchLayout == null) {
            pendingSearch = searchText;
            return;
        }
        searchLayout.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        // Setting the text fires the TextWatcher, so the filter runs at once.
        searchEdit.setText(searchText);
    }

    public void closeSearch() {
        // Acts only while the search bar is open; clearing the field also refilters with empty
        // text through the TextWatcher.
        if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
            searchEdit.getText().clear();
            KeyboardUtils.hideKeyboard(requireActivity());
            searchLayout.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == parentLayout) {
            listingActivity.showAccountList();
        } else if (view == searchIcon) {
            searchLayout.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
            searchEdit.requestFocus();
            KeyboardUtils.showKeyboard(requireActivity());
        } else if (view == clearIcon) {
            AnalyticsTracker.getInstance().logEvent(requireContext(), "s_businesslist_search_close");
            closeSearch();
        } else if (view == createGroupIcon) {
            listingActivity.showAddMenu(true, listingActivity.canCreateGroup());
        }
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // Any item that is not a Business is ignored.
        Business business = object instanceof Business ? (Business) object : null;
        if (business == null) {
            return;
        }
        // Every row action first marks the session as not in asset mode and hides the keyboard.
        sessionManager.setForAsset(false);
        KeyboardUtils.hideKeyboard(getActivity());
        int id = view.getId();
        if (id == R.id.cardBusiness) {
            AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_selectbusiness", business.getUuid(), business.getName());
            // Both keys are written with separate apply() calls before the task list opens with
            // the same UUID.
            prefs.edit().putString("BusinessUUID", business.getUuid()).apply();
            prefs.edit().putString("AnalyticsBusinessUUID", business.getUuid()).apply();
            TaskListingActivity.startWithBusiness(getContext(), business.getUuid());
        } else if (id == R.id.ivMute) {
            // Muting and unmuting change the membership row; the sync sends it.
            if (business.isGroupMute) {
                businessViewModel.unMuteGroup(business.getUuid());
            } else {
                businessViewModel.muteGroup(business.getUuid());
            }
            // The local flag is flipped after the view model call so the row redraws in its new
            // state without a reload; the sync then sends the change.
            business.isGroupMute = !business.isGroupMute;
            businessAdapter.notifyItemChanged(position);
            listingActivity.startDataSync();
        } else if (id == R.id.btnAdmin || id == R.id.btnInfo) {
            // Both the admin and the info button lead here. Admins open group management with the
            // full group list and index 0; other members see the group's info.
            if (business.isAdmin()) {
                AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_businesssettings", business.getUuid(), business.getName());
                ManageGroupActivity.startFromListing(getContext(), business.getUuid(), businessAdapter.getAllBusinesses(), 0, true);
            } else {
                AnalyticsTracker.getInstance().logBusinessEvent(getContext(), "a_businesslist_businessinfo", business.getUuid(), business.getName());
                GroupPurposeActivity.open(getContext(), business, false);
            }
        } else if (id == R.id.imgGroup) {
            GroupPurposeActivity.open(getContext(), business, false);
        }
    }

    /**
     * A long press on a group its admin may copy: the copy comes down with the next sync, then its
     * tasks open: the group of the name it was given that was not there before, as the name may
     * be taken.
     */
    @Override
    public void onItemLongClick(View view, int position, Object object) {
        // The cast expects the adapter to pass a Business; any other item throws
        // ClassCastException.
        Business business = (Business) object;
        // The parent's groups are captured before the copy, so the new group can be told apart
        // from an existing group with the same name.
        ArrayList<Business> before = businessViewModel.getBusinessListByParent(business.getUuid_tParent());
        copyGroupDialog = new CopyGroupDialog(requireContext(), business, () -> {
            // Read when the dialog's callback runs, trimmed, and compared case-insensitively
            // below, so "Kitchen " matches a group named "kitchen".
            String name = ((EditText) copyGroupDialog.findViewById(R.id.edtNewGroupName)).getText().toString().trim();
            // Whatever the data read reports, the dialog closes and the list reloads without the
            // on-call users.
            readDataViewModel.readData(getContext()).observe(getViewLifecycleOwner(), result -> {
                copyGroupDialog.dismissProgress();
                copyGroupDialog.dismiss();
                loadBusinesses(false);
                for (Business group : businessViewModel.getBusinessListByParent(business.getUuid_tParent())) {
                    // before.contains relies on Business equality; the first group with the name
                    // that was not in the captured list opens, and if none is found nothing opens.
                    if (name.equalsIgnoreCase(group.getName()) && !before.contains(group)) {
                        TaskListingActivity.startWithBusiness(getContext(), group.getUuid());
                        break;
                    }
                }
            });
        });
        copyGroupDialog.show();
    }
}
