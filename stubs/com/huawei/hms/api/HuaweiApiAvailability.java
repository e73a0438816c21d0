/** Stand-in for Huawei Mobile Services (com.huawei.hms:base, not on Maven Central): tells whether HMS Core
 * can be used. It is not here (this is no Huawei device), so the app takes its Google path. */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return ConnectionResult.SERVICE_MISSING;
    }
}
