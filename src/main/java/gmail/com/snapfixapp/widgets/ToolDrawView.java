/*
 * Implements a touch drawing surface for marking up an image: a bitmap the size of the view holds
 * committed work, and a Canvas over it receives each finished stroke. A touch press, move and
 * release go through startStroke, extendStroke and finishStroke, which build a live preview in
 * path, rect or the touch point, then commit it to the bitmap on release. onDraw paints the bitmap
 * and then the same preview state on top. toolType selects the shape, and the tool setters swap in
 * a fresh Paint. The canvas exists only after the first onSizeChanged, so drawing, clearing and
 * drawImage need a laid-out view.
 */
package gmail.com.snapfixapp.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import gmail.com.snapfixapp.activity.BaseActivity;
import gmail.com.snapfixapp.model.UndoData;

import app.util.BitmapEncoder;
import app.util.FileUtils;
import app.util.MediaStorage;

import java.io.File;
import java.util.ArrayList;

public class ToolDrawView extends View {

    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Holds the in-progress freehand stroke, rectangle or line; it is rebuilt on each move for
     * shapes and reset after every release.
     */
    private Path path;
    private Paint bitmapPaint;
    private Paint paint;
    /**
     * For ovals, rectangles and lines this stays at the press point as the fixed corner, while
     * freehand and text tools move it with the finger.
     */
    private float touchX, touchY;
    private boolean eraseStroke;
    private boolean drawEnabled;
    /**
     * Bounds of the oval being dragged, normalised so left ≤ right and top ≤ bottom whichever way
     * the finger moves.
     */
    private RectF rect;
    /**
     * Together with lastTouchY, the raw release point set in onTouchEvent just before
     * finishStroke, used as the arrow tip.
     */
    private float savedX;
    private float lastTouchY;
    /**
     * Only clearDrawing sets this, and it stays true afterwards; it turns the eraser into a
     * transparent punch and makes new bitmaps start transparent instead of white.
     */
    private boolean clearMode;

    private String drawText;
    private int toolType;

    private int viewWidth;
    private int viewHeight;

    private String appName = "SnapFix";
    /**
     * Lets onSizeChanged replace an existing bitmap; without it, later size changes keep the first
     * bitmap.
     */
    boolean pendingResize = false;

    private Context context;
    private ArrayList<UndoData> undoStack = new ArrayList<>();

    public ToolDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // The dither flag applies wherever the backing bitmap or drawImage input is drawn.
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        paint = new Paint();
        paint.setAlpha(255);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(35);
        // These text settings last only until a tool setter replaces paint with a new one.
        paint.setTypeface(Typeface.create("", Typeface.BOLD));

        path = new Path();
        rect = new RectF();
    }

    private void startStroke(float x, float y) {
        rect.setEmpty();
        path.reset();
        path.moveTo(x, y);
        touchX = x;
        touchY = y;
    }

    private void finishStroke() {
        // Ovals commit the dragged rect, and text tools stamp drawText at the last finger
        // position, so setDrawText must have been called first.
        if (toolType == 101 || toolType == 102) {
            canvas.drawOval(rect, paint);
        }
        else if(toolType==108 || toolType==107) {
            canvas.drawText(drawText,touchX,touchY,paint);
        }
        else if(toolType==2222){
            // tool 2222 commits nothing to the canvas on release
        }
        else {
            // Tool 109 joins the path to the last point because extendStroke's quadratic segments
            // end at midpoints and would stop short of the finger.
            if (toolType == 109) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, paint);
            if (toolType == 106) {
                // The arrow shaft runs from the press point offset by 5px to the unclamped release
                // point, and the head is drawn over the committed line.
                drawArrow(touchX + 5, touchY + 5, savedX, lastTouchY);
            }
        }
        // Clearing the preview state here stops onDraw from painting the finished shape a second
        // time over the bitmap.
        rect.setEmpty();
        path.reset();
    }

    private void drawArrow(float x, float y, float newX, float newY) {
        // The head always uses its own fixed red 15px paint, whatever colour the shaft was drawn
        // in.
        Paint apaint = new Paint();
        apaint.setStyle(Paint.Style.STROKE);
        apaint.setStrokeJoin(Paint.Join.ROUND);
        apaint.setStrokeCap(Paint.Cap.ROUND);
        apaint.setColor(Color.rgb(233, 69, 60));
        apaint.setStrokeWidth(15);
        Path mpath = new Path();

        float deltaX = newX - x;
        float deltaY = newY - y;
        float scale = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

        float scaleFactor=1f;
        float pointerWidth;
        pointerWidth = 30;
        // The head is 30px long: for a 100px arrow from (0,0) to (100,0), scaleFactor is 0.3, so
        // the wings start at (70,-30) and (70,30). Arrows of 30px or less keep scaleFactor 1, so
        // the wings sit beside the start point. A zero-length arrow also keeps 1 and collapses to
        // a dot.
        if (pointerWidth < scale) {
            scaleFactor = pointerWidth / scale;
        }

        // Head base sits pointerWidth back from the tip; the wings spread perpendicular to the shaft
        float baseFactor = 1f - scaleFactor;
        float baseX = baseFactor * deltaX;
        float sideX = scaleFactor * deltaY;
        float baseY = baseFactor * deltaY;
        float sideY = scaleFactor * deltaX;
        float leftX = x + (baseX - sideX);
        float leftY = y + (baseY + sideY);

        mpath.moveTo(baseX + sideX + x, baseY - sideY + y);
        mpath.lineTo(newX, newY);       // Tip of arrow
        mpath.moveTo(leftX, leftY);
        mpath.lineTo(newX, newY);       // Tip of arrow
        mpath.close();
        canvas.drawPath(mpath, apaint);
    }

    private void extendStroke(float x, float y) {
        // Clamps the point to the view, keeping 5px off the right and bottom edges; with a 1080px
        // width, x=1100 becomes 1075 and x=-3 becomes 0.
        x = x < 0 ? 0 : x;
        y = y < 0 ? 0 : y;
        x = x > viewWidth-5 ? viewWidth-5 : x;
        y = y > viewHeight-5 ? viewHeight-5 : y;

        if (toolType == 101 || toolType == 102) {
            path.reset();
            rect.setEmpty();
            // The anchor stays at the press point, so dragging up-left from it still gives a valid
            // rect.
            rect.set(Math.min(touchX, x), Math.min(touchY, y), Math.max(touchX, x), Math.max(touchY, y));
        } else if (toolType == 103||toolType==104) {
            path.reset();
            path.addRect(Math.min(touchX, x), Math.min(touchY, y), Math.max(touchX, x), Math.max(touchY, y), Path.Direction.CW);
        } else if (toolType == 106||toolType == 105) {
            path.reset();
            path.moveTo(touchX, touchY);
            path.lineTo(x, y);
        }
        else if(toolType==108||toolType==107){
            touchX=x;
            touchY=y;
        }
        else {
            // Moves under 4px in both axes are dropped. From (100,100) a move to (110,100) adds
            // quadTo with control (100,100) ending at (105,100), then the anchor becomes
            // (110,100).
            float dx = Math.abs(x - touchX), dy = Math.abs(y - touchY);
            if (dx >= 4 || dy >= 4) {
                path.quadTo(touchX, touchY, (x + touchX) / 2, (y + touchY) / 2);

                touchX = x;
                touchY = y;
                if (eraseStroke) {
                    // A clearing eraser writes each segment straight into the bitmap as it moves,
                    // so erased pixels vanish live; onDraw skips its preview to match.
                    if (clearMode) {
                        canvas.drawPath(path, paint);
                    }
                }
            }
        }
    }

    public boolean saveBitmapToPath(Context context, Bitmap bitmap, Uri fileUri) {

        // The Uri is resolved to a filesystem path through FileUtils, while the write itself uses
        // the view's stored context.
        File file = new File(FileUtils.getPathFromUri(context, fileUri));
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            byte[] bytes = BitmapEncoder.encodeToBytes(bitmap, false);
            // Success is judged only by saveBytes returning a non-null Uri; any exception is
            // logged and yields false.
            return MediaStorage.saveBytes(this.context, file, bytes) != null;
        } catch (Exception e) {
            Log.e("Your Error Message", String.valueOf(e.getMessage()), e);
        }
        return false;
    }

    public Uri exportBitmap(Bitmap bitmap) {

        Uri uri = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // Each export gets a new UUID-named ".jpg" file, so repeated calls never overwrite
            // each other.
            File file = MediaStorage.createMediaFile(getContext(), BaseActivity.generateUuid() + ".jpg");
            byte[] bytes = BitmapEncoder.encodeToBytes(bitmap, false);
            uri = MediaStorage.saveBytes(this.context, file, bytes);
            // The media scan makes the new file visible to gallery apps; writeBitmap below does
            // the same write without it.
            new MediaStorage().scanFile(file, getContext());
        } catch (Exception e) {
            // On failure the exception is logged and null is returned, so callers must check the
            // Uri.
            Log.e("Your Error Message", String.valueOf(e.getMessage()), e);
        }
        return uri;
    }

    public void clearCanvas() {
        Paint clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // This makes the whole view area transparent even outside clearMode, so the white
        // background is lost too.
        canvas.drawRect(0, 0, viewWidth, viewHeight, clearPaint);
        invalidate();
    }

    public Uri writeBitmap(Context context, Bitmap bitmap) {

        Uri uri = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            File file = MediaStorage.createMediaFile(getContext(), BaseActivity.generateUuid() + ".jpg");
            byte[] bytes = BitmapEncoder.encodeToBytes(bitmap, false);
            uri = MediaStorage.saveBytes(this.context, file, bytes);
        } catch (Exception e) {
            Log.e("Your Error Message", String.valueOf(e.getMessage()), e);
        }
        return uri;
    }

    public void setArrowTool() {
        eraseStroke = false;
        toolType = 106;

        // Every tool setter builds a new Paint, which drops any colour or style set earlier by
        // setToolType; to recolour, call the setter first and setToolType after.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setColor(Color.rgb(233, 69, 60));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(15);
    }

    public void setOvalTool() {
        eraseStroke = false;
        toolType = 101;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setColor(Color.rgb(233, 69, 60));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(15);
    }

    public void drawImage(Bitmap image) {
        // The image is drawn at the top-left onto the backing bitmap without invalidate, so it
        // shows on the next redraw.
        canvas.drawBitmap(image, 0, 0, bitmapPaint);
    }

    public void resetPen() {
        eraseStroke = false;
        toolType = 0;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setColor(Color.rgb(233, 69, 60));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(15);
    }

    public Uri getBitmapUri() {
        // The copy is what gets exported. The copy is released afterwards and the view keeps its
        // drawing.
        Bitmap bitmapNew = Bitmap.createBitmap(this.bitmap);
        Uri uri = exportBitmap(bitmapNew);
        // Bitmap.createBitmap(Bitmap) may return the source itself, and the identity check keeps
        // the view's own bitmap from being recycled.
        if (bitmapNew != this.bitmap && !bitmapNew.isRecycled()) {
            bitmapNew.recycle();
        }
        return uri;
    }

    public void setRectTool() {
        eraseStroke = false;
        toolType = 103;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setColor(Color.rgb(233, 69, 60));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(15);
    }

    public void setGreyPen() {
        eraseStroke = false;
        toolType = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setColor(Color.argb(255, 74, 74, 74));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4);
    }

    public void setBluePen() {
        eraseStroke = false;
        toolType = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        paint.setColor(Color.argb(255, 0, 0, 255));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5);
    }

    public void setEraserTool() {
        eraseStroke = true;
        toolType = 0;

        paint = new Paint();
        // With clearMode the eraser's CLEAR mode turns pixels transparent; otherwise it paints
        // opaque white 45px strokes.
        if (clearMode) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(45);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            // The preview uses the same tool branches as finishStroke, so what the user drags
            // matches what gets committed.
            if (toolType == 101 || toolType == 102) {
                canvas.drawOval(rect, paint);
            }
            else if(toolType == 108 || toolType == 107){
                canvas.drawText(drawText,touchX,touchY,paint);
            } else {
                // a clearing eraser already drew straight onto the bitmap
                if (!eraseStroke || !clearMode) {
                    canvas.drawPath(path, paint);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        if (bitmap == null) {
            // The first size creates the bitmap and its canvas, filled white, or transparent if
            // clearDrawing ran before layout.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(clearMode ? Color.TRANSPARENT : Color.WHITE);
            invalidate();
            canvas.save();
        }
        else if (pendingResize) {
            // A resize replaces the bitmap with a blank one, and the earlier drawing is not
            // carried over.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(clearMode ? Color.TRANSPARENT : Color.WHITE);
            invalidate();
            canvas.save();
            pendingResize = false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawEnabled) {
            // While drawing is disabled, touches are still consumed so they do not reach views
            // underneath.
            return true;
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The release point must be stored before finishStroke, which reads it for the
                // arrow tip.
                savedX = x;
                lastTouchY = y;
                finishStroke();
                invalidate();
                break;
        }
        return true;
    }

    public void clearDrawing() {
        clearMode = true;
        try {
            if (this.canvas == null) {
                // Before layout there is no backing canvas, so a bare Canvas stands in; the
                // clearMode flag set above still makes the later bitmap start transparent.
                this.canvas = new Canvas();
            }
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
            canvas.save();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (eraseStroke) {
            // Rebuilding the eraser picks up the CLEAR mode that clearMode now requires.
            setEraserTool();
        }

    }

    public void setDrawEnabled(boolean enabled) {
        this.drawEnabled = enabled;
    }

    public void setDrawText(String txt){
        drawText=txt;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (this.bitmap != null) {
            pendingResize = true;
            // params.width and params.height are used as pixel sizes, so they must be positive;
            // Bitmap.createBitmap rejects zero or negative sizes such as MATCH_PARENT.
            onSizeChanged(params.width, params.height, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public void setToolType(int toolType) {
        // This edits the current paint in place, keeping its stroke width. For example, after
        // setRectTool, setToolType(104) gives a yellow 15px rectangle.
        this.toolType = toolType;
        if (this.toolType == 101
                || this.toolType == 103
                || this.toolType == 106) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
        }
        else if (this.toolType == 102
                || this.toolType == 104
                || this.toolType == 105) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.YELLOW);
        }
        else if (this.toolType == 108) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
        }
        else if (this.toolType == 107) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.YELLOW);
        }
        else if (this.toolType == 109) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#FFC1EE"));
        }
        else if(this.toolType==1111){
            paint.setStrokeWidth(3);
            paint.setColor(Color.parseColor("#3F92FF"));
        }
    }

    public void undo(){
        // On an empty stack this does nothing; otherwise it drops the newest entry and requests a
        // redraw.
        if(undoStack.size()>0){
            undoStack.remove(undoStack.size()-1);
            invalidate();
        }
    }
}
