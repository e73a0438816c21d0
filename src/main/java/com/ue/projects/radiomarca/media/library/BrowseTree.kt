package com.ue.projects.radiomarca.media.library

import android.content.Context
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import com.ue.projects.radiomarca.media.R
import com.ue.projects.radiomarca.media.extensions.*
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * Media ID of the root of the browsable tree.
 */
const val RM_BROWSABLE_ROOT = "/"
/**
 * Media IDs of the category nodes; they share one key space with album and track IDs, so an album
 * ID equal to one of these would overwrite that node's children.
 */
const val RM_LIVE_ROOT = "__LIVE__"
const val RM_PROGRAMS_ROOT = "__ALBUMS__"
const val RM_RECOMMENDED_ROOT = "__RECOMMENDED__"
const val RM_RECENT_ROOT = "__RECENT__"
const val RM_EMPTY_ROOT = "@empty@"

const val MEDIA_SEARCH_SUPPORTED = "android.media.browse.SEARCH_SUPPORTED"

/**
 * Tree of browsable items, keyed by media ID.
 *
 * The root holds the "live" and "programs" categories. Live items go under the
 * live root; every other item goes under a node for its album, and each album
 * node is listed under the programs root.
 *
 * @param context: context for getting resources
 * @param musicSource: place to gather all audio content from
 * @param recentMediaId: optional field for providing a recent media item
 */
class BrowseTree(
        val context: Context,
        musicSource: MusicSource,
        val recentMediaId: String? = null
) {
    /**
     * Lets any caller browse the tree without a package check.
     */
    val searchableByUnknownCaller = true
    private val mediaIdToChildren = mutableMapOf<String, MutableList<MediaMetadataCompat>>()

    /**
     * Builds the tree from the items of the music source.
     */
    init {

        // The map is still empty here, so this always starts a new list.
        val rootList = mediaIdToChildren[RM_BROWSABLE_ROOT] ?: mutableListOf()

        // Create "live" item root
        val mediaLiveMetaData = MediaMetadataCompat.Builder().apply {
            id = RM_LIVE_ROOT
            title = context.getString(R.string.live_title)
            albumArtUri = "${context.resources.getString(R.string.root_url)}${context.resources.getResourceEntryName(R.drawable.ic_automotive_live_tab)}"
            flag = MediaItem.FLAG_BROWSABLE
        }.build()

        // Create "latest" item root
        val mediaRecommendedMetaData = MediaMetadataCompat.Builder().apply {
            id = RM_RECOMMENDED_ROOT
            title = context.getString(R.string.latest_title)
            albumArtUri = "${context.resources.getString(R.string.root_url)}${context.resources.getResourceEntryName(R.drawable.ic_recommended)}"
            flag = MediaItem.FLAG_BROWSABLE

        }.build()

        // Create "programs" item root
        val mediaProgramsMetaData = MediaMetadataCompat.Builder().apply {
            id = RM_PROGRAMS_ROOT
            title = context.getString(R.string.programs_title)
            albumArtUri = "${context.resources.getString(R.string.root_url)}${context.resources.getResourceEntryName(R.drawable.ic_automotive_podcast_tab)}"
            flag = MediaItem.FLAG_BROWSABLE

        }.build()

        // Activar el arbol de opciones con item categoria
        rootList += mediaLiveMetaData
        // Only live and programs are listed under the root; the recommended node is built but
        // never added, so it is reachable only by its media ID.
        rootList += mediaProgramsMetaData

        mediaIdToChildren[RM_BROWSABLE_ROOT] = rootList

        // Insert all values from source object in tree.
        for (mediaItem in musicSource) {

            // Items whose genre is exactly "live" skip album grouping, recommended and recent
            // handling; any other genre, or none, takes the album path.
            if (mediaItem.getString(MediaMetadataCompat.METADATA_KEY_GENRE) == "live") {

                val liveList = mediaIdToChildren[RM_LIVE_ROOT] ?: mutableListOf()
                liveList += mediaItem
                mediaIdToChildren[RM_LIVE_ROOT] = liveList


            } else {

                // The album key falls back to the URL-encoded album name, so "Deportes y más"
                // becomes "Deportes+y+m%C3%A1s"; with no album ID and no name every such item
                // shares the key "". This must stay the same as the ID built in buildAlbumRoot, or
                // tracks land in a list that no listed album node points to.
                val albumMediaId = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ID) ?: if (Charset.isSupported("UTF-8"))
                    URLEncoder.encode(mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                            ?: "", "UTF-8")
                else
                    URLEncoder.encode(mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                            ?: "")

                // The first track seen for an album creates its node; later tracks reuse the list
                // already stored.
                val albumChildren = mediaIdToChildren[albumMediaId] ?: buildAlbumRoot(mediaItem)

                // The item is copied into a new track entry rather than stored as is; the album
                // list holds the copy, while the recommended and recent lists below keep the
                // original item.
                val mediaTrackMetaData = MediaMetadataCompat.Builder().apply {
                    // toString turns a missing media ID into the text "null" instead of failing.
                    id = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toString()
                    title = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                    artist = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
                    albumArt = mediaItem.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
                    albumArtUri = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri().toString()
                    displayTitle = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_DATE)
                    displaySubtitle = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                    duration = mediaItem.duration
                    date = mediaItem.date
                    hour = mediaItem.hour
                    genre = mediaItem.genre
                    mediaUri = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri().toString()
                    // Sets the same value as the albumArtUri line above, so dropping either
                    // changes nothing.
                    albumArtUri = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri().toString()
                    trackNumber = mediaItem.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER)
                    trackCount = mediaItem.getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS)
                    downloadStatus = STATUS_NOT_DOWNLOADED
                    flag = mediaItem.flag

                }.build()
                albumChildren += mediaTrackMetaData

                // Only items whose track number is exactly 1 go to recommended, in source order; a
                // missing track number reads as 0.
                if (mediaItem.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER) == 1L) {
                    val latestList = mediaIdToChildren[RM_RECOMMENDED_ROOT] ?: mutableListOf()
                    latestList += mediaItem
                    mediaIdToChildren[RM_RECOMMENDED_ROOT] = latestList
                }
                // A later match replaces the list, so recent holds at most one item, the last
                // match; a null recentMediaId also matches items with no media ID.
                if (mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == recentMediaId) {
                    mediaIdToChildren[RM_RECENT_ROOT] = mutableListOf(mediaItem)
                }
            }
        }
    }

    /**
     * Provide access to the list of children with the `get` operator.
     * e.g. `browseTree\[RM_BROWSABLE_ROOT\]`.
     */
    operator fun get(mediaId: String): MutableList<MediaMetadataCompat>? {
        // Logs every lookup, including ones with no children.
        Log.d("BrowseTree", "get: $mediaId")
        // Returns null for unknown IDs and for nodes with no children, such as live when no live
        // item exists.
        return mediaIdToChildren[mediaId]
    }

    /**
     * Builds a node, under the programs root, that represents an album, given
     * a [MediaMetadataCompat] object that's one of the tracks on that album,
     * marking the item as [MediaItem.FLAG_BROWSABLE], since it will have child
     * nodes inside of it (tracks).
     *
     * @param mediaItem [MediaMetadataCompat] to base the album node on.
     */
    private fun buildAlbumRoot(mediaItem: MediaMetadataCompat): MutableList<MediaMetadataCompat> {

        val albumMetadata = MediaMetadataCompat.Builder().apply {

            // Must build the same key as the album lookup in init; the two copies have to change
            // together.
            id = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ID)
                    ?: if (Charset.isSupported("UTF-8"))
                    URLEncoder.encode(mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                            ?: "", "UTF-8")
                else
                    URLEncoder.encode(mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
                            ?: "")
            title = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
            artist = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
            albumArt = mediaItem.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
            albumArtUri = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).toUri().toString()
            flag = MediaItem.FLAG_BROWSABLE
        }.build()

        // Adds this album to the 'Albums' category.
        val albumsMetadata = mediaIdToChildren[RM_PROGRAMS_ROOT] ?: mutableListOf()
        albumsMetadata += albumMetadata
        mediaIdToChildren[RM_PROGRAMS_ROOT] = albumsMetadata

        // Insert the album's root with an empty list for its children, and return the list.
        val list = mutableListOf<MediaMetadataCompat>()
        // The returned list is the one stored in the map, so tracks added to it by the caller show
        // up under this album.
        mediaIdToChildren.put(albumMetadata.id, list)

        return list
    }
}
