package app.image;

import androidx.annotation.NonNull;

public abstract class ImageConfig {

    /**
     * Creates the default instance.
     *
     * @return The instance
     */
    @NonNull
    public static ImageConfig create() {
        // Returns a fresh ImageConfigImpl on every call; no instance is shared.
        return new ImageConfigImpl();
    }
}
