/*
 * Iterator for any ImmutableList; it reads elements through get and takes the list's size once,
 * when created.
 */
package app.location;

final class ListIteratorImpl extends IndexedIterator {
    private final ImmutableList list;

    ListIteratorImpl(ImmutableList list, int index) {
        super(list.size(), index);
        this.list = list;
    }

    @Override
    protected final Object elementAt(int i) {
        return this.list.get(i);
    }
}
