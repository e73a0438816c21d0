package com.ue.projects.framework.uecoreeditorial.celltype

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem

/**
 * Support links cell of an article: its list of supporting items (title, link, description).
 */
class ElementApoyos(val apoyos: List<ApoyoItem>?) : CMSCell()
