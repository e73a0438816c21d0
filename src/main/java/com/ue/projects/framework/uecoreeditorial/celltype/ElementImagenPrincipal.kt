package com.ue.projects.framework.uecoreeditorial.celltype

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage

/**
 * Main image cell of an article, shown full width under the title.
 */
class ElementImagenPrincipal(val image: MultimediaImage?) : CMSCell()
