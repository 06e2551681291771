/*
 * Holds red, amber and green counts together with update-only and include-archived-data flags. All
 * five are set at once by the one constructor and can be changed one by one through the setters.
 */
package gmail.com.snapfixapp.model;

public class RAGStatus extends Base {

    private int red, amber, green;
    private boolean isUpdateOnly;
    private boolean isIncludeArchivedData;

    /**
     * There is no no-argument constructor, so every instance needs all five values up front; the
     * counts are stored as given, with no check against negatives.
     */
    public RAGStatus(int red, int amber, int green, boolean isUpdateOnly, boolean isIncludeArchivedData) {
        this.red = red;
        this.amber = amber;
        this.green = green;
        this.isUpdateOnly = isUpdateOnly;
        this.isIncludeArchivedData = isIncludeArchivedData;
    }

    public int getAmber() {
        return amber;
    }

    public int getGreen() {
        return green;
    }

    public int getRed() {
        return red;
    }

    public boolean isIncludeArchivedData() {
        return isIncludeArchivedData;
    }

    public boolean isUpdateOnly() {
        return isUpdateOnly;
    }

    public void setAmber(int amber) {
        this.amber = amber;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public void setIncludeArchivedData(boolean includeArchivedData) {
        isIncludeArchivedData = includeArchivedData;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public void setUpdateOnly(boolean updateOnly) {
        isUpdateOnly = updateOnly;
    }
}
