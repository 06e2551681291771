// Replacement for custom-qr-generator's logo: a drawable in the middle, its size a fraction of the
// code's, with the modules under it (and its padding) left clear.
package com.github.alexzhirkevich.customqrgenerator.vector.style;

import android.graphics.drawable.Drawable;

public final class QrVectorLogo {
    public final Drawable drawable;
    public final float size;
    public final QrVectorLogoPadding padding;

    public QrVectorLogo(Drawable drawable, float size, QrVectorLogoPadding padding) {
        this.drawable = drawable;
        this.size = size;
        this.padding = padding;
    }
}
