/*
 * Gathers static string helpers behind one class. Each method passes its arguments unchanged to
 * StringBasics, StringSearch, StringSlices, StringAppends, StringIndents or StringNumbers and
 * returns that result. No method keeps state or checks its input, so null handling, index ranges
 * and exceptions are whatever the target method does. Methods ending in Default pass their
 * defaults int and trailing Object through exactly as the caller gave them, so callers must supply
 * the values the target expects.
 */
package app.text;

import java.io.IOException;
import java.util.List;

import app.functions.Transform;

/**
 * Static entry points that forward to the string helper classes.
 */
public final class StringUtils extends StringSlices {

    /**
     * Forwards to StringBasics, like the other startsWith, endsWith, equality, region, repeat and
     * replace helpers here.
     */
    public static boolean startsWithDefault(String text, String prefix, boolean ignoreCase, int defaults, Object unused) {
        return StringBasics.startsWithDefault(text, prefix, ignoreCase, defaults, unused);
    }

    /**
     * Forwards to StringSearch, like the substring, contains, index, split, pad and prefix or
     * suffix helpers here.
     */
    public static String substringBeforeCharDefault(String text, char delimiter, String fallback, int defaults, Object unused) {
        return StringSearch.substringBeforeCharDefault(text, delimiter, fallback, defaults, unused);
    }

    public static String substringBeforeDefault(String text, String delimiter, String fallback, int defaults, Object unused) {
        return StringSearch.substringBeforeDefault(text, delimiter, fallback, defaults, unused);
    }

    public static boolean containsCharDefault(CharSequence text, char c, boolean ignoreCase, int defaults, Object unused) {
        return StringSearch.containsCharDefault(text, c, ignoreCase, defaults, unused);
    }

    public static boolean containsDefault(CharSequence text, CharSequence other, boolean ignoreCase, int defaults, Object unused) {
        return StringSearch.containsDefault(text, other, ignoreCase, defaults, unused);
    }

    public static String substringBeforeLastDefault(String text, String delimiter, String fallback, int defaults, Object unused) {
        return StringSearch.substringBeforeLastDefault(text, delimiter, fallback, defaults, unused);
    }

    /**
     * Returns a CharSequence rather than a String because it hands back whatever StringSearch.trim
     * gives.
     */
    public static CharSequence trim(CharSequence text) {
        return StringSearch.trim(text);
    }

    /**
     * Names StringSlices explicitly because an unqualified take(text, count) inside this class
     * would call this same method and recurse without end.
     */
    public static String take(String text, int count) {
        return StringSlices.take(text, count);
    }

    /**
     * Qualified for the same reason as take: an unqualified call would resolve to this method
     * itself.
     */
    public static String takeLast(String text, int count) {
        return StringSlices.takeLast(text, count);
    }

    public static int indexOfCharDefault(CharSequence text, char c, int startIndex, boolean ignoreCase, int defaults, Object unused) {
        return StringSearch.indexOfCharDefault(text, c, startIndex, ignoreCase, defaults, unused);
    }

    public static int indexOfDefault(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaults, Object unused) {
        return StringSearch.indexOfDefault(text, other, startIndex, ignoreCase, defaults, unused);
    }

    public static int lastIndexOfCharDefault(CharSequence text, char c, int startIndex, boolean ignoreCase, int defaults, Object unused) {
        return StringSearch.lastIndexOfCharDefault(text, c, startIndex, ignoreCase, defaults, unused);
    }

    public static int lastIndexOfDefault(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaults, Object unused) {
        return StringSearch.lastIndexOfDefault(text, other, startIndex, ignoreCase, defaults, unused);
    }

    /**
     * The only forwarder that can throw IOException, raised by the Appendable and passed up
     * through StringAppends.
     */
    public static void appendElement(Appendable appendable, Object element, Transform transform) throws IOException {
        StringAppends.appendElement(appendable, element, transform);
    }

    public static String padDefault(String text, int length, char padChar, int defaults, Object unused) {
        return StringSearch.padDefault(text, length, padChar, defaults, unused);
    }

    /**
     * The only forwarder to StringIndents.
     */
    public static String trimMarginDefault(String text, String marginPrefix, int defaults, Object unused) {
        return StringIndents.trimMarginDefault(text, marginPrefix, defaults, unused);
    }

    /**
     * Returns a boxed Integer, so callers must check for null before unboxing into an int, or a
     * NullPointerException is thrown.
     */
    public static Integer toIntOrNull(String text) {
        return StringNumbers.toIntOrNull(text);
    }

    /**
     * Same boxing rule as toIntOrNull, but for Long.
     */
    public static Long toLongOrNull(String text) {
        return StringNumbers.toLongOrNull(text);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringSearch.removePrefix(text, prefix);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringSearch.removeSuffix(text, suffix);
    }

    /**
     * Both char-array helpers forward to StringBasics; the range form passes offset and length
     * through unchecked.
     */
    public static String fromChars(char[] chars) {
        return StringBasics.fromChars(chars);
    }

    public static String fromCharRange(char[] chars, int offset, int length) {
        return StringBasics.fromCharRange(chars, offset, length);
    }

    public static boolean endsWithDefault(String text, String suffix, boolean ignoreCase, int defaults, Object unused) {
        return StringBasics.endsWithDefault(text, suffix, ignoreCase, defaults, unused);
    }

    public static boolean stringEquals(String text, String other, boolean ignoreCase) {
        return StringBasics.stringEquals(text, other, ignoreCase);
    }

    /**
     * Returns a raw List, so elements come back unchecked and callers must cast them.
     */
    public static List splitByCharsDefault(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int defaults, Object unused) {
        return StringSearch.splitByCharsDefault(text, delimiters, ignoreCase, limit, defaults, unused);
    }

    public static boolean stringEqualsDefault(String text, String other, boolean ignoreCase, int defaults, Object unused) {
        return StringBasics.stringEqualsDefault(text, other, ignoreCase, defaults, unused);
    }

    /**
     * Same raw List result as splitByCharsDefault, with string delimiters instead of chars.
     */
    public static List splitDefault(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int defaults, Object unused) {
        return StringSearch.splitDefault(text, delimiters, ignoreCase, limit, defaults, unused);
    }

    public static boolean isBlank(CharSequence text) {
        return StringBasics.isBlank(text);
    }

    public static boolean regionMatchesDefault(String text, int offset, String other, int otherOffset, int length, boolean ignoreCase, int defaults, Object unused) {
        return StringBasics.regionMatchesDefault(text, offset, other, otherOffset, length, ignoreCase, defaults, unused);
    }

    public static String repeat(CharSequence text, int count) {
        return StringBasics.repeat(text, count);
    }

    public static String replaceCharDefault(String text, char oldChar, char newChar, boolean ignoreCase, int defaults, Object unused) {
        return StringBasics.replaceCharDefault(text, oldChar, newChar, ignoreCase, defaults, unused);
    }

    public static String replaceDefault(String text, String oldValue, String newValue, boolean ignoreCase, int defaults, Object unused) {
        return StringBasics.replaceDefault(text, oldValue, newValue, ignoreCase, defaults, unused);
    }

    public static String substringAfterCharDefault(String text, char delimiter, String fallback, int defaults, Object unused) {
        return StringSearch.substringAfterCharDefault(text, delimiter, fallback, defaults, unused);
    }

    /**
     * Unlike startsWithAtDefault, this takes no defaults or trailing Object and passes all four
     * arguments as given.
     */
    public static boolean startsWithAt(String text, String prefix, int startIndex, boolean ignoreCase) {
        return StringBasics.startsWithAt(text, prefix, startIndex, ignoreCase);
    }

    public static String substringAfterDefault(String text, String delimiter, String fallback, int defaults, Object unused) {
        return StringSearch.substringAfterDefault(text, delimiter, fallback, defaults, unused);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringBasics.startsWith(text, prefix, ignoreCase);
    }

    /**
     * The only substringAfter forwarder without defaults and unused parameters.
     */
    public static String substringAfterLastChar(String text, char delimiter, String fallback) {
        return StringSearch.substringAfterLastChar(text, delimiter, fallback);
    }

    public static boolean startsWithAtDefault(String text, String prefix, int startIndex, boolean ignoreCase, int defaults, Object unused) {
        return StringBasics.startsWithAtDefault(text, prefix, startIndex, ignoreCase, defaults, unused);
    }

    public static String substringAfterLastCharDefault(String text, char delimiter, String fallback, int defaults, Object unused) {
        return StringSearch.substringAfterLastCharDefault(text, delimiter, fallback, defaults, unused);
    }
}
