/*
 * Builds SizeFilter values that each take a list of Size and return a list. Predicate filters copy
 * matching items into a new list in input order, and sort filters reorder the given list in place
 * and return that same list. sequence passes each filter's output to the next, and firstNonEmpty
 * gives every filter the original input and keeps the first non-empty result. Filters combine by
 * nesting these factory results.
 */
package ratio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SizeFilters
{
    public static SizeFilter sequence( SizeFilter... filters )
    {
        // Order matters: sequence(widthAtLeast(640), sortAscending()) sorts only the sizes that
        // passed the filter. With no filters, the input list itself is returned.
        return new ChainFilter( filters );
    }

    public static SizeFilter ratioWithin( AspectRatio ratio, final float diff )
    {
        // The target quotient is fixed when the filter is built. Each size's ratio goes through
        // AspectRatio.of, which adds it to that cache. The bounds are inclusive: 4:3 with diff
        // 0.01 keeps 1024x768 (about 1.333) and drops 1280x720 (about 1.778).
        final float target = ratio.value();
        return filter( new SizePredicate()
        {
            @Override
            public boolean matches( Size element )
            {
                float targetRatio = AspectRatio.of( element.getWidth(), element.getHeight() ).value();
                return targetRatio >= target - diff && targetRatio <= target + diff;
            }
        } );
    }

    public static SizeFilter sortDescending()
    {
        return new SizeFilter()
        {

            @Override
            public List<Size> apply( List<Size> items )
            {
                // Collections.sort is stable, so after reverse, sizes of equal area end up in the
                // opposite of their input order. The caller's list is changed and returned.
                Collections.sort( items );
                Collections.reverse( items );
                return items;
            }
        };
    }

    public static SizeFilter heightAtMost( final int maxHeight )
    {
        return SizeFilters.filter( new SizePredicate()
        {
            @Override
            public boolean matches( Size size )
            {
                // Inclusive bound; the other three min and max filters use the same pattern, each
                // on one dimension.
                return size.getHeight() <= maxHeight;
            }
        } );
    }

    public static SizeFilter widthAtMost( final int maxWidth )
    {
        return SizeFilters.filter( new SizePredicate()
        {
            @Override
            public boolean matches( Size size )
            {
                return size.getWidth() <= maxWidth;
            }
        } );
    }

    public static SizeFilter heightAtLeast( final int minHeight )
    {
        return SizeFilters.filter( new SizePredicate()
        {
            @Override
            public boolean matches( Size size )
            {
                return size.getHeight() >= minHeight;
            }
        } );
    }

    public static SizeFilter widthAtLeast( final int minWidth )
    {
        return SizeFilters.filter( new SizePredicate()
        {
            @Override
            public boolean matches( Size size )
            {
                return size.getWidth() >= minWidth;
            }
        } );
    }

    /**
     * Example: firstNonEmpty(heightAtLeast(1080), heightAtLeast(720)) falls back to the second
     * test only when no size reaches 1080.
     */
    public static SizeFilter firstNonEmpty( SizeFilter... filters )
    {
        return new FirstNonEmptyFilter( filters );
    }

    public static SizeFilter sortAscending()
    {
        return new SizeFilter()
        {

            @Override
            public List<Size> apply( List<Size> items )
            {
                // Smallest area first; this mutates the given list and returns it.
                Collections.sort( items );
                return items;
            }
        };
    }

    public static SizeFilter filter( SizePredicate predicate )
    {
        return new PredicateFilter( predicate );
    }


    /**
     * Decides for filter whether a size is kept.
     */
    public interface SizePredicate
    {
        boolean matches( Size element );
    }

    private static class FirstNonEmptyFilter implements SizeFilter
    {

        private SizeFilter[] filters;

        private FirstNonEmptyFilter( SizeFilter... filters )
        {
            this.filters = filters;
        }

        @Override
        public List<Size> apply( List<Size> items )
        {
            // If every filter returns an empty list, the last empty result is returned. selected
            // stays null only when there are no filters at all, and then a new empty list is
            // returned.
            List<Size> selected = null;
            for ( SizeFilter each : filters )
            {
                selected = each.apply( items );
                if ( !selected.isEmpty() )
                {
                    break;
                }
            }
            if ( selected == null )
            {
                selected = new ArrayList<Size>();
            }
            return selected;
        }
    }

    private static class ChainFilter implements SizeFilter
    {
        private SizeFilter[] filters;

        private ChainFilter( SizeFilter... filters )
        {
            this.filters = filters;
        }

        @Override
        public List<Size> apply( List<Size> items )
        {
            // Each filter receives the previous one's output, which is the same list object after
            // a sort filter.
            List<Size> current = items;
            for ( SizeFilter filter : filters )
            {
                current = filter.apply( current );
            }
            return current;
        }
    }

    private static class PredicateFilter implements SizeFilter
    {
        private SizePredicate predicate;

        private PredicateFilter( SizePredicate predicate )
        {
            this.predicate = predicate;
        }

        @Override
        public List<Size> apply( List<Size> items )
        {
            // Always a new list, so the caller's list is left unchanged and an empty input gives
            // an empty result.
            List<Size> selected = new ArrayList<Size>();
            for ( Size each : items )
            {
                if ( predicate.matches( each ) )
                {
                    selected.add( each );
                }
            }
            return selected;
        }
    }

}
