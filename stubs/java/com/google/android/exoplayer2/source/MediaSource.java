// Stand-in for ExoPlayer r2.1's API, written for this app: a source of one or more media items.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public interface MediaSource {

    /** Appends the Uris of this source's items, in play order. */
    void addUris(List<Uri> uris);
}
