package gmail.com.snapfixapp.model;

import java.io.Serializable;

/**
 * A document shared with a group: name, how many it is shared with, start and expiry dates as
 * shown (an empty expiry means none), and whether it is picked. Serializable, as screens pass it
 * as an Intent extra.
 */
public class DocumentData extends Base implements Serializable {

    private String name;
    private String count;
    private String startDate;
    private String expiryDate;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
