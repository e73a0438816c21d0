package com.ue.projects.radiomarca.media.library

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import java.util.Locale

/**
 * Base class for music sources: keeps the loading [state] and the actions waiting for it, and
 * searches the loaded items.
 */
abstract class AbstractMusicSource : MusicSource {

    /**
     * Actions queued by whenReady while loading; each runs once, when the state becomes final, and
     * the list is then emptied.
     */
    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    /**
     * Moving to [STATE_INITIALIZED] or [STATE_ERROR] runs the waiting actions, with true only for
     * a successful load.
     */
    @State
    var state: Int = STATE_CREATED
        set(value) {
            if (value == STATE_INITIALIZED || value == STATE_ERROR) {
                // The field is set before the listeners run, so each one reads the final state and
                // gets true only for STATE_INITIALIZED.
                synchronized(onReadyListeners) {
                    field = value
                    onReadyListeners.forEach { listener ->
                        listener(state == STATE_INITIALIZED)
                    }
                    // Cleared so that a later move to a final state does not run the same actions
                    // again.
                    onReadyListeners.clear()
                }
            } else {
                field = value
            }
        }

    override fun whenReady(performAction: (Boolean) -> Unit): Boolean =
        when (state) {
            STATE_CREATED, STATE_INITIALIZING -> {
                onReadyListeners += performAction
                false
            }
            else -> {
                // Already settled: the action runs now, with false only after an error, and true
                // tells the caller it has already run.
                performAction(state != STATE_ERROR)
                true
            }
        }

    /**
     * Items whose title, album, artist or genre contains the query, ignoring case; an empty query
     * matches every item.
     */
    override fun search(query: String, extras: Bundle): List<MediaMetadataCompat> {
        // Query and fields are both lowercased in the default locale, so they compare alike;
        // surrounding spaces of the query are ignored.
        val text = query.trim().lowercase(Locale.getDefault())
        return filter { item ->
            listOf(
                MediaMetadataCompat.METADATA_KEY_TITLE,
                MediaMetadataCompat.METADATA_KEY_ALBUM,
                MediaMetadataCompat.METADATA_KEY_ARTIST,
                MediaMetadataCompat.METADATA_KEY_GENRE
            ).any { key ->
                item.getString(key)?.lowercase(Locale.getDefault())?.contains(text) == true
            }
        }
    }
}
