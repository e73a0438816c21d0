/** Stand-in for com.facebook.android:audience-network-sdk (not on Maven Central): an ad.
 */
package com.facebook.ads;

public interface Ad {
}
