/** Stand-in for com.google.android.gms:play-services-basement (not on Maven Central): updates the security
 * provider from Play services. There is no newer provider to install here, so the platform's stays. */
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {

    /**
     * Never throws here, unlike the library's.
     */
    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
