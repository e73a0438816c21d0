/** Stand-in for com.amazon.android:aps-sdk (Amazon Publisher Services, not on Maven Central): why a
 * bid request failed. */
package com.amazon.device.ads;

public class AdError {

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
