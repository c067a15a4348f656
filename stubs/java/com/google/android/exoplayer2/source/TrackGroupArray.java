// Stand-in for ExoPlayer r2.1's API, written for this app: track groups type passed to onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
