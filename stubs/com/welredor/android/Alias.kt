/* Stand-in for the audience SDK's user alias (outside code, not served). */
package com.welredor.android

data class Alias(val name: String, val value: String) {
    companion object {
        @JvmStatic
        fun create(name: String, value: String): Alias = Alias(name, value)
    }
}
