/** Stand-in for the Nielsen App SDK (com.nielsen.app.sdk, not on Maven Central): told when
 * the app goes to the foreground or background; it sends nothing. */
package com.nielsen.app.sdk;

import android.content.Context;

public class AppLaunchMeasurementManager {

    public static void appInForeground(Context context) {
    }

    public static void appInBackground(Context context) {
    }
}
