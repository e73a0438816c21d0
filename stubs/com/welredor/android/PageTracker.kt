/* Stand-in for the audience SDK's page view (outside code, not served): holds the page until it is closed. */
package com.welredor.android

import android.net.Uri

class PageTracker(val properties: EventProperties, val title: String?, val url: Uri, val referrer: Uri) {
    var closed = false
        private set

    fun close() {
        closed = true
    }
}
