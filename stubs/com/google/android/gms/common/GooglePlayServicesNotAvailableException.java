/** Stand-in for com.google.android.gms:play-services-base (not on Maven Central): thrown when Play
 * services are missing. */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
