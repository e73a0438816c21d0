/*
 * Converts ExoPlayer media items into Cast queue items that describe a buffered MP3 music track,
 * and hands the reverse direction to ExoPlayer's default converter. toMediaQueueItem first copies
 * each metadata field that is present into Cast metadata. It then builds MediaInfo from the item's
 * local URI. Next it adds artwork and duration taken from the metadata extras. Finally it wraps
 * the result in a queue item.
 */
package com.ue.projects.radiomarca.media

import android.net.Uri

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.DefaultMediaItemConverter
import com.google.android.exoplayer2.ext.cast.MediaItemConverter
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage

class CastMediaItemConverter : MediaItemConverter {
    private val defaultMediaItemConverter = DefaultMediaItemConverter()

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        // Metadata fields that are absent are skipped rather than stored as empty values.
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        metadata.run {
            mediaItem.mediaMetadata.title?.let {
                putString(MediaMetadata.KEY_TITLE, it.toString())
            }
            mediaItem.mediaMetadata.subtitle?.let {
                putString(MediaMetadata.KEY_SUBTITLE, it.toString())
            }
            mediaItem.mediaMetadata.artist?.let {
                putString(MediaMetadata.KEY_ARTIST, it.toString())
            }
            mediaItem.mediaMetadata.albumTitle?.let {
                putString(MediaMetadata.KEY_ALBUM_TITLE, it.toString())
            }
            mediaItem.mediaMetadata.albumArtist?.let {
                putString(MediaMetadata.KEY_ALBUM_ARTIST, it.toString())
            }
            mediaItem.mediaMetadata.composer?.let {
                putString(MediaMetadata.KEY_COMPOSER, it.toString())
            }
            mediaItem.mediaMetadata.trackNumber?.let {
                putInt(MediaMetadata.KEY_TRACK_NUMBER, it)
            }
            mediaItem.mediaMetadata.discNumber?.let {
                putInt(MediaMetadata.KEY_DISC_NUMBER, it)
            }
        }

        // An item without localConfiguration throws here, because its URI serves as the Cast
        // content ID.
        val mediaInfo =
            MediaInfo.Builder(mediaItem.localConfiguration!!.uri.toString())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(MimeTypes.AUDIO_MPEG)

        mediaItem.localConfiguration?.run {
            mediaInfo.setContentUrl(this.uri.toString())
        }

        mediaItem.mediaMetadata.extras?.run {
            // Artwork is added only when the extras hold this key with a non-null value.
            getString("com.ue.projects.radiomarca.JSON_ARTWORK_URI")?.let {
                val image =
                    WebImage(Uri.parse(it))
                metadata.addImage(image)
            }
            // Duration is read only from the extras and falls back to 0 when the key is absent.
            mediaInfo.setStreamDuration(getLong("android.media.metadata.DURATION", 0L))
        }

        val build = mediaInfo.setMetadata(metadata).build()
        return MediaQueueItem.Builder(build).build()
    }

    /**
     * The reverse mapping is passed unchanged to the default converter.
     */
    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        return defaultMediaItemConverter.toMediaItem(mediaQueueItem)
    }
}
