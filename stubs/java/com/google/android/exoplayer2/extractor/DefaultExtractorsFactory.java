// Stand-in for ExoPlayer r2.1's API, written for this app: default container parsers (a plain holder).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public DefaultExtractorsFactory() {
    }
}
