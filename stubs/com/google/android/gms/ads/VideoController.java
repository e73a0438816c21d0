/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): the video of an ad. */
package com.google.android.gms.ads;

public interface VideoController {

    boolean hasVideoContent();
}
