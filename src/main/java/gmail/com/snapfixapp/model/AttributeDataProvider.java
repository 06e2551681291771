/*
 * Keeps an ordered, editable list of attribute rules behind the AbstractDataProvider interface,
 * wrapping each rule in a ConcreteData that carries a long id and a pinned flag. Add, move, swap,
 * replace and remove all change the list in place. The latest removal and its index are kept so
 * that undoLastRemoval can restore it. Moves and swaps reset that index, so an undo made after
 * them appends the item at the end.
 */
package gmail.com.snapfixapp.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AttributeDataProvider extends AbstractDataProvider {
    private List<ConcreteData> mData;
    private ConcreteData mLastRemovedData;
    /**
     * -1 means there is no usable index.
     */
    private int mLastRemovedPosition = -1;

    public AttributeDataProvider(ArrayList<BusinessJobAttributeRule> dataArrayList) {
        mData = new LinkedList<>();
        for (int i = 0; i < dataArrayList.size(); i++) {
            // Each id is the clock time plus the index, e.g. a clock of 1000 gives ids 1000, 1001
            // and 1002 for three rules.
            final long id = (System.currentTimeMillis()) + i;
            final BusinessJobAttributeRule t = dataArrayList.get(i);
            mData.add(new ConcreteData(id, t));
        }
    }

    /**
     * Picks an id above every current id and above the pending removed one. With ids 1000 to 1002
     * and a clock of 1000, the new id is 1003.
     */
    @Override
    public void addItem(BusinessJobAttributeRule t) {
        long id = System.currentTimeMillis();
        for (ConcreteData d : mData) {
            id = Math.max(id, d.getId() + 1);
        }
        if (mLastRemovedData != null) {
            id = Math.max(id, mLastRemovedData.getId() + 1);
        }
        mData.add(new ConcreteData(id, t));
    }

    public List<ConcreteData> getAttributeList() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Data getItem(int index) {
        if (index < 0 || index >= getCount()) {
            throw new IndexOutOfBoundsException("index = " + index);
        }

        return mData.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        final ConcreteData item = mData.remove(fromPosition);

        mData.add(toPosition, item);
        mLastRemovedPosition = -1;
    }

    /**
     * Only this removal is remembered, so an earlier pending one is dropped and can no longer be
     * undone.
     */
    @Override
    public void removeItem(int position) {
        //noinspection UnnecessaryLocalVariable
        final ConcreteData removedItem = mData.remove(position);

        mLastRemovedData = removedItem;
        mLastRemovedPosition = position;
    }

    @Override
    public void swapItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        Collections.swap(mData, toPosition, fromPosition);
        mLastRemovedPosition = -1;
    }

    /**
     * Reuses the old index only while it is still inside the list, and otherwise inserts at the
     * end. Returns the index used, or -1 when nothing is pending. E.g. removing index 4 from five
     * items leaves four, so the item goes back at the end, index 4.
     */
    @Override
    public int undoLastRemoval() {
        if (mLastRemovedData != null) {
            int insertedPosition;
            if (mLastRemovedPosition >= 0 && mLastRemovedPosition < mData.size()) {
                insertedPosition = mLastRemovedPosition;
            } else {
                insertedPosition = mData.size();
            }

            mData.add(insertedPosition, mLastRemovedData);

            mLastRemovedData = null;
            mLastRemovedPosition = -1;

            return insertedPosition;
        } else {
            return -1;
        }
    }

    public static final class ConcreteData extends Data {

        private final long mId;
        private BusinessJobAttributeRule kvpr;
        private boolean mPinned;

        ConcreteData(long id, BusinessJobAttributeRule kvpr) {
            mId = id;
            this.kvpr = kvpr;
        }

        @Override
        public long getId() {
            return mId;
        }

        @Override
        public boolean isSectionHeader() {
            return false;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public boolean isPinned() {
            return mPinned;
        }

        @Override
        public void setPinned(boolean pinned) {
            mPinned = pinned;
        }

        @Override
        public BusinessJobAttributeRule getAttributeRules() {
            return kvpr;
        }

    }

    /**
     * Wraps the rule anew with an id of clock time plus position, so the old id and pinned flag
     * are not kept.
     */
    @Override
    public void updateItem(BusinessJobAttributeRule data, int position) {
        final long id = (System.currentTimeMillis()) + position;
        mData.set(position, new ConcreteData(id, data));
    }

}
