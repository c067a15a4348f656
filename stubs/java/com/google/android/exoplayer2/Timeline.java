// Stand-in for ExoPlayer r2.1's API, written for this app: timeline type passed to onTimelineChanged.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
