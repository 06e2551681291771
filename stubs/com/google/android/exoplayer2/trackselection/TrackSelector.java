// Stand-in for ExoPlayer 2 (not served at the version the app uses): a no-op player's track selector type.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
