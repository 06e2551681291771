package app.imaging;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Computes the sample / scale sizes for placing {@link android.graphics.Bitmap Bitmaps}
 * into given src and target sizes.
 */
public final class ImageSampling {

  /**
   * Square limit set once by the static block below; adjustSampleSize and sampleSizeForMaxTexture
   * both read it.
   */
  private static ImageSize maxTextureSize;

  /** Max texture size reported by the GPU, but at least 2048. */
  static {
    // The array starts at zero, so if the query leaves it untouched the 2048 floor below applies.
    int[] maxTextureSizeArray = new int[1];
    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSizeArray, 0);
    int maxPreviewImageSize = Math.max(maxTextureSizeArray[0], 2048);
    maxTextureSize = new ImageSize(maxPreviewImageSize, maxPreviewImageSize);
  }

  /**
   * Compute the sample size for fitting an image of the given size into the target size,
   * limited by the max texture size.
   *
   * @param srcSize    size of the original image.
   * @param targetSize target viewport size.
   * @param scale      scaling mode.
   * @param powerOf2   true to compute a power of 2 sample size.
   * @return the sample size.
   */
  public static int computeSampleSize(ImageSize srcSize, ImageSize targetSize,
      ViewScaleType scale, boolean powerOf2) {
    final int width = srcSize.getWidth();
    final int height = srcSize.getHeight();
    final int targetWidth = targetSize.getWidth();
    final int targetHeight = targetSize.getHeight();
    int size = 1;
    switch (scale) {
      case FIT_INSIDE:
        if (powerOf2) {
          // Halves are compared so the decoded image stays at least as large as the target. For
          // 4000x3000 into 1000x1000: size 1 gives 2000x1500, which is too big, so size 2 gives
          // 1000x750 and the loop stops.
          final int halfWidth = width / 2;
          final int halfHeight = height / 2;
          // Double the sample size until both halved dimensions fit within the target.
          while ((halfWidth / size) > targetWidth || (halfHeight / size) > targetHeight) {
            size *= 2;
          }
        } else {
          // Integer division, so a target width or height of 0 throws ArithmeticException. For
          // 4000x3000 into 1000x1000: max(4, 3) = 4.
          size = Math.max(width / targetWidth, height / targetHeight);
        }
        break;
      case CROP:
        if (powerOf2) {
          final int halfWidth = width / 2;
          final int halfHeight = height / 2;
          // Double the sample size while both halved dimensions still exceed the target.
          while ((halfWidth / size) > targetWidth && (halfHeight / size) > targetHeight) {
            size *= 2;
          }
        } else {
          // For 4000x3000 into 1000x1000: min(4, 3) = 3. This gives 0 when the source is smaller
          // than the target.
          size = Math.min(width / targetWidth, height / targetHeight);
        }
        break;
    }
    // Divisions above give 0 for sources smaller than the target, and adjustSampleSize needs a
    // size of at least 1.
    if (size < 1) {
      size = 1;
    }
    // May raise the size further so the decoded image fits the GPU texture limit.
    return adjustSampleSize(width, height, size, powerOf2);
  }

  /**
   * Compute the scale necessary for placing a bitmap of the given size into the given target
   * size.
   *
   * @param srcSize    size of the original image.
   * @param targetSize target viewport size.
   * @param scale      scaling mode.
   * @param powerOf2   true to scale whenever the size differs, false to scale down only.
   * @return the calculated scale
   */
  public static float computeScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType scale,
      boolean powerOf2) {
    final int width = srcSize.getWidth();
    final int height = srcSize.getHeight();
    final int targetWidth = targetSize.getWidth();
    final int targetHeight = targetSize.getHeight();

    int resultWidth;
    int resultHeight;
    float scaleX = (float) width / targetWidth;
    float scaleY = (float) height / targetHeight;
    // Pins the axis that limits the fit. For 4000x3000 into 1000x1000 with FIT_INSIDE, scaleX is 4
    // and scaleY is 3, so the result is 1000x750 and the method returns 0.25.
    if ((scale == ViewScaleType.FIT_INSIDE && scaleX >= scaleY)
        || (scale == ViewScaleType.CROP && scaleX < scaleY)) {
      resultWidth = targetWidth;
      resultHeight = (int) (height / scaleX);
    } else {
      resultHeight = targetHeight;
      resultWidth = (int) (width / scaleY);
    }
    // && binds tighter than ||. Without powerOf2, only a shrink on both axes gives a scale below
    // 1. With it, any change on both axes is applied, enlargement included. The ratio is taken
    // from the width only.
    return (!powerOf2 && resultWidth < width && resultHeight < height ||
        powerOf2 && resultWidth != width && resultHeight != height)
        ? (float) resultWidth / width : 1.0f;
  }

    /** Smallest sample size that makes the image fit within the max texture size. */
    public static int sampleSizeForMaxTexture(ImageSize srcSize){
        final int width = srcSize.getWidth();
        final int height = srcSize.getHeight();
        final int targetWidth = maxTextureSize.getWidth();
        final int targetHeight = maxTextureSize.getHeight();

        // Rounds up so each side ends at or below the limit. For 5000x3000 with a 2048 limit:
        // max(ceil(2.44), ceil(1.46)) = 3.
        return Math.max((int)Math.ceil((float) width/targetWidth),(int)Math.ceil((float) height/targetHeight));

    }

  /**
   * Rectifies the sample size in case it exceeds limits by incrementing it progressively using
   * valid values.
   */
  private static int adjustSampleSize(int width, int height, int size, boolean powerOf2) {
    final int targetWidth = maxTextureSize.getWidth();
    final int targetHeight = maxTextureSize.getHeight();
    // size must be at least 1 here. Doubling keeps a power-of-2 input a power of 2. With width
    // 9000 and a 4096 limit, starting at 1 gives 4 with powerOf2 and 3 without.
    while (width / size > targetWidth || height / size > targetHeight) {
      if (powerOf2) {
        size *= 2;
      } else {
        size += 1;
      }
    }
    return size;
  }

    /** Size from the options, falling back to the source size where a dimension is not positive. */
    public static ImageSize resolveSize(ImageAware options, ImageSize srcSize) {
        final int optionsWidth = options.getWidth();
        // Each dimension falls back separately, so a 0 width with a positive height keeps the
        // source width and the requested height.
        final int width = optionsWidth <= 0 ? srcSize.getWidth() : optionsWidth;
        final int optionsHeight = options.getHeight();
        final int height = optionsHeight <= 0 ? srcSize.getHeight() : optionsHeight;
        return new ImageSize(width, height);
    }
}
