/* Stand-in for the audience SDK's error reporter type (outside code, not served). */
package com.welredor.android.errorreporting

interface ErrorReporter {
    fun report(message: String, throwable: Throwable?)
}
