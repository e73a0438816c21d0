/** Stand-in for com.comscore:android-analytics (comScore, not on Maven Central): the app's
 * measurement: it takes the configuration and lifecycle notifications and sends nothing. */
package com.comscore;

import android.content.Context;

public class Analytics {

    private static final Configuration CONFIGURATION = new Configuration();

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
    }

    public static void notifyEnterForeground() {
    }

    public static void notifyExitForeground() {
    }

    public static void notifyHiddenEvent() {
    }
}
