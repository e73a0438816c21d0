package com.ue.projects.framework.uecoreeditorial.celltype

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem

/**
 * Signatures cell of an article or album: its authors and the publication date text.
 */
class ElementFirmas(val firmas: List<FirmaItem>?, val date: String?) : CMSCell()
