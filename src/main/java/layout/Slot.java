/*
 * Pairs an ItemState with a position. copy also duplicates the state, while of shares the given
 * state and leaves position 0.
 */
package layout;

public class Slot
{
    public ItemState state;
    public int position;

    public static Slot copy( Slot slot )
    {
        Slot anotherSlot = new Slot();
        anotherSlot.position = slot.position;
        anotherSlot.state = ItemState.copy( slot.state );
        return anotherSlot;
    }

    public static Slot of( ItemState state )
    {
        Slot slot = new Slot();
        slot.state = state;
        return slot;
    }

}
