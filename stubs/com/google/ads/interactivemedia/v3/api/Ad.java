/** Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, not on Maven Central): a
 * video ad. No ad is ever served here, so none is made. */
package com.google.ads.interactivemedia.v3.api;

public interface Ad {

    double getDuration();
}
