/** Stand-in for com.google.android.gms:play-services-base (not on Maven Central): thrown when Play
 * services need an update the user can make. */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
