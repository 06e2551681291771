/*
 * A mutable pair of a Side, LEFT by default, and a position, 0 by default; copy duplicates both.
 */
package layout;

public class ItemState
{
    public Side side = Side.LEFT;

    public int position = 0;

    public static ItemState copy( ItemState state )
    {
        ItemState itemState = new ItemState();
        itemState.side = state.side;
        itemState.position = state.position;
        return itemState;
    }
}
