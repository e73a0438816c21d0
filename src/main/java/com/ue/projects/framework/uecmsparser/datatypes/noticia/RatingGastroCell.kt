package com.ue.projects.framework.uecmsparser.datatypes.noticia

import kotlinx.parcelize.Parcelize

/**
 * Rating of a restaurant review; every score is already on the 0-5 scale.
 */
@Parcelize
class RatingGastroCell(
    override val nombre: String?,
    override val valoracion: Float,
    override val genero: String?,
    val localidad: String?,
    val precio: String?,
    val valoracionCocina: Float,
    val valoracionBodega: Float,
    val valoracionServicio: Float,
    val valoracionDecoracion: Float
) : RatingCell(nombre, valoracion, genero)
