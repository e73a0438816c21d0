/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): the adapter class that
 * network extras of an ad request are keyed by. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
