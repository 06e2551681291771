package app.attrs;

/**
 * Build switches. DEBUG turns on the debug log (DebugLog) in this development build.
 */
public final class BuildFlags {
    public static final boolean DEBUG = true;

    private BuildFlags() {
    }
}
