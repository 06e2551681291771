/*
 * Read-only, random-access list whose index-based mutators throw UnsupportedOperationException.
 * Storage comes from RegularImmutableList, which wraps an array, and from ImmutableSubList, a view
 * over a range of a parent list. The shared methods here work only through size() and get(int).
 * Empty results from of, fromArray and subList share RegularImmutableList.EMPTY.
 */
package app.location;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * An immutable input is returned as is unless it is a partial view; a view is copied through
     * toArray into an array-backed list of just its elements. Other collections are snapshotted
     * with toArray and rejected at the first null, so [a, null, b] throws NullPointerException "at
     * index 1".
     */
    public static ImmutableList copyOf(Collection collection) {
        if (collection instanceof ImmutableCollection) {
            ImmutableList asImmutableList = ((ImmutableCollection) collection).asImmutableList();
            if (asImmutableList.isPartial()) {
                Object[] toArray = asImmutableList.toArray();
                asImmutableList = fromArray(toArray, toArray.length);
            }
            return asImmutableList;
        } else {
            Object[] toArray = collection.toArray();
            int length = toArray.length;
            for(int copyInto = 0; copyInto < length; ++copyInto) {
                if(toArray[copyInto] == null) {
                    throw new NullPointerException("at index " + copyInto);
                }
            }
            return fromArray(toArray, length);
        }
    }

    /**
     * With size 0 this iterator can neither advance nor step back, so its position never changes
     * and one instance serves every empty list.
     */
    private static final ImmutableListIterator EMPTY_ITERATOR = new ListIteratorImpl(RegularImmutableList.EMPTY, 0);

    ImmutableList() {
    }

    @Override
    @Deprecated
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Bounds need 0 <= fromIndex <= toIndex <= size. A full range returns this list and an empty
     * range returns EMPTY. Anything else becomes a view, so size 5 with (1, 4) gives offset 1 and
     * length 3.
     */
    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new ImmutableSubList(this, fromIndex, length);
    }

    public static ImmutableList of() {
        return RegularImmutableList.EMPTY;
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final UnmodifiableListIterator unmodifiableListIterator() {
        return this.listIterator(0);
    }

    @Override
    @Deprecated
    public final ImmutableList asImmutableList() {
        return this;
    }

    /**
     * A null argument returns -1 at once without scanning. Otherwise the index of the first equal
     * element is returned.
     */
    @Override
    public final int indexOf(Object object) {
        if(object == null) {
            return -1;
        }
        int size = this.size();
        for(int indexOf = 0; indexOf < size; ++indexOf) {
            if(object.equals(this.get(indexOf))) {
                return indexOf;
            }
        }
        return -1;
    }

    @Override
    public final boolean contains(Object object) {
        return this.indexOf(object) >= 0;
    }

    /**
     * Scans from the end, so the last match is found first.
     */
    @Override
    public final int lastIndexOf(Object object) {
        if(object == null) {
            return -1;
        }
        for(int lastIndexOf = this.size() - 1; lastIndexOf >= 0; --lastIndexOf) {
            if(object.equals(this.get(lastIndexOf))) {
                return lastIndexOf;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator();
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    /**
     * index may equal size, which puts the cursor after the last element; an empty list returns
     * the shared EMPTY_ITERATOR.
     */
    @Override
    public final ImmutableListIterator listIterator(int index) {
        Preconditions.checkPositionIndex(index, this.size(), "index");
        return this.isEmpty() ? EMPTY_ITERATOR : new ListIteratorImpl(this, index);
    }

    /**
     * Only the first size slots of objects become elements, and the array is referenced directly
     * rather than copied.
     */
    static ImmutableList fromArray(Object[] objects, int size) {
        return size == 0?RegularImmutableList.EMPTY:new RegularImmutableList(objects, size);
    }

    /**
     * Equal to any List with the same size and pairwise equal elements in order. Random-access
     * lists are compared by index; others are walked with two iterators in step.
     */
    @Override
    public final boolean equals(Object object) {
        if(object == this) {
            return true;
        } else if(!(object instanceof List)) {
            return false;
        } else {
            List list = (List)object;
            int objectCount = this.size();
            if(objectCount != list.size()) {
                return false;
            } else {
                int i;
                Iterator itr1;
                Iterator itr2;
                if(list instanceof RandomAccess) {
                    for(i = 0; i < objectCount; ++i) {
                        if(!EqualityHelper.equal(this.get(i), list.get(i))) {
                            return false;
                        }
                    }

                    return true;
                } else {
                    itr1 = this.iterator();
                    itr2 = list.iterator();

                    do {
                        if(!itr1.hasNext()) {
                            return !itr2.hasNext();
                        }
                    } while(itr2.hasNext() && EqualityHelper.equal(itr1.next(), itr2.next()));

                    return false;
                }
            }
        }
    }

    /**
     * Follows the List hashCode formula, so equal lists hash alike: for [x, y] the result is (31 +
     * x.hashCode()) * 31 + y.hashCode().
     */
    @Override
    public final int hashCode() {
        int hashCode = 1;
        int size = this.size();
        for (int i = 0; i < size; i++) {
            hashCode = (hashCode * 31) + this.get(i).hashCode();
        }
        return hashCode;
    }

    /**
     * Copies elements in index order through get and returns how many were written.
     */
    @Override
    int copyInto(Object[] dest, int offset) {
        int size = this.size();
        for (int i = 0; i < size; i++) {
            dest[i] = this.get(i);
        }
        return size;
    }
}
