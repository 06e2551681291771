/*
 * Represents a ratio reduced to lowest terms. of reduces the two ints and then returns the
 * instance interned in a static map under text such as 16:9, creating and storing it on a miss.
 * inverse and matches go back through of. Ordering, equality and hashing all use the float
 * quotient rather than the two ints.
 */
package ratio;

import java.util.HashMap;

public class AspectRatio implements Comparable<AspectRatio>
{
    /**
     * Keyed by the reduced numerator:denominator text, so of(32, 18) and of(16, 9) return the same
     * instance.
     */
    static final HashMap<String, AspectRatio> CACHE = new HashMap<>( 16 );
    private final int numerator;
    private final int denominator;

    private AspectRatio( int numerator, int denominator )
    {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * Euclid's algorithm. Example: 1920 and 1080 step through the remainders 840, 240, 120 and 0
     * and return 120. gcd(0, 0) is 0, and negative inputs can give a negative result.
     */
    private static int gcd( int numerator, int denominator )
    {
        int temp;
        while ( denominator != 0 )
        {
            temp = numerator;
            numerator = denominator;
            denominator = temp % denominator;
        }
        return numerator;
    }

    public static AspectRatio of( int numerator, int denominator )
    {
        int facot = gcd( numerator, denominator );
        // Division is skipped when the factor is 0 or negative, so of(0, 0) stores 0:0 unreduced
        // and never divides by zero.
        if ( facot > 0 )
        {
            numerator /= facot;
        }
        if ( facot > 0 )
        {
            denominator /= facot;
        }
        // Example: of(1920, 1080) divides both by 120 to get 16:9 and returns the instance cached
        // under "16:9".
        String key = numerator + ":" + denominator;
        HashMap<String, AspectRatio> cache = AspectRatio.CACHE;
        AspectRatio value = cache.get( key );
        if ( value == null ) {
            value = new AspectRatio( numerator, denominator );
            cache.put( key, value );
        }
        return value;
    }

    public static AspectRatio of( Size size )
    {
        return of( size.getWidth(), size.getHeight() );
    }

    @Override
    public int compareTo( AspectRatio another )
    {
        return Float.compare( value(), another.value() );
    }

    public AspectRatio inverse()
    {
        return of( denominator, numerator );
    }

    @Override
    public boolean equals( Object o )
    {
        if ( o == null )
        {
            return false;
        }
        else if ( this == o )
        {
            return true;
        }
        if ( o instanceof AspectRatio )
        {
            // Two ratios are equal when their quotients match as floats, and hashCode uses the
            // same float, so the two stay consistent.
            return value() == ( (AspectRatio) o ).value();
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return Float.floatToIntBits( value() );
    }

    public boolean matches( Size size, float diff )
    {
        // diff is an inclusive bound on the absolute difference between quotients. 16:9 matches
        // 1280x720 for any diff of 0 or more.
        return Math.abs( value() - of( size ).value() ) <= diff;
    }

    public float value()
    {
        // A zero denominator gives Infinity, or NaN for 0:0, instead of throwing.
        return numerator / (float) denominator;
    }

    @Override
    public String toString()
    {
        return numerator + ":" + denominator;
    }

}
