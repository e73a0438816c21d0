/** Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, not on Maven Central): why
 * an ad request or ad failed. */
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    private final int errorCodeNumber;

    public AdError(int errorCodeNumber, String message) {
        super(message);
        this.errorCodeNumber = errorCodeNumber;
    }

    public int getErrorCodeNumber() {
        return errorCodeNumber;
    }
}
