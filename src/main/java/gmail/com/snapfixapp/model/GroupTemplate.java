/*
 * Describes a group option that has a name, uuid, sort order, selection flag and an image. The
 * image is given either as a string or as an int drawable id, depending on the constructor used.
 * Whichever image form is not passed stays null or 0 until its setter is called.
 */
package gmail.com.snapfixapp.model;

public class GroupTemplate {

    private String groupName;
    private String groupImage;
    private int groupImageDrawble;
    private String groupUUID;
    private boolean isSelected;
    private int groupSortOrder;

    /**
     * Leaves isSelected false and groupImageDrawble 0.
     */
    public GroupTemplate(String groupName, String groupImage, String groupUUID, int groupSortOrder) {
        this.groupImage = groupImage;
        this.groupName = groupName;
        this.groupUUID = groupUUID;
        this.groupSortOrder = groupSortOrder;
    }

    public GroupTemplate(String groupName, String groupImage, String groupUUID, int groupSortOrder, boolean isSelected) {
        this.isSelected = isSelected;
        this.groupImage = groupImage;
        this.groupName = groupName;
        this.groupUUID = groupUUID;
        this.groupSortOrder = groupSortOrder;
    }

    /**
     * Takes a drawable id in place of the string image, so groupImage stays null.
     */
    public GroupTemplate(String groupName, int groupImageDrawble, String groupUUID, int groupSortOrder, boolean isSelected) {
        this.groupImageDrawble = groupImageDrawble;
        this.isSelected = isSelected;
        this.groupName = groupName;
        this.groupUUID = groupUUID;
        this.groupSortOrder = groupSortOrder;
    }

    public String getGroupImage() {
        return groupImage;
    }

    /**
     * 0 unless the drawable constructor or setGroupImageDrawble set it.
     */
    public int getGroupImageDrawble() {
        return groupImageDrawble;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Plain int with no range check; ordering by it is up to the caller.
     */
    public int getGroupSortOrder() {
        return groupSortOrder;
    }

    public String getGroupUUID() {
        return groupUUID;
    }

    /**
     * Starts as the constructor's selection flag, or false without one, and changes through setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setGroupImageDrawble(int groupImageDrawble) {
        this.groupImageDrawble = groupImageDrawble;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupSortOrder(int groupSortOrder) {
        this.groupSortOrder = groupSortOrder;
    }

    public void setGroupUUID(String groupUUID) {
        this.groupUUID = groupUUID;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
