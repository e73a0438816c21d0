/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): the media of a native
 * ad. */
package com.google.android.gms.ads;

public interface MediaContent {

    VideoController getVideoController();
}
