/* Stand-in for the measurement SDK's id generator (outside code, not served): a random UUID. */
package com.cyvinex.s2s.utils

import java.util.UUID

object IDGen {
    @JvmStatic
    fun generateID(): String = UUID.randomUUID().toString()
}
