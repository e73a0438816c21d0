package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An Amazon product shown in an article: its ASIN, link, price, discount, currency and
 * availability.
 */
@Parcelize
class ElementAmazon(
    override var numParagraph: Int? = 0,
    var asin: String? = null,
    var url: String? = null,
    var price: String? = null,
    var discount: String? = null,
    var currency: String? = "EUR",
    var available: Boolean? = null
) : ParagraphElement(numParagraph), Parcelable
