/*
 * Rank is one entry of a ranking response, read by Gson through the SerializedName keys, and its
 * methods turn that entry into the view and competitor objects of the sports-events framework. The
 * team-table converters all follow one path: resolve the position, copy the standing strings with
 * "" in place of null, then ask getColorByQualification twice for the light and dark row colours.
 * The driver, rider and motor-team converters skip the colours and the position fallback and copy
 * the standing fields as given. No state is shared between calls, and each call builds a new
 * object.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoCiclismo
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoMotor
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Ciclista
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoBaloncestoVista
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoBeisbolVista
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoFutbolVista
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoNFLVista
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoNHLVista
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoRugbyVista
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoTableTennisVista
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoTennisDavisVista
import com.ue.projects.framework.uemenu.datatypes.PositionAPIColor

/**
 * Every field except bgColor is nullable, and bgColor has no SerializedName, so Gson maps it by
 * its own property name. "_id" lands in idD and "id" in id, and only id is used by the converters
 * below.
 */
data class Rank(
    @SerializedName("country")
    val country: String?,

    @SerializedName("_id")
    val idD: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("team")
    val team: String?,

    @SerializedName("imageUrl")
    val imageUrl: String?,

    @SerializedName("imageUrlSizes")
    val imageUrlSizes: ImageUrlSizes?,

    @SerializedName("images")
    val images: Images?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("nationality")
    val nationality: String?,

    @SerializedName("standing")
    val standing: Standing?,

    val bgColor: String
    )
{

    /**
     * Función para parsear este objeto a datatype equipo futbol y así poder mostrar los datos
     * @return EquipoFutbolVista con los datos correctos
     * */
    fun parseToFootballTeam(
        pos: Int,
        qualificationType: String,
        group: String,
        positionColors: List<PositionAPIColor>?): EquipoFutbolVista
    {
        // toIntOrNull turns "3" into 3, while a null standing, a null position or non-numeric text
        // such as "3=" all give null and fall back to pos+1, so pos is a zero-based index: pos 0
        // becomes place 1. The same number feeds both puesto and the colour lookup, so the shown
        // place and its colour always agree.
        val posStanding = this.standing?.position?.toIntOrNull() ?: pos+1

        // also hands back the new view after the block has filled it, so team is the populated
        // object.
        val team =
            EquipoFutbolVista().also {
                it.grupo = group
                it.puesto = posStanding.toString()
                it.nombre = this.name
                // Every standing statistic falls back to "" when standing or that field is null,
                // so these view fields never receive null; nombre and urlImg are copied as they
                // are and can be null.
                it.puntos = this.standing?.points ?: ""
                it.jugados = this.standing?.played ?: ""
                it.ganados = this.standing?.won ?: ""
                it.empates = this.standing?.drawn ?: ""
                it.perdidos = this.standing?.lost ?: ""
                // forX and against become goals scored and conceded here, and wonPercentage fills
                // promedio.
                it.golesMetidos = this.standing?.forX ?: ""
                it.golesEncajados = this.standing?.against ?: ""
                it.promedio = this.standing?.wonPercentage ?: ""
                // Each call walks the whole colour list again, once for the light theme and once
                // for the dark one.
                it.strColor = getColorByQualification(qualificationType, posStanding, positionColors, false)
                it.strColorDark = getColorByQualification(qualificationType, posStanding, positionColors, true)
                it.urlImg = this.imageUrl
            }

        return team
    }

    /**
     * Returns the colour of the last entry that matches, because forEach never stops early. With a
     * non-empty itemQType only entries of that qualification type can match and position is
     * ignored; with an empty one, entries whose qualificationPosition equals position match, and
     * -1 marks an entry with no position. Example: itemQType "", position 4, entries at positions
     * 3 and 4 give the colour of the second. A null list or no match returns "".
     */
    private fun getColorByQualification(
        itemQType: String,
        position: Int,
        positionColors: List<PositionAPIColor>?,
        isDark: Boolean): String
    {
        var color = ""

        positionColors?.forEach {
            // Con tipo de clasificación se busca por tipo; si no, por posición. Luego asignamos el color.
            if (itemQType.isNotEmpty()) {
                if (it.qualificationType == itemQType) {
                    // A matching entry whose colour, or the chosen shade, is null sets color back
                    // to "", overwriting what an earlier match set.
                    color = if (isDark) it.color?.dark ?: "" else it.color?.light ?: ""
                }
            } else if (it.qualificationPosition != -1 && it.qualificationPosition == position) {
                // Same shade choice as the type branch, reached only when no qualification type
                // was given.
                color = if (isDark) it.color?.dark ?: "" else it.color?.light ?: ""
            }
        }

        return color
    }

    /**
     * Davis Cup rows have no points, draws or goals; forX and against become sets won and lost.
     */
    fun parseToTennisDavisTeam(pos: Int, qualificationType: String, group: String, positionColors: List<PositionAPIColor>?): EquipoTennisDavisVista
    {
        val posStanding = this.standing?.position?.toIntOrNull() ?: pos+1

        return EquipoTennisDavisVista().also {
            it.grupo = group
            it.puesto = posStanding.toString()
            it.nombre = this.name
            it.jugados = this.standing?.played ?: ""
            it.ganados = this.standing?.won ?: ""
            it.perdidos = this.standing?.lost ?: ""
            it.setsGanados = this.standing?.forX ?: ""
            it.setsPerdidos = this.standing?.against ?: ""
            it.strColor = getColorByQualification(qualificationType, posStanding, positionColors, false)
            it.strColorDark = getColorByQualification(qualificationType, posStanding, positionColors, true)
            it.urlImg = imageUrl
        }
    }

    /**
     * Table tennis rows read forX and against as points won and conceded, with no points total or
     * draws.
     */
    fun parseToTableTennisTeam(pos: Int, qualificationType: String, group: String, positionColors: List<PositionAPIColor>?): EquipoTableTennisVista
    {
        val posStanding = this.standing?.position?.toIntOrNull() ?: pos+1

        return EquipoTableTennisVista().also {
            it.grupo = group
            it.puesto = posStanding.toString()
            it.nombre = this.name
            it.jugados = this.standing?.played ?: ""
            it.ganados = this.standing?.won ?: ""
            it.perdidos = this.standing?.lost ?: ""
            it.puntosFavor = this.standing?.forX ?: ""
            it.puntosContra = this.standing?.against ?: ""
            it.strColor = getColorByQualification(qualificationType, posStanding, positionColors, false)
            it.strColorDark = getColorByQualification(qualificationType, posStanding, positionColors, true)
            it.urlImg = this.imageUrl
        }
    }

    /**
     * Hockey rows carry points and goals for and against, and both loss columns read
     * standing.lost.
     */
    fun parseToNHLTeam(
        pos: Int,
        qualificationType: String,
        group: String,
        positionColors: List<PositionAPIColor>?): EquipoNHLVista
    {
        val posStanding = this.standing?.position?.toIntOrNull() ?: pos+1

        return EquipoNHLVista().also {
            it.grupo = group
            it.puesto = posStanding.toString()
            it.nombre = this.name
            it.jugados = this.standing?.played ?: ""
            it.ganados = this.standing?.won ?: ""
            it.perdidos = this.standing?.lost ?: ""
            it.perdidosPenalti = this.standing?.lost ?: ""
            it.puntos = this.standing?.points ?: ""
            it.golesFavor = this.standing?.forX ?: ""
            it.golesContra = this.standing?.against ?: ""
            it.strColor = getColorByQualification(qualificationType, posStanding, positionColors, false)
            it.strColorDark = getColorByQualification(qualificationType, posStanding, positionColors, true)
            it.urlImg = this.imageUrl
        }
    }

    /**
     * NFL rows take draws from drawn and points for and against from forX and against, with no
     * points total.
     */
    fun parseToNFLTeam(
        pos: Int,
        qualificationType: String,
        group: String,
        positionColors: List<PositionAPIColor>?): EquipoNFLVista
    {
        val posStanding = this.standing?.position?.toIntOrNull() ?: pos+1

        return EquipoNFLVista().also {
            it.grupo = group
            it.puesto = posStanding.toString()
            it.nombre = this.name
            it.jugados = this.standing?.played ?: ""
            it.ganados = this.standing?.won ?: ""
            it.perdidos = this.standing?.lost ?: ""
            it.empatados = this.standing?.drawn ?: ""
            it.puntosFavor = this.standing?.forX ?: ""
            it.puntosContra = this.standing?.against ?: ""
            it.strColor = getColorByQualification(qualificationType, posStanding, positionColors, false)
            it.strColorDark = getColorByQualification(qualificationType, posStanding, positionColors, true)
            it.urlImg = this.imageUrl
        }
    }

    /**
     * Rugby rows have no games-played column; standing.points fills puntosTotales and forX and
     * against give points scored and conceded.
     */
    fun parseToRugbyTeam(
        pos: Int,
        qualificationType: String,
        group: String,
        positionColors: List<PositionAPIColor>?): EquipoRugbyVista
    {
        val posStanding = this.standing?.position?.toIntOrNull() ?: pos+1

        return EquipoRugbyVista().also {
            it.grupo = group
            it.puesto = posStanding.toString()
            it.nombre = this.name
            it.ganados = this.standing?.won ?: ""
            it.perdidos = this.standing?.lost ?: ""
            it.empatados = this.standing?.drawn ?: ""
            it.puntosTotales = this.standing?.points ?: ""
            it.puntosFavor = this.standing?.forX ?: ""
            it.puntosContra = this.standing?.against ?: ""
            it.strColor = getColorByQualification(qualificationType, posStanding, positionColors, false)
            it.strColorDark = getColorByQualification(qualificationType, posStanding, positionColors, true)
            it.urlImg = this.imageUrl
        }
    }

    /**
     * Baseball rows hold only wins, losses and runs for and against from forX and against.
     */
    fun parseToBeisbolTeam(
        pos: Int,
        qualificationType: String,
        group: String,
        positionColors: List<PositionAPIColor>?): EquipoBeisbolVista
    {
        val posStanding = this.standing?.position?.toIntOrNull() ?: pos+1

        return EquipoBeisbolVista().also {
            it.grupo = group
            it.puesto = posStanding.toString()
            it.nombre = this.name
            it.ganados = this.standing?.won ?: ""
            it.perdidos = this.standing?.lost ?: ""
            it.carrerasFavor = this.standing?.forX ?: ""
            it.carrerasContra = this.standing?.against ?: ""
            it.strColor = getColorByQualification(qualificationType, posStanding, positionColors, false)
            it.strColorDark = getColorByQualification(qualificationType, posStanding, positionColors, true)
            it.urlImg = this.imageUrl
        }
    }

    /**
     * Unlike the table converters, nothing here defaults to "" or parses the position: id, name,
     * country and the standing place, time and points are passed through as they are, so any of
     * them may be null. The team is built from "" and the rider's team name.
     */
    fun parseToBikers(): Ciclista
    {
        val piloto = Ciclista(this.id, this.name)
        piloto.nacionalidad = this.country
        piloto.statistics.place = this.standing?.position
        piloto.statistics.time = this.standing?.time
        piloto.statistics.points = this.standing?.points
        piloto.team = EquipoCiclismo("", this.team)

        return piloto
    }

    /**
     * Basketball rows copy forX and against into the goal columns; the fields are assigned in
     * another order but follow the same position and colour rules as the football converter.
     */
    fun parseToBasketTeam(
        pos: Int,
        qualificationType: String,
        group: String,
        positionColors: List<PositionAPIColor>?): EquipoBaloncestoVista
    {
        val posStanding = this.standing?.position?.toIntOrNull() ?: pos+1

        return EquipoBaloncestoVista().also {
            it.nombre = this.name
            it.puesto = posStanding.toString()
            it.jugados = this.standing?.played ?: ""
            it.ganados = this.standing?.won ?: ""
            it.perdidos = this.standing?.lost ?: ""
            it.golesMetidos = this.standing?.forX ?: ""
            it.golesEncajados = this.standing?.against ?: ""
            it.grupo = group
            it.strColor = getColorByQualification(qualificationType, posStanding, positionColors, false)
            it.strColorDark = getColorByQualification(qualificationType, posStanding, positionColors, true)
        }
    }

    /**
     * Every nullable value is replaced by "" before it reaches the driver, country goes to
     * nacionalidad and nationality to paisUnificado. The position stays the raw standing string,
     * with no numeric parse and no fallback.
     */
    fun parseToMotorDriver(): Piloto
    {
        val piloto = Piloto(this.id ?: "", this.name ?: "")
        piloto.nacionalidad = country ?: ""
        piloto.paisUnificado = nationality ?: ""
        piloto.estadisticas.puesto = this.standing?.position ?: ""
        piloto.estadisticas.tiempo = this.standing?.time ?: ""
        piloto.estadisticas.puntos = this.standing?.points ?: ""
        piloto.equipo = EquipoMotor("", this.team ?: "")

        return piloto
    }

    /**
     * Here the entry itself is the team, so id and name identify it, whereas parseToMotorDriver
     * builds its EquipoMotor from "" and the team field. Position and points are the raw standing
     * strings or "".
     */
    fun parseToMotorTeam(): EquipoMotor
    {
        val equipo = EquipoMotor(this.id ?: "", this.name ?: "")
        equipo.puesto = this.standing?.position ?: ""
        equipo.puntos = this.standing?.points ?: ""

        return equipo
    }
}
