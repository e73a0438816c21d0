/*
 * Maps a Gson-parsed match record onto the sports framework's match objects. Two builders start
 * from the same sportEvent.event and return null when it is missing: one produces an Encuentro
 * with the raw event date and a nested Competicion, the other an EncuentroVista with separate
 * formatted day and time strings. Both build each team through parseCompetitor, copy scores, set
 * the chronicle or live link by matching otherUrls tags against the companion constants, and take
 * the first TV channel. Most missing strings fall back to "".
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName
import com.ue.projects.framework.uecoreeditorial.utils.DateUtils
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Fase
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Grupo
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EstadoEvento
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista
import java.util.Locale

/**
 * Every property is nullable because Gson leaves absent JSON keys as null, so readers must
 * null-check each one.
 */
data class DataTeamResult(

    @field:SerializedName("docType")
    val docType: Group?,

    @field:SerializedName("editorialInfo")
    val editorialInfo: EditorialInfo?,

    @field:SerializedName("id")
    val id: String?,

    @field:SerializedName("indexInfo")
    val indexInfo: IndexInfo?,

    @field:SerializedName("lastUpdate")
    val lastUpdate: String?,

    @field:SerializedName("matchDay")
    val matchDay: String?,

    @field:SerializedName("score")
    val score: Score?,

    @field:SerializedName("scoreDetails")
    val scoreDetails: ScoreDetails?,

    @field:SerializedName("season")
    val season: Group?,

    @field:SerializedName("sport")
    val sport: Sport?,

    @field:SerializedName("sportEvent")
    val sportEvent: SportEvent?,

    @field:SerializedName("startDate")
    val startDate: String?,

    @field:SerializedName("startDateConfirmed")
    val startDateConfirmed: Boolean?,

    @field:SerializedName("statsDetails")
    val statsDetails: StatsDetails?,

    @field:SerializedName("tournament")
    val tournament: Tournament?,

    @field:SerializedName("tv")
    val tv: List<Group>?
){
    /**
     * The let block runs only when both sportEvent and its event exist; otherwise the result is
     * null and no teams are built.
     */
    fun parseToMatchDay(): Encuentro? {
        return sportEvent?.event?.let {
            val homeTeam = parseCompetitor(it.homeTeam)
            val awayTeam = parseCompetitor(it.awayTeam)
            Encuentro(id, homeTeam, awayTeam).apply {
                eventoIdApi = id
                resultadoLocal = score?.homeTeam?.totalScore ?: ""
                resultadoVisitante = score?.awayTeam?.totalScore ?: ""
                // A referee list of "A" and "B" becomes "A, B"; an empty list gives "" and a null
                // list also falls back to "".
                arbitro = sportEvent?.referees?.joinToString(", ") ?: ""
                // The date is passed through unformatted and may stay null, unlike the view
                // builder, which formats it or uses "".
                fecha = indexInfo?.eventDate
                competicion = parseSeason(sportEvent)
                url = editorialInfo?.url ?: ""
                // Tags other than the two constants are ignored, and if a tag repeats, the later
                // entry's URL overwrites the earlier one.
                editorialInfo?.otherUrls?.forEach { urlItem ->
                    when (urlItem.tag) {
                        CHRONICLE -> editorialInfoUrlCronica = urlItem.url
                        DIRECT -> editorialInfoUrlDirecto = urlItem.url
                    }
                }
                // Only the first channel's alternateName is used; a null or empty list leaves
                // canalTv at its default.
                tv?.takeIf { it.isNotEmpty() }?.let { canalTv = it[0].alternateName }
                estado = EstadoEvento(
                    sportEvent?.status?.id ?: "",
                    sportEvent?.status?.alternateName ?: ""
                )
            }

        }
    }

    fun parseToMatchDayView(): EncuentroVista? {
        return sportEvent?.event?.let {
            val homeTeam = parseCompetitor(it.homeTeam)
            val awayTeam = parseCompetitor(it.awayTeam)
            EncuentroVista(id, homeTeam, awayTeam).apply {
                eventoIdApi = id
                resultadoLocal = score?.homeTeam?.totalScore ?: ""
                resultadoVisitante = score?.awayTeam?.totalScore ?: ""
                // The smart cast on indexInfo.eventDate holds because both are read-only
                // properties, and the date is reformatted to weekday, day and short month in the
                // device locale.
                fecha = if (indexInfo?.eventDate != null) {
                    DateUtils.updateFormatStrDate(
                        indexInfo.eventDate,
                        "yyyy-MM-dd'T'HH:mm",
                        "EEEE dd MMM",
                        Locale.getDefault()
                    )
                } else ""
                // Here no locale is given, so only the hour and minute are kept from the same
                // input pattern.
                hora = if (indexInfo?.eventDate != null) {
                    DateUtils.updateFormatStrDate(
                        indexInfo.eventDate,
                        "yyyy-MM-dd'T'HH:mm",
                        "HH:mm"
                    )
                } else ""
                url = editorialInfo?.url ?: ""
                editorialInfo?.otherUrls?.forEach { urlItem ->
                    when (urlItem.tag) {
                        CHRONICLE -> urlCronica = urlItem.url
                        DIRECT -> urlDirecto = urlItem.url
                    }
                }
                // This applies the same first-channel rule as the Encuentro builder.
                tv?.takeIf { it.isNotEmpty() }?.let { canalTv = it[0].alternateName }
                estadoId = sportEvent?.status?.id ?: ""
                estadoName = sportEvent?.status?.alternateName ?: ""
            }

        }
    }

    /**
     * A null team still yields a Competidor with empty id and name, and the logo is the first
     * urlLogo entry or null when that list is empty.
     */
    private fun parseCompetitor(team: Team?): Competidor {
        return Competidor(team?.id ?: "", team?.fullName ?: "").apply {
            shortName = team?.abbName
            imageUrl = team?.imageUrl
            imageLogoUrl = team?.images?.urlLogo?.firstOrNull()
        }
    }

    /**
     * Id and name come from the top-level tournament, while phase, group and season come from the
     * event's sportEvent; each missing part becomes "".
     */
    private fun parseSeason(sportEvent: SportEvent?): Competicion {
        return Competicion(tournament?.id ?: "").apply {
            nombre = tournament?.alternateName ?: ""
            fase =  Fase(sportEvent?.phase?.id ?: "",sportEvent?.phase?.alternateName ?: "")
            grupo = Grupo(sportEvent?.group?.id ?: "",sportEvent?.group?.alternateName ?: "")
            temporada = sportEvent?.season?.alternateName ?: ""
        }
    }

    /**
     * These are the otherUrls tag values that select the chronicle and live links.
     */
    companion object {
        const val CHRONICLE = "cronica"
        const val DIRECT = "directo"
    }
}
