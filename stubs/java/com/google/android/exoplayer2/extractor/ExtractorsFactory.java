// Stand-in for ExoPlayer r2.1's API, written for this app: container parser factory type.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
