// Replacement for custom-qr-generator's QR options: padding (a fraction of the size), background
// and logo.
package com.github.alexzhirkevich.customqrgenerator.vector;

import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBackground;
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogo;

public final class QrVectorOptions {
    final float padding;
    final QrVectorBackground background;
    final QrVectorLogo logo;

    QrVectorOptions(float padding, QrVectorBackground background, QrVectorLogo logo) {
        this.padding = padding;
        this.background = background;
        this.logo = logo;
    }

    public static final class Builder {
        private float padding = 0.1f;
        private QrVectorBackground background;
        private QrVectorLogo logo;

        public Builder setPadding(float padding) {
            this.padding = padding;
            return this;
        }

        public Builder setBackground(QrVectorBackground background) {
            this.background = background;
            return this;
        }

        public Builder setLogo(QrVectorLogo logo) {
            this.logo = logo;
            return this;
        }

        public QrVectorOptions build() {
            return new QrVectorOptions(padding, background, logo);
        }
    }
}
