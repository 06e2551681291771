package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.ListIterator;

import org.junit.Test;

/**
 * The location client's immutable lists: copies refuse nulls, sub-lists are views that copyOf
 * copies, equality and hash follow java.util.List, and nothing can be changed.
 */
public class ImmutableListRulesTest {

    @Test
    public void copiesViewsEqualityAndRefusals() {
        ImmutableList list = ImmutableList.copyOf(Arrays.asList("a", "b", "c", "d", "e"));
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), list);
        assertEquals(new ArrayList<>(list).hashCode(), list.hashCode());
        assertTrue(list.equals(new LinkedList<>(Arrays.asList("a", "b", "c", "d", "e"))));

        // A view of a view maps onto the first list; copyOf copies views, returns whole lists.
        ImmutableList view = list.subList(1, 4).subList(1, 3);
        assertEquals(Arrays.asList("c", "d"), view);
        assertSame(list, ImmutableList.copyOf(list));
        ImmutableList copy = ImmutableList.copyOf(view);
        assertEquals(view, copy);
        assertTrue(copy instanceof RegularImmutableList);
        assertSame(ImmutableList.of(), list.subList(2, 2));

        ListIterator iterator = list.listIterator(5);
        assertEquals("e", iterator.previous());
        assertEquals(-1, list.indexOf(null));

        try {
            ImmutableList.copyOf(Arrays.asList("a", null));
            fail();
        } catch (NullPointerException e) {
            assertEquals("at index 1", e.getMessage());
        }
        try {
            view.get(2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            list.add("f");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            iterator.remove();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
