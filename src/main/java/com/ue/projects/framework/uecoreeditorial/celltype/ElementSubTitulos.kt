package com.ue.projects.framework.uecoreeditorial.celltype

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem

/**
 * Subtitles cell of an article: its list of subtitles, each possibly a link.
 */
class ElementSubTitulos(val subtitulos: List<SubtituloItem>?) : CMSCell()
