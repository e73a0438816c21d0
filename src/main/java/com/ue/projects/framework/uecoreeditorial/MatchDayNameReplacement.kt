package com.ue.projects.framework.uecoreeditorial

import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface

import org.json.JSONException
import org.json.JSONObject

/**
 * Clase encargada de importar los nombre de las jornadas modificadas desde un json remoto
 */
class MatchDayNameReplacement {
    /**
     * Filled only by the success callback of loadDateNames and never cleared, so entries stay for
     * the life of the singleton.
     */
    val names: MutableList<DateName> = mutableListOf()

    open class DateName(val idCompetition: String, val original: String, val modified: String)

    /**
     * Carga los nombres desde la url indicada
     * @param urlJson: Dirección donde está el json de las sustituciones/correcciones de los nombres con los nombres a buscar/modificar
     */
    fun loadDateNames(urlJson: String) {
        // Any loaded entry blocks a reload, so the remote substitutions are fetched at most once
        // per process; an empty or failed response leaves the list empty and allows another try.
        if (names.isNotEmpty()) {
            return
        }

        // Throws if addConnectionDataInterface has not been called yet, because
        // connectionsDataInterface is lateinit.
        UECoreManager.getInstance().connectionsDataInterface.getStringRequest(
            urlJson,
            true,
            object : ConnectionsInterface {
                override fun onSuccess(json: String) {
                    try {
                        val jsonFile = JSONObject(json)
                        // A missing or non-array "competiciones" key is skipped without error,
                        // leaving the list unchanged.
                        jsonFile.optJSONArray(COMPETITIONS)?.also { competitions ->
                            for (i in 0 until competitions.length()) {
                                val objCompetition = competitions.optJSONObject(i) ?: continue
                                // optString returns an empty string for a missing key, so such
                                // entries are stored with an empty id or name rather than skipped.
                                val idCompetition = objCompetition.optString(ID_COMPETITION)
                                objCompetition.optJSONArray(SUBSTITUTIONS)?.also { substitutions ->
                                    for (j in 0 until substitutions.length()) {
                                        val objSubstitutions = substitutions.optJSONObject(j) ?: continue
                                        val original = objSubstitutions.optString(ORIGINAL)
                                        val modificado = objSubstitutions.optString(MODIFIED)

                                        val dateName = DateName(
                                            idCompetition,
                                            original,
                                            modificado
                                        )
                                        names.add(dateName)
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON is only logged; entries added before the exception stay
                        // in the list.
                        e.printStackTrace()
                    }
                }

                // Errors are ignored and the list stays empty, so getImprovedName keeps returning
                // the original names.
                override fun onError(message: String) {}

            })
    }

    /**
     * @param competitionId: id de la competición en la cual está vinculada la jornada a modificar
     * @param originalName: Nombre original de la jornada como viene con el json
     * @return El nuevo nombre si coincidió con uno previamente cargado, si no lo encontró devolverá el mismo que recibe
     */
    fun getImprovedName(competitionId: String?, originalName: String): String {
        // A null competition id never matches, even against entries stored with an empty id.
        if (names.isEmpty() || competitionId == null) return originalName

        names.forEach {
            // Linear scan with exact, case-sensitive comparison; on duplicate pairs the first
            // loaded entry wins.
            if (it.idCompetition == competitionId && it.original == originalName) {
                return it.modified
            }
        }
        return originalName
    }

    companion object {
        /**
         * Esta constantes se usan para ayudar en la lectura del JSON con las correcciones a la hora de modificar la lectura de las jornadas
         */
        const val COMPETITIONS = "competiciones"
        const val ID_COMPETITION = "id-competicion"
        const val SUBSTITUTIONS = "sustituciones"
        const val ORIGINAL = "original"
        const val MODIFIED = "modificado"

        @Volatile
        private var instance: MatchDayNameReplacement = MatchDayNameReplacement()

        fun getInstance(): MatchDayNameReplacement {
            return instance
        }
    }
}
