/*
 * Holds the current task search and filter state: chosen user, location, asset and tag uuids with
 * their display names, a keyword, two date ranges and a set of boolean flags. The update methods
 * refill a uuid list and its name list together. They take either selectable Tag or UserBusiness
 * models, or parallel temp lists of uuids and names. getSearchJson turns the state into a request
 * body, and isFilterApplied, isSearchedSomething and isFeedFilterApplied report whether anything
 * is set. clear() holds the defaults, and the constructor runs it.
 */
package gmail.com.snapfixapp.model;

import android.text.TextUtils;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchData extends Base {


    private List<String> selectedUsers = new ArrayList<>(); // followers
    private List<String> selectedCreatedUsers = new ArrayList<>();
    private List<String> selectedAssignUsers = new ArrayList<>();
    private List<String> selectedLocations = new ArrayList<>();
    private List<String> selectedAssets = new ArrayList<>();
    /**
     * Public and filled from outside this class; isFilterApplied and isSearchedSomething count it
     * and clear() empties it, but getSearchJson does not add it to the request body.
     */
    public ArrayList<String> selectedAssetUUID = new ArrayList<>();
    private List<String> selectedTags = new ArrayList<>();

    /**
     * Each name list runs in step with the uuid list of the same kind: the update methods add uuid
     * i and name i together, so index i of a name list labels index i of its uuid list.
     */
    private List<String> selectedLocationsName = new ArrayList<>();
    private List<String> selectedAssetsName = new ArrayList<>();
    private List<String> selectedTagsName = new ArrayList<>();
    private List<String> selectedCreatedUsersName = new ArrayList<>();
    private List<String> selectedUsersName = new ArrayList<>();
    private List<String> selectedAssignUsersName = new ArrayList<>();

    private String keyword;

    private boolean isRedStatus;
    private boolean isAmberStatus;
    private boolean isGreenStatus;

    private boolean isFlag;

    private Date fromDate;
    private Date toDate;

    private Date createdFromDate;
    private Date createdToDate;

    private boolean isRecentlyUpdated;

    public String assetAttributeKeyword;

    private boolean includeArchived;
    private boolean isMyTask;
    /**
     * Starts true and clear() sets it back to true; isFeedFilterApplied treats it being false as
     * an applied filter, while the other snap flags count when true.
     */
    public boolean isSnapFilterActiveTask = true;
    public boolean isSnapFilterArchiveTask;
    public boolean isSnapFilterAssignMe;
    public boolean isSnapFilterPriority;
    public boolean isSnapFilterUnread;

    private boolean deepSearch;

    /**
     * setUnreadUUID replaces this list with a copy, and clear() and clearUnreadList() empty it in
     * place.
     */
    private ArrayList<String> unreadUUID = new ArrayList<>();

    /**
     * Field initialisers already give empty lists, so clear() here mainly sets the scalar
     * defaults, including isSnapFilterActiveTask, from one place.
     */
    public SearchData() {
        clear();
    }

    /**
     * Empties the selections in place, so lists obtained earlier from the getters are emptied too.
     * isSnapFilterActiveTask returns to true, its starting value.
     */
    public void clear() {
        keyword = null;

        isRedStatus = false;
        isAmberStatus = false;
        isGreenStatus = false;

        fromDate = null;
        toDate = null;

        createdFromDate = null;
        createdToDate = null;

        isRecentlyUpdated = false;

        includeArchived = false;

        selectedCreatedUsers.clear();
        selectedUsers.clear();
        selectedAssignUsers.clear();

        selectedLocations.clear();
        selectedAssets.clear();
        selectedTags.clear();

        isFlag = false;

        isMyTask = false;

        deepSearch = false;

        unreadUUID.clear();

        selectedAssetUUID.clear();

        assetAttributeKeyword = null;

        isSnapFilterActiveTask = true;
    }

    /**
     * Empties the existing list object, so a list obtained earlier from getUnreadUUID is emptied
     * as well.
     */
    public void clearUnreadList() {
        if (unreadUUID != null) {
            unreadUUID.clear();
        }
    }

    /**
     * Builds a new list in the order locations, assets, tags, keeping duplicates, so changing the
     * result does not change the selections. Example: one location and two tags give three items
     * with the location first.
     */
    public List<String> getAllTags() {
        List<String> allTag = new ArrayList<>();
        allTag.addAll(selectedLocations);
        allTag.addAll(selectedAssets);
        allTag.addAll(selectedTags);
        return allTag;
    }

    public Date getCreatedFromDate() {
        return createdFromDate;
    }

    public Date getCreatedToDate() {
        return createdToDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * business_uuids is always a one-element array; every other key is added only when its value
     * is set, so an empty selection or a false flag leaves the key out instead of sending an empty
     * array or 0. Dates go out as epoch milliseconds from Date.getTime(). On a JSONException the
     * trace is printed and the object built so far is returned.
     */
    public JSONObject getSearchJson(String businessUUID, List<TagHeader> headerList) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray businessArray = new JSONArray();
            businessArray.put(businessUUID);
            jsonObject.put("business_uuids", businessArray);

            //              created by users
            if (selectedCreatedUsers != null && !selectedCreatedUsers.isEmpty()) {
                jsonObject.put("created_by", new JSONArray(selectedCreatedUsers));
            }
            //              assigned to users
            if (selectedAssignUsers != null && !selectedAssignUsers.isEmpty()) {
                jsonObject.put("assigned_to", new JSONArray(selectedAssignUsers));
            }


            //                    followers
            if (selectedUsers != null && !selectedUsers.isEmpty()) {
                jsonObject.put("followed_by", new JSONArray(selectedUsers));
            }

            if (fromDate != null) {
                jsonObject.put("from_date", fromDate.getTime());
            }
            if (toDate != null) {
                jsonObject.put("to_date", toDate.getTime());
            }

            if (createdFromDate != null) {
                jsonObject.put("created_from_date", createdFromDate.getTime());
            }

            if (createdToDate != null) {
                jsonObject.put("created_to_date", createdToDate.getTime());
            }

            // Flags are sent as the integer 1 when true and left out when false.
            if (isIncludeArchived()) {
                jsonObject.put("is_include_archived", 1);
            }


            if (isFlag()) {
                jsonObject.put("is_priority", 1);
            }

            if (isMyTask) {
                jsonObject.put("is_my_task", 1);
            }


            // headers are expected in order: locations, assets, tags
            if (headerList != null && headerList.size() == 3) {

                // Location, asset and tag uuids are keyed by the uuid of the matching header, not
                // by a fixed name; a header list of any size other than three leaves all three
                // selections out of the body.
                if (selectedLocations != null && !selectedLocations.isEmpty()) {
                    jsonObject.put(headerList.get(0).getUuid(), new JSONArray(selectedLocations));
                }

                if (selectedAssets != null && !selectedAssets.isEmpty()) {
                    jsonObject.put(headerList.get(1).getUuid(), new JSONArray(selectedAssets));
                }

                if (selectedTags != null && !selectedTags.isEmpty()) {
                    jsonObject.put(headerList.get(2).getUuid(), new JSONArray(selectedTags));
                }
            }

            // Blank keywords are dropped and the sent text is trimmed, so "  pump " goes out as
            // "pump".
            if (keyword != null && !TextUtils.isEmpty(keyword.trim())) {
                jsonObject.put("search_text", keyword.trim());
            }
        } catch (JSONException exc) {
            exc.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the field itself, not a copy, as do the other list getters below, so a caller that
     * changes the returned list changes this filter directly.
     */
    public List<String> getSelectedAssets() {
        return selectedAssets;
    }

    public List<String> getSelectedAssetsName() {
        return selectedAssetsName;
    }

    public List<String> getSelectedAssignUsers() {
        return selectedAssignUsers;
    }

    public List<String> getSelectedAssignUsersName() {
        return selectedAssignUsersName;
    }

    public List<String> getSelectedCreatedUsers() {
        return selectedCreatedUsers;
    }

    public List<String> getSelectedCreatedUsersName() {
        return selectedCreatedUsersName;
    }

    public List<String> getSelectedLocations() {
        return selectedLocations;
    }

    public List<String> getSelectedLocationsName() {
        return selectedLocationsName;
    }

    public List<String> getSelectedTags() {
        return selectedTags;
    }

    public List<String> getSelectedTagsName() {
        return selectedTagsName;
    }

    public List<String> getSelectedUsers() {
        return selectedUsers;
    }

    public List<String> getSelectedUsersName() {
        return selectedUsersName;
    }

    public Date getToDate() {
        return toDate;
    }

    /**
     * Returns the live list; changes by the caller show up in this object.
     */
    public ArrayList<String> getUnreadUUID() {
        return unreadUUID;
    }

    public boolean isAmberStatus() {
        return isAmberStatus;
    }

    public boolean isDeepSearch() {
        return deepSearch;
    }

    /**
     * The active-task filter counts as applied when it is switched off, since its default is true.
     * Dates and the created-by, follower and assignee selections also count, while locations,
     * assets, tags and both keywords do not. Example: with only isSnapFilterActiveTask set to
     * false, the result is true.
     */
    public boolean isFeedFilterApplied() {
        return !isSnapFilterActiveTask || isSnapFilterArchiveTask || isSnapFilterAssignMe
                || isSnapFilterPriority || isSnapFilterUnread
                || fromDate != null || toDate != null || createdFromDate != null
                || createdToDate != null || selectedCreatedUsers.size() > 0
                || selectedUsers.size() > 0 || selectedAssignUsers.size() > 0;
    }

    /**
     * Counts any selection, any date, the archived, priority, recently-updated and my-task flags,
     * and a non-blank asset attribute keyword, but not the main keyword. Example: keyword "pump"
     * alone gives false here and true from isSearchedSomething.
     */
    public boolean isFilterApplied() {
        if (isRecentlyUpdated || includeArchived ||
                isFlag ||
                fromDate != null || toDate != null || createdFromDate != null
                || createdToDate != null || selectedLocations.size() > 0 || selectedAssets.size() > 0 || selectedTags.size() > 0
                || selectedCreatedUsers.size() > 0
                || selectedUsers.size() > 0 || selectedAssignUsers.size() > 0 || selectedAssetUUID.size() > 0) {
            return true;
        } else if (isMyTask) {
            return true;
        } else if (assetAttributeKeyword != null && !StringUtils.isNullOrEmpty(assetAttributeKeyword.trim())) {
            return true;
        }
        return false;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public boolean isGreenStatus() {
        return isGreenStatus;
    }

    public boolean isIncludeArchived() {
        return includeArchived;
    }

    public boolean isMyTask() {
        return isMyTask;
    }

    public boolean isRecentlyUpdated() {
        return isRecentlyUpdated;
    }

    public boolean isRedStatus() {
        return isRedStatus;
    }

    /**
     * Checks the keyword first, then the same conditions as isFilterApplied, so any state that
     * makes isFilterApplied true also makes this true.
     */
    public boolean isSearchedSomething() {
        if (keyword != null && !StringUtils.isNullOrEmpty(keyword.trim())) {
            return true;
        } else if (assetAttributeKeyword != null && !StringUtils.isNullOrEmpty(assetAttributeKeyword.trim())) {
            return true;
        } else if (isRecentlyUpdated || includeArchived ||
                isFlag ||
                fromDate != null || toDate != null || createdFromDate != null
                || createdToDate != null || selectedLocations.size() > 0 || selectedAssets.size() > 0 || selectedTags.size() > 0
                || selectedCreatedUsers.size() > 0
                || selectedUsers.size() > 0 || selectedAssignUsers.size() > 0 || selectedAssetUUID.size() > 0) {
            return true;
        } else if (isMyTask) {
            return true;
        }
        return false;
    }

    //  SETTERS
    public void setAmberStatus(boolean amberStatus) {
        isAmberStatus = amberStatus;
    }

    public void setCreatedFromDate(Date createdFromDate) {
        this.createdFromDate = createdFromDate;
    }

    public void setCreatedToDate(Date createdToDate) {
        this.createdToDate = createdToDate;
    }

    public void setDeepSearch(boolean deepSearch) {
        this.deepSearch = deepSearch;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setGreenStatus(boolean greenStatus) {
        isGreenStatus = greenStatus;
    }

    public void setIncludeArchived(boolean includeArchived) {
        this.includeArchived = includeArchived;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void setMyTask(boolean myTask) {
        isMyTask = myTask;
    }

    public void setRecentlyUpdated(boolean recentlyUpdated) {
        isRecentlyUpdated = recentlyUpdated;
    }

    public void setRedStatus(boolean redStatus) {
        isRedStatus = redStatus;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up here.
     */
    public void setSelectedCreatedUsersName(List<String> selectedCreatedUsersName) {
        this.selectedCreatedUsersName = selectedCreatedUsersName;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    /**
     * Copies the argument, so later changes to the caller's list do not reach this object; a null
     * argument throws NullPointerException from the ArrayList constructor.
     */
    public void setUnreadUUID(ArrayList<String> unreadUUID) {
        this.unreadUUID = new ArrayList<>(unreadUUID);
    }

    /**
     * Both lists are cleared first, then uuid i and name i are added together; if either argument
     * is null or empty, the selection ends up empty. selectedTempNames must hold at least as many
     * entries as selectedTempUuid, since it is read at every uuid index; extra names are ignored.
     */
    public void updateSelectedAssetUsingTempList(List<String> selectedTempUuid, List<String> selectedTempNames) {
        selectedAssets.clear();
        selectedAssetsName.clear();
        if (selectedTempUuid != null && selectedTempUuid.size() > 0 && selectedTempNames != null && selectedTempNames.size() > 0) {
            for (int i = 0; i < selectedTempUuid.size(); i++) {
                selectedAssets.add(selectedTempUuid.get(i));//uuid added
                selectedAssetsName.add(selectedTempNames.get(i));
            }
        }
    }

    /**
     * Keeps only tags marked selected, storing uuid and name at the same position. A null or empty
     * list returns before clearing, so the previous selection stays; a non-empty list with nothing
     * selected empties it.
     */
    public void updateSelectedAssets(List<Tag> tags) {
        if (tags != null && tags.size() > 0) {
            selectedAssets.clear();
            selectedAssetsName.clear();
            for (Tag tag : tags) {
                if (tag.isSelected()) {
                    selectedAssets.add(tag.getUuid());//uuid added
                    selectedAssetsName.add(tag.getName());
                }
            }
        }
    }

    /**
     * Same rules as updateSelectedAssets; the stored id for each selected member is
     * getUuid_tUser().
     */
    public void updateSelectedAssignUsers(List<UserBusiness> userBusinessList) {
        if (userBusinessList != null && userBusinessList.size() > 0) {
            selectedAssignUsers.clear();
            selectedAssignUsersName.clear();
            for (UserBusiness userBusiness : userBusinessList) {
                if (userBusiness.isSelected()) {
                    selectedAssignUsers.add(userBusiness.getUuid_tUser());//uuid added
                    selectedAssignUsersName.add(userBusiness.getName());
                }
            }
        }
    }

    /**
     * Replaces only the assignee uuids; selectedAssignUsersName keeps its previous entries.
     * Clearing comes first, so a null or empty argument leaves no assignees.
     */
    public void updateSelectedAssignUsersTemp(List<String> userBusinessList) {
        selectedAssignUsers.clear();
        if (userBusinessList != null && userBusinessList.size() > 0) {

            selectedAssignUsers.addAll(userBusinessList);
        }
    }

    /**
     * Same pattern and name-length precondition as updateSelectedAssetUsingTempList, applied to
     * the assignee lists.
     */
    public void updateSelectedAssignUsersUsingTempList(List<String> selectedTempUuid, List<String> selectedTempNames) {
        selectedAssignUsers.clear();
        selectedAssignUsersName.clear();
        if (selectedTempUuid != null && selectedTempUuid.size() > 0 && selectedTempNames != null && selectedTempNames.size() > 0) {
            for (int i = 0; i < selectedTempUuid.size(); i++) {
                selectedAssignUsers.add(selectedTempUuid.get(i));//uuid added
                selectedAssignUsersName.add(selectedTempNames.get(i));
            }
        }
    }

    /**
     * Replaces only the creator uuids and leaves selectedCreatedUsersName as it was; a null or
     * empty argument leaves no creators selected.
     */
    public void updateSelectedCreatedUserTemp(List<String> userBusinessList) {
        selectedCreatedUsers.clear();
        if (userBusinessList != null && userBusinessList.size() > 0) {

            selectedCreatedUsers.addAll(userBusinessList);

        }
    }

    /**
     * Same rules as updateSelectedAssets; each selected member contributes getUuid_tUser() and its
     * name.
     */
    public void updateSelectedCreatedUsers(List<UserBusiness> userBusinessList) {
        if (userBusinessList != null && userBusinessList.size() > 0) {
            selectedCreatedUsers.clear();
            selectedCreatedUsersName.clear();
            for (UserBusiness userBusiness : userBusinessList) {
                if (userBusiness.isSelected()) {
                    selectedCreatedUsers.add(userBusiness.getUuid_tUser());//uuid added
                    selectedCreatedUsersName.add(userBusiness.getName());
                }
            }
        }
    }

    /**
     * Same pattern and name-length precondition as updateSelectedAssetUsingTempList, applied to
     * the creator lists.
     */
    public void updateSelectedCreatedUsersUsingTempList(List<String> selectedTempUuid, List<String> selectedTempNames) {
        selectedCreatedUsers.clear();
        selectedCreatedUsersName.clear();
        if (selectedTempUuid != null && selectedTempUuid.size() > 0 && selectedTempNames != null && selectedTempNames.size() > 0) {
            for (int i = 0; i < selectedTempUuid.size(); i++) {
                selectedCreatedUsers.add(selectedTempUuid.get(i));//uuid added
                selectedCreatedUsersName.add(selectedTempNames.get(i));
            }
        }
    }

    /**
     * Same rules as updateSelectedAssets, filling the location lists from the selected tags.
     */
    public void updateSelectedLocations(List<Tag> tags) {
        if (tags != null && tags.size() > 0) {
            selectedLocations.clear();
            selectedLocationsName.clear();
            for (Tag tag : tags) {
                if (tag.isSelected()) {
                    selectedLocations.add(tag.getUuid());//uuid added
                    selectedLocationsName.add(tag.getName());
                }
            }
        }
    }

    /**
     * Same pattern and name-length precondition as updateSelectedAssetUsingTempList, applied to
     * the location lists.
     */
    public void updateSelectedLocationsUsingTempList(List<String> selectedTempUuid, List<String> selectedTempNames) {
        selectedLocations.clear();
        selectedLocationsName.clear();
        if (selectedTempUuid != null && selectedTempUuid.size() > 0 && selectedTempNames != null && selectedTempNames.size() > 0) {
            for (int i = 0; i < selectedTempUuid.size(); i++) {
                selectedLocations.add(selectedTempUuid.get(i));//uuid added
                selectedLocationsName.add(selectedTempNames.get(i));
            }
        }
    }

    /**
     * Same pattern and name-length precondition as updateSelectedAssetUsingTempList, applied to
     * the tag lists.
     */
    public void updateSelectedTagUsingTempList(List<String> selectedTempUuid, List<String> selectedTempNames) {
        selectedTags.clear();
        selectedTagsName.clear();
        if (selectedTempUuid != null && selectedTempUuid.size() > 0 && selectedTempNames != null && selectedTempNames.size() > 0) {
            for (int i = 0; i < selectedTempUuid.size(); i++) {
                selectedTags.add(selectedTempUuid.get(i));//uuid added
                selectedTagsName.add(selectedTempNames.get(i));
            }
        }
    }

    /**
     * Same rules as updateSelectedAssets, filling the tag lists from the selected tags.
     */
    public void updateSelectedTags(List<Tag> tagList) {
        if (tagList != null && tagList.size() > 0) {
            selectedTags.clear();
            selectedTagsName.clear();
            for (Tag tag : tagList) {
                if (tag.isSelected()) {
                    selectedTags.add(tag.getUuid());//uuid added
                    selectedTagsName.add(tag.getName());
                }
            }
        }
    }

    /**
     * Same rules as updateSelectedAssets, but each selected member contributes getUuid(), not
     * getUuid_tUser() as the creator and assignee methods use.
     */
    public void updateSelectedUsers(List<UserBusiness> userBusinessList) {
        if (userBusinessList != null && userBusinessList.size() > 0) {
            selectedUsers.clear();
            selectedUsersName.clear();
            for (UserBusiness userBusiness : userBusinessList) {
                if (userBusiness.isSelected()) {
                    selectedUsers.add(userBusiness.getUuid());//uuid added
                    selectedUsersName.add(userBusiness.getName());
                }
            }
        }
    }

    /**
     * Replaces only the follower uuids; selectedUsersName keeps its previous entries, and a null
     * or empty argument leaves no followers.
     */
    public void updateSelectedUsersTemp(List<String> userBusinessList) {
        selectedUsers.clear();
        if (userBusinessList != null && userBusinessList.size() > 0) {
            selectedUsers.addAll(userBusinessList);
        }
    }

    /**
     * Same pattern and name-length precondition as updateSelectedAssetUsingTempList, applied to
     * the follower lists.
     */
    public void updateSelectedUsersUsingTempList(List<String> selectedTempUuid, List<String> selectedTempNames) {
        selectedUsers.clear();
        selectedUsersName.clear();
        if (selectedTempUuid != null && selectedTempUuid.size() > 0 && selectedTempNames != null && selectedTempNames.size() > 0) {
            for (int i = 0; i < selectedTempUuid.size(); i++) {
                selectedUsers.add(selectedTempUuid.get(i));//uuid added
                selectedUsersName.add(selectedTempNames.get(i));
            }
        }
    }
}
