package app.location;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.AbstractCollection;

/**
 * Base of the immutable lists here: elements never change after construction, so every mutator
 * throws, and each list says where its elements lie in a backing array.
 */
public abstract class ImmutableCollection extends AbstractCollection {

    ImmutableCollection() {
    }

    /**
     * This collection as a list; the lists return themselves.
     */
    public abstract ImmutableList asImmutableList();

    public abstract UnmodifiableListIterator unmodifiableListIterator();

    /**
     * Copies the elements into dest and returns how many were written.
     */
    abstract int copyInto(Object[] dest, int offset);

    /**
     * True when this is a view over part of a larger array.
     */
    abstract boolean isPartial();

    abstract Object[] backingArray();

    abstract int startIndex();

    abstract int endIndex();

    @Override
    @Deprecated
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean remove(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(java.util.Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(java.util.Collection oldElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(java.util.Collection elementsToKeep) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
