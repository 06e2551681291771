/*
 * Base class with no members; EqualityHelper extends it.
 */
package app.location;

class ObjectHelperBase {
}
