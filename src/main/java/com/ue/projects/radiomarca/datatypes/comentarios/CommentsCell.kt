/*
 * A CMSCell that holds one news URL string, fixed at construction.
 */
package com.ue.projects.radiomarca.datatypes.comentarios

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell

class CommentsCell(val urlNews:String) : CMSCell()
