package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The heading of a claves block: its title and subtitle, shown as a cell before the block.
 */
@Parcelize
class ElementClavesTitle(
    override var numParagraph: Int? = 0,
    var title: String? = null,
    var subtitle: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    /**
     * Paragraph number 0.
     */
    constructor(title: String?, subtitle: String?) : this(0, title, subtitle)
}
