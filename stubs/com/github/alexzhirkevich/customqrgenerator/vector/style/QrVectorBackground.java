// Replacement for custom-qr-generator's background: a drawable stretched under the code.
package com.github.alexzhirkevich.customqrgenerator.vector.style;

import android.graphics.drawable.Drawable;

public final class QrVectorBackground {
    public final Drawable drawable;

    public QrVectorBackground(Drawable drawable) {
        this.drawable = drawable;
    }
}
