/* Stand-in for the audience SDK's configuration source (outside code, not served). */
package com.welredor.android.config

import io.reactivex.Observable

class SdkConfiguration(val errorQuotaPeriodInSeconds: Long, val errorQuotaLimit: Int)

interface ConfigProvider {
    fun getConfiguration(): Observable<SdkConfiguration>
}
