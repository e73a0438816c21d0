/* Stand-in for the audience SDK's user agent source (outside code, not served). */
package com.welredor.android.common

interface UserAgentProvider {
    fun getUserAgent(): String
}
