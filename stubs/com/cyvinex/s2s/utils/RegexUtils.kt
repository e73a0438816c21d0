/* Stand-in for the measurement SDK's regex holder (outside code, not served): an all-zero UUID. */
package com.cyvinex.s2s.utils

class RegexUtils {
    companion object {
        val uuIdZeroRegex = Regex("^0{8}-0{4}-0{4}-0{4}-0{12}$")
    }
}
