/** Stand-in for Huawei Mobile Services (com.huawei.hms:base, not on Maven Central): the result codes that
 * HuaweiApiAvailability answers with. */
package com.huawei.hms.api;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
