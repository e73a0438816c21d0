/** Stand-in for the Adobe Mobile SDK (com.adobe.mobile, not on Maven Central): takes states
 * and actions and sends nothing. The tracking identifier comes from Adobe's servers, which cannot be had
 * here, so there is none. */
package com.adobe.mobile;

import java.util.Map;

public class Analytics {

    public static void trackState(String state, Map<String, Object> contextData) {
    }

    public static void trackAction(String action, Map<String, Object> contextData) {
    }

    public static String getTrackingIdentifier() {
        return null;
    }
}
