// Replacement for custom-qr-generator's QR drawable: the data encoded with ZXing (error correction
// H, so a centred logo leaves it readable) and drawn as square black modules over the background,
// inside the padding, with the logo in the middle.
package com.github.alexzhirkevich.customqrgenerator.vector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.github.alexzhirkevich.customqrgenerator.QrData;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.Collections;

public class QrCodeDrawable extends Drawable {
    private final QrVectorOptions options;
    private final ByteMatrix matrix;
    private final Paint paint = new Paint();

    public QrCodeDrawable(QrData data, QrVectorOptions options) {
        this.options = options;
        try {
            matrix = Encoder.encode(data.encode(), ErrorCorrectionLevel.H,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")).getMatrix();
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        paint.setColor(Color.BLACK);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int size = Math.min(b.width(), b.height());
        if (size <= 0) return;
        if (options.background != null && options.background.drawable != null) {
            options.background.drawable.setBounds(b);
            options.background.drawable.draw(canvas);
        }
        float pad = size * options.padding / 2f;
        float codeSize = size - 2 * pad;
        int n = matrix.getWidth();
        float module = codeSize / n;
        float left = b.left + (b.width() - size) / 2f + pad;
        float top = b.top + (b.height() - size) / 2f + pad;
        float logoSize = 0;
        if (options.logo != null && options.logo.drawable != null) {
            logoSize = codeSize * options.logo.size;
        }
        // This clears the modules under the logo even when the logo padding is
        // QrVectorLogoPadding.Empty (value 0). With Empty, the library instead draws the logo over
        // the modules without clearing them.
        float clear = logoSize * (1 + (options.logo == null ? 0 : options.logo.padding.value));
        float cx = left + codeSize / 2f;
        float cy = top + codeSize / 2f;
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                if (matrix.get(x, y) != 1) continue;
                float mx = left + x * module;
                float my = top + y * module;
                if (clear > 0 && Math.abs(mx + module / 2 - cx) < clear / 2 && Math.abs(my + module / 2 - cy) < clear / 2) {
                    continue;
                }
                canvas.drawRect(mx, my, mx + module, my + module, paint);
            }
        }
        if (logoSize > 0) {
            options.logo.drawable.setBounds((int) (cx - logoSize / 2), (int) (cy - logoSize / 2),
                    (int) (cx + logoSize / 2), (int) (cy + logoSize / 2));
            options.logo.drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
