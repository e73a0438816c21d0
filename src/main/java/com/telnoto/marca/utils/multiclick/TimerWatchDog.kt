/*
 * Runs a job after timeout milliseconds unless refreshed or cancelled first. Each refresh replaces
 * the pending Timer, so only the latest job is pending, and it runs on the Timer's background
 * thread.
 */
package com.telnoto.marca.utils.multiclick

import java.util.Timer
import java.util.TimerTask

class TimerWatchDog(private val timeout: Long) {

    private var timer: Timer? = null

    fun refresh(job: () -> Unit) {
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                job()
            }
        }, timeout)
    }

    fun cancel() = timer?.cancel()
}
