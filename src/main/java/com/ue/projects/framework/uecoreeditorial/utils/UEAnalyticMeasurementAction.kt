/*
 * Enumerates play, stop, pause and resume measurement actions, each with an integer code.
 */
package com.ue.projects.framework.uecoreeditorial.utils

enum class UEAnalyticMeasurementAction(val action: Int) {
    MEASURE_PLAY(1),
    MEASURE_STOP(2),
    MEASURE_PAUSE(3),
    MEASURE_RESUME(4)
}
