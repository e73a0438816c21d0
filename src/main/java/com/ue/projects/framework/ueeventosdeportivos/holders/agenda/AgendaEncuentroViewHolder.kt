/*
 * Fills one agenda row for a sports match from an EncuentroVista: team names and shields, a state
 * label with the TV channel, either the score or a "VS" marker, colours that highlight the side
 * ahead, a betting odds panel, and tap handlers. onCreate inflates the row layout and builds the
 * holder, which looks up its views once. onBind is then called for each item the row shows.
 * Because rows are reused, onBind sets the visibility of each optional block every time, and it
 * finishes by passing the native ids and the listener to EnlacesViewHolder.onBind.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda

import android.content.Context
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
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEncuentroClickListener
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener

/**
 * mContext is used for string and colour lookups in onBind. The private helpers resolve their
 * resources through itemView.context.
 */
class AgendaEncuentroViewHolder(
    private val mContext: Context,
    itemView: View
) :
    EnlacesViewHolder(itemView) {
    /**
     * Each view is nullable, so a layout without one of these ids makes the matching update a
     * silent no-op rather than a crash.
     */
    private val imgLocal: ImageView? = itemView.findViewById(R.id.resultados_encuentro_item_local_flag)
    private val lbLocalTeam: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_local_team)
    private val imgVisit: ImageView? = itemView.findViewById(R.id.resultados_encuentro_item_visit_flag)
    private val lbVisitTeam: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_visit_team)
    private val containerResult: ViewGroup? = itemView.findViewById(R.id.resultados_encuentro)
    private val lbLocalResult: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_result_local)
    private val lbVisitResult: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_result_visit)
    private val lbLocalSubResult: TextView? =
        itemView.findViewById(R.id.resultados_encuentro_item_sub_result_local)
    private val lbVisitSubResult: TextView? =
        itemView.findViewById(R.id.resultados_encuentro_item_sub_result_visit)
    private val lbVs: TextView? = itemView.findViewById(R.id.resultados_encuentro_vs)
    private val lbChannelTV: TextView? = itemView.findViewById(R.id.channel_encuentro)
    private val lbSection: TextView? = itemView.findViewById(R.id.periodo_encuentro_txt)

    // Apuesta
    private val lbCuotaUno: TextView? = itemView.findViewById(R.id.directo_detalle_futbol_cuota_uno)
    private val lbCuotaEquis: TextView? = itemView.findViewById(R.id.directo_detalle_futbol_cuota_equis)
    private val lbCuotaEquisTitle: TextView? =
        itemView.findViewById(R.id.directo_detalle_futbol_cuota_equis_title)
    private val lbCuotaDos: TextView? = itemView.findViewById(R.id.directo_detalle_futbol_cuota_dos)
    private val lbGuionEmpate: TextView? = itemView.findViewById(R.id.guionEmpate)
    private val viewCuotasLink: View? = itemView.findViewById(R.id.directo_detalle_futbol_cuotas_link)
    private val containerApuestas: View? = itemView.findViewById(R.id.directo_detalle_futbol_apuestas_container)
    private val containerCuotas: View? = itemView.findViewById(R.id.directo_detalle_futbol_cuotas_container)

    /**
     * The listener is cast to UEAgendaEnlaceClickListener before it is handed to the superclass,
     * so the object passed in must implement both listener interfaces or be null.
     */
    fun onBind(
        event: EncuentroVista?,
        nameCompetition: String?,
        nativeIds: List<NativeIds>?,
        listener: UEAgendaEncuentroClickListener?
    ) {
        // A null event leaves the row exactly as it was last bound and also skips the superclass
        // bind, because everything, including super.onBind, sits inside this let.
        event?.let {
            // Rows without both teams drop the names, scores, odds and tap action of any earlier
            // bind before returning.
            if (event.local == null || event.visitante == null) {
                lbLocalTeam?.text = null
                lbVisitTeam?.text = null
                containerResult?.visibility = View.GONE
                containerApuestas?.visibility = View.GONE
                itemView.setOnClickListener(null)
                return
            }

            // Only state id "0" counts as not started. Every other id, including postponed "5",
            // takes the score branch below.
            val isPrevia = STATE_NOT_STARTED == event.estadoId

            lbLocalTeam?.text = event.local.nombre
            lbVisitTeam?.text = event.visitante.nombre

            loadShieldTeams(event) //Load the team shields

            updateLabelsStyle(lbSection, lbChannelTV, event) //Load the match status and TV channel

            if (isPrevia) { //The match has not started: hide scores, show "VS"
                containerResult?.visibility = View.GONE
                lbVs?.visibility = View.VISIBLE
            } else { //The match has started or is playing: show scores, hide "VS"
                containerResult?.visibility = View.VISIBLE
                lbLocalResult?.text = event.resultadoLocal
                lbVisitResult?.text = event.resultadoVisitante
                lbVs?.visibility = View.GONE

                // Sub-scores are shown only when both sides have one. Each value is wrapped with
                // the in_parentheses format string.
                if (!TextUtils.isEmpty(event.subResultadoLocal) && !TextUtils.isEmpty(event.subResultadoVisitante)) {
                    lbLocalSubResult?.visibility = View.VISIBLE
                    lbVisitSubResult?.visibility = View.VISIBLE
                    lbLocalSubResult?.text =
                        String.format(mContext.getString(R.string.in_parentheses), event.subResultadoLocal )
                    lbVisitSubResult?.text =
                        String.format(mContext.getString(R.string.in_parentheses), event.subResultadoVisitante)
                } else {
                    // With sub-scores missing, the local label stays invisible and keeps its
                    // layout space, while the visitor label is removed from the layout.
                    lbLocalSubResult?.visibility = View.INVISIBLE
                    lbVisitSubResult?.visibility = View.GONE
                }
            }
            //Set colors for the names and scores
            highlightWinner(
                lbLocalTeam,
                lbVisitTeam,
                lbLocalResult,
                lbVisitResult,
                lbLocalSubResult,
                lbVisitSubResult,
                event,
                isPrevia
            )

            // A new click listener replaces the previous one on every bind. A tap does nothing
            // while the event url is empty or no listener was given.
            itemView.setOnClickListener {
                if (!TextUtils.isEmpty(event.url) && listener != null) {
                    listener.onEventClickListener(
                        event.nombre,
                        nameCompetition,
                        event.local.nombre,
                        event.visitante.nombre,
                        event.url,
                        event.urlCronica,
                        event.urlPrevia,
                        event.codigoDeporteUnificado,
                        event.encuentroId
                    )
                }
            }

            //---Apuesta---
            containerApuestas?.run {
                // The odds panel starts hidden. It is shown again only when a home odd or a
                // non-empty cuotasLink is present.
                visibility = View.GONE

                // The home odd alone decides whether the odds row appears. The away odd is then
                // written without a check of its own.
                if (!TextUtils.isEmpty(event.cuotaLocal)) {
                    lbCuotaUno?.text = event.cuotaLocal
                    if (!TextUtils.isEmpty(event.cuotaEmpate)) {
                        lbCuotaEquis?.text = event.cuotaEmpate
                        lbCuotaEquisTitle?.visibility = View.VISIBLE
                        lbCuotaEquis?.visibility = View.VISIBLE
                        lbGuionEmpate?.visibility = View.VISIBLE
                    } else {
                        // Views hidden here are shown again above when a later bind has a draw
                        // odd.
                        lbCuotaEquisTitle?.visibility = View.GONE
                        lbCuotaEquis?.visibility = View.GONE
                        lbGuionEmpate?.visibility = View.GONE
                    }
                    lbCuotaDos?.text = event.cuotaVisitante
                    containerCuotas?.visibility = View.VISIBLE
                    visibility = View.VISIBLE
                    setBackgroundColor(ContextCompat.getColor(mContext, R.color.apuestas_bg))
                } else {
                    containerCuotas?.visibility = View.GONE
                }
                // A cuotas link can make the panel visible even when there are no odds. In that
                // case the panel background colour is not set by this bind.
                if (null != event.cuotasLink && event.cuotasLink.isNotEmpty()) {
                    visibility = View.VISIBLE
                    viewCuotasLink?.visibility = View.VISIBLE
                    // The listener is read with a safe call, so a tap on the link with no listener
                    // does nothing.
                    viewCuotasLink?.setOnClickListener {
                        listener?.onCuotaClickListener(
                            nameCompetition,
                            event.local.nombre,
                            event.visitante.nombre,
                            event.cuotasLink
                        )
                    }
                } else {
                    viewCuotasLink?.visibility = View.GONE
                }
            }
            //---Apuesta---

            super.onBind(nativeIds, listener as UEAgendaEnlaceClickListener?) // Binding and calling the superclass
        }
    }

    /**
     * Updates the TextView based on the match status:
     * - If the match is live: displays the period and the live icon (red).
     * - If the match is postponed: displays the postponed status.
     * - If the match has not started: displays the scheduled time and the clock icon.
     * - For other statuses: displays the period.
     */
    private fun updateLabelsStyle(lbState: TextView?, lbChannel: TextView?, sportLiveItem: EncuentroVista) {
        // set time and TV
        lbChannel?.let { channel ->
            if ((sportLiveItem.canalTv ?: "").isNotEmpty()) {
                // A null or empty canalTv hides the channel label completely.
                channel.visibility = View.VISIBLE
                channel.text = sportLiveItem.canalTv
            } else {
                channel.visibility = View.GONE
            }
        }

        // Each branch of the when assigns all three values exactly once. A null icon still reaches
        // setCompoundDrawables and removes an icon left over from an earlier bind.
        var text: String
        val color: Int
        val icon: Int?
        when (sportLiveItem.estadoId) {
            // Live: the text is the current period, and the live colour and red dot are used.
            STATE_STARTED -> {
                text = sportLiveItem.periodo ?: ""
                color = R.color.ue_agenda_marcador_live
                icon = R.drawable.ic_circle_live_red
            }
            // Not started: the kick-off time and a clock icon are shown. A null hora gives an
            // empty label.
            STATE_NOT_STARTED -> {
                color = R.color.ue_agenda_marcador_state
                icon = R.drawable.ic_clock
                text = sportLiveItem.hora ?: ""
            }
            STATE_POSTPONED -> {
                // For postponed matches the state name is shown as delivered.
                text = sportLiveItem.estadoName
                color = R.color.ue_agenda_marcador_state
                icon = null
            }
            else -> {
                // Any other state id, finished ones included, shows the period with no icon.
                text = sportLiveItem.periodo ?: ""
                color = R.color.ue_agenda_marcador_state
                icon = null
            }
        }

        lbState?.text = text
        lbState?.setTextColor(ContextCompat.getColor(itemView.context, color))
        lbState?.setCompoundDrawablesWithIntrinsicBounds(icon?.let {
            ContextCompat.getDrawable(itemView.context, it)
        }, null, null, null)
    }

    /**
     * Requests both shields through the manager's connection interface. If that interface is null,
     * no request is made and each image view keeps whatever it showed before. A failed load swaps
     * in ic_esc_default. An exception thrown by the first request is logged here, and the visitor
     * shield is then not requested.
     */
    private fun loadShieldTeams(event: EncuentroVista) {
        try {
            UEDeportivosManager.getInstance().connectionsDataInterface?.loadImage(event.local.imageUrl, imgLocal) { v, r ->
                if (null != v) {
                    if (r == ResultListener.LoadResult.RESULT_FAIL) v.setImageResource(R.drawable.ic_esc_default)
                }
            }

            UEDeportivosManager.getInstance().connectionsDataInterface?.loadImage(event.visitante.imageUrl, imgVisit) {v, r ->
                if (null != v) {
                    if (r == ResultListener.LoadResult.RESULT_FAIL) v.setImageResource(R.drawable.ic_esc_default)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The name winnerColor is applied to the local views and losserColor to the visitor views,
     * whichever side leads. For example, "2"-"1" makes the local side use the winner colour and
     * the visitor gray, and "1"-"2" swaps them. For "1"-"1" with sub-scores "4"-"3", the
     * sub-scores decide and the local side is highlighted. A match not yet started, or one level
     * on both scores, leaves both sides gray.
     */
    private fun highlightWinner(
        lbLocalName: TextView?,
        lbVisitName: TextView?,
        lbLocalScore: TextView?,
        lbVisitScore: TextView?,
        lbLocalSubScore: TextView?,
        lbVisitSubScore: TextView?,
        event: EncuentroVista,
        isPrevia: Boolean
    ) {
        try {
            var winnerColor: Int
            var losserColor: Int
            // A null or non-numeric score such as "-" counts as 0, so a comparison with it is
            // treated like a draw against 0.
            val localScore = (event.resultadoLocal ?: "0").toIntOrNull() ?: 0
            val visitScore = (event.resultadoVisitante ?: "0").toIntOrNull() ?: 0
            if (localScore > visitScore && !isPrevia) {
                winnerColor = R.color.ue_agenda_marcador_winner
                losserColor = R.color.ue_agenda_marcador_text_gray
            } else if (visitScore > localScore && !isPrevia) {
                winnerColor = R.color.ue_agenda_marcador_text_gray
                losserColor = R.color.ue_agenda_marcador_winner
            } else { // tie or not started, check sub scores
                val subLocalScore = (event.subResultadoLocal ?: "0").toIntOrNull() ?: 0
                val subVisitScore = (event.subResultadoVisitante ?: "0").toIntOrNull() ?: 0
                if (!isPrevia && subLocalScore > subVisitScore) {
                    winnerColor = R.color.ue_agenda_marcador_winner
                    losserColor = R.color.ue_agenda_marcador_text_gray
                } else if (!isPrevia && subVisitScore > subLocalScore) {
                    winnerColor = R.color.ue_agenda_marcador_text_gray
                    losserColor = R.color.ue_agenda_marcador_winner
                } else { // same score or not started
                    winnerColor = R.color.ue_agenda_marcador_text_gray
                    losserColor = R.color.ue_agenda_marcador_text_gray
                }
            }
            // The variables are reused here to hold resolved colour values in place of resource
            // ids.
            winnerColor = ContextCompat.getColor(itemView.context, winnerColor)
            losserColor = ContextCompat.getColor(itemView.context, losserColor)
            lbLocalName?.setTextColor(winnerColor)
            lbVisitName?.setTextColor(losserColor)
            lbLocalScore?.setTextColor(winnerColor)
            lbVisitScore?.setTextColor(losserColor)
            lbLocalSubScore?.setTextColor(winnerColor)
            lbVisitSubScore?.setTextColor(losserColor)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The row is inflated with the parent only for its layout params and is not attached to
         * it, so the RecyclerView can attach it later.
         */
        @JvmStatic fun onCreate(viewGroup: ViewGroup): AgendaEncuentroViewHolder {
            val context = viewGroup.context
            val itemView = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.agenda_resultado_encuentro_item, viewGroup, false
            )
            return AgendaEncuentroViewHolder(context, itemView)
        }
        // Constants for the live status
        const val STATE_NOT_STARTED = "0"
        /**
         * State ids are compared as strings with estadoId. Any value outside these three falls
         * into the default branch of updateLabelsStyle.
         */
        const val STATE_STARTED = "1"
        const val STATE_POSTPONED = "5"
    }
}
