/*
 * A Base subclass that pairs a row id and a name with an optional company and a selected flag. It
 * inherits Base's audit fields and is Serializable through Base.
 */
package gmail.com.snapfixapp.model;

public class Assets extends Base {
    private long rowId;
    private String name;
    private String company;
    private boolean selected;

    /**
     * Leaves company null and selected false, so callers of getCompany must handle null.
     */
    public Assets(long rowId, String name) {
        this.rowId = rowId;
        this.name = name;
    }

    public Assets(long rowId, String name, String company, boolean selected) {
        this.rowId = rowId;
        this.name = name;
        this.company = company;
        this.selected = selected;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
