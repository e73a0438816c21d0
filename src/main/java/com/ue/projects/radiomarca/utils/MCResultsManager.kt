/*
 * Downloads a JSON list of per-competition name substitutions, keeps them in memory and maps an
 * original name to its replacement. loadDateNames requests the file through UECoreManager's
 * connection layer and fills names on success. getImprovedName returns its input unchanged until
 * names is filled, so calls made before the response arrives give original names. The single
 * shared instance is reached through getInstance.
 */
package com.ue.projects.radiomarca.utils

import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * Class to manage improved competitions dates names.
 * */
class MCResultsManager {

    companion object {
        @Volatile
        private var mainInstance = MCResultsManager()

        fun getInstance(): MCResultsManager {
            return mainInstance
        }

        const val COMPETITIONS = "competiciones"
        const val ID_COMPETITION = "id-competicion"
        const val SUBSTITUTIONS = "sustituciones"
        const val ORIGINAL = "original"
        const val MODIFIED = "modificado"
    }

    open class DateName(val idCompetition: String, val original: String, val modified: String)

    val names: MutableList<DateName> = ArrayList()

    fun loadDateNames() {
        /**
         * Any loaded entry stops a reload. A failed or empty download can be retried by calling
         * again, but a successful one is never refreshed.
         */
        if (names.isNotEmpty()) {
            // already initialized
            return
        }

        //download json
        val stringURL = "https://cdn.example/results/nombres-jornadas.json"

        val connection = UECoreManager.getInstance().connectionsDataInterface
        connection.getStringRequest(stringURL,true, object : ConnectionsInterface {
            override fun onSuccess(json: String) {
                try {
                    val jsonObject = JSONObject(json)
                    val competitions = jsonObject.optJSONArray(COMPETITIONS)
                    if (competitions != null) {
                        val size = competitions.length()
                        for (i in 0 until size) {
                            // A non-object entry gives null here and is skipped.
                            val competition = competitions.optJSONObject(i) ?: continue
                            // optString gives an empty string for a missing id, so such entries
                            // are stored but match only an empty competition id.
                            val idCompetition = competition.optString(ID_COMPETITION)
                            val substitutions = competition.optJSONArray(SUBSTITUTIONS)
                            if (substitutions != null) {
                                val sustSize = substitutions.length()
                                for (j in 0 until sustSize) {
                                    val substitution = substitutions.optJSONObject(j) ?: continue
                                    val original = substitution.optString(ORIGINAL)
                                    val modified = substitution.optString(MODIFIED)
                                    val dateName = DateName(idCompetition, original, modified)
                                    names.add(dateName)
                                }
                            }

                        }
                    }

                } catch (e: JSONException) {
                    // A malformed body stops parsing where it fails, and entries added before the
                    // error are kept.
                    e.printStackTrace()
                }
            }

            override fun onError(message: String) {
                // request failed, names stay empty
            }
        })
    }

    /**
     * A null competition id never matches, so the original name is returned.
     */
    fun getImprovedName(competitionId: String?, originalName: String): String {
        if (names.isNotEmpty()) {
            if (competitionId != null) {
                for (name in names) {
                    // The first entry with the same competition id and original text wins; a later
                    // duplicate pair is never reached.
                    if (name.idCompetition == competitionId && name.original == originalName) {
                        return name.modified
                    }
                }
            }
        }
        return originalName
    }


}
