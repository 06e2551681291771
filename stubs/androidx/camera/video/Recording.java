// Stand-in for CameraX video's Recording (already finalized: stopping does nothing).
package androidx.camera.video;

public final class Recording {
    Recording() {
    }

    public void stop() {
    }
}
