/*
 * Lists the relative endpoint paths that ping requests can target.
 */
package com.galrerel.compass.network

internal enum class PingPaths(
    val path: String,
) {
    INGEST(path = "ingest.php"),
    MULTIMEDIA(path = "multimedia.php"),
}
