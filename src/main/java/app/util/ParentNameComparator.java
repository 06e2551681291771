/*
 * Orders subscribed parents alphabetically by name, ignoring case and any leading or trailing
 * whitespace.
 */
package app.util;

import gmail.com.snapfixapp.model.SubscribedParent;

import java.util.Comparator;

public class ParentNameComparator implements Comparator<SubscribedParent> {
    @Override
    public int compare(SubscribedParent o1, SubscribedParent o2) {

        return o1.getName().trim().compareToIgnoreCase(o2.getName().trim());

    }
}
