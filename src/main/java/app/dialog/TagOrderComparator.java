/*
 * Orders tags alphabetically by name, ignoring case through English-locale lower-casing, after a
 * single tag is added.
 */
package app.dialog;

import gmail.com.snapfixapp.model.Tag;

import java.util.Comparator;
import java.util.Locale;

class TagOrderComparator implements Comparator<Tag> {
    final TagAddCallback outer;

    TagOrderComparator(TagAddCallback o) {
        outer = o;
    }

    @Override
    public int compare(Tag tag, Tag t1) {
        return tag.getName().toLowerCase(Locale.ENGLISH).compareTo(t1.getName().toLowerCase(Locale.ENGLISH));
    }
}
