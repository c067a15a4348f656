// Stand-in for ExoPlayer r2.1's API, written for this app: default bandwidth meter (a plain holder).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
