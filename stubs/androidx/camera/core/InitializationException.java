// Stand-in for CameraX's InitializationException: what the camera provider fails with when CameraX
// cannot start (here: there is no camera device).
package androidx.camera.core;

public class InitializationException extends Exception {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
