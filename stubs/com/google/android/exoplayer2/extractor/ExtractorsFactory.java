// Stand-in for ExoPlayer 2 (not served at the version the app uses): a no-op player's extractors factory type.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
