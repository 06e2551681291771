package ratio;

import java.util.List;

/**
 * One step of choosing a camera size: it keeps, drops or reorders the candidate sizes.
 */
public interface SizeFilter
{
    List<Size> apply( List<Size> items );
}
