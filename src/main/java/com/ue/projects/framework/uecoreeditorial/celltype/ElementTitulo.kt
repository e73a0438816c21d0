package com.ue.projects.framework.uecoreeditorial.celltype

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell

/**
 * Title cell of an article or album: the headline and the tag line above it (cintillo).
 */
class ElementTitulo(val titulo: String?, val cintillo: String?) : CMSCell()
