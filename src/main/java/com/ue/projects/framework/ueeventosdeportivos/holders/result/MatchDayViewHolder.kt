/*
 * Binds a played or live match into a results row: crests, team names, a score line, and a strip
 * of part markers. Like MatchDayNextViewHolder, crests fall back to the default drawable when the
 * URL is empty or the load fails. A cancelled or postponed status replaces the score with a label.
 * The companion holds the status codes that both holders compare against. onBind only adds part
 * views, so the adapter needs to call onUnBind before the row is bound again.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.result

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener

/**
 * Holder para los partidos de resultados, con marcador y partes
 */
class MatchDayViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    /*View components*/
    private val imgLocal: ImageView = itemView.findViewById(R.id.resultados_encuentro_item_local_flag)
    /**
     * Nullable text and container views are updated through safe calls, so a layout lacking one of
     * these ids skips that part. The image views are non-null and must exist.
     */
    private val lbLocalTeam: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_local_team)
    private val imgVisit: ImageView = itemView.findViewById(R.id.resultados_encuentro_item_visit_flag)
    private val lbVisitTeam: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_visit_team)
    private val lbResult: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_result)
    private val containerParts: LinearLayout? = itemView.findViewById(R.id.resultados_encuentro_item_partes)

    fun onBind(matchDay : EncuentroVista, state : Int, mListener: OnMatchDayClickListener){
        if (!TextUtils.isEmpty(matchDay.local.imageUrl)) {
            // An empty image URL skips the load and shows the default flag instead.
            UEDeportivosManager.instance.connectionsDataInterface?.loadImage(matchDay.local.imageUrl, imgLocal) {
                // A missing loader means no load at all, so a reused row keeps its old crest. Only
                // RESULT_FAIL swaps in the default drawable.
                imgLoad, loadResult ->
                imgLoad?.setImageDrawable(
                    if (loadResult == ResultListener.LoadResult.RESULT_FAIL) {
                        ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_esc_default)
                    } else {
                        imgLoad.drawable
                    })
            }
        } else {
            imgLocal.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_esc_default))
        }

        lbLocalTeam?.text = matchDay.local.nombre ?: ""

        if (!TextUtils.isEmpty(matchDay.visitante.imageUrl)) {
            UEDeportivosManager.instance.connectionsDataInterface?.loadImage(matchDay.visitante.imageUrl, imgVisit) {
                imgLoad, loadResult ->
                imgLoad?.setImageDrawable(
                    if (loadResult == ResultListener.LoadResult.RESULT_FAIL) {
                        ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_esc_default)
                    } else {
                        imgLoad.drawable
                    })
            }
        } else {
            imgVisit.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_esc_default))
        }

        lbVisitTeam?.text = matchDay.visitante.nombre ?: ""

        // Fills the results format string with the local and visitor scores, and a null score
        // becomes an empty string. For the three status codes below, this text is then
        // overwritten.
        lbResult?.text = String.format(itemView.context.getString(R.string.results), matchDay.resultadoLocal ?: "", matchDay.resultadoVisitante ?: "")

        // The status codes are compared as strings through TextUtils.equals, so a null estadoId
        // keeps the score. On a match, estadoName wins unless it is empty, in which case the
        // suspend string is shown.
        if(TextUtils.equals(matchDay.estadoId, TYPE_MATCH_CANCELLED_FOOTBALL)
            || TextUtils.equals(matchDay.estadoId, TYPE_MATCH_CANCELLED)
                || TextUtils.equals(matchDay.estadoId, TYPE_MATCH_POSTPONED))
            lbResult?.text = if (!TextUtils.isEmpty(matchDay.estadoName)) matchDay.estadoName else itemView.context.getString(R.string.suspend)

        // Con estado -1 no se muestran las partes
        if(state != -1 && matchDay.numPartes > 0) {
            // Inflates one marker per part, numbered 1 to numPartes, and highlights the one whose
            // number equals state. For example, numPartes 2 and state 2 give two markers with the
            // second highlighted, while state 0 gives two plain markers. A numPartes of 0 hides
            // the strip.
            var i = 1
            while (i <= matchDay.numPartes) {
                val itemPart = LayoutInflater.from(itemView.context).inflate(R.layout.resultado_encuentro_parte_item, containerParts, false)
                if(state == i){
                    itemPart.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.marcadores_parte_on))
                }
                containerParts?.addView(itemPart)
                i++
            }
            containerParts?.visibility = View.VISIBLE
        } else {
            containerParts?.visibility = View.GONE
        }

        // Taps do nothing without a URL. Otherwise the listener gets the URL, "fecha - hora", the
        // API event id, and isDirect true.
        itemView.setOnClickListener {
            if(!TextUtils.isEmpty(matchDay.url)) {
                mListener.onItemFootballClick(
                    matchDay.url, "${matchDay.fecha} - ${matchDay.hora}",
                    matchDay.eventoIdApi,
                    true
                )
            }
        }
    }

    /**
     * Clears the part markers added by onBind. Skipping this before a rebind appends a second set
     * to the first.
     */
    fun onUnBind(){
        containerParts?.removeAllViews()
    }

    companion object{
        fun onCreate(viewGroup: ViewGroup) : MatchDayViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            return MatchDayViewHolder(inflater.inflate(R.layout.resultados_encuentro_item, viewGroup, false))
        }

        /**
         * The status codes are string constants, because estadoId is a string, and
         * MatchDayNextViewHolder reads them from here.
         */
        const val TYPE_MATCH_CANCELLED_FOOTBALL = "5"

        const val TYPE_MATCH_CANCELLED = "8"

        const val TYPE_MATCH_POSTPONED = "9"
    }

}
