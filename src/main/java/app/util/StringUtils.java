package app.util;

/**
 * The text helpers under the name many callers use: the same class as TextUtils2.
 */
public class StringUtils extends TextUtils2 {
}
