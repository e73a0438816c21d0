/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): why an ad request
 * failed. */
package com.google.android.gms.ads;

public class LoadAdError {

    /** The SDK's ERROR_CODE_NO_FILL: the request was fine but no ad was served. */
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ")";
    }
}
