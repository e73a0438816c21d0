package com.ue.projects.radiomarca.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import com.ue.projects.radiomarca.notifications.FCMServer
import com.ue.projects.radiomarca.notifications.MessagingCallback
import com.ue.projects.radiomarca.notifications.PrivateServer

/**
 * Tells which mobile services the device has (Google's or Huawei's) and gets the push token from
 * the one there, registering it with the private notifications server.
 */
class MobileServicesUtils {

    companion object {
        private const val TAG = "MobileServicesUtils"

        /**
         * Null until checked; set by init, or by the first isHmsAvailable call that has a context.
         */
        private var hmsAvailable: Boolean? = null

        /**
         * Finds out once, at start, whether Huawei's services are there.
         */
        fun init(context: Context) {
            hmsAvailable = HuaweiApiAvailability.getInstance()
                .isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS
        }

        fun isHmsAvailable(context: Context?): Boolean {
            // Without a context and with no earlier check, the answer is false.
            if (hmsAvailable == null && context != null) init(context)
            return hmsAvailable == true
        }

        /**
         * Gets the push token (FCM, or HMS push on a Huawei device without Google's services) and
         * registers it; the callback is told when that is over, registered or not.
         */
        fun getMessagingToken(context: Context, callback: MessagingCallback?) {
            // Google's services are used whenever present; HMS only on devices without them.
            if (!Utils.isGmsAvailable(context) && isHmsAvailable(context)) {
                HmsInstanceId.getInstance(context).aaid.addOnCompleteListener { task ->
                    var token: String? = null
                    try {
                        // The token is requested for the id that the task returned; an
                        // ApiException leaves it null.
                        token = HmsInstanceId.getInstance(context).getToken(task.result.id)
                    } catch (e: ApiException) {
                        Log.d(TAG, "Fetching HMS token: $e")
                    }
                    register(context, token, callback)
                }
            } else {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    register(context, if (task.isSuccessful) task.result else null, callback)
                }
            }
        }

        private fun register(context: Context, token: String?, callback: MessagingCallback?) {
            // A null or empty token is not sent, but the callback still gets onComplete, so the
            // caller is told in every case.
            if (TextUtils.isEmpty(token)) {
                callback?.onComplete()
                return
            }
            // Success and error both end in onComplete: the caller cannot tell them apart.
            FCMServer.fcmRegister(context, token, object : PrivateServer.PrivateServerCallBack {
                override fun onSuccess() {
                    callback?.onComplete()
                }

                override fun onError() {
                    callback?.onComplete()
                }
            })
        }
    }
}
