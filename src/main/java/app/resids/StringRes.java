/*
 * Holds one string resource identifier, assigned once in a static initializer.
 */
package app.resids;

public final class StringRes {
    public static final int stringId;
    static {
        stringId = 2132017655;
    }
}
