// Stand-in for ExoPlayer 2 (not served at the version the app uses): a no-op player's HTTP data source factory (keeps the user agent).
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
