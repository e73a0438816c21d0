/* Stand-in for the analytics SDK's user type (outside code, not served): the kinds of reader a ping reports. */
package com.galrerel.compass.core.model.compass

enum class UserType(val value: Int) {
    ANONYMOUS(0),
    LOGGED(1),
    SUBSCRIBER(2),
}
