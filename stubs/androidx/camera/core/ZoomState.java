// Stand-in for CameraX's ZoomState.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();
}
