// Stand-in for ExoPlayer r2.1's API, written for this app: default track selector (a plain holder).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
    }
}
