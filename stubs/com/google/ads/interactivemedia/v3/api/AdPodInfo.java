/** Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, not on Maven Central): where
 * an ad sits in its pod. */
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
}
