// Stand-in for ExoPlayer r2.1's API, written for this app: track selector type.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
