/* Stand-in for the audience SDK's event tracker type (outside code, not served). */
package com.welredor.android

interface EventTracker {
    fun close()
}
