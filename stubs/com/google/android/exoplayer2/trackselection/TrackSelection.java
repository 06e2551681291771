// Stand-in for ExoPlayer 2 (not served at the version the app uses): a no-op player's track selection type.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
