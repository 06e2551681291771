/*
 * Holds a category's row id, name, company and selected flag behind getters and setters. It has no
 * no-argument constructor, so it must be built with at least a row id and a name.
 */
package gmail.com.snapfixapp.model;

public class Category extends Base {
    private String name;
    private String company;
    private boolean selected;
    private long rowId;

    /**
     * Leaves company null and selected false, so the category starts unselected until setSelected
     * is called.
     */
    public Category(long rowId, String name) {
        this.rowId = rowId;
        this.name = name;
    }

    public Category(long rowId, String name, String company, boolean selected) {
        this.rowId = rowId;
        this.name = name;
        this.company = company;
        this.selected = selected;
    }

    public String getCompany() {
        return company;
    }

    public String getName() {
        return name;
    }

    public long getRowId() {
        return rowId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
