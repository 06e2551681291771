// Stand-in for ExoPlayer 2 (not served at the version the app uses): a no-op player's extractors factory.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
