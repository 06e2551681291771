/*
 * Holds the filter choices for a job list: a colour, priority, schedule and "my task" flag, plus
 * four lists of selected user, business, creator and assignee identifiers. Callers fill it through
 * the setters and ask isFilterApplied whether any choice departs from the unfiltered default.
 */
package gmail.com.snapfixapp.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class FilterSchedule extends Base {

    /**
     * Zero on each int field means "not filtering on this", which is the value isFilterApplied
     * tests against.
     */
    private int priority = 0;
    private int schedule = 0;
    private String color;
    /**
     * The list setters store the caller's list reference, so later changes to that list show
     * through the getters and isFilterApplied.
     */
    private ArrayList<String> selectedUserUuidList;
    private ArrayList<String> selectedBusinessUuidList;
    private ArrayList<String> selectedCreatedByUserList;
    private ArrayList<String> selectedAssignedToUserList;
    private int myTask = 0;

    public String getColor() {
        return color;
    }

    public int getMyTask() {
        return myTask;
    }

    public int getPriority() {
        return priority;
    }

    public int getSchedule() {
        return schedule;
    }

    public ArrayList<String> getSelectedAssignedToUserList() {
        return selectedAssignedToUserList;
    }

    public ArrayList<String> getSelectedBusinessUuidList() {
        return selectedBusinessUuidList;
    }

    public ArrayList<String> getSelectedCreatedByUserList() {
        return selectedCreatedByUserList;
    }

    public ArrayList<String> getSelectedUserUuidList() {
        return selectedUserUuidList;
    }

    /**
     * True as soon as any single criterion is set. TextUtils.isEmpty counts both null and "" as no
     * colour. A null list and an empty list both count as unset. For example, priority 0, schedule
     * 0, myTask 0, colour "" and an empty business list give false, but adding one business uuid
     * gives true.
     */
    public boolean isFilterApplied() {
        if (!TextUtils.isEmpty(color) || priority != 0 || schedule != 0 || myTask != 0) {
            return true;
        }
        if (selectedBusinessUuidList != null && !selectedBusinessUuidList.isEmpty()) {
            return true;
        }
        if (selectedUserUuidList != null && !selectedUserUuidList.isEmpty()) {
            return true;
        }
        if (selectedCreatedByUserList != null && !selectedCreatedByUserList.isEmpty()) {
            return true;
        }
        return selectedAssignedToUserList != null && !selectedAssignedToUserList.isEmpty();
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setMyTask(int myTask) {
        this.myTask = myTask;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public void setSelectedAssignedToUserList(ArrayList<String> selectedAssignedToUserList) {
        this.selectedAssignedToUserList = selectedAssignedToUserList;
    }

    public void setSelectedBusinessUuidList(ArrayList<String> selectedBusinessUuidList) {
        this.selectedBusinessUuidList = selectedBusinessUuidList;
    }

    public void setSelectedCreatedByUserList(ArrayList<String> selectedCreatedByUserList) {
        this.selectedCreatedByUserList = selectedCreatedByUserList;
    }

    public void setSelectedUserUuidList(ArrayList<String> selectedUserUuidList) {
        this.selectedUserUuidList = selectedUserUuidList;
    }
}
