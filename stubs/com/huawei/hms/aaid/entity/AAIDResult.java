/** Stand-in for Huawei Mobile Services (com.huawei.hms:opendevice, not on Maven Central): the anonymous
 * application id. */
package com.huawei.hms.aaid.entity;

public class AAIDResult {

    public final String id;

    public AAIDResult(String id) {
        this.id = id;
    }
}
