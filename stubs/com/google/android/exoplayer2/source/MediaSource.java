// Stand-in for ExoPlayer 2 (not served at the version the app uses): a no-op player's media source type.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
