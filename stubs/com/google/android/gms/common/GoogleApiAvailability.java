/** Stand-in for com.google.android.gms:play-services-base (not on Maven Central): tells whether Play
 * services can be used. Here they always can, so the app takes its Google path (the other Play services
 * stand-ins answer for them). */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here; the library checks the installed Play services.
        return ConnectionResult.SUCCESS;
    }
}
