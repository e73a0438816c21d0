/** Stand-in for the YouTube Android Player API (not on Maven Central): why a player
 * could not be made. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * The only value here; the library's enum has many more.
     */
    SERVICE_MISSING
}
