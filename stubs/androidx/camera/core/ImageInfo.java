// Stand-in for CameraX's ImageInfo.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
