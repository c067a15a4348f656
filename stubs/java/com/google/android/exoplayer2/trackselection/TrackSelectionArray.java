// Stand-in for ExoPlayer r2.1's API, written for this app: selections type passed to onTracksChanged.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
