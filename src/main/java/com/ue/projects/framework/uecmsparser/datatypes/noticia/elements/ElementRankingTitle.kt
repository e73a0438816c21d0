package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The heading of a ranking block that holds only a title, shown as a cell before the block.
 */
@Parcelize
class ElementRankingTitle(override var numParagraph: Int? = 0, var title: String?) : ParagraphElement(numParagraph), Parcelable {

    /**
     * Paragraph number 0.
     */
    constructor(title: String?) : this(0, title)
}
