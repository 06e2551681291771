/*
 * Contract for storing, fetching, removing and listing Bitmap images by String key.
 */
package cache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache
{
    Collection<String> keys();

    boolean put( String key, Bitmap value );

    Bitmap get( String key );

    Bitmap remove( String key );

}
