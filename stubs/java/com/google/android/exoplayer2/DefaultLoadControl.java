// Stand-in for ExoPlayer r2.1's API, written for this app: default buffering policy (a plain holder).
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}
