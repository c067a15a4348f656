// Stand-in for ExoPlayer r2.1's API, written for this app: playback states and the event listener.
package com.google.android.exoplayer2;

public interface ExoPlayer {

    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups,
                             com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity();
    }
}
