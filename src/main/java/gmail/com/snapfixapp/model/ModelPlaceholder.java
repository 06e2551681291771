/*
 * An empty final class with no members that cannot be subclassed.
 */
package gmail.com.snapfixapp.model;

public final class ModelPlaceholder {}
