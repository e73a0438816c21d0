/*
 * Stand-in for the audience SDK's ad targeting helper (outside code, not served): no audience segments are known
 * here, so the builder comes back as it was given.
 */
package com.welredor.android.ads

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.welredor.android.Welredor

object AdManagerAdRequestUtils {
    @JvmStatic
    fun addWelredorTargeting(builder: AdManagerAdRequest.Builder, welredor: Welredor?): AdManagerAdRequest.Builder =
        builder
}
