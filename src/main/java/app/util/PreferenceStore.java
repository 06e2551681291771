/*
 * Persists app state in one private SharedPreferences file, using three storage styles. Lists of
 * business UUIDs are joined into one string with a fixed separator and split back on each read.
 * Lists, maps and model objects are stored as Gson JSON. Flags and counters are plain boolean, int
 * and long values. No stored value is cached in fields, so every getter reads the file afresh and
 * separate instances stay consistent. getTaskCount also queries the Room database, and
 * getUserCount calls NetworkHelper with the stored context to decide whether to query it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import gmail.com.snapfixapp.model.MigrationData;
import gmail.com.snapfixapp.model.OnCallUser;
import gmail.com.snapfixapp.model.ParentOnCallStatus;
import gmail.com.snapfixapp.model.PaywallPackHash;
import gmail.com.snapfixapp.model.PaywallPermission;
import gmail.com.snapfixapp.model.PendingTagNotification;
import gmail.com.snapfixapp.model.TaskTotal;
import gmail.com.snapfixapp.model.UserNotificationSetting;
import gmail.com.snapfixapp.room.AppDataBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PreferenceStore {
    private SharedPreferences preferences;
    private Context context;
    /**
     * Keys of the separator-joined UUID lists; excludeParentKey is the exception and holds a JSON
     * array written by saveExcludedParents.
     */
    private String newUserKey = "new_user_list";
    private String businessLoadKey = "business_load_list";
    private String syncBusinessLoadKey = "sync_business_data_load_list";
    private String initialBusinessLoadKey = "initial_business_load_list";
    private String excludeParentKey = "exclude_parent_list";

    public PreferenceStore(Context context) {
        // The file name is fixed, so instances built from any Context share the same data, and
        // MODE_PRIVATE limits it to this app.
        preferences = context.getSharedPreferences("gmail.com.snapfixapp_preferences", Context.MODE_PRIVATE);
        this.context = context;
    }

    public boolean isNewUser(String businessUuid) {
        String businessKeys = preferences.getString(newUserKey, "");
        // TextUtils.split gives an empty array for the empty default, so a missing key reads as an
        // empty list and the check returns false.
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        return businessUuids.contains(businessUuid);
    }

    public void addNewUser(String businessUuid) {
        String businessKeys = preferences.getString(newUserKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        // There is no duplicate check: adding a UUID twice stores it twice, removeNewUser drops
        // one copy per call, and isNewUser stays true until every copy is gone.
        businessUuids.add(businessUuid);
        String[] items = businessUuids.toArray(new String[businessUuids.size()]);
        // apply updates memory at once and writes to disk in the background, while the initial and
        // sync list methods use commit, which waits for the write.
        preferences.edit().putString(newUserKey, TextUtils.join("‚‗‚", items)).apply();
    }

    public void removeNewUser(String businessUuid) {
        String businessKeys = preferences.getString(newUserKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        // List.remove drops only the first equal entry; an absent UUID leaves the list as it is,
        // but the string is still written back.
        businessUuids.remove(businessUuid);
        String[] items = businessUuids.toArray(new String[businessUuids.size()]);
        preferences.edit().putString(newUserKey, TextUtils.join("‚‗‚", items)).apply();
    }

    public void addInitialBusinessLoad(String businessUuid) {
        String businessKeys = preferences.getString(initialBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        // Duplicates are kept and new UUIDs go to the end, so index 0 stays the earliest one added
        // until the list is replaced or cleared.
        businessUuids.add(businessUuid);
        String[] items = businessUuids.toArray(new String[businessUuids.size()]);
        preferences.edit().putString(initialBusinessLoadKey, TextUtils.join("‚‗‚", items)).commit();
    }

    public void removeInitialBusinessLoad(String businessUuid) {
        String businessKeys = preferences.getString(initialBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        businessUuids.remove(businessUuid);
        String[] items = businessUuids.toArray(new String[businessUuids.size()]);
        preferences.edit().putString(initialBusinessLoadKey, TextUtils.join("‚‗‚", items)).commit();
    }

    public void addSyncBusinessLoad(String businessUuid) {
        String businessKeys = preferences.getString(syncBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        // The sync list avoids duplicates: the UUID is appended only when absent, so repeated adds
        // leave one entry and one remove clears it.
        if (!businessUuids.contains(businessUuid))
            businessUuids.add(businessUuid);
        String[] items = businessUuids.toArray(new String[businessUuids.size()]);
        preferences.edit().putString(syncBusinessLoadKey, TextUtils.join("‚‗‚", items)).commit();
    }

    public void removeSyncBusinessLoad(String businessUuid) {
        String businessKeys = preferences.getString(syncBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        businessUuids.remove(businessUuid);
        String[] items = businessUuids.toArray(new String[businessUuids.size()]);
        preferences.edit().putString(syncBusinessLoadKey, TextUtils.join("‚‗‚", items)).commit();
    }

    public void saveSelectedParentUuid(String parentUuid) {
        // hasSelectedParent reads this same key, so saving an empty string counts as no selection.
        preferences.edit().putString("selected_parent_uuid", parentUuid).commit();
    }

    public String getSelectedParentUuid() {
        return preferences.getString("selected_parent_uuid", "");
    }

    public void saveExcludedParents(ArrayList<String> parents) {
        // Stored as a JSON array rather than a separator-joined string, so it must be read back
        // with Gson, as getExcludedParents does.
        String json = new Gson().toJson(parents);
        preferences.edit().putString(excludeParentKey, json).commit();
    }

    public ArrayList<String> getExcludedParents() {
        String json = preferences.getString(excludeParentKey, null);
        // A missing key gives null JSON, which Gson turns into a null list; both null and an empty
        // list end in a new empty ArrayList, so callers never get null here.
        ArrayList<String> parents = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (parents != null && !parents.isEmpty())
            return parents;
        else
            return new ArrayList<>();
    }

    public String getFirstInitialBusinessLoad() {
        String businessKeys = preferences.getString(initialBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        // Returns "" for an empty list, otherwise the first entry in stored order, which
        // saveInitialBusinessLoad can change.
        if (!businessUuids.isEmpty())
            return businessUuids.get(0);
        else
            return "";
    }

    public ArrayList<String> getInitialBusinessLoadList() {

        String businessKeys = preferences.getString(initialBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        // Each call rebuilds the list from the stored string, so changes to the result are not
        // saved unless passed to saveInitialBusinessLoad.
        return new ArrayList<>(businessUuids);
    }

    public boolean isInInitialBusinessLoad(String businessUuid) {
        String businessKeys = preferences.getString(initialBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        return businessUuids.contains(businessUuid);
    }

    public boolean isInitialBusinessLoadEmpty() {
        String businessKeys = preferences.getString(initialBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        // True both when the key was never written and after clearInitialBusinessLoad stored an
        // empty string.
        return businessUuids.isEmpty();
    }

    public void clearInitialBusinessLoad() {
        String businessKeys = preferences.getString(initialBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        // Clearing writes an empty string instead of removing the key; reads treat both the same
        // way, as an empty list.
        businessUuids.clear();
        String[] items = businessUuids.toArray(new String[businessUuids.size()]);
        preferences.edit().putString(initialBusinessLoadKey, TextUtils.join("‚‗‚", items)).commit();
    }

    public void saveInitialBusinessLoad(ArrayList<String> businessUuids) {
        // Replaces the stored list outright in the given order, with no merge or duplicate check.
        String[] items = businessUuids.toArray(new String[businessUuids.size()]);
        preferences.edit().putString(initialBusinessLoadKey, TextUtils.join("‚‗‚", items)).commit();
    }

    public ArrayList<String> getSyncBusinessLoadList() {
        String businessKeys = preferences.getString(syncBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        return new ArrayList<>(businessUuids);
    }

    public void clearSyncBusinessLoad() {
        String businessKeys = preferences.getString(syncBusinessLoadKey, "");
        List<String> businessUuids = new ArrayList<>(Arrays.asList(TextUtils.split(businessKeys, "‚‗‚")));
        businessUuids.clear();
        // Same empty-string clearing as clearInitialBusinessLoad.
        String[] items = businessUuids.toArray(new String[businessUuids.size()]);
        preferences.edit().putString(syncBusinessLoadKey, TextUtils.join("‚‗‚", items)).commit();
    }

    public void savePendingSyleDor(HashMap<String, String> taskUuids) {
        SharedPreferences.Editor editor = preferences.edit();
        // The whole map is written as one JSON object, so each save replaces the earlier map
        // instead of merging keys.
        String json = new Gson().toJson(taskUuids);
        editor.putString("assign_user_pending_syledor", json);
        editor.apply();
    }

    /**
     * An empty map is returned when nothing is saved. clearPendingSyleDor removes the key, so this
     * path applies again after it.
     */
    public HashMap<String, String> getPendingSyleDorMap() {
        String json = preferences.getString("assign_user_pending_syledor",
                null);
        if (json != null)
            return (new Gson()).fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        return new HashMap<>();
    }

    public void clearPendingSyleDor() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("assign_user_pending_syledor");
        editor.apply();
    }

    public void setForAsset(boolean isForAsset) {
        preferences.edit().putBoolean("is_for_asset", isForAsset).apply();
    }

    public void setTaskListSortTooltipViewed() {
        preferences.edit().putBoolean("is_task_list_sort_tooltip_viewed", true).apply();
    }

    public boolean isTaskListSortTooltipViewed() {
        return preferences.getBoolean("is_task_list_sort_tooltip_viewed", false);
    }

    public java.util.Map<String, ?> getAll() {
        // Returns every entry in the file, including the prefixed per-UUID keys such as the
        // task_count_ and user_count_ ones.
        return preferences.getAll();
    }

    /**
     * Whether the task list may show its status counts; shown unless turned off.
     */
    public boolean shouldShowStatusCounts() {
        return preferences.getBoolean("show_status_counts", true);
    }

    public void saveSortOrderPreference(int order, String preferenceKey) {
        // The caller's key is appended to a fixed prefix, so each list keeps its own order;
        // getSortOrderPreference returns 0 when none was saved.
        preferences.edit().putInt("sort_order_preference_" + preferenceKey, order).apply();
    }

    public int getSortOrderPreference(String preferenceKey) {
        return preferences.getInt("sort_order_preference_" + preferenceKey, 0);
    }

    public void savePaywallPackHash(PaywallPackHash paywallPackHash) {
        // Saves only the hash, keyed by parent UUID; savePaywallPermission stores the permission
        // JSON itself under that hash.
        preferences.edit().putString("paywall_" + paywallPackHash.getParentUUID(), paywallPackHash.getPackHash()).apply();
    }

    public PaywallPermission getPaywallPermission(String key) {
        // Two lookups: the parent key gives the hash, and the hash is the key of the permission
        // JSON. If either step is missing, Gson gets an empty string and returns null, and a
        // default PaywallPermission is returned.
        String paywallKey = preferences.getString("paywall_" + key, "");
        String paywallString = preferences.getString(paywallKey, "");
        Gson gson = new Gson();
        PaywallPermission permission = gson.fromJson(paywallString, PaywallPermission.class);
        if (permission == null)
            return new PaywallPermission();
        return permission;
    }

    public void savePaywallPermission(String key, PaywallPermission taskTotal) {
        SharedPreferences.Editor editor = preferences.edit();
        String json = new Gson().toJson(taskTotal);
        editor.putString(key, json);
        editor.apply();
    }

    public void saveTaskTotal(String key, TaskTotal taskTotal) {
        Gson gson = new Gson();
        String json = gson.toJson(taskTotal);
        // The caller's key gets a _total suffix, which keeps these entries apart from keys that
        // savePaywallPermission saves unchanged.
        preferences.edit().putString(key + "_total", json).apply();
    }

    public TaskTotal getTaskTotal(String key) {
        Gson gson = new Gson();
        String json = preferences.getString(key + "_total", "");
        // With nothing saved, Gson gets an empty string and returns null; unlike the paywall
        // getter, no default object replaces it.
        return gson.fromJson(json, TaskTotal.class);
    }

    public void saveTaskCount(String taskUuid, int totalTaskCount) {
        preferences.edit().putInt("task_count_" + taskUuid, totalTaskCount).apply();
    }

    public int getTaskCount(String taskUuid) {
        int prefTaskCount = preferences.getInt("task_count_" + taskUuid, 0);
        // Runs the Room query on the calling thread and takes the larger count: saved 5 and
        // database 3 give 5.
        int roomTaskCount = AppDataBase.Companion.getDatabase().taskDao().getTaskCount(taskUuid);
        return Math.max(prefTaskCount, roomTaskCount);
    }

    public void saveUserCount(String parentUuid, int totalUserCount) {
        preferences.edit().putInt("user_count_" + parentUuid, totalUserCount).apply();
    }

    public int getUserCount(String parentUuid) {
        int prefUserCount = preferences.getInt("user_count_" + parentUuid, 0);
        // Room is queried only when NetworkHelper.isNetworkAvailable returns false; otherwise the
        // second value is 0 and the saved count wins, so saved 4 with database 7 gives 4 online
        // and 7 offline.
        int userCount = !NetworkHelper.isNetworkAvailable(context)
                ? AppDataBase.Companion.getDatabase().userDao().getUserCount(parentUuid) : 0;
        return Math.max(prefUserCount, userCount);
    }

    public boolean isSyleDorTagTooltipViewed() {
        // The stored key is is_job_chat_tag_tooltip_viewed; renaming it would make the tooltip
        // show again for users who already saw it.
        return preferences.getBoolean("is_job_chat_tag_tooltip_viewed", false);
    }

    public void setSyleDorTagTooltipViewed() {
        preferences.edit().putBoolean("is_job_chat_tag_tooltip_viewed", true).apply();
    }

    public void saveLocalNotificationSettings(UserNotificationSetting userNotificationSetting) {
        // A null argument is ignored and the earlier saved value stays. Local and non-local
        // settings use separate keys, and neither save touches the other.
        if (userNotificationSetting != null) {
            Gson gson = new Gson();
            String json = gson.toJson(userNotificationSetting);
            preferences.edit().putString("notification_settings_local", json).apply();
        }
    }

    public void saveNotificationSettings(UserNotificationSetting userNotificationSetting) {
        if (userNotificationSetting != null) {
            Gson gson = new Gson();
            String json = gson.toJson(userNotificationSetting);
            preferences.edit().putString("notification_settings", json).apply();
        }
    }

    public boolean shouldShowNewGroupListTooltip() {
        // Defaults to true, so the tooltip shows until hideNewGroupListTooltip stores false; no
        // method in this class sets it back.
        return preferences.getBoolean("is_need_to_show_new_group_list_tooltip", true);
    }

    public void hideNewGroupListTooltip() {
        preferences.edit().putBoolean("is_need_to_show_new_group_list_tooltip", false).apply();
    }

    public void clearNotificationSettings() {
        // Removes only the non-local settings. Afterwards hasNotificationSettings is false and
        // getNotificationSettings returns a new default object, while the local copy stays.
        preferences.edit().remove("notification_settings").apply();
    }

    public ArrayList<OnCallUser> getParentOnCallUsers(String parentUuid) {
        Gson gson = new Gson();
        // Each parent has its own key; a missing one reads as an empty string and gives a new
        // empty list without calling Gson.
        String json = preferences.getString("parent_on_call_" + parentUuid, "");
        if (json.isEmpty()) {
            return new ArrayList<OnCallUser>();
        } else {
            return gson.fromJson(json, new TypeToken<ArrayList<OnCallUser>>() {
            }.getType());
        }
    }

    public ArrayList<ParentOnCallStatus> getParentOnCallStatus() {
        Gson gson = new Gson();
        String json = preferences.getString("parent_on_call_status", "");
        if (json.isEmpty()) {
            return new ArrayList<ParentOnCallStatus>();
        } else {
            return gson.fromJson(json, new TypeToken<ArrayList<ParentOnCallStatus>>() {
            }.getType());
        }
    }

    public ArrayList<PendingTagNotification> getPendingTagNotifications() {
        Gson gson = new Gson();
        // Same empty-string shortcut as the on-call getters, so add and remove below start from a
        // new list when nothing is saved.
        String json = preferences.getString("pending_job_tag_notification", "");
        if (json.isEmpty()) {
            return new ArrayList<PendingTagNotification>();
        } else {
            return gson.fromJson(json, new TypeToken<ArrayList<PendingTagNotification>>() {
            }.getType());
        }
    }

    public void saveParentOnCallUsers(String parentUuid, ArrayList<OnCallUser> callUsers) {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = preferences.edit();
        String json = gson.toJson(callUsers);
        // Overwrites that parent's whole on-call list; other parents' keys are untouched.
        String responsibleOnCallKey = "parent_on_call_" + parentUuid;
        editor.putString(responsibleOnCallKey, json);
        editor.apply();
    }

    public void addPendingTagNotification(PendingTagNotification pendingNotification) {
        // Read, append, rewrite: the whole list is reloaded and saved again for one item, and the
        // same notification may be added more than once.
        ArrayList<PendingTagNotification> pendingTagNotificationArray = getPendingTagNotifications();
        if (pendingTagNotificationArray == null)
            pendingTagNotificationArray = new ArrayList<>();
        pendingTagNotificationArray.add(pendingNotification);
        SharedPreferences.Editor editor = preferences.edit();
        String json = new Gson().toJson(pendingTagNotificationArray);
        editor.putString("pending_job_tag_notification", json);
        editor.apply();
    }

    public void saveParentOnCallStatus(ArrayList<ParentOnCallStatus> parentOnCallStatuses) {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = preferences.edit();
        String json = gson.toJson(parentOnCallStatuses);
        editor.putString("parent_on_call_status", json);
        editor.apply();
    }

    public void removePendingTagNotification(PendingTagNotification pendingTagNotification) {
        ArrayList<PendingTagNotification> pendingTagNotificationArray = getPendingTagNotifications();
        // Removes the first element that PendingTagNotification.equals matches against the
        // argument; with no match, the list is written back unchanged.
        pendingTagNotificationArray.remove(pendingTagNotification);
        SharedPreferences.Editor editor = preferences.edit();
        String json = new Gson().toJson(pendingTagNotificationArray);
        editor.putString("pending_job_tag_notification", json);
        editor.apply();
    }

    public void setRoomMigrationRequired() {
        // room_migration_required is a separate key from isMigrationRequired; setting or clearing
        // one leaves the other as it was.
        preferences.edit().putBoolean("room_migration_required", true).apply();
    }

    public void clearRoomMigrationRequired() {
        preferences.edit().putBoolean("room_migration_required", false).apply();
    }

    public boolean isRoomMigrationRequired() {
        return preferences.getBoolean("room_migration_required", false);
    }

    public boolean isMigrationRequired() {
        return preferences.getBoolean("isMigrationRequired",
                false);
    }

    public void setMigrationRequired(boolean migrationRequired) {
        preferences.edit().putBoolean("isMigrationRequired", migrationRequired).apply();
    }

    public ArrayList<MigrationData> getMigrationDataList() {
        Gson gson = new Gson();
        String json = preferences.getString("migration_data_list", "");
        if (json.isEmpty()) {
            return new ArrayList<MigrationData>();
        } else {
            return gson.fromJson(json, new TypeToken<ArrayList<MigrationData>>() {
            }.getType());
        }
    }

    public void addMigrationData(MigrationData migrationData) {
        // A null argument is ignored; otherwise the item is appended to the stored list and the
        // whole list is rewritten.
        if (migrationData != null) {
            ArrayList<MigrationData> migrationDataArray = getMigrationDataList();
            migrationDataArray.add(migrationData);
            SharedPreferences.Editor editor = preferences.edit();
            String json = new Gson().toJson(migrationDataArray);
            editor.putString("migration_data_list", json);
            editor.apply();
        }
    }

    public void clearMigrationData() {
        // One editor both removes the list and sets isMigrationRequired to false, so the two
        // changes are applied together; room_migration_required stays as it was.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("migration_data_list");
        editor.putBoolean("isMigrationRequired", false);
        editor.apply();
    }

    public void saveNewTooltipNextShowTime(long nextShowTime) {
        preferences.edit().putLong("new_tooltip_next_show_time", nextShowTime).apply();
    }

    public long getNewTooltipNextShowTime() {
        // Returns 0 when no time was saved.
        return preferences.getLong("new_tooltip_next_show_time", 0);
    }

    public boolean hasSelectedParent() {
        return !TextUtils.isEmpty(preferences.getString("selected_parent_uuid", ""));
    }

    public boolean hasNotificationSettings() {
        // True once saveNotificationSettings has stored a value, and until
        // clearNotificationSettings removes it; local settings do not count.
        return preferences.getString("notification_settings", null) != null;
    }

    public UserNotificationSetting getNotificationSettings() {
        String json = preferences.getString("notification_settings", null);
        // A missing key gives a new default object rather than null.
        if (json == null) {
            return new UserNotificationSetting();
        } else
            return new Gson().fromJson(json, new TypeToken<UserNotificationSetting>() {
            }.getType());
    }

    public UserNotificationSetting getLocalNotificationSettings() {
        // Reads the local key, which clearNotificationSettings leaves in place.
        String json = preferences.getString("notification_settings_local", null);
        if (json == null) {
            return new UserNotificationSetting();
        } else
            return new Gson().fromJson(json, new TypeToken<UserNotificationSetting>() {
            }.getType());
    }
}
