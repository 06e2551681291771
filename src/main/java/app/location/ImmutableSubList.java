/*
 * Window of length elements starting at offset within a parent ImmutableList. It reads through to
 * the parent instead of copying.
 */
package app.location;

import com.google.common.base.Preconditions;

final class ImmutableSubList extends ImmutableList {

    ImmutableSubList(ImmutableList parent, int offset, int length) {
        super();
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against this view's length, not the parent's size, so index 3 fails
        // on a length-3 view even when the parent has that index.
        Preconditions.checkElementIndex(index, length, "index");
        return parent.get(index + offset);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, length);
        return parent.subList(fromIndex + offset, toIndex + offset);
    }

    /**
     * Both ends are absolute positions in the backing array: this view's offset added to the
     * parent's start.
     */
    @Override
    final int endIndex() {
        return parent.startIndex() + offset + length;
    }

    @Override
    final int startIndex() {
        return parent.startIndex() + offset;
    }

    /**
     * Marks this list as a view, which makes ImmutableList.copyOf copy it instead of returning it.
     */
    @Override
    final boolean isPartial() {
        return true;
    }

    @Override
    final Object[] backingArray() {
        return parent.backingArray();
    }

    final ImmutableList parent;
    final transient int offset;
    final transient int length;

    @Override
    public final int size() {
        return length;
    }
}
