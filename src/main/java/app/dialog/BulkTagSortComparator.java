/*
 * Orders tags by name with case ignored: both names are lowercased under the English locale and
 * compared with String.compareTo, so "alpha" sorts before "Zeta".
 */
package app.dialog;

import gmail.com.snapfixapp.model.Tag;

import java.util.Comparator;
import java.util.Locale;

class BulkTagSortComparator implements Comparator<Tag> {
    final TagBulkAddCallback2 bulkCallback;

    BulkTagSortComparator(TagBulkAddCallback2 bulkCallback) {
        this.bulkCallback = bulkCallback;
    }

    @Override
    public int compare(Tag tag, Tag tag1) {
        return tag.getName().toLowerCase(Locale.ENGLISH).compareTo(tag1.getName().toLowerCase(Locale.ENGLISH));
    }
}
