/** Stand-in for the Adobe Mobile SDK (com.adobe.mobile, not on Maven Central): the SDK's
 * context and lifecycle collection; nothing is collected or sent. */
package com.adobe.mobile;

import android.content.Context;

public class Config {

    public static void setContext(Context context) {
    }

    public static void collectLifecycleData() {
    }

    public static void pauseCollectingLifecycleData() {
    }
}
