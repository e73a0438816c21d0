/*
 * Models a CMS block: a named group of child CMSItem entries with optional title, link and link
 * text. It is itself a CMSItem, but only titulo, assignedBlock and link are passed to the CMSItem
 * constructor.
 */
package com.ue.projects.framework.uecmsparser.datatypes

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UEBlock(
    @Transient override var titulo: String? = null,
    @Transient override var assignedBlock: String? = null,
    @Transient override var link: String? = null,
    @Transient var linkText: String? = null,
    @Transient val items: List<CMSItem>? = mutableListOf()
) : CMSItem(
    null, titulo, null, null, null, null, null, null, null, null, null, assignedBlock, null, null, null,
    false, false, false, false, null, null, null, false, false, null, false, link, null, null, null
), Parcelable {

    /**
     * Sets only assignedBlock and items, so titulo, link and linkText stay null.
     */
    constructor(assignedBlock: String?, elements: List<CMSItem>?)
        : this(assignedBlock = assignedBlock, items = elements)

}
