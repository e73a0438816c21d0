/*
 * Extends the editorial DateUtils with one helper that counts whole days between two millisecond
 * timestamps.
 */
package com.ue.projects.radiomarca.utils

import java.util.concurrent.TimeUnit

class DateUtils : com.ue.projects.framework.uecoreeditorial.utils.DateUtils() {

    companion object {

        fun getDaysBetweenTime(timeMillisA: Long?, timeMillisB: Long): Long {
            // Truncates toward zero, so 36 hours gives 1, and a null start counts from 0.
            return TimeUnit.DAYS.convert(timeMillisB - (timeMillisA ?: 0), TimeUnit.MILLISECONDS)
        }
    }
}
