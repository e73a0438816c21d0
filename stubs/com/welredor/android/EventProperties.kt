/* Stand-in for the audience SDK's event properties (outside code, not served): a nested map of values. */
package com.welredor.android

class EventProperties(val values: Map<String, Any>) {
    companion object {
        fun from(vararg pairs: Pair<String, Any>): EventProperties = EventProperties(mapOf(*pairs))
    }
}
