/*
 * An immutable width and height in ints. Ordering compares area, while equality needs both
 * dimensions to match, so 4x3 and 2x6 compare as 0 yet are not equal.
 */
package ratio;

public class Size implements Comparable<Size>
{
    private final int width;
    private final int height;

    public Size( int width, int height )
    {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo( Size another )
    {
        // Negative when this area is smaller. Example: 4x3 against 2x5 gives 12 - 10 = 2.
        return this.width * this.height - another.width * another.height;
    }

    public Size transpose()
    {
        return new Size( height, width );
    }

    @Override
    public boolean equals( Object o )
    {
        if ( o == null )
        {
            return false;
        }
        if ( this == o )
        {
            return true;
        }
        if ( o instanceof Size )
        {
            Size other = (Size) o;
            return ( width == other.width ) && ( height == other.height );
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Swaps the two 16-bit halves of width before the XOR with height, so 1x2 hashes to 65538
        // and 2x1 to 131073.
        return height ^ ( ( width << ( Integer.SIZE / 2 ) ) | ( width >>> ( Integer.SIZE
                / 2 ) ) );
    }

    public int getHeight()
    {
        return height;
    }

    public int getWidth()
    {
        return width;
    }

    @Override
    public String toString()
    {
        return width + "x" + height;
    }

}
