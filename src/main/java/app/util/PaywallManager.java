/*
 * Fetches paywall plan data for the user's parents and answers limit questions from locally stored
 * values. load starts fetchParentPackages, which posts the parent UUIDs from the local database,
 * saves each returned pack hash to PreferenceStore and passes the distinct hashes to
 * fetchPackagePermissions. That method requests each pack's permissions and saves them, using a
 * default PaywallPermission when the payload fails isValidPermissionJson. The query methods read
 * permissions and counts only from PreferenceStore, so they reflect whatever completed fetches
 * have saved. A limit of -1 is treated as unlimited.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import gmail.com.snapfixapp.R;
import gmail.com.snapfixapp.model.PaywallPackHash;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.network.CommonResponse;
import gmail.com.snapfixapp.room.AppDataBase;

import app.async.TokenRefresher;
import app.data.ApiEndPointsRepository;
import app.sync.ApiCaller;
import app.sync.ApiClientFactory;
import app.sync.ResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaywallManager {

    private Context context;
    private SharedPreferences preferences;
    private PreferenceStore paywallStore;
    private ApiEndPointsRepository keyProvider;

    /**
     * The preferences file supplies the UserUUID for the parent query, which defaults to an empty
     * string when it is absent.
     */
    public PaywallManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        paywallStore = new PreferenceStore(context);
        keyProvider = ApiEndPointsRepository.Companion.getInstance(context);
    }

    /**
     * The request body is {"parent_uuids": [...]}, holding the UUIDs the parent DAO returns for
     * the stored user. The endpoint key resolves both the client URL and the request URL.
     */
    private void fetchParentPackages() {
        try {
            JSONObject req = new JSONObject();
            req.put("parent_uuids", new JSONArray(AppDataBase.Companion.getInstance().getParentDao().getParentUuids(preferences.getString("UserUUID", ""))));

            // Keeps distinct pack hashes in arrival order, so a pack shared by several parents has
            // its permissions requested once.
            final ArrayList<String> packHashList = new ArrayList<>();
            Call<CommonResponse<ArrayList<PaywallPackHash>>> parentPackagesCall = ApiClientFactory.getClient(context, keyProvider.resolveUrl("parent_packages_v1")).getApiService().getParentPackages(keyProvider.resolveUrl("parent_packages_v1"), req.toString());
            ApiCaller.getInstance().executeList(context, parentPackagesCall, "parent_packages_v1", new ResponseCallback() {
                @Override
                public void onResponse(CommonResponse response, String key) {
                    // Handles only non-null responses under the parent_packages_v1 key.
                    if (response != null && key.equalsIgnoreCase("parent_packages_v1")) {
                        if (response.getSuccess()) {
                            ArrayList<PaywallPackHash> parentPackages = (ArrayList<PaywallPackHash>) response.getData();
                            if (parentPackages != null) {
                                for (PaywallPackHash packHash : parentPackages) {
                                    paywallStore.savePaywallPackHash(packHash);
                                    if (!packHashList.contains(packHash.getPackHash())) {
                                        packHashList.add(packHash.getPackHash());
                                    }
                                }
                                // Runs only when data is non-null, and an empty list makes no
                                // permission requests.
                                fetchPackagePermissions(packHashList);
                            }
                        } else {
                            // An expired token starts a refresh, and on success the whole fetch
                            // reruns from the database query. A failed refresh ends the chain
                            // silently. Any other failure message is just logged.
                            if (response.getMessage().equalsIgnoreCase("The incoming token has expired")) {
                                if (context != null) {
                                    new TokenRefresher(context, new TokenRefresher.TokenListener() {
                                        @Override
                                        public void taskSuccessful(String token) {
                                            fetchParentPackages();
                                        }

                                        @Override
                                        public void taskFailed(String error) {
                                            // no op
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fetchPackagePermissions(ArrayList<String> packHashList) {
        // Each hash gets its own asynchronous request. Responses may arrive in any order, and each
        // one saves only under its own captured packHash.
        for (final String packHash : packHashList) {
            try {
                JSONObject req = new JSONObject();
                req.put("pack_hash", packHash);
                ApiClientFactory.getClient(context, "package_permissions_v1").getApiService().getPackagePermission(keyProvider.resolveUrl("package_permissions_v1"), req.toString()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response != null && response.isSuccessful()) {
                            try {
                                String responseString = response.body();
                                DebugLog.logLong("ParentResponse", responseString);
                                JSONObject responseJson = new JSONObject(responseString);
                                // Saves only when the body has result true and a data field.
                                // Otherwise nothing is written for this hash.
                                if (responseJson.optBoolean("result", false) && responseJson.has("data")) {
                                    PaywallPermission permission;
                                    // A data object that fails validation is still saved, as a
                                    // default PaywallPermission.
                                    if (isValidPermissionJson(responseJson.getJSONObject("data"))) {
                                        permission = ModelJsonMapper.paywallPermissionFromJson(responseJson.getJSONObject("data"));
                                    } else {
                                        permission = new PaywallPermission();
                                    }
                                    paywallStore.savePaywallPermission(packHash, permission);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // no op
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Checks that the permission payload carries every expected key at each level
    private boolean isValidPermissionJson(JSONObject json) {

        List<String> packageFields = Arrays.asList("paywall_version", "permission");
        List<String> groupPermissionFields = Arrays.asList("pack_hash", "group", "group_addon", "user", "task", "task_email_create", "task_qr_create", "scheduler_enabled", "checklist_enabled", "nfc_enabled", "time_enabled", "cost_enabled", "snapboard_enabled", "reports", "support", "apps", "asset_enabled");

        List<String> groupLimits = Arrays.asList("limit", "limit_warning", "limit_rolling", "limit_year", "limit_year_warning");
        List<String> userLimits = Arrays.asList("limit", "limit_warning", "limit_rolling", "limit_year", "limit_year_warning");
        List<String> taskLimits = Arrays.asList("limit", "limit_warning", "limit_rolling", "limit_year", "limit_year_warning");

        List<String> reports = Arrays.asList("mobile_reporting_enabled", "webapp_reporting_enabled", "mobile_advancedreporting_enabled", "webapp_advancedreporting_enabled", "mobile_dashboard_enabled", "webapp_dashboard_enabled", "taskdetailreport_enabled", "checklistreport_enabled", "completedreport_enabled", "multitaskreport_enabled", "inspectionreport_enabled", "timecostreport_enabled", "dailygroupemailreport_enabled");
        List<String> supportTypes = Arrays.asList("setup_support_enabled", "customer_support_enabled", "onboarding_support_enabled", "training_support_enabled");
        List<String> platform = Arrays.asList("ios", "android", "web");

        List<String> iosFields = Arrays.asList("enabled", "free_trial_days", "free_trial_days_warning");
        List<String> androidFields = Arrays.asList("enabled", "free_trial_days", "free_trial_days_warning");
        List<String> webFields = Arrays.asList("enabled", "free_trial_days", "free_trial_days_warning");

        List<String> keyList = new ArrayList<>();

        try {

            for (String f : packageFields) {
                if (!json.has(f)) return false;
            }

            JSONObject permission = json.getJSONObject("permission");
            // An exact count plus a presence check means the permission object must hold exactly
            // these 17 keys. An extra or missing key fails.
            if (permission.length() != groupPermissionFields.size()) return false;
            for (String f : groupPermissionFields) {
                if (!permission.has(f)) return false;
            }

            // Each of these six nested objects must hold exactly its listed keys. For example, a
            // group object with four of the five limit fields fails on the count. getJSONObject
            // throws when a value is not an object, and the catch turns that into false.
            for (String key : Arrays.asList("group", "task", "user", "reports", "support", "apps")) {
                JSONObject value = permission.getJSONObject(key);
                keyList.clear();
                switch (key) {
                    case "group":
                        keyList.addAll(groupLimits);
                        break;
                    case "user":
                        keyList.addAll(userLimits);
                        break;
                    case "task":
                        keyList.addAll(taskLimits);
                        break;
                    case "reports":
                        keyList.addAll(reports);
                        break;
                    case "support":
                        keyList.addAll(supportTypes);
                        break;
                    case "apps":
                        keyList.addAll(platform);
                        break;
                }
                if (value.length() == keyList.size()) {
                    for (String subKey : keyList) {
                        if (!value.has(subKey))
                            return false;
                    }

                    // Each platform object needs enabled and the two trial-day fields. No length
                    // check is made at this level, so extra keys pass.
                    if (key.equals("apps")) {
                        keyList.clear();
                        JSONObject subObject = null;
                        for (String subKey : platform) {
                            switch (subKey) {
                                case "web":
                                    subObject = permission.getJSONObject("apps").getJSONObject("web");
                                    keyList.addAll(webFields);
                                    break;
                                case "ios":
                                    subObject = permission.getJSONObject("apps").getJSONObject("ios");
                                    keyList.addAll(iosFields);
                                    break;
                                case "android":
                                    subObject = permission.getJSONObject("apps").getJSONObject("android");
                                    keyList.addAll(androidFields);
                                    break;
                            }
                            if (subObject != null) {
                                for (String fields : keyList) {
                                    if (!subObject.has(fields))
                                        return false;
                                }
                            }
                        }
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns at once. Stored values change only when the network callbacks run.
     */
    public void load() {
        fetchParentPackages();
    }

    /**
     * Returns -1 for unlimited, otherwise the limit minus users used, floored at 0. For example,
     * limit 10 with 12 users gives 0.
     */
    public int getRemainingUsers(String accountUUID) {
        PaywallPermission permission = paywallStore.getPaywallPermission(accountUUID);
        if (permission.getUserLimit() == -1) return -1;
        int count = paywallStore.getUserCount(accountUUID);
        return Math.max(permission.getUserLimit() - count, 0);
    }

    public String getRemainingUsersMessage(String accountUUID) {
        int count = getRemainingUsers(accountUUID);
        // Exactly one uses the singular text and more than one the plural. Anything else uses the
        // none-left text, and each variant ends with the learn-more string.
        if (count == 1) {
            return count + " " + context.getString(R.string.singular_new_user_left_in_this_account) + " " + context.getString(R.string.learn_more_with_url);
        } else if (count > 1) {
            return count + " " + context.getString(R.string.new_user_left_in_this_account) + " " + context.getString(R.string.learn_more_with_url);
        } else {
            return context.getString(R.string.no_new_user_left_in_this_account) + " " + context.getString(R.string.learn_more_with_url);
        }
    }

    public int getUsedTaskCount(String accountUUID) {
        return paywallStore.getTaskCount(accountUUID);
    }

    public int getUserUsageCount(String uuid) {
        return paywallStore.getUserCount(uuid);
    }

    /**
     * Same rule as for users. For example, task limit 10 with 7 used gives 3.
     */
    public int getRemainingTasks(String uuid) {
        PaywallPermission permission = paywallStore.getPaywallPermission(uuid);
        if (permission.getTaskLimit() == -1) return -1;
        int count = paywallStore.getTaskCount(uuid);
        return Math.max(permission.getTaskLimit() - count, 0);
    }

    public String getRemainingTasksMessage(String accountUUID) {
        int count = getRemainingTasks(accountUUID);
        if (count == 1) {
            return count + " " + context.getString(R.string.singular_new_task_left_in_this_account) + " " + context.getString(R.string.learn_more_with_url);
        } else if (count > 1) {
            return count + " " + context.getString(R.string.new_task_left_in_this_account) + " " + context.getString(R.string.learn_more_with_url);
        } else {
            return context.getString(R.string.no_new_task_left_in_this_account) + " " + context.getString(R.string.learn_more_with_url);
        }
    }

    /**
     * The check is strictly greater, so with limit 5 and 5 users no more can be added.
     */
    public boolean canAddUser(String uuid) {
        PaywallPermission permission = paywallStore.getPaywallPermission(uuid);
        if (permission.getUserLimit() == -1) {
            return true;
        } else {
            int count = paywallStore.getUserCount(uuid);
            return permission.getUserLimit() > count;
        }
    }

    public boolean canAddTask(String uuid) {
        PaywallPermission permission = paywallStore.getPaywallPermission(uuid);
        if (permission.getTaskLimit() == -1) {
            return true;
        } else {
            int count = paywallStore.getTaskCount(uuid);
            return permission.getTaskLimit() > count;
        }
    }

    /**
     * Warns once used tasks reach the warning level. For example, warning 8 with 8 used gives
     * true. Unlimited tasks or a warning level of -1 never warn.
     */
    public boolean isTaskLimitWarning(String uuid) {
        PaywallPermission permission = paywallStore.getPaywallPermission(uuid);
        int remaining = getRemainingTasks(uuid);
        if (permission.getTaskLimitWarning() == -1 || remaining == -1) {
            return false;
        } else {
            if (permission.getTaskLimitWarning() == -1) return remaining <= 0;
            return permission.getTaskLimitWarning() <= getUsedTaskCount(uuid);
        }
    }

    /**
     * Same rule as the task warning, applied to the user warning level and the stored user count.
     */
    public boolean isUserLimitWarning(String uuid) {
        PaywallPermission permission = paywallStore.getPaywallPermission(uuid);
        int remaining = getRemainingUsers(uuid);
        if (permission.getUserLimitWarning() == -1 || remaining == -1) {
            return false;
        } else {
            if (permission.getUserLimitWarning() == -1) return remaining <= 0;
            return permission.getUserLimitWarning() <= getUserUsageCount(uuid);
        }
    }

    /**
     * Task creation needs the plan's Android app switch on and a task left under its limit.
     */
    public boolean hasAccess(String uuid) {
        return paywallStore.getPaywallPermission(uuid).isAndroidEnabled() && canAddTask(uuid);
    }

    /**
     * Copies and duplicates make new tasks, so they count against the same task limit.
     */
    public boolean canCreateNewTask(String uuid) {
        return canAddTask(uuid);
    }

    /**
     * The banner shows once the task warning level is reached, or when no task is left.
     */
    public boolean isLimitBannerVisible(String uuid) {
        return isTaskLimitWarning(uuid) || !canAddTask(uuid);
    }

    /**
     * Reuses the remaining-tasks message, so the banner wording follows the same singular, plural
     * and none-left rules.
     */
    public String getLimitBannerText(String uuid) {
        return getRemainingTasksMessage(uuid);
    }

    /**
     * Only -1 counts as unlimited, and a limit of 0 allows no users.
     */
    public boolean isUserUnlimited(String uuid) {
        PaywallPermission permission = paywallStore.getPaywallPermission(uuid);
        return permission.getUserLimit() == -1;
    }
}
