/*
 * Holds the inputs of one drawing operation: the Path drawn, the Paint it used, a tool type,
 * eraser and image-set flags, and the bounds of an oval. The constructor and setters keep the very
 * objects passed in rather than copies. Changing that Path, Paint or RectF afterwards therefore
 * also changes what this entry holds.
 */
package gmail.com.snapfixapp.model;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class UndoData {
    private int toolType;
    private Path path;
    private Paint paint;
    private boolean isEraser, isImageSet;
    private RectF oval;

    public UndoData(Path path, int toolType, Paint paint, boolean isEraser, boolean isImageSet, RectF oval) {
        this.path = path;
        this.toolType = toolType;
        this.paint = paint;
        this.isEraser = isEraser;
        this.isImageSet = isImageSet;
        this.oval = oval;
    }

    public RectF getOval() {
        return oval;
    }

    public Paint getPaint() {
        return paint;
    }

    public Path getPath() {
        return path;
    }

    public int getToolType() {
        return toolType;
    }

    public boolean isEraser() {
        return isEraser;
    }

    public boolean isImageSet() {
        return isImageSet;
    }

    public void setEraser(boolean eraser) {
        isEraser = eraser;
    }

    public void setImageSet(boolean imageSet) {
        isImageSet = imageSet;
    }

    public void setOval(RectF oval) {
        this.oval = oval;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }
}
