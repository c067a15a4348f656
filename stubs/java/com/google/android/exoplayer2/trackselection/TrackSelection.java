// Stand-in for ExoPlayer r2.1's API, written for this app: track selection type and its factory.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
