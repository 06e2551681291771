/*
 * Derives the edges an item may be placed between from the padding of a RecyclerView and the width
 * and padding of its LayoutManager. From a Slot it decides whether the next item overflows the
 * bound on its side, and it picks the corner where placement starts on that side.
 */
package layout;

import android.graphics.Point;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutBounds
{
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;

    public LayoutBounds( RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView )
    {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    /**
     * A position of zero or below counts as having no offset.
     */
    public static boolean hasOffset( ItemState state )
    {
        return state.position > 0;
    }

    // True when the slot already sits at its wanted position or the item crosses the bound of its side.
    public static boolean fitsIn( int left, int width, int paddingLeft, int contentWidth, Slot slot )
    {
        // Example: state.position 3 and slot.position 3 returns true at once. A state position of
        // 0 never takes this shortcut.
        boolean onWantedPosition = hasOffset( slot.state ) && ( slot.position == slot.state.position );
        if ( onWantedPosition )
        {
            return true;
        }
        boolean fitsIn = false;
        switch ( slot.state.side )
        {
            case RIGHT:
                // Example for RIGHT: left 100, width 120 and paddingLeft 16 give -20 < 16, so
                // true. For LEFT, the default, left 900, width 200 and contentWidth 1032 give 1100
                // > 1032, so true.
                fitsIn = left - width < paddingLeft;
                break;
            default:
                fitsIn = left + width > contentWidth;
                break;
        }
        return fitsIn;
    }

    public Point anchorPoint( Slot slot )
    {
        Point point;
        switch ( slot.state.side )
        {
            case RIGHT:
                // RIGHT uses x = width minus right padding, and any other side uses the
                // RecyclerView's left padding. Both use getBottomEdge for y.
                point = new Point( getRightEdge(), getBottomEdge() );
                break;
            default:
                point = new Point( getLeftPadding(), getBottomEdge() );
                break;
        }
        return point;
    }

    public int getLeftPadding()
    {
        return recyclerView.getPaddingLeft();
    }

    public int getRightEdge()
    {
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    public int getBottomEdge()
    {
        return layoutManager.getPaddingTop();
    }

    public int getContentWidth()
    {
        // Example: width 1080 with 24 right padding and 24 left padding gives 1056 - 24 = 1032.
        return getRightEdge() - getLeftPadding();
    }
}
