/*
 * Binds one upcoming match into a list row with both teams' crests and names, the kick-off time or
 * a status label, and an optional TV channel. Each bind overwrites every field, because
 * RecyclerView reuses rows. Crests are loaded through the loader held by UEDeportivosManager, and
 * the default crest is used when the URL is empty or the load fails. A tap reaches the
 * OnMatchDayClickListener only when the match has a URL. The status codes come from
 * MatchDayViewHolder's companion, so both holders treat the same codes as cancelled or postponed.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.result

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener

class MatchDayNextViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    /*View components*/
    private val imgLocal: ImageView = itemView.findViewById(R.id.resultados_encuentro_item_local_flag)
    /**
     * Text views are nullable and written only through safe calls, so a layout without one of
     * these ids just skips that update. The two image views are non-null, so a missing flag id
     * makes construction throw.
     */
    private val lbLocalTeam: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_local_team)
    private val imgVisit: ImageView = itemView.findViewById(R.id.resultados_encuentro_item_visit_flag)
    private val lbVisitTeam: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_visit_team)
    private val lbHour: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_hora)
    private val lbChannelTv: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_canal_tv)

    fun onBind(matchDay : EncuentroVista, mListener: OnMatchDayClickListener){
        if (!TextUtils.isEmpty(matchDay.local.imageUrl)) {
            // An empty image URL skips the load and shows the default crest instead.
            UEDeportivosManager.instance.connectionsDataInterface?.loadImage(matchDay.local.imageUrl, imgLocal) {
                // If UEDeportivosManager has no loader, nothing runs and a reused row keeps its
                // previous crest. On RESULT_FAIL the default crest replaces the image; otherwise
                // the view's own drawable is set again.
                imgLoad, loadResult ->
                imgLoad?.setImageDrawable(
                    if (loadResult == ResultListener.LoadResult.RESULT_FAIL) {
                        ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_esc_default)
                    } else {
                        imgLoad.drawable
                    })
            }
        } else {
            imgLocal.setImageDrawable(ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_esc_default))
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
            imgVisit.setImageDrawable(ContextCompat.getDrawable(this.itemView.context, R.drawable.ic_esc_default))
        }

        lbVisitTeam?.text = matchDay.visitante.nombre ?: ""

        // estadoId is compared as a string, so a null id matches none of the three codes and the
        // time is shown. On a match, estadoName is preferred and the suspend string is used when
        // it is empty.
        if(TextUtils.equals(matchDay.estadoId, MatchDayViewHolder.TYPE_MATCH_CANCELLED_FOOTBALL)
            || TextUtils.equals(matchDay.estadoId, MatchDayViewHolder.TYPE_MATCH_CANCELLED)
            || TextUtils.equals(matchDay.estadoId, MatchDayViewHolder.TYPE_MATCH_POSTPONED)){
            lbHour?.text = if (!TextUtils.isEmpty(matchDay.estadoName)) matchDay.estadoName else itemView.context.getString(R.string.suspend)
        } else{
            lbHour?.text = matchDay.hora ?: ""
        }

        // A null channel counts as empty and hides the label with GONE, so it takes no space. The
        // other branch sets VISIBLE again because a reused row may have been hidden.
        if(TextUtils.isEmpty(matchDay.canalTv ?: "")){
            lbChannelTv?.visibility = View.GONE
        } else{
            lbChannelTv?.text = matchDay.canalTv ?: ""
            lbChannelTv?.visibility = View.VISIBLE
        }

        // Rows without a URL ignore taps. The date argument joins fecha and hora with " - ", and
        // this holder always reports isDirect as true.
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

    companion object{
        /**
         * Inflates against the parent for layout params but with attachToRoot false, because
         * RecyclerView attaches the row itself.
         */
        fun onCreate(viewGroup: ViewGroup) : MatchDayNextViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            return MatchDayNextViewHolder(inflater.inflate(R.layout.resultados_encuentro_proximo_item, viewGroup, false))
        }
    }

}
