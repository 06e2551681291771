/*
 * Renders a millisecond count as a compact duration string such as 1h2m3s, built from day, hour,
 * minute, second and millisecond parts, with zero parts left out. format reuses one static
 * StringBuilder under its lock, while appendDuration writes into a builder the caller supplies.
 */
package app.location;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DurationFormat {
    private static final SimpleDateFormat millisFormat =
            new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
    private static final SimpleDateFormat secondFormat =
            new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
    private static final StringBuilder sharedBuilder = new StringBuilder(33);

    public static String format(long duration) {
        // The builder is shared by all callers, so the reset, the fill and toString must happen
        // under one lock.
        synchronized (sharedBuilder) {
            sharedBuilder.setLength(0);
            appendDuration(duration, sharedBuilder);
            return sharedBuilder.toString();
        }
    }

    public static void appendDuration(long duration, StringBuilder builder) {
        if (duration == 0) {
            builder.append("0s");
            return;
        }
        builder.ensureCapacity(builder.length() + 27);
        boolean negativeLoop = false;
        // Negative values get a leading minus and are formatted by magnitude, so -1500 gives
        // -1s500ms. Long.MIN_VALUE has no positive counterpart, so Long.MAX_VALUE is used for the
        // day count and the flag marks the case.
        if (duration < 0) {
            builder.append("-");
            if (duration != Long.MIN_VALUE) {
                duration = -duration;
            } else {
                duration = Long.MAX_VALUE;
                negativeLoop = true;
            }
        }
        // Each unit divides out its count and keeps the remainder. For example, 90061001 yields
        // 1d, then 1h, 1m, 1s and 1ms, giving 1d1h1m1s1ms.
        if (duration >= 24 * 3600 * 1000) {
            builder.append(duration / (24 * 3600 * 1000)).append("d");

            duration %= 24 * 3600 * 1000;
        }
        // milliseconds left over from the magnitude of Long.MIN_VALUE after the whole days
        if (negativeLoop) duration = 25975808L;

        if (duration >= 3600 * 1000) {
            builder.append(duration / (3600 * 1000)).append("h");
            duration %= (3600 * 1000);
        }
        if (duration >= 60 * 1000) {
            builder.append(duration / (60 * 1000)).append("m");
            duration %= 60 * 1000;
        }
        if (duration >= 1000) {
            builder.append(duration / 1000).append("s");
            duration %= 1000;
        }

        // Only a nonzero remainder adds a ms part, so 3600000 prints just 1h.
        if (duration > 0) {
            builder.append((duration)).append("ms");
        }
    }
}
