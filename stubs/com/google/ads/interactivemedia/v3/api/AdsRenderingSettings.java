/** Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, not on Maven Central): how
 * loaded ads are played; kept as given. */
package com.google.ads.interactivemedia.v3.api;

public class AdsRenderingSettings {

    private int loadVideoTimeout;

    public void setLoadVideoTimeout(int loadVideoTimeout) {
        this.loadVideoTimeout = loadVideoTimeout;
    }
}
