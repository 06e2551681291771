package app.location;

import com.google.common.collect.UnmodifiableListIterator;

/**
 * A list iterator of the immutable lists: it reads only, add, set and remove throw.
 */
abstract class ImmutableListIterator extends UnmodifiableListIterator {
    ImmutableListIterator() {
    }
}
