// Replacement for custom-qr-generator (not served): what a QR code holds.
package com.github.alexzhirkevich.customqrgenerator;

public interface QrData {
    String encode();

    final class Text implements QrData {
        private final String value;

        public Text(String value) {
            this.value = value;
        }

        @Override
        public String encode() {
            return value;
        }
    }

    final class Url implements QrData {
        private final String url;

        public Url(String url) {
            this.url = url;
        }

        @Override
        public String encode() {
            return url;
        }
    }
}
