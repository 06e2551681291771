/*
 * Holds a business's name, address, contact details, invite date, row id, count and selected flag
 * behind getters and setters. Three of its constructors set rowId, name and address, each with at
 * most one extra field. Every other field starts null, 0 or false until its setter is called.
 */
package gmail.com.snapfixapp.model;

import java.util.Date;

public class Business_Old extends Base {
    private String address;
    private String contact;
    private String email;
    /**
     * getInvited and setInvited pass the same Date object through, so a caller changing that Date
     * also changes the one held here.
     */
    private Date invited;
    private String name;
    private int numberOfBusinesses;
    private String phone;
    private long rowId;
    private String website;
    private boolean selected;

    /**
     * Every field stays at its default, with rowId 0 and selected false, until the setters are
     * called.
     */
    public Business_Old() {
    }

    public Business_Old(long rowId, String name, String address) {
        this.rowId = rowId;
        this.name = name;
        this.address = address;
    }

    /**
     * The two four-argument constructors are told apart by parameter order. (7L, "A", "B", true)
     * sets selected, while (7L, 3, "A", "B") sets numberOfBusinesses to 3 and leaves selected
     * false.
     */
    public Business_Old(long rowId, String name, String address, boolean selected) {
        this.rowId = rowId;
        this.name = name;
        this.address = address;
        this.selected = selected;
    }

    public Business_Old(long rowId, int numberOfBusinesses, String name, String address) {
        this.rowId = rowId;
        this.numberOfBusinesses = numberOfBusinesses;
        this.name = name;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public Date getInvited() {
        return invited;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfBusinesses() {
        return numberOfBusinesses;
    }

    public String getPhone() {
        return phone;
    }

    public long getRowId() {
        return rowId;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvited(Date invited) {
        this.invited = invited;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfBusinesses(int numberOfBusinesses) {
        this.numberOfBusinesses = numberOfBusinesses;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
