// Stand-in for the YouTube Android Player API: the result handed to onInitializationFailure.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
