/*
 * Reports the scroll position as a percentage to CompassTracker, rerunning each time the scroll
 * offset changes.
 */
package com.galrerel.compass.tracker

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun CompassScrollTrackerEffect(scrollState: ScrollState) {
    LaunchedEffect(key1 = scrollState.value) {
        // An offset of 300 with maxValue 1200 gives 25.0; a zero maxValue yields NaN or Infinity
        // rather than an exception.
        val currentScroll: Double = (
            scrollState.value.toDouble()
                / scrollState.maxValue.toDouble()
                * 100
        )
        CompassTracker.updateScrollPercentage(scrollPercentage = CompassTracker.toScrollPercentage(currentScroll))
    }
}
