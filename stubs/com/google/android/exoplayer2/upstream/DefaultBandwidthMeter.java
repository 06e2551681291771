// Stand-in for ExoPlayer 2 (not served at the version the app uses): a no-op player's bandwidth meter.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
