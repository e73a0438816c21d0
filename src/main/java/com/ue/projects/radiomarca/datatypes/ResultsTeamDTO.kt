/*
 * Holds a Gson-mapped results response and turns its entries into match lists. Both converters
 * walk data in order and drop any entry whose conversion yields null.
 */
package com.ue.projects.radiomarca.datatypes

import com.google.gson.annotations.SerializedName
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista

data class ResultsTeamDTO(
    @SerializedName("data") val data: List<DataTeamResult>?,
    @SerializedName("status") val status: String?,
    @SerializedName("timestamp") val timestamp: String?
) {

    /**
     * Returns a new mutable list. A null or empty data gives an empty list, so callers need no
     * null check.
     */
    fun parseToListMatchDaysViews(): List<EncuentroVista> {
        val encuentroViewList = mutableListOf<EncuentroVista>()

        this.data?.forEach { data ->
            data.parseToMatchDayView()?.let { encuentro ->
                encuentroViewList.add(encuentro)
            }
        }

        return encuentroViewList
    }

    /**
     * Walks data the same way as the view converter but collects Encuentro objects into an
     * ArrayList. For example, three entries where one converts to null give two items, in data
     * order.
     */
    fun parseToListMatchDays(): ArrayList<Encuentro> {
        val encuentroList = arrayListOf<Encuentro>()

        this.data?.forEach { data ->
            data.parseToMatchDay()?.let { encuentro ->
                encuentroList.add(encuentro)
            }
        }

        return encuentroList
    }
}
