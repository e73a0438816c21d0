/** Stand-in for com.taboola:android-sdk (Taboola, not on Maven Central): sets the SDK
 * up; it keeps the publisher and fetches nothing. */
package com.taboola.android;

public class Taboola {

    private static TBLPublisherInfo publisherInfo;

    public static void init(TBLPublisherInfo info) {
        publisherInfo = info;
    }
}
