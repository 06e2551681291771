// Stand-in for CameraX (androidx.camera, not served with resources that link here): a use case
// bound to the stand-in camera.
package androidx.camera.core;

public abstract class UseCase {
    protected UseCase() {
    }
}
