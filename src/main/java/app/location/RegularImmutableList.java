/*
 * Array-backed ImmutableList that exposes the first length slots of its array and reports itself
 * as a whole list rather than a view.
 */
package app.location;

import com.google.common.base.Preconditions;

import java.util.Objects;

final class RegularImmutableList extends ImmutableList {
    private final transient int length;
    /**
     * The array may be longer than length; get and copyInto read only the first length slots.
     */
    final transient Object[] elements;

    /**
     * Shared empty instance, returned by of, fromArray and subList for empty results.
     */
    static final ImmutableList EMPTY = new RegularImmutableList(new Object[0], 0);

    RegularImmutableList(Object[] array, int length) {
        this.elements = array;
        this.length = length;
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    final int copyInto(Object[] dst, int dstOff) {
        // Copies the first length elements into dst starting at dstOff.
        System.arraycopy(elements, 0, dst, dstOff, length);
        // Returns the next free position in dst, so dstOff 2 and length 3 give 5.
        return dstOff + length;
    }

    @Override
    public final Object get(int index) {
        // Bounds come from length, not the array size, and a null slot fails requireNonNull.
        Preconditions.checkElementIndex(index, length, "index");
        Object element = elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    final int endIndex() {
        return length;
    }

    @Override
    final int startIndex() {
        return 0;
    }

    /**
     * Not a view, so ImmutableList.copyOf returns it unchanged.
     */
    @Override
    final boolean isPartial() {
        return false;
    }

    @Override
    final Object[] backingArray() {
        return elements;
    }
}
