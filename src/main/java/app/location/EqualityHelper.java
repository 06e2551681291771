/*
 * Null-tolerant equality: the same reference, or a non-null a whose equals accepts b.
 */
package app.location;

public final class EqualityHelper extends ObjectHelperBase {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
