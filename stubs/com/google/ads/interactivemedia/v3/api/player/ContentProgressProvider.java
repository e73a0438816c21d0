/** Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, not on Maven Central): tells
 * the SDK how far the content has played. */
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {

    VideoProgressUpdate getContentProgress();
}
