package app.media;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the video id out of a video page link (youtube.com/watch?v=, /embed/, /shorts/, youtu.be/).
 */
public class MediaUrlParser {

    private static final Pattern VIDEO_ID = Pattern.compile(
            "(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{11})");

    /**
     * The 11-character video id, or an empty string when the link carries none.
     */
    public static String extractVideoId(String url) {
        if (url == null) return "";
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }
}
