package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An embedded Instagram post, given by the url of the post.
 */
@Parcelize
class ElementInstagram(override var numParagraph: Int? = 0, var url: String? = null) : ParagraphElement(numParagraph), Parcelable
