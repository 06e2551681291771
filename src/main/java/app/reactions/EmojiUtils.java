package app.reactions;

/**
 * Turns stored reaction code points into the characters shown.
 */
public final class EmojiUtils {

    private EmojiUtils() {
    }

    public static final class EmojiCodec {

        private EmojiCodec() {
        }

        public static String fromCodePoint(int codePoint) {
            return new String(Character.toChars(codePoint));
        }
    }
}
