/*
 * Image media item that adds a URL, a clip list, a size, a description and a type to the
 * Multimedia fields. privacyStatus, privateId, dateInit and dateEnd are never passed to
 * Multimedia, so they keep their null defaults.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia

import android.os.Parcelable

class MultimediaImage(

    override var numParagraph: Int? = 0,
    override var title: String? = null,
    override var author: String? = null,
    override var position: String? = null,
    override var id: String? = null,
    override var hasIcon: String? = DEFAULT_HASICON_NONE,

    var url: String? = null,
    var clipUrls: MutableList<Clip>? = null,
    var width: Int? = 0,
    var height: Int? = 0,
    var description: String? = null,
    var type: String? = null

): Multimedia(numParagraph, title, author, position, id, hasIcon), Parcelable {

    /**
     * Builds an image from a URL alone. It passes null for hasIcon instead of
     * DEFAULT_HASICON_NONE, and width and height become 0.
     */
    constructor(url: String? = null): this(
        0, null, null, null, null, null, url, null, 0, 0
    )
}
