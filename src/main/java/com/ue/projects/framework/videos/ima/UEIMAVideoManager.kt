package com.ue.projects.framework.videos.ima

/**
 * Delay before the first poll and interval between polls, both in milliseconds.
 */
private const val INITIAL_DELAY_MS = 250L
private const val POLLING_TIME_MS = 250L
private const val LOGTAG = "VideoIMASDK:"
