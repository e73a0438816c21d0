/* Stand-in for the analytics SDK's scroll depth tracker (outside code, not served): keeps the last depth read. */
package com.galrerel.compass.tracker

object CompassTracker {
    var scrollPercentage: Int = 0
        private set

    fun toScrollPercentage(scroll: Double): Int = scroll.toInt().coerceIn(0, 100)

    fun updateScrollPercentage(scrollPercentage: Int) {
        this.scrollPercentage = scrollPercentage
    }
}
