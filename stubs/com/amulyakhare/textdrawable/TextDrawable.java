// Small replacement for TextDrawable (amulyakhare; not served by Maven Central): a shape drawn in
// one colour with a text (initials) centred on it; builder API as the library's.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {
    private static final int RECT = 0, ROUND = 1, ROUND_RECT = 2;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int shape, width, height, radius, fontSize;

    private TextDrawable(Builder b) {
        shape = b.shape;
        width = b.width;
        height = b.height;
        radius = b.radius;
        fontSize = b.fontSize;
        // A null text stays null here even with toUpperCase set, and draw then skips the text; the
        // library calls toUpperCase on the text without a null check.
        text = b.toUpperCase && b.text != null ? b.text.toUpperCase() : b.text;
        shapePaint.setColor(b.color);
        textPaint.setColor(b.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(b.bold ? Typeface.create(b.font, Typeface.BOLD) : b.font);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        RectF f = new RectF(r);
        if (shape == ROUND) canvas.drawOval(f, shapePaint);
        else if (shape == ROUND_RECT) canvas.drawRoundRect(f, radius, radius, shapePaint);
        else canvas.drawRect(r, shapePaint);
        int w = width < 0 ? r.width() : width;
        int h = height < 0 ? r.height() : height;
        textPaint.setTextSize(fontSize < 0 ? Math.min(w, h) / 2f : fontSize);
        if (text != null) {
            // The text is centred on the bounds even when width or height were set; the library
            // centres it in the set width and height, measured from the bounds' top-left corner.
            canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override public void setAlpha(int alpha) { shapePaint.setAlpha(alpha); }
    @Override public void setColorFilter(ColorFilter cf) { shapePaint.setColorFilter(cf); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    @Override public int getIntrinsicWidth() { return width; }
    @Override public int getIntrinsicHeight() { return height; }

    public interface IConfigBuilder {
        IConfigBuilder width(int width);
        IConfigBuilder height(int height);
        IConfigBuilder textColor(int color);
        IConfigBuilder useFont(Typeface font);
        IConfigBuilder fontSize(int size);
        IConfigBuilder bold();
        IConfigBuilder toUpperCase();
        IShapeBuilder endConfig();
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();
        IBuilder rect();
        IBuilder round();
        IBuilder roundRect(int radius);
        TextDrawable buildRect(String text, int color);
        TextDrawable buildRound(String text, int color);
        TextDrawable buildRoundRect(String text, int color, int radius);
    }

    private static class Builder implements IConfigBuilder, IShapeBuilder, IBuilder {
        String text;
        int color = Color.GRAY, textColor = Color.WHITE, width = -1, height = -1, fontSize = -1, radius, shape = RECT;
        boolean bold, toUpperCase;
        Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);

        public IConfigBuilder width(int w) { width = w; return this; }
        public IConfigBuilder height(int h) { height = h; return this; }
        public IConfigBuilder textColor(int c) { textColor = c; return this; }
        public IConfigBuilder useFont(Typeface f) { font = f; return this; }
        public IConfigBuilder fontSize(int s) { fontSize = s; return this; }
        public IConfigBuilder bold() { bold = true; return this; }
        public IConfigBuilder toUpperCase() { toUpperCase = true; return this; }
        public IShapeBuilder endConfig() { return this; }
        public IConfigBuilder beginConfig() { return this; }
        public IBuilder rect() { shape = RECT; return this; }
        public IBuilder round() { shape = ROUND; return this; }
        public IBuilder roundRect(int r) { radius = r; shape = ROUND_RECT; return this; }
        public TextDrawable buildRect(String t, int c) { rect(); return build(t, c); }
        public TextDrawable buildRound(String t, int c) { round(); return build(t, c); }
        public TextDrawable buildRoundRect(String t, int c, int r) { roundRect(r); return build(t, c); }
        public TextDrawable build(String t, int c) { text = t; color = c; return new TextDrawable(this); }
    }
}
