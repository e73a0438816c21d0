package com.ue.projects.framework.uecmsparser.datatypes.multimedia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One size of an image: either a numbered size ("clipUrls": size, url) or a named clip
 * ("clips": name -> url, width, height).
 */
@Parcelize
class Clip(
    var size: Int? = null,
    var name: String? = null,
    var url: String? = null,
    var w: Int = 0,
    var h: Int = 0
) : Parcelable {

    /**
     * Numbered size: name stays null, and w and h stay 0.
     */
    constructor(size: Int, url: String?) : this(size, null, url)

    /**
     * Named clip: size stays null.
     */
    constructor(name: String?, url: String?, w: Int, h: Int) : this(null, name, url, w, h)
}
