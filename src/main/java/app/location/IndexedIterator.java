/*
 * Bidirectional iterator over indexes 0 to size-1, with the element lookup left to subclasses
 * through elementAt. position is a cursor between elements, ranging from 0 to size. next reads at
 * the cursor and then moves right; previous moves left and then reads.
 */
package app.location;

import com.google.common.base.Preconditions;

import java.util.NoSuchElementException;

abstract class IndexedIterator extends ImmutableListIterator {
    private final int size;
    private int position;

    /**
     * position may equal size, which starts the cursor after the last element.
     */
    protected IndexedIterator(int size, int position) {
        Preconditions.checkPositionIndex(position, size, "index");
        this.size = size;
        this.position = position;
    }

    /**
     * Returns the element with the specified index. This method is called by
     * {@link #next()} and {@link #previous()}.
     */
    protected abstract Object elementAt(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Post-increment returns the element at the old cursor, so at position 0 this reads index
        // 0 and leaves position 1.
        return elementAt(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Pre-decrement moves first, so from position 3 this reads index 2, and a following next
        // returns that same element again.
        return elementAt(--position);
    }

    @Override
    public final int previousIndex() {
        // Gives -1 at the start, as ListIterator requires.
        return position - 1;
    }
}
