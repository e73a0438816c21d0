/** Stand-in for com.google.android.gms:play-services-base (not on Maven Central): the result codes that
 * GoogleApiAvailability answers with. */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
