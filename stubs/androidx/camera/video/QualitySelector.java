// Stand-in for CameraX video's QualitySelector.
package androidx.camera.video;

public final class QualitySelector {
    final Quality quality;
    final FallbackStrategy fallback;

    private QualitySelector(Quality quality, FallbackStrategy fallback) {
        this.quality = quality;
        this.fallback = fallback;
    }

    public static QualitySelector from(Quality quality, FallbackStrategy fallback) {
        return new QualitySelector(quality, fallback);
    }
}
