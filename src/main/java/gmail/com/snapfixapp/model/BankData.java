package gmail.com.snapfixapp.model;

import java.io.Serializable;

/**
 * A bank account shared with a group: bank name, account number, how many it is shared with, and
 * whether it is picked. Serializable, as screens pass it as an Intent extra.
 */
public class BankData extends Base implements Serializable {

    private String name;
    private String accNo;
    private String count;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
