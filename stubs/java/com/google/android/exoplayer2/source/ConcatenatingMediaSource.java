// Stand-in for ExoPlayer r2.1's API, written for this app: sources played one after another.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {

    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public void addUris(List<Uri> uris) {
        for (MediaSource source : mediaSources) {
            source.addUris(uris);
        }
    }
}
