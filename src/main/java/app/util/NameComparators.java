package app.util;

import gmail.com.snapfixapp.model.User;

import java.util.Comparator;

/**
 * Name orders for lists of users.
 */
public class NameComparators {

    /**
     * A to Z by trimmed name, ignoring case; a null name throws, as in ParentNameComparator.
     */
    public final Comparator<User> userNameComparator =
            (u1, u2) -> u1.getName().trim().compareToIgnoreCase(u2.getName().trim());
}
