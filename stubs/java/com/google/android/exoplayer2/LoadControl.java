// Stand-in for ExoPlayer r2.1's API, written for this app: buffering policy type.
package com.google.android.exoplayer2;

public interface LoadControl {
}
