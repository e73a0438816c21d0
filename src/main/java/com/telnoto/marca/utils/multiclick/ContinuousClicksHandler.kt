/*
 * Counts clicks and fires the registered callback when clicksCount clicks arrive with no gap
 * longer than maxInterval. Each non-final click restarts a TimerWatchDog whose expiry resets the
 * count to zero.
 */
package com.telnoto.marca.utils.multiclick

class ContinuousClicksHandler(private val clicksCount: Int, maxInterval: Long) {

    private var callback: ContinuousClicksCallback? = null
    private val timerWatchDog = TimerWatchDog(maxInterval)
    private var currentClicks = 0

    fun click(): Int {
        currentClicks++
        if (currentClicks == clicksCount) {
            timerWatchDog.cancel()
            currentClicks = 0
            callback?.onContinuousClicksSuccessful()
        } else {
            timerWatchDog.refresh { currentClicks = 0 }
        }
        // After a completed series this returns 0; with clicksCount 3, clicks return 1, 2, then 0.
        return currentClicks
    }

    fun registerCallback(callback: ContinuousClicksCallback) {
        this.callback = callback
    }

    interface ContinuousClicksCallback {
        fun onContinuousClicksSuccessful()
    }
}
