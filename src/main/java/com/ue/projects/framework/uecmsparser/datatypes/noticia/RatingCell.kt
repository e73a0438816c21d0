package com.ue.projects.framework.uecmsparser.datatypes.noticia

import android.os.Parcelable

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell

/**
 * The rating of a review article (film, music or restaurant): the name of what is reviewed, its
 * score and its genre. The kinds add their own fields.
 */
abstract class RatingCell(
    open val nombre: String?,
    open val valoracion: Float,
    open val genero: String?
) : CMSCell(), Parcelable
