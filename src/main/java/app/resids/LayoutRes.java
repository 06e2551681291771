/*
 * Holds one layout resource identifier, assigned once in a static initializer.
 */
package app.resids;

public final class LayoutRes {
    public static final int layoutId;
    static {
        layoutId = 2130969931;
    }
}
