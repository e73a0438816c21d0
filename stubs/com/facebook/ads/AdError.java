/** Stand-in for com.facebook.android:audience-network-sdk (not on Maven Central): why an
 * ad failed to load. */
package com.facebook.ads;

public class AdError {

    /** The SDK's NO_FILL_ERROR_CODE. */
    static final int NO_FILL = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "AdError(" + errorCode + ", " + errorMessage + ")";
    }
}
