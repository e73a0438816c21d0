/*
 * Maps a Gson-deserialized standings payload and turns its rank entries into sport-specific view
 * objects, keeping the order of the rank list. The motor and cycling converters map each Rank
 * entry on its own. The team-sport converters also pass each entry's zero-based index, a
 * qualification type looked up by the entry's id in the qualification groups, the group alternate
 * name from the classification head, and the caller's position colours. Each converter returns a
 * new list and leaves this object unchanged.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName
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
 * Every property is nullable, so a missing JSON key becomes null rather than failing
 * deserialization; the JSON key "qualification" fills the plural qualifications property.
 */
data class Data(

    @SerializedName("blocked") val blocked: Boolean?,
    @SerializedName("classificationHead") val classificationHead: ClassificationHead?,
    @SerializedName("id") val id: String?,
    @SerializedName("lastUpdate") val lastUpdate: String?,
    @SerializedName("qualification") val qualifications: List<Qualification>?,
    @SerializedName("rank") val rank: List<Rank>?
) {
    /**
     * Builds one Piloto per rank entry in the same order; a null or empty rank gives an empty
     * list.
     */
    fun parseToListMotorDrivers(): ArrayList<Piloto> {

        val pilotosF1 = ArrayList<Piloto>()

        // The safe call skips the loop entirely when rank is null, so the empty list is returned
        // instead of throwing.
        rank?.forEach {
            pilotosF1.add(it.parseToMotorDriver())
        }

        return pilotosF1
    }

    /**
     * Same mapping as the driver list but through parseToMotorTeam, typed as a Collection for
     * callers that only iterate.
     */
    fun parseToListMotorTeams(): Collection<EquipoMotor> {
        val teamsF1 = ArrayList<EquipoMotor>()

        rank?.forEach {
            teamsF1.add(it.parseToMotorTeam())
        }

        return teamsF1
    }

    /**
     * Maps rank entries to cyclists with no qualification or group data, unlike the team
     * converters below.
     */
    fun parseToListBikers() : List<Ciclista>{
        val bikers = ArrayList<Ciclista>()

        rank?.forEach{
            bikers.add(it.parseToBikers())
        }

        return bikers
    }

    /**
     * For a rank list [A, B], A is converted with position 0 and B with position 1, each with its
     * own qualification type and the same group name and colours.
     */
    fun parseToListFootballTeams(positionColors: List<PositionAPIColor>): List<EquipoFutbolVista> {
        val footballClasification = ArrayList<EquipoFutbolVista>()
        val posicion = rank

        posicion?.forEachIndexed {position, item ->
            val qualificationType = getQualificationType(item.id)
            // Starts empty so a missing classification head, group or alternate name all give ""
            // rather than null.
            var nombreGrupo = ""

            // The head and its group are vals, so after this check the compiler can smart-cast
            // them to non-null on the next line.
            if(classificationHead?.group != null){
                nombreGrupo = classificationHead.group.alternateName ?: ""
            }

            // The index is passed as given, so a rank entry's position is its place in the rank
            // list, not any number inside the entry.
            footballClasification.add(item.parseToFootballTeam(position, qualificationType, nombreGrupo, positionColors))
        }
        return footballClasification
    }

    /**
     * Same steps as the football converter, using the tennis team mapping.
     */
    fun parseToListTennisDavis(positionColors: List<PositionAPIColor>): List<EquipoTennisDavisVista> {
        val footballClasification = ArrayList<EquipoTennisDavisVista>()
        val posicion = rank

        posicion?.forEachIndexed {position, item ->
            val qualificationType = getQualificationType(item.id)
            var nombreGrupo = ""

            if(classificationHead?.group != null){
                nombreGrupo = classificationHead.group.alternateName ?: ""
            }

            footballClasification.add(item.parseToTennisDavisTeam(position, qualificationType, nombreGrupo, positionColors))
        }
        return footballClasification
    }

    /**
     * Same steps as the football converter, using the table tennis mapping.
     */
    fun parseToListTableTennis(positionColors: List<PositionAPIColor>): List<EquipoTableTennisVista> {
        val footballClasification = ArrayList<EquipoTableTennisVista>()
        val posicion = rank

        posicion?.forEachIndexed {position, item ->
            val qualificationType = getQualificationType(item.id)
            var nombreGrupo = ""

            if(classificationHead?.group != null){
                nombreGrupo = classificationHead.group.alternateName ?: ""
            }

            footballClasification.add(item.parseToTableTennisTeam(position, qualificationType, nombreGrupo, positionColors))
        }
        return footballClasification
    }

    /**
     * Same steps as the football converter for hockey teams.
     */
    fun parseToListNHL(positionColors: List<PositionAPIColor>): List<EquipoNHLVista> {
        val teams = ArrayList<EquipoNHLVista>()

        rank?.forEachIndexed {position, item ->
            val qualificationType = getQualificationType(item.id)
            var nombreGrupo = ""

            if(classificationHead?.group != null){
                nombreGrupo = classificationHead.group.alternateName ?: ""
            }

            teams.add(item.parseToNHLTeam(position, qualificationType, nombreGrupo, positionColors))
        }

        return teams
    }

    /**
     * Same steps as the football converter for American football teams.
     */
    fun parseToListNFL(positionColors: List<PositionAPIColor>): List<EquipoNFLVista> {
        val teams = ArrayList<EquipoNFLVista>()

        rank?.forEachIndexed {position, item ->
            val qualificationType = getQualificationType(item.id)
            var nombreGrupo = ""

            if(classificationHead?.group != null){
                nombreGrupo = classificationHead.group.alternateName ?: ""
            }

            teams.add(item.parseToNFLTeam(position, qualificationType, nombreGrupo, positionColors))
        }

        return teams
    }

     /**
      * Same steps as the football converter for rugby teams.
      */
     fun parseToListRugby(positionColors: List<PositionAPIColor>): List<EquipoRugbyVista>{
        val teams = ArrayList<EquipoRugbyVista>()

        rank?.forEachIndexed { position, item ->
            val qualificationType = getQualificationType(item.id)
            var nombreGrupo = ""

            if(classificationHead?.group != null){
                nombreGrupo = classificationHead.group.alternateName ?: ""
            }

            teams.add(item.parseToRugbyTeam(position, qualificationType, nombreGrupo, positionColors))
        }

        return teams
    }

    /**
     * Same steps as the football converter for baseball teams.
     */
    fun parseToListBeisbol(positionColors: List<PositionAPIColor>) : List<EquipoBeisbolVista>{
        val teams = ArrayList<EquipoBeisbolVista>()

        rank?.forEachIndexed{position, item ->
            val qualificationType = getQualificationType(item.id)
            var nombreGrupo = ""

            if(classificationHead?.group != null){
                nombreGrupo = classificationHead.group.alternateName ?: ""
            }

            teams.add(item.parseToBeisbolTeam(position, qualificationType, nombreGrupo, positionColors))
        }

        return teams

    }

    // The last qualification containing the competitor decides the type
    private fun getQualificationType(id: String?): String {
        // Stays "" when no qualification lists the id, or when a matching qualification has a null
        // type.
        var qualificationType = ""
        // A null qualifications list or a qualification with null competitors is skipped, so the
        // result defaults to "".
        qualifications?.forEach { qualification ->
            qualification.competitors?.let { competitors ->
                for (competitor in competitors) {
                    // The rank entry's id is compared with each competitor's id.
                    if (competitor.id.equals(id)) {
                        qualificationType = qualification.qualificationType ?: ""
                        // break leaves only the inner for loop, so the outer forEach still goes on
                        // to check the next qualification.
                        break
                    }
                }
            }

        }
        // Example: if qualifications X and Y both list id "7", the result is Y's type; if neither
        // lists it, the result is "".
        return qualificationType
    }

     /**
      * Same steps as the football converter for basketball teams.
      */
     fun parseToListBasketTeams(positionColors: List<PositionAPIColor>): List<EquipoBaloncestoVista> {
        val teams = ArrayList<EquipoBaloncestoVista>()

        rank?.forEachIndexed { position, item ->
            val qualificationType = getQualificationType(item.id)
            var nombreGrupo = ""

            if(classificationHead?.group != null){
                nombreGrupo = classificationHead.group.alternateName ?: ""
            }

            teams.add(item.parseToBasketTeam(position, qualificationType, nombreGrupo, positionColors))
        }

        return teams
    }

}
