/** Stand-in for Huawei Mobile Services (com.huawei.hms:push, not on Maven Central): the app's anonymous id
 * and push token. The anonymous id is made on the device and kept; a push token needs HMS Core, which is
 * not available here, so asking for one fails. */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {

    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        preferences = context.getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public Task<AAIDResult> getAAID() {
        String id = preferences.getString("aaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("aaid", id).apply();
        }
        return new Task<>(new AAIDResult(id));
    }

    public String getToken(String appId) throws ApiException {
        throw new ApiException("HMS Core is not available");
    }
}
