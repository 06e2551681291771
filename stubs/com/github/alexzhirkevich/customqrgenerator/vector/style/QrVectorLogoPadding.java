// Replacement for custom-qr-generator's logo padding: the clear margin around the logo, a fraction
// of the logo size (Empty: none).
package com.github.alexzhirkevich.customqrgenerator.vector.style;

public class QrVectorLogoPadding {
    public static final QrVectorLogoPadding Empty = new QrVectorLogoPadding(0f);

    public final float value;

    private QrVectorLogoPadding(float value) {
        this.value = value;
    }
}
