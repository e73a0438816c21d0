package com.ue.projects.framework.uecmsparser.datatypes.noticia

import kotlinx.parcelize.Parcelize

/**
 * Rating of a film review.
 */
@Parcelize
class RatingCinemaCell(
    override val nombre: String?,
    override val valoracion: Float,
    override val genero: String?,
    val director: String?,
    val anno: String?,
    val duracion: String?,
    val nacionalidad: String?,
    val interpretes: String?
) : RatingCell(nombre, valoracion, genero)
