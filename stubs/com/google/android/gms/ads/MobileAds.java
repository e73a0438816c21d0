/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): app-wide ad settings.
 * No ad plays here, so the volume settings are only kept. */
package com.google.android.gms.ads;

public class MobileAds {

    private static boolean appMuted;
    private static float appVolume = 1f;

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
