/*
 * Saves the last played item in private shared preferences and rebuilds it as a playable
 * MediaItem. One shared instance is made lazily through getInstance. saveRecentSong writes all
 * fields in one edit; loadRecentSong reads them back and puts the position in the item's extras
 * under MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS, and getRecentSongProgram returns the
 * saved programme.
 */
package com.ue.projects.radiomarca.media

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat

/**
 * Keeps the last item played (its description, position and programme) across restarts, so the
 * car can offer it as the recent item and resume it.
 */
internal class PersistentStorage private constructor(context: Context) {

    private val preferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {

        // Volatile so a thread sees the instance another thread stored without taking the lock.
        @Volatile
        private var instance: PersistentStorage? = null

        // Checks once without the lock and again inside it, so two threads racing here still build
        // a single instance; the context of later calls is not used.
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: PersistentStorage(context).also { instance = it }
            }
    }

    fun saveRecentSong(description: MediaDescriptionCompat, position: Long, program: String) {
        // All six values go in one edit, applied asynchronously. A null title, subtitle or icon
        // removes its key, so loading gives "" or no icon.
        preferences.edit()
            .putString(RECENT_SONG_MEDIA_ID_KEY, description.mediaId)
            .putString(RECENT_SONG_TITLE_KEY, description.title?.toString())
            .putString(RECENT_SONG_SUBTITLE_KEY, description.subtitle?.toString())
            .putString(RECENT_SONG_ICON_URI_KEY, description.iconUri?.toString())
            .putLong(RECENT_SONG_POSITION_KEY, position)
            .putString(RECENT_SONG_PROGRAM_KEY, program)
            .apply()
    }

    /**
     * The saved item, playable, with its position in the extras; null when nothing was saved.
     */
    fun loadRecentSong(): MediaItem? {
        // The media id decides whether anything was saved: without it the other keys are ignored.
        val mediaId = preferences.getString(RECENT_SONG_MEDIA_ID_KEY, null) ?: return null
        // A missing position reads as 0, so playback starts from the beginning.
        val extras = Bundle().also {
            it.putLong(
                MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS,
                preferences.getLong(RECENT_SONG_POSITION_KEY, 0L)
            )
        }
        // Marked playable only, not browsable, so it can be played directly.
        return MediaItem(
            MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(preferences.getString(RECENT_SONG_TITLE_KEY, ""))
                .setSubtitle(preferences.getString(RECENT_SONG_SUBTITLE_KEY, ""))
                .setIconUri(preferences.getString(RECENT_SONG_ICON_URI_KEY, null)?.let { Uri.parse(it) })
                .setExtras(extras)
                .build(), MediaItem.FLAG_PLAYABLE
        )
    }

    /**
     * "" when no programme was saved.
     */
    fun getRecentSongProgram(): String = preferences.getString(RECENT_SONG_PROGRAM_KEY, "") ?: ""
}

/**
 * Extra of a recent item's description: where its playback is resumed, in milliseconds.
 */
const val MEDIA_DESCRIPTION_EXTRAS_START_PLAYBACK_POSITION_MS = "playback_start_position_ms"

/**
 * These names are the stored keys; renaming one loses the value saved under it.
 */
private const val PREFERENCES_NAME = "recent_media"
private const val RECENT_SONG_MEDIA_ID_KEY = "recent_song_media_id"
private const val RECENT_SONG_TITLE_KEY = "recent_song_title"
private const val RECENT_SONG_SUBTITLE_KEY = "recent_song_subtitle"
private const val RECENT_SONG_ICON_URI_KEY = "recent_song_icon_uri"
private const val RECENT_SONG_POSITION_KEY = "recent_song_position"
private const val RECENT_SONG_PROGRAM_KEY = "recent_song_program"
