/*
 * Orders tags alphabetically by name, ignoring case through English-locale lower-casing;
 * bulk-added tags are sorted with it.
 */
package app.dialog;

import gmail.com.snapfixapp.model.Tag;

import java.util.Comparator;
import java.util.Locale;

class NestedTagOrderComparator implements Comparator<Tag> {
    final TagBulkAddCallback outer;

    NestedTagOrderComparator(TagBulkAddCallback o) {
        outer = o;
    }

    @Override
    public int compare(Tag tag, Tag t1) {
        return tag.getName().toLowerCase(Locale.ENGLISH).compareTo(t1.getName().toLowerCase(Locale.ENGLISH));
    }
}
