// Stand-in for ExoPlayer r2.1's API, written for this app: data source type and its factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
