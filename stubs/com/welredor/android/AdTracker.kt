/* Stand-in for the audience SDK's ad view tracker type (outside code, not served). */
package com.welredor.android

import com.welredor.android.common.WelredorParams

interface AdTracker : EventTracker {
    class AdProperties(val adId: String? = null) : WelredorParams
}
