package gmail.com.snapfixapp.model;

/**
 * An abstract data provider class that provides a data set. This class is
 * designed for handling all changes made on data set such as adding, removing, editing items.
 * Also this class manages item's pinned state.
 */
public abstract class AbstractDataProvider {

    /**
     * Section headers are Data too. Every entry, header or not, must answer getAttributeRules and
     * the pinned calls.
     */
    public static abstract class Data {
        public abstract long getId();

        public abstract boolean isSectionHeader();

        public abstract int getViewType();

        public abstract boolean isPinned();

        public abstract void setPinned(boolean pinned);

        public abstract BusinessJobAttributeRule getAttributeRules();
    }

    public abstract int getCount();

    public abstract Data getItem(int index);

    public abstract void removeItem(int position);

    public abstract void moveItem(int fromPosition, int toPosition);

    public abstract void swapItem(int fromPosition, int toPosition);

    public abstract int undoLastRemoval();

    /**
     * addItem and updateItem take a rule rather than a Data, so implementations must produce the
     * Data that getItem later returns.
     */
    public abstract void addItem(BusinessJobAttributeRule buisnessJobAttribute);

    public abstract void updateItem(BusinessJobAttributeRule buisnessJobAttribute, int position);
}
