// Stand-in for the CraftAR SDK, written for this app: searches one camera frame.
package com.craftar;

public interface CraftARSearchController {

    /** Searches an NV21 frame; its first width*height bytes are the luminance plane. */
    void search(byte[] nv21, int width, int height);
}
