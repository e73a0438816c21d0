/** Stand-in for Huawei Mobile Services (com.huawei.hms:base, not on Maven Central): a failed HMS call. */
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
