// Stand-in for CameraX video's Quality.
package androidx.camera.video;

public class Quality {
    public static final Quality SD = new Quality();
    public static final Quality HD = new Quality();

    private Quality() {
    }
}
