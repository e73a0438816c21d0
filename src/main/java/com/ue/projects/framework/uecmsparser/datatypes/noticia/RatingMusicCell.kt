package com.ue.projects.framework.uecmsparser.datatypes.noticia

import kotlinx.parcelize.Parcelize

/**
 * Rating of a music review.
 */
@Parcelize
class RatingMusicCell(
    override val nombre: String?,
    override val valoracion: Float,
    override val genero: String?,
    val company: String?,
    val artista: String?
) : RatingCell(nombre, valoracion, genero)
