package com.ue.projects.radiomarca.media.library

import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat

/**
 * Interface used by [MusicService] for looking up [MediaMetadataCompat] objects.
 *
 * The source is iterated for all its items; [whenReady] runs an action once it has loaded.
 */
interface MusicSource : Iterable<MediaMetadataCompat> {

    /**
     * Begins loading the data for this music source.
     */
    suspend fun load(context: Context)

    /**
     * Runs [performAction] with true once the source has loaded, or false if loading failed.
     *
     * @return true if the action ran at once, false if it waits for the source to load.
     */
    fun whenReady(performAction: (Boolean) -> Unit): Boolean

    /**
     * Items matching [query]; [extras] are the hints the search came with.
     */
    fun search(query: String, extras: Bundle): List<MediaMetadataCompat>
}

/**
 * Lifecycle states of a music source, listed in the order it moves through them.
 */
const val STATE_CREATED = 1
const val STATE_INITIALIZING = 2
const val STATE_INITIALIZED = 3

const val STATE_ERROR = 4
private const val TAG = "MusicSource"
