// Stand-in for ExoPlayer 2 (not served at the version the app uses): a no-op player's data source type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
