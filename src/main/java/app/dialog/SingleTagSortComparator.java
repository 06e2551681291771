/*
 * Orders tags by name with case ignored, lowercasing both under the English locale before
 * String.compareTo; "Door" and "door" compare as equal.
 */
package app.dialog;

import gmail.com.snapfixapp.model.Tag;

import java.util.Comparator;
import java.util.Locale;

class SingleTagSortComparator implements Comparator<Tag> {
    final TagAddCallback2 addCallback;

    SingleTagSortComparator(TagAddCallback2 addCallback) {
        this.addCallback = addCallback;
    }

    @Override
    public int compare(Tag tag, Tag tag1) {
        return tag.getName().toLowerCase(Locale.ENGLISH).compareTo(tag1.getName().toLowerCase(Locale.ENGLISH));
    }
}
