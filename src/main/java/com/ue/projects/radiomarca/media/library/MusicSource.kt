package com.ue.projects.radiomarca.media.library

/**
 * Lifecycle states of a music source, listed in the order it moves through them.
 */
const val STATE_CREATED = 1
const val STATE_INITIALIZING = 2
const val STATE_INITIALIZED = 3

const val STATE_ERROR = 4
private const val TAG = "MusicSource"
