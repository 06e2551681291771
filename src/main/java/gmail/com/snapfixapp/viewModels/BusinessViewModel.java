/*
 * Keeps the account (parent) list and the current account selection, syncs parent and business
 * data with the server, and pushes refreshes out to the screens that display them. Fragments and
 * the listing activity register through setters; each later refresh reaches only those that are
 * non-null. Server calls go through ApiCaller and are matched by tag in their callbacks. Bulk
 * database writes run on a short-lived background executor, and the UI is updated through a
 * Handler on the main looper. initData must run before anything else, because the context,
 * preferences and repositories are all created there.
 */
package gmail.com.snapfixapp.viewModels;

import app.data.ApiEndPointsRepository;
import app.data.BusinessRepository;
import app.data.ParentRepository;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import app.db.AppDatabaseHelper;

import app.async.TokenRefresher;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.activity.BusinessListingActivity;
import gmail.com.snapfixapp.model.AllTableData;
import gmail.com.snapfixapp.model.Business;
import gmail.com.snapfixapp.model.BusinessUpdateCountData;
import gmail.com.snapfixapp.model.OnCallUser;
import gmail.com.snapfixapp.model.Parent;
import gmail.com.snapfixapp.model.ParentOnCall;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import app.util.AnalyticsTracker;
import app.util.DebugLog;
import app.util.NetworkHelper;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.syledor.BusinessListFragment;
import app.syledor.BusinessListingFragment;
import app.syledor.HomeFragment;
import app.syledor.MyNetworkFragment;
import app.syledor.ScheduleFragment;
import app.syledor.FeedFragment;

import retrofit2.Call;

import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.sync.ResponseCallback;

/**
 * Screen references are plain fields that stay null until their setter is called, so every refresh
 * path checks for null before touching a screen.
 */
public class BusinessViewModel extends ViewModel {
    private Context context;
    private SharedPreferences myPref;
    private BusinessRepository businessRepository;
    private ParentRepository parentRepository;
    private ScheduleFragment schedulerFragment;
    private BusinessListFragment assetGroupListingFragment;
    private BusinessListingFragment groupListingFragment;
    private HomeFragment homeFragment;
    private FeedFragment feedFragment;
    private MyNetworkFragment myNetworkFragment;
    private BusinessListingActivity businessListingActivity;
    /**
     * Holds the most recent parent-business request so the next call to callGetParentBusinessData
     * can cancel it before issuing another.
     */
    private Call<CommonResponse<AllTableData>> callBusinessData;
    /**
     * Only ever set to true in this class, after local business data has been reloaded. Code that
     * reads this public flag is responsible for clearing it.
     */
    public boolean isNeedToHardResetAdapter = false;
    public String currentParentAssetUUID;
    private ApiEndPointsRepository apiEndPointsRepository;

    private PreferenceStore preferenceStore;
    public boolean isAssetSelected;

    /**
     * Filled by loadParentList with the allowed parents, sorted by first name ignoring case.
     */
    public ArrayList<Parent> listParent;
    /**
     * Holds the same uuids as listParent, in the same sorted order. changeParentOnSwipe steps
     * through this list, so it must be loaded first.
     */
    public ArrayList<String> listParentUUIDs;

    public ArrayList<String> getAllBusinessAndAssetUUIDList(String loggedInUserUUID) {
        return businessRepository.getBusinessUuidsForUser(loggedInUserUUID);
    }

    public ArrayList<String> getAllAssetAndGroupUUIDsList() {
        return businessRepository.getBusinessUuids();
    }

    /**
     * This and getAssetRegisterList differ only in the flag passed to the repository: false here,
     * true there.
     */
    public ArrayList<Business> getBusinessList() {
        return businessRepository.getBusinesses(false);
    }

    public ArrayList<Business> getAssetRegisterList() {
        return businessRepository.getBusinesses(true);
    }

    /**
     * Same split as the unfiltered lists, limited to the businesses under one parent uuid.
     */
    public ArrayList<Business> getBusinessListByParent(String parentUuid) {
        return businessRepository.getBusinessesByParent(parentUuid, false);
    }

    public ArrayList<Business> getAssetRegisterListByParent(String parentUuid) {
        return businessRepository.getBusinessesByParent(parentUuid, true);
    }

    /**
     * Wraps a plain string as a request body with the multipart/form-data media type, so it can be
     * sent as one part of a multipart map.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
    }

    /**
     * Mutates the given map and returns that same map. Putting a key that is already present
     * replaces the earlier part.
     */
    public HashMap<String, RequestBody> addRequestBodyToStringPartMap(HashMap<String, RequestBody> requestBodyMap,
                                                                      String key, String value) {
        requestBodyMap.put(key, createPartFromString(value));
        return requestBodyMap;
    }

    /**
     * Context, preferences, repositories and the endpoint resolver are null until this runs. The
     * named preferences file is where the "UserUUID" key used in every request body is read.
     */
    public void initData(Context initContext) {
        preferenceStore = new PreferenceStore(initContext);
        myPref = initContext.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        context = initContext;
        businessRepository = new BusinessRepository(context);
        parentRepository = new ParentRepository(context);
        apiEndPointsRepository = ApiEndPointsRepository.Companion.getInstance(context);
    }

    /**
     * Group creation is allowed only when the repository reports the user as an admin.
     */
    public boolean isAllowToCreateGroup(String loggedInUserUUID) {
        return businessRepository.isAdmin(loggedInUserUUID);
    }

    /**
     * Returns silently when offline. Otherwise it replaces the local parent table with the
     * server's list and compares it with a snapshot taken beforehand. Example: local [A,B], server
     * [A,B,C]: the counts differ, so the listing reloads and the activity checks for empty
     * accounts, and removeAll leaves [C], so business data is fetched only for C. With server [A]
     * the listing still reloads, but nothing is left to fetch.
     */
    public void callReadParentDataAPI() {

        if (!NetworkHelper.isNetworkAvailable(context)) {
            return;
        }

        try {
            // The snapshot is taken before the request goes out, so it reflects the table as it
            // was before the server's list replaced it.
            ArrayList<String> listParentInitialData = (ArrayList<String>) AppDataBase.companion.getOrCreate(context).getDao24().getAll();

            JSONObject hashMap = new JSONObject();
            hashMap.put("user_uuid", myPref.getString("UserUUID", ""));
            Call<CommonResponse<AllTableData>> call = ApiClientFactory.getClient(context, "read_parent_data_v2").getService().getGroupJobData(apiEndPointsRepository.resolveUrl("read_parent_data_v2"), hashMap.toString());
            ApiCaller.getInstance().execute(context, call, "read_parent_data_v2", (response, tag) -> {
                // The tag check keeps this handler from acting on a response that belongs to a
                // different request.
                if (tag.equalsIgnoreCase("read_parent_data_v2")) {
                    if (response.getSuccess()) {
                        AllTableData serverDatabaseEntities = (AllTableData) response.getData();

                        if (serverDatabaseEntities != null && serverDatabaseEntities.listParent != null) {

                            // Delete-then-insert means parents that are gone on the server also
                            // disappear locally, and the table ends up matching the server list
                            // exactly.
                            AppDataBase.companion.getOrCreate(context).getDao24().deleteAll();
                            AppDataBase.companion.getOrCreate(context).getDao24().insertAll(serverDatabaseEntities.listParent);
                            ArrayList<String> parentsList = (ArrayList<String>) AppDataBase.companion.getOrCreate(context).getDao24().getAll();

                            // Only the counts are compared. Swapping one parent for another keeps
                            // the count the same and skips the reload, although removeAll below
                            // still finds the new uuid.
                            if (parentsList.size() != listParentInitialData.size()) {
                                if (groupListingFragment != null) {
                                    groupListingFragment.loadBusinesses(true);
                                }
                                businessListingActivity.checkAccountsEmpty();
                            }

                            // After removeAll, only the uuids that were absent from the
                            // pre-request snapshot remain.
                            parentsList.removeAll(listParentInitialData);
                            if (!parentsList.isEmpty()) {
                                checkAndCallParentGroupDataAPI(parentsList);
                            }
                        }
                    } else {
                        // A failed response is logged, and the activity still gets a chance to
                        // react to an empty account list.
                        DebugLog.logError(response.getMessage());
                        businessListingActivity.checkAccountsEmpty();
                    }
                }
            });

        } catch (JSONException e) {
            // A JSON build error only prints a stack trace; no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Fetches business data for newly seen parents only and inserts it without clearing existing
     * rows, unlike storeDataIntoDB. After the insert, the group listing reloads on the main
     * thread.
     */
    private void checkAndCallParentGroupDataAPI(ArrayList<String> newParentsUUID) {
        try {
            JSONObject hashMap = new JSONObject();
            hashMap.put("user_uuid", myPref.getString("UserUUID", ""));
            hashMap.put("parent_uuids", new JSONArray(newParentsUUID));

            Call<CommonResponse<AllTableData>> call = ApiClientFactory.getClient(context, "read_parent_business_data_v2").getService().getParentBusinessData(apiEndPointsRepository.resolveUrl("read_parent_business_data_v2"), hashMap.toString());
            ApiCaller.getInstance().execute(context, call, "read_parent_business_data_v2", (response, tag) -> {
                if (tag.equalsIgnoreCase("read_parent_business_data_v2")) {
                    if (response.getSuccess()) {
                        AllTableData allTableData = (AllTableData) response.getData();

                        //Insert data into DB
                        ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                        // The Handler is bound to the main looper so the fragment reload runs on
                        // the UI thread after the background insert.
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Read on the callback thread before the insert starts, so the value
                        // reflects the state at response time.
                        boolean isAllJobLoaded = preferenceStore.isInitialBusinessLoadEmpty();
                        executor.execute(() -> {

                            AppDatabaseHelper.Companion.getInstance().insertTableData(context, null, allTableData, true);

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (groupListingFragment != null) {
                                        groupListingFragment.loadBusinesses(true);
                                        // The hard-reset flag is raised only when the group
                                        // listing is registered and the initial business load had
                                        // been flagged as empty.
                                        if (isAllJobLoaded) {
                                            isNeedToHardResetAdapter = true;
                                        }
                                    }
                                }
                            });
                        });
                        // Shutdown right after execute does not cancel the task already submitted;
                        // it only blocks new ones.
                        executor.shutdown();
                    } else {
                        DebugLog.logError(response.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public MyNetworkFragment getMyNetworkFragment() {
        return myNetworkFragment;
    }

    public void setMyNetworkFragment(MyNetworkFragment myNetworkFragment) {
        this.myNetworkFragment = myNetworkFragment;
    }

    public boolean isNeedToDisplayContactInfo() {
        return parentRepository.isContactDataDisplayed();
    }
    /**
     * Requests business data for every uuid in the list. On success it clears two load flags,
     * stores the server timestamp, and rebuilds the local tables through storeDataIntoDB. On an
     * expired-token message it refreshes the token and retries with the same list. Any other
     * failure, or a failed refresh, does nothing further.
     */
    private void callGetParentBusinessData(ArrayList<String> listParentUUIDs) {
        try {
            //Cancel previous call if any
            if (callBusinessData != null && callBusinessData.isExecuted()) {
                callBusinessData.cancel();
                callBusinessData = null;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_uuid",myPref.getString("UserUUID",""));
            jsonObject.put("parent_uuids",new JSONArray(listParentUUIDs));

            callBusinessData = ApiClientFactory.getClient(context, "read_parent_business_data_v2").getService().getParentBusinessData(apiEndPointsRepository.resolveUrl("read_parent_business_data_v2"), jsonObject.toString());
            ApiCaller.getInstance().execute(context, callBusinessData, "read_parent_business_data_v2", (response, tag) -> {
                if (tag.equalsIgnoreCase("read_parent_business_data_v2")) {
                    if (response.getSuccess()) {
                        AllTableData allTableData = (AllTableData) response.getData();
                        preferenceStore.clearSyncBusinessLoad();
                        preferenceStore.clearInitialBusinessLoad();
                        long serverTimeStamp = response.getServerTs();
                        // A server timestamp of 0 is replaced by the device clock, so
                        // "parent_server_ts" always gets a non-zero value.
                        if(serverTimeStamp == 0){
                            serverTimeStamp = System.currentTimeMillis();
                        }

                        SharedPreferences.Editor editor = myPref.edit();
                        editor.putLong("parent_server_ts", serverTimeStamp);
                        editor.apply();

                        storeDataIntoDB(allTableData);
                    } else {
                        // The expired-token message is matched ignoring case here. The on-call
                        // methods below match it case-sensitively.
                        if(response.getMessage().equalsIgnoreCase("The incoming token has expired")){
                            // The retry reuses the same uuid list, so it re-requests the same
                            // region even if the selection changed in the meantime.
                            new TokenRefresher(businessListingActivity, context, businessListingActivity.getSupportFragmentManager(), new TokenRefresher.TokenListener() {
                                @Override
                                public void taskSuccessful(String response) {
                                    callGetParentBusinessData(listParentUUIDs);
                                }

                                @Override
                                public void taskFailed(String s) {

                                }
                            });
                        }
                    }
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Clears eleven tables on a background thread, then inserts the server data, so those tables
     * hold only what this response carries. After that, both listings reload on the main thread
     * and their refresh spinners stop.
     */
    private void storeDataIntoDB(AllTableData allTableData) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            AppDataBase.companion.getInstance().getDao27().deleteAll();
            AppDataBase.companion.getInstance().getDao2().deleteAll();
            AppDataBase.companion.getInstance().getDao26().deleteAll();
            AppDataBase.companion.getInstance().getDao31().deleteAll();
            AppDataBase.companion.getInstance().getDao30().deleteAll();
            AppDataBase.companion.getInstance().getDao33().deleteAll();
            AppDataBase.companion.getInstance().getDao34().deleteAll();
            AppDataBase.companion.getInstance().getDao12().deleteAll();
            AppDataBase.companion.getInstance().getDao10().deleteAll();
            AppDataBase.companion.getInstance().getDao16().deleteAll();
            AppDataBase.companion.getInstance().getDao35().deleteAll();

            // The insert must follow the deletes in the same task; running it first would have its
            // rows wiped.
            AppDatabaseHelper.Companion.getInstance().insertTableData(context, null,
                    allTableData, true);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (groupListingFragment != null) {
                        groupListingFragment.loadBusinesses(true);
                        // The hard-reset flag is set together with each reload so the adapter
                        // consumer rebuilds rather than diffing.
                        isNeedToHardResetAdapter = true;
                        groupListingFragment.swipeRefresh.setRefreshing(false);
                    }
                    if (assetGroupListingFragment != null) {
                        assetGroupListingFragment.loadData();
                        isNeedToHardResetAdapter = true;
                        assetGroupListingFragment.swipeRefresh.setRefreshing(false);
                    }
                    // The executor is shut down from the posted runnable, which runs on the main
                    // thread after the background task has posted it.
                    if (executor != null && !executor.isShutdown()) {
                        executor.shutdown();
                    }
                }
            });
        });
    }

    /**
     * Sorts by first name, lower-cased with the English locale, so ordering does not depend on the
     * device language. If no parent is saved as selected, the first one is chosen. If the saved
     * uuid no longer exists in the parent table, the first one is also chosen. Example: saved X
     * deleted, sorted list [Alpha, Beta] → Alpha becomes the selection.
     */
    public void loadParentList() {
        listParent = (ArrayList<Parent>) parentRepository.getAllowedParents();
        Collections.sort(listParent, (o1, o2) -> o1.getfName().toLowerCase(Locale.ENGLISH).compareTo(o2.getfName().toLowerCase(Locale.ENGLISH)));

        if (!preferenceStore.hasSelectedParent() && !listParent.isEmpty()) {
            preferenceStore.saveSelectedParentUuid(listParent.get(0).getUuid());
        } else {
            // Presence is checked against the parent table, not against the filtered allowed list.
            if (AppDataBase.companion.getInstance().getDao24().getByUuid(preferenceStore.getSelectedParentUuid()) == null && !listParent.isEmpty()) {
                preferenceStore.saveSelectedParentUuid(listParent.get(0).getUuid());
            }
        }

        if (listParentUUIDs == null) {
            listParentUUIDs = new ArrayList<>();
        } else {
            // The existing list is cleared instead of being replaced, so any other holder of this
            // same reference sees the new contents.
            listParentUUIDs.clear();
        }
        for (Parent parent : listParent) {
            listParentUUIDs.add(parent.getUuid());
        }
    }

    /**
     * Moves the selection one step through listParentUUIDs with wrap-around. Example with [A,B,C]:
     * swiping up from C (index 2) selects A, and swiping down from A (index 0) selects C. If the
     * saved uuid is not in the list, indexOf gives -1, so up selects index 0 (A) and down selects
     * the last entry (C).
     */
    public void changeParentOnSwipe(boolean isSwipeUp) {
        if (listParentUUIDs.isEmpty()) {
            return;
        }
        String selectedParentUuid = null;
        int selectedUuidIndex = listParentUUIDs.indexOf(preferenceStore.getSelectedParentUuid());
        if (isSwipeUp) {
            if (listParentUUIDs.size() - 1 == selectedUuidIndex) {
                selectedParentUuid = listParentUUIDs.get(0);
            } else {
                selectedParentUuid = listParentUUIDs.get(selectedUuidIndex + 1);
            }
        } else {
            if (selectedUuidIndex <= 0) {
                selectedParentUuid = listParentUUIDs.get(listParentUUIDs.size() - 1);
            } else {
                selectedParentUuid = listParentUUIDs.get(selectedUuidIndex - 1);
            }
        }
        Bundle b = new Bundle();
        b.putString("parent_uuid", selectedParentUuid);
        // The parent name is added to the analytics bundle only when the row is found in the
        // parent table.
        Parent parent = AppDataBase.companion.getInstance().getDao24().getByUuid(selectedParentUuid);
        if (parent != null) {
            b.putString("paren_name", parent.getfName());
        }

        if (isSwipeUp) {
            AnalyticsTracker.getInstance().logEventWithBundle(context, "s_account_swipe_up", b);
        } else {
            AnalyticsTracker.getInstance().logEventWithBundle(context, "s_account_swipe_down", b);
        }

        // A switch across regions needs the network. When checkNetworkWithToast returns false,
        // nothing is saved and the selection stays as it was.
        if (isDifferentRegion(selectedParentUuid)) {
            if (NetworkHelper.checkNetworkWithToast(context, context.getString(R.string.account_switcher_no_internet_message))) {
                handleDifferentRegionParentSelection(selectedParentUuid);
            }
        } else {


            // Within the same region, the selection is saved first so the reloads below read the
            // new parent from preferences.
            preferenceStore.saveSelectedParentUuid(selectedParentUuid);

            if (groupListingFragment != null) {
                groupListingFragment.closeSearch();
                groupListingFragment.loadBusinesses(true);
            }

            if (assetGroupListingFragment != null) {
                assetGroupListingFragment.clearSearch();
                assetGroupListingFragment.loadData();
            }
        }
        // Headers and banners are refreshed on every path, including a cross-region switch skipped
        // for lack of network.
        if (homeFragment != null) {
            homeFragment.loadParentImage();
        }
        if (schedulerFragment != null) {
            schedulerFragment.refreshParentHeader();
        }

        if (assetGroupListingFragment != null) {
            assetGroupListingFragment.showParentHeader();
        }
        if (feedFragment != null) {
            feedFragment.showSelectedParent();
        }

        if (myNetworkFragment != null) {
            myNetworkFragment.setupAdBanner();
        }
        // Of the two selection paths, only the swipe also asks the activity to refresh its
        // business list.
        if (businessListingActivity != null) {
            businessListingActivity.refreshBusinessList();
        }
    }

    /**
     * Follows the same region logic as changeParentOnSwipe but logs no analytics and skips the
     * activity. It also resets the scheduler filters and reloads both the scheduler and the feed
     * content.
     */
    public void selectParent(String selectedParentUuid) {

        if (isDifferentRegion(selectedParentUuid)) {
            if (NetworkHelper.checkNetworkWithToast(context, context.getString(R.string.account_switcher_no_internet_message))) {
                handleDifferentRegionParentSelection(selectedParentUuid);
            }
        } else {
            preferenceStore.saveSelectedParentUuid(selectedParentUuid);
            if (groupListingFragment != null) {
                groupListingFragment.closeSearch();
                groupListingFragment.loadBusinesses(true);
            }

            if (assetGroupListingFragment != null) {
                assetGroupListingFragment.clearSearch();
                assetGroupListingFragment.loadData();
            }
        }

        if (homeFragment != null) {
            homeFragment.loadParentImage();
        }

        if (schedulerFragment != null) {
            schedulerFragment.clearAllFilters(false);
            schedulerFragment.refreshParentHeader();
            schedulerFragment.resetAndReload();
        }

        if (feedFragment != null) {
            feedFragment.showSelectedParent();
            feedFragment.refreshContent();
        }

        if (myNetworkFragment != null) {
            myNetworkFragment.setupAdBanner();
        }
    }

    /**
     * Compares the region of the currently saved parent with that of the candidate. It returns
     * false when the current parent is not in the table, and logs an analytics event only when the
     * regions differ. Example: current region R1, candidate region R2 → the event is logged and
     * the method returns true.
     */
    public boolean isDifferentRegion(String selectedParentUuid) {
        Parent parent1 = AppDataBase.companion.getInstance().getDao24().getByUuid(preferenceStore.getSelectedParentUuid());
        if (parent1 == null) {
            return false;
        }
        String oldParentRegion = parent1.getRegion();
        Parent parent2 = AppDataBase.companion.getInstance().getDao24().getByUuid(selectedParentUuid);
        String newParentRegion = parent2.getRegion();
        if (!oldParentRegion.equals(newParentRegion)) {
            Bundle b = new Bundle();
            b.putString("region", newParentRegion);
            b.putString("parent_uuid", parent2.getUuid());
            b.putString("parent_name", parent2.getfName());
            AnalyticsTracker.getInstance().logEventWithBundle(context, "s_account_change_region", b);
        }
        return !oldParentRegion.equals(newParentRegion);
    }

    /**
     * Saves the selection before loading, because checkAndLoadParentDataBasedOnRegion reads the
     * selected uuid from preferences. The listings are emptied and their spinners started until
     * storeDataIntoDB stops them.
     */
    private void handleDifferentRegionParentSelection(String selectedParentUuid) {
        preferenceStore.saveSelectedParentUuid(selectedParentUuid);
        if (groupListingFragment != null) {
            groupListingFragment.closeSearch();
            groupListingFragment.showSelectedParent();
            groupListingFragment.updateBannerVisibility(true);
            groupListingFragment.updateBusinessAdapter(new ArrayList<>());
            groupListingFragment.swipeRefresh.setRefreshing(true);
        }

        if (assetGroupListingFragment != null) {
            assetGroupListingFragment.clearSearch();
            assetGroupListingFragment.showParentHeader();
            assetGroupListingFragment.updateAdapter(new ArrayList<>());
            assetGroupListingFragment.swipeRefresh.setRefreshing(true);
        }

        checkAndLoadParentDataBasedOnRegion();
    }


    /**
     * Finds the selected parent's region among the allowed parents, then requests data for every
     * allowed parent in that region, the selected one included. Example: A(R1), B(R2), C(R1) with
     * C selected → the request carries [A, C].
     */
    private void checkAndLoadParentDataBasedOnRegion() {

        ArrayList<Parent> parents = (ArrayList<Parent>) parentRepository.getAllowedParents();
        String regionName = "";
        for (Parent parent : parents) {
            if (parent.getUuid().equals(preferenceStore.getSelectedParentUuid())) {
                regionName = parent.getRegion();
                break;
            }
        }

        ArrayList<String> pUuids = new ArrayList<>();
        for (Parent parent : parents) {
            if (parent.getRegion().equals(regionName)) {
                pUuids.add(parent.getUuid());
            }
        }
        callGetParentBusinessData(pUuids);
    }

    /**
     * The registered group listing is the screen reloaded by syncs and parent switches.
     * Registering another instance replaces this reference.
     */
    public void setGroupListingFragment(BusinessListingFragment groupListingFragment) {
        this.groupListingFragment = groupListingFragment;
    }

    public void setAssetGroupListingFragment(BusinessListFragment assetGroupListingFragment) {
        this.assetGroupListingFragment = assetGroupListingFragment;
    }

    public void setHomeFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void setSchedulerFragment(ScheduleFragment schedulerFragment) {
        this.schedulerFragment = schedulerFragment;
    }

    public void setFeedFragment(FeedFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    public void setBusinessListingActivity(BusinessListingActivity businessListingActivity) {
        this.businessListingActivity = businessListingActivity;
    }

    /**
     * Builds a uuid-to-count map from a query given the current time, then writes a count onto
     * each business, using 0 when its uuid is absent. Example: counts {A:3} and results [A,B] → A
     * gets 3, B gets 0. An empty map sets every business to 0. A duplicate uuid in the query keeps
     * the last count.
     */
    public void setBusinessUpdateCount(Context context, ArrayList<Business> results) {
        HashMap<String, Integer> updateMaps = new HashMap<>();

        ArrayList<BusinessUpdateCountData> updateCounts = new ArrayList<>();

        updateCounts.addAll(AppDataBase.companion.getInstance().getDao2().getUpdateCounts(System.currentTimeMillis()));

        for (BusinessUpdateCountData businessUpdateCounts : updateCounts) {
            updateMaps.put(businessUpdateCounts.getUuid(), businessUpdateCounts.getUpdateCount());
        }

        if (!updateMaps.isEmpty()) {

            for (Business business : results) {
                if (updateMaps.containsKey(business.getUuid())) {
                    business.setJobUpdateCount(updateMaps.get(business.getUuid()));
                } else {
                    business.setJobUpdateCount(0);
                }
            }
        } else {

            for (Business business : results) {
                business.setJobUpdateCount(0);
            }
        }
    }

    /**
     * When online, sends parent_uuid as a multipart field. On success it sorts the users by name,
     * caches them for that parent and shows them. On an expired token it refreshes and retries,
     * and any other failure shows an empty list. When offline it shows the cached users, or an
     * empty list if none are cached. A successful response with null data leaves the screen
     * unchanged.
     */
    public void callReadOnCallUser(String parentUuid) {
        if (NetworkHelper.isNetworkAvailable(context)) {
            HashMap<String, RequestBody> readParametersMap = new HashMap<>();
            readParametersMap = addRequestBodyToStringPartMap(readParametersMap,
                    "parent_uuid", parentUuid);

            Call<CommonResponse<ArrayList<OnCallUser>>> call =
                    ApiClientFactory.getClient(context, "read_on_call_users").getService().
                            readOnCallUser(apiEndPointsRepository.resolveUrl( "read_on_call_users"), readParametersMap);

            ApiCaller.getInstance().executeList(context, call, "read_on_call_users", new ResponseCallback() {
                @Override
                public void onResponse(CommonResponse response, String tag) {
                    if (tag.equals("read_on_call_users")) {
                        if (response.getSuccess()) {
                            ArrayList<OnCallUser> onCallUsers = (ArrayList<OnCallUser>) response.getData();
                            if (onCallUsers != null) {
                                Collections.sort(onCallUsers, (o1, o2) ->
                                        o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH)));
                                // The cache is written before the screen is updated, so the
                                // offline branch can show these users later.
                                preferenceStore.saveParentOnCallUsers(parentUuid, onCallUsers);

                                if (groupListingFragment != null) {
                                    groupListingFragment.showOnCallUsers(onCallUsers);
                                    return;
                                }
                            }
                        } else {
                            // The message is compared case-sensitively. The refresher here is
                            // built with the context only, unlike the one in
                            // callGetParentBusinessData.
                            if (response.getMessage().equals("The incoming token has expired")) {
                                new TokenRefresher(context, new TokenRefresher.TokenListener() {
                                    @Override
                                    public void taskSuccessful(String response) {
                                        callReadOnCallUser(parentUuid);
                                    }

                                    @Override
                                    public void taskFailed(String s) {

                                    }
                                });
                            } else {
                                if (groupListingFragment != null) {
                                    groupListingFragment.showOnCallUsers(new ArrayList<>());
                                }
                            }
                        }
                    }
                }
            });
        } else {
            if (groupListingFragment != null) {
                ArrayList<OnCallUser> cachedOnCallUsers = preferenceStore.getParentOnCallUsers(parentUuid);
                if (cachedOnCallUsers == null) {
                    groupListingFragment.showOnCallUsers(new ArrayList<>());
                } else {
                    groupListingFragment.showOnCallUsers(cachedOnCallUsers);
                }
            }
        }
    }

    /**
     * Records a mute (1) for this user and group uuid, stamped with the current time. unMuteGroup
     * writes 0 the same way.
     */
    public void muteGroup(String uuid) {
        AppDataBase.companion.getInstance().getDao33().updateMute(1,
                myPref.getString("UserUUID", ""),
                uuid, System.currentTimeMillis());
    }

    public void unMuteGroup(String uuid) {
        AppDataBase.companion.getInstance().getDao33().updateMute(0,
                myPref.getString("UserUUID", ""),
                uuid, System.currentTimeMillis());
    }


    /**
     * Sends the given uuids under "parent_uuids" and caches each parent's on-call users, sorted by
     * name. Null entries and entries without users are skipped. No screen is updated, and nothing
     * happens when offline. A JSON error is rethrown unchecked instead of being logged.
     */
    public void callReadOnCallUser(ArrayList<String> userUUIDs) {
        if (NetworkHelper.isNetworkAvailable(context)) {
            JSONObject hashMap = new JSONObject();
            try {
                hashMap.put("parent_uuids", new JSONArray(userUUIDs));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            Call<CommonResponse<ArrayList<ParentOnCall>>> call =
                    ApiClientFactory.getClient(context, "read_on_call_users_v2").getService().
                            readAllParentOnCallUsers(apiEndPointsRepository.resolveUrl( "read_on_call_users_v2"), hashMap.toString());

            ApiCaller.getInstance().executeList(context, call, "read_on_call_users_v2", new ResponseCallback() {
                @Override
                public void onResponse(CommonResponse response, String tag) {
                    if (tag.equals("read_on_call_users_v2")) {
                        if (response.getSuccess()) {
                            ArrayList<ParentOnCall> onCallUsers = (ArrayList<ParentOnCall>) response.getData();
                            if (onCallUsers != null && !onCallUsers.isEmpty()) {
                                for (ParentOnCall p : onCallUsers) {
                                    if(p!=null && p.getOnCallUsers() != null) {
                                        // Each parent's user list is sorted in place before it is
                                        // cached, so cached lists come back in name order.
                                        Collections.sort(p.getOnCallUsers(), (o1, o2) ->
                                                o1.getName().toLowerCase(Locale.ENGLISH).compareTo(o2.getName().toLowerCase(Locale.ENGLISH)));
                                        preferenceStore.saveParentOnCallUsers(p.getParentUUID(), p.getOnCallUsers());
                                    }
                                }
                            }

                        } else {
                            if (response.getMessage().equals("The incoming token has expired")) {
                                new TokenRefresher(context, new TokenRefresher.TokenListener() {
                                    @Override
                                    public void taskSuccessful(String response) {
                                        // The retry after a token refresh resends the same list of
                                        // uuids.
                                        callReadOnCallUser(userUUIDs);
                                    }

                                    @Override
                                    public void taskFailed(String s) {

                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }
}
