/*
 * Pairs a sort order with a priority as plain state; the constructor takes sortOrder first and
 * priority second, so swapping arguments silently swaps the values.
 */
package gmail.com.snapfixapp.model;

public class PrioritySortOrderTemp extends Base {

    private int priority;

    private int sortOrder;

    public PrioritySortOrderTemp(int sortOrder, int priority) {
        this.sortOrder = sortOrder;
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
