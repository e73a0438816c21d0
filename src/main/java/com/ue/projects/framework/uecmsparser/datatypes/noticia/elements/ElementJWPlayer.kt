package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A JW Player video embedded in a graphic: its video id and title.
 */
@Parcelize
class ElementJWPlayer(
    override var numParagraph: Int? = 0,
    var videoId: String? = null,
    var title: String? = null
) : ParagraphElement(numParagraph), Parcelable
