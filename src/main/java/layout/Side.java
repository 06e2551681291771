/*
 * The two sides an item can be placed on; ItemState defaults to LEFT.
 */
package layout;

public enum Side
{
    LEFT,
    RIGHT
}
