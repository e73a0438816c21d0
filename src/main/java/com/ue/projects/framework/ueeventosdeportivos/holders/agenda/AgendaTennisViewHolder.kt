/*
 * Binds one tennis match row in an agenda list: player names, flag images, a status line with an
 * optional TV channel, and up to five sets of scores. onBind fills the views from a PartidoTenis
 * and uses the match state id to choose which of the versus label, results container and
 * not-available label is visible. It then hands the native ids and listener to
 * EnlacesViewHolder.onBind. The ten score labels are gathered once at construction into listTexts,
 * and formatResult relies on their order to pair local and visitor scores. Instances come only
 * from onCreate, because the constructor is private.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEncuentroClickListener
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils
import com.ue.projects.framework.ueeventosdeportivos.utils.SimpleDateFormatCaps
import java.text.ParseException
import java.util.Locale
import java.util.TimeZone

class AgendaTennisViewHolder private constructor(itemView: View) :
    EnlacesViewHolder(itemView) {

    private val lbPlayer1 : TextView? = itemView.findViewById(R.id.resultado_tenis_jugador1)
    private val lbPlayer2 : TextView? = itemView.findViewById(R.id.resultado_tenis_jugador2)
    private val lbScore1A : TextView? = itemView.findViewById(R.id.resultado_tenis_result1a)
    private val lbScore1B : TextView? = itemView.findViewById(R.id.resultado_tenis_result1b)
    private val lbScore2A : TextView? = itemView.findViewById(R.id.resultado_tenis_result2a)
    private val lbScore2B : TextView? = itemView.findViewById(R.id.resultado_tenis_result2b)
    private val lbScore3A : TextView? = itemView.findViewById(R.id.resultado_tenis_result3a)
    private val lbScore3B : TextView? = itemView.findViewById(R.id.resultado_tenis_result3b)
    private val lbScore4A : TextView? = itemView.findViewById(R.id.resultado_tenis_result4a)
    private val lbScore4B : TextView? = itemView.findViewById(R.id.resultado_tenis_result4b)
    private val lbScore5A : TextView? = itemView.findViewById(R.id.resultado_tenis_result5a)
    private val lbScore5B : TextView? = itemView.findViewById(R.id.resultado_tenis_result5b)
    private val lbSection : TextView? = itemView.findViewById(R.id.periodo_encuentro_txt)
    private val lbChannel : TextView? = itemView.findViewById(R.id.canal_encuentro_txt)
    private val imgLocal : ImageView? = itemView.findViewById(R.id.item_bandera_local)
    private val imgVisit : ImageView? = itemView.findViewById(R.id.item_bandera_visitante)
    private val lbVS : TextView?      = itemView.findViewById(R.id.resultados_encuentro_vs)
    private val lbNotAvailable : TextView?      = itemView.findViewById(R.id.resultados_encuentro_not_available)
    private val containerResults : ViewGroup?      = itemView.findViewById(R.id.resultados_encuentro)

    /**
     * In listTexts, even indices hold local scores and odd indices hold visitor scores, one pair
     * per set. The list is filled in init, before any bind.
     */
    private val listTexts : ArrayList<TextView?> = ArrayList()

    init {
        addViewsToArraylist()
    }

    fun onBind(match: PartidoTenis?, nativeIds: List<NativeIds>?, listener: UEAgendaEncuentroClickListener) {
        // When match is null, every match field is skipped, but the links are still bound through
        // super.onBind.
        if (match != null) {
            lbPlayer1?.text = match.local.getNombre()
            lbPlayer2?.text = match.visitante.getNombre()
            loadShieldTeams(match)
            updateLabelsByState(match)

            // The click listener is replaced on each bind, so a recycled holder reports the
            // current match. If the web URL is empty, a tap does nothing.
            itemView.setOnClickListener {
                if (!TextUtils.isEmpty(match.getUrlWeb())) {
                    listener.onEventClickListener(
                        match.nombre, match.competicion.nombre, match.local.getNombre(),
                        match.visitante.getNombre(), match.getUrlWeb(), match.editorialInfoUrlCronica,
                        match.editorialInfoUrlPrevia, match.codigoDeporteUnificado, match.getId()
                    )
                }
            }
        }
        super.onBind(nativeIds, listener)
    }

    private fun updateLabelsByState(match : PartidoTenis){
        // The channel label is shown only for a non-empty channel. A null channel counts as empty.
        val strCanal = match.canalTv?:""
        if (strCanal.isNotEmpty()){
            lbChannel?.visibility = View.VISIBLE
            lbChannel?.text = strCanal
        } else lbChannel?.visibility = View.GONE

        // Every branch overwrites strState and colorInt. iconInt stays null in the "5" and else
        // branches, which removes any icon left on the status label by an earlier bind.
        var strState = ""
        var colorInt = 0
        var iconInt : Int? = null
        // Cases by state id: "1" shows the period with the live color and the not-available label.
        // "0" shows the local start time and the versus label. "5" shows the state name and the
        // versus label. Any other id, including null, shows the period and the score container.
        when (match.estado?.id) {
            "1" -> {
                strState = match.periodo?:""
                colorInt = R.color.ue_agenda_marcador_live
                iconInt = R.drawable.ic_circle_live_red

                lbVS?.visibility = View.GONE
                containerResults?.visibility = View.GONE
                lbNotAvailable?.visibility = View.VISIBLE

                formatResult(match.parcial)
            }
            "0" -> {
                strState = getMatchHour(match)
                colorInt = R.color.ue_agenda_marcador_state
                iconInt = R.drawable.ic_clock

                lbVS?.visibility = View.VISIBLE
                containerResults?.visibility = View.GONE
                lbNotAvailable?.visibility = View.GONE
            }
            "5" -> {
                // estado is non-null here, because its id matched "5".
                strState = match.estado.nombre
                colorInt = R.color.ue_agenda_marcador_state

                lbVS?.visibility = View.VISIBLE
                containerResults?.visibility = View.GONE
                lbNotAvailable?.visibility = View.GONE
            }
            else -> {
                strState = match.periodo?:""
                colorInt = R.color.ue_agenda_marcador_state

                lbVS?.visibility = View.GONE
                containerResults?.visibility = View.VISIBLE
                lbNotAvailable?.visibility = View.GONE

                formatResult(match.parcial)
            }
        }
        lbSection?.text = strState
        // colorInt is a color resource id, resolved against the item's context.
        lbSection?.setTextColor(ContextCompat.getColor(itemView.context, colorInt))
        lbSection?.setCompoundDrawablesWithIntrinsicBounds(iconInt?.let { ContextCompat.getDrawable(itemView.context, it) }, null, null, null)
    }

    /**
     * Parses match.fecha with the format CalendarUtils picks for it, reading it as UTC. It then
     * reformats the time in the device's time zone. It returns "" when no format is found, when
     * parse gives null, or on ParseException.
     */
    private fun getMatchHour(match : PartidoTenis) : String{
        val dateFormat : SimpleDateFormatCaps? = CalendarUtils.getDateFormat(match.fecha, Locale.getDefault())
        dateFormat?.let {
            // Because the input is read as UTC, an 18:00 time on a device set to UTC+2 is
            // displayed as 20:00.
            it.timeZone = TimeZone.getTimeZone("UTC")
            try {
                it.parse(match.fecha)?.let { date ->
                    val outputSDF = SimpleDateFormatCaps(
                        CalendarUtils.OUTPUT_HOUR_FORMAT_MARCADORES,
                        Locale.getDefault()
                    )
                    outputSDF.timeZone = TimeZone.getDefault()
                    // This return leaves getMatchHour directly from inside the let block.
                    return outputSDF.format(date)
                }
            }catch (e: ParseException){
                e.printStackTrace()
            }
        }

        return ""
    }

    private fun loadShieldTeams(match: PartidoTenis?) {
        try {
            // Images load only if connectionsDataInterface is set. The callback swaps in the
            // default shield when a load fails. Any exception is printed, so the rest of the bind
            // still runs.
            UEDeportivosManager.instance.connectionsDataInterface?.loadImage(
                match?.local?.getImageUrl(), imgLocal
            ) { asyncImage: ImageView?, loadResult: ResultListener.LoadResult ->
                if (asyncImage != null && loadResult == ResultListener.LoadResult.RESULT_FAIL) {
                    asyncImage.setImageResource(R.drawable.ic_esc_default)
                }
            }

            UEDeportivosManager.instance.connectionsDataInterface?.loadImage(
                match?.visitante?.getImageUrl(), imgVisit
            ) { asyncImage: ImageView?, loadResult: ResultListener.LoadResult ->
                if (asyncImage != null && loadResult == ResultListener.LoadResult.RESULT_FAIL) {
                    asyncImage.setImageResource(R.drawable.ic_esc_default)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun addViewsToArraylist(){
        // The order is set by set, local first, matching the pairing that formatResult expects.
        listTexts.addAll(listOf(lbScore1A, lbScore1B, lbScore2A, lbScore2B, lbScore3A, lbScore3B,
        lbScore4A, lbScore4B, lbScore5A, lbScore5B))
    }

    /**
     * For example, "6-4;3-6" becomes ["6","4","3","6"]. 1A shows 6 as the winner and 1B shows 4 in
     * gray, then 2A shows 3 in gray and 2B shows 6 as the winner. Labels 3A to 5B are hidden.
     */
    private fun formatResult(str: String) {
        // Every hyphen is turned into a semicolon, so both characters act as separators in the
        // single split.
        val listResults = str.replace("-".toRegex(), ";").split(";")
        val listResultsModifiable = ArrayList(listResults)

        // Scores come in local/visitor pairs per set; the higher score of each pair is highlighted
        var i = 0
        // i tracks the position in listTexts. A label is hidden when there is no entry for it or
        // its entry is empty.
        for(num in listTexts) {
            if (i < listResultsModifiable.size
                && !TextUtils.isEmpty(listResultsModifiable[i])
            ) {
                // Gray stays in place if either score in a pair is not numeric and toInt throws.
                var colorInt : Int = R.color.ue_agenda_marcador_text_gray
                try {
                    colorInt = if (i % 2 == 0){
                        // With an odd number of entries the last even index has no partner and
                        // stays gray.
                        if (i + 1 < listResultsModifiable.size
                            && listResultsModifiable[i].toInt() > listResultsModifiable[i + 1].toInt())
                            R.color.ue_agenda_marcador_winner
                        else R.color.ue_agenda_marcador_text_gray
                    } else {
                        // The visitor score at an odd index is compared with the local score
                        // before it. Equal scores leave both labels gray.
                        if (listResultsModifiable[i].toInt() > listResultsModifiable[i - 1].toInt())
                            R.color.ue_agenda_marcador_winner
                        else R.color.ue_agenda_marcador_text_gray
                    }
                }catch (e : NumberFormatException){
                    e.printStackTrace()
                }
                num?.setTextColor(ContextCompat.getColor(itemView.context, colorInt))
                num?.visibility = View.VISIBLE
                num?.text = listResultsModifiable[i]
            }
            else{
                // Unused labels are hidden so a recycled holder does not keep scores from a
                // previous match.
                num?.visibility = View.GONE
            }
            i++
        }
    }

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): AgendaTennisViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return AgendaTennisViewHolder(inflater.inflate(R.layout.agenda_resultado_tenis_item, viewGroup, false))
        }
    }
}
