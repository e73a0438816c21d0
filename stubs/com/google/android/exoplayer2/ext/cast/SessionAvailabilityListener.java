/**
 * Stand-in for com.google.android.exoplayer:extension-cast (not on Maven Central): told when a
 * Cast session starts or ends.
 */
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
