// Stand-in for ExoPlayer r2.1's API, written for this app: bandwidth meter type.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
