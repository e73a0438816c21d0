package com.ue.projects.radiomarca.media.library

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException
import java.net.URL

/**
 * Serves the artwork of the catalog to media browsers (e.g. the car screen) as content URIs: each
 * remote image is mapped by [mapUri] and downloaded into the cache the first time it is opened.
 */
class AlbumArtContentProvider : ContentProvider() {

    companion object {
        const val AUTHORITY = "com.ue.projects.radiomarca.media"

        /**
         * Content URI to remote URI, filled by mapUri. It lives only in memory, so openFile serves
         * only URIs mapped in this process.
         */
        private val uriMap = mutableMapOf<Uri, Uri>()

        /**
         * The content URI under which the image at [uri] is served; its path is the remote path,
         * with the slashes turned into colons.
         */
        fun mapUri(uri: Uri): Uri {
            // Drops the leading slash, e.g. /img/a/b.jpg becomes img:a:b.jpg. A URI without a path
            // gives Uri.EMPTY and is not stored.
            val path = uri.encodedPath?.substring(1)?.replace('/', ':') ?: return Uri.EMPTY
            val contentUri = Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .path(path)
                .build()
            // Mapping the same remote path again overwrites the same entry.
            uriMap[contentUri] = uri
            return contentUri
        }
    }

    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = this.context ?: return null
        // An unmapped URI fails as a missing file would.
        val remoteUri = uriMap[uri] ?: throw FileNotFoundException(uri.path)
        // The cache file is named after the content path, so an image already downloaded is served
        // again without a new download.
        val file = File(context.cacheDir, uri.path!!)
        if (!file.exists()) {
            // The download goes to a .part file that is renamed only after the copy has finished,
            // so an interrupted download leaves nothing under the final name.
            val partial = File(file.path + ".part")
            URL(remoteUri.toString()).openStream().use { input ->
                partial.outputStream().use { input.copyTo(it) }
            }
            partial.renameTo(file)
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * Only files are served: queries give no rows, and inserts, updates and deletes change
     * nothing.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ) = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null
}
