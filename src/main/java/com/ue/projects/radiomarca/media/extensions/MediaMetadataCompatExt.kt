/*
 * Read-only properties fetch values from a MediaMetadataCompat, and write-only properties on its
 * Builder put them, so items are built by plain assignment. Each Builder property has a getter
 * marked deprecated at error level, so any Kotlin code that reads one fails to compile. Flags are
 * stored as a Long under the app's own key and read back as an Int. toMediaItem turns the metadata
 * into an ExoPlayer MediaItem, copying the id, URI, texts and artwork URI and passing the whole
 * bundle as extras; the String?.toUri helper gives Uri.EMPTY for null.
 */
package com.ue.projects.radiomarca.media.extensions

import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata

/**
 * Useful extensions for [MediaMetadataCompat] and its Builder: each property reads or writes one
 * metadata key, so the browse tree can copy items field by field.
 */
inline val MediaMetadataCompat.id: String
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

/**
 * A Long, 0 when no duration was stored.
 */
inline val MediaMetadataCompat.duration
    get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

/**
 * null when the key is absent; hour and genre below work the same way.
 */
inline val MediaMetadataCompat.date: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_DATE)

inline val MediaMetadataCompat.hour: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_HOUR)

inline val MediaMetadataCompat.genre: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_GENRE)

/**
 * Browsable / playable flags of the item, kept under the app's own key.
 */
inline val MediaMetadataCompat.flag
    get() = getLong(METADATA_KEY_RM_FLAGS).toInt()

/**
 * The Builder's properties can only be written: reading one is a compile error.
 */
const val NO_GET = "Property does not have a 'get'"

/**
 * Key under which the [MediaMetadataCompat] keeps its MediaItem flags; the service reads it to
 * build the browser's items.
 */
const val METADATA_KEY_RM_FLAGS = "com.ue.projects.radiomarca.media.METADATA_KEY_RM_FLAGS"

/**
 * Writes the same key that the id getter and toMediaItem read.
 */
inline var MediaMetadataCompat.Builder.id: String
    /**
     * Error level makes a read a compile error, so the throwing body is never reached from Kotlin.
     */
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, value)
    }

/**
 * Copied by toMediaItem as the item's title.
 */
inline var MediaMetadataCompat.Builder.title: String?
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // The shared title key; toMediaItem reads it back from here.
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, value)
    }

/**
 * Copied by toMediaItem as the item's artist.
 */
inline var MediaMetadataCompat.Builder.artist: String?
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // Stored as a plain string under the artist key.
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, value)
    }

/**
 * The bitmap is stored in the bundle; toMediaItem passes it on only inside the extras, not as
 * artwork.
 */
inline var MediaMetadataCompat.Builder.albumArt: Bitmap?
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // putBitmap, unlike the string setters, stores the image itself in the metadata.
        putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, value)
    }

/**
 * Becomes the item's artwork URI in toMediaItem; a null URI stays null there.
 */
inline var MediaMetadataCompat.Builder.albumArtUri: String?
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // toMediaItem parses this string into a Uri.
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, value)
    }

/**
 * Copied by toMediaItem as the item's display title.
 */
inline var MediaMetadataCompat.Builder.displayTitle: String?
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // Distinct from the plain title key, so both can be set.
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, value)
    }

/**
 * toMediaItem copies it as the item's subtitle.
 */
inline var MediaMetadataCompat.Builder.displaySubtitle: String?
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // The display subtitle key, read back by toMediaItem.
        putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, value)
    }

/**
 * Read back through the duration getter, which gives 0 when it was never set.
 */
inline var MediaMetadataCompat.Builder.duration: Long
    /**
     * Same compile-time block on reading as the other Builder properties.
     */
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // A Long stored under the standard duration key.
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, value)
    }

/**
 * Read back through the date getter.
 */
inline var MediaMetadataCompat.Builder.date: String?
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // Stored as text, not as a parsed date.
        putString(MediaMetadataCompat.METADATA_KEY_DATE, value)
    }

/**
 * Read back through the hour getter.
 */
inline var MediaMetadataCompat.Builder.hour: String?
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // Uses the hour key for this value.
        putString(MediaMetadataCompat.METADATA_KEY_HOUR, value)
    }

/**
 * Read back through the genre getter.
 */
inline var MediaMetadataCompat.Builder.genre: String?
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // Stored as text under the genre key.
        putString(MediaMetadataCompat.METADATA_KEY_GENRE, value)
    }

/**
 * toMediaItem plays this URI; a missing one becomes Uri.EMPTY.
 */
inline var MediaMetadataCompat.Builder.mediaUri: String?
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // The media URI key that toMediaItem reads.
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, value)
    }

/**
 * Stored as a Long and read back by the flag getter with toInt, so any Int round-trips unchanged.
 */
inline var MediaMetadataCompat.Builder.flag: Int
    /**
     * Reading the flags from a Builder does not compile; read them from the built metadata.
     */
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // Widened to Long because the metadata keeps numbers as Longs.
        putLong(METADATA_KEY_RM_FLAGS, value.toLong())
    }

/**
 * A Long under the standard download status key.
 */
inline var MediaMetadataCompat.Builder.downloadStatus: Long
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // Stored as a Long.
        putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, value)
    }

/**
 * A Long under the track number key.
 */
inline var MediaMetadataCompat.Builder.trackNumber: Long
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // Stored as a Long.
        putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, value)
    }

/**
 * Written under the standard number of tracks key.
 */
inline var MediaMetadataCompat.Builder.trackCount: Long
    @Deprecated(NO_GET, level = DeprecationLevel.ERROR)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(value) {
        // Stored as a Long.
        putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, value)
    }

/**
 * The player's item for this metadata: its media id, the URI to play, and the texts, artwork and
 * the whole metadata bundle as extras (the Cast converter reads the original artwork and the
 * duration from there).
 */
fun MediaMetadataCompat.toMediaItem(): MediaItem =
    MediaItem.Builder()
        .setMediaId(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        .setUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri())
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .setDisplayTitle(getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
                .setSubtitle(getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
                .setArtist(getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                .setAlbumTitle(getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
                .setArtworkUri(getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.toUri())
                .setExtras(bundle)
                .build()
        )
        .build()

/**
 * A null string gives [Uri.EMPTY].
 */
fun String?.toUri(): Uri = this?.let { Uri.parse(it) } ?: Uri.EMPTY
