/* Stand-in for the audience SDK's logger (outside code, not served). */
package com.welredor.android.logging

interface Logger {
    fun e(throwable: Throwable, message: () -> String)
}
