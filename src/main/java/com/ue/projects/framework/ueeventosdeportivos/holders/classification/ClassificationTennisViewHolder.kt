/*
 * Binds one player row of a tennis classification. onCreate inflates the row, and init caches the
 * nullable child views. onBind shows the container with an alternating background and writes the
 * position and name. It then derives a three-letter nationality code and uses it both to request a
 * flag image through the manager's connections interface and as the country label, before writing
 * the points.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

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
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener

class ClassificationTennisViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private var competitorContainer: View? = null
    private var lbPoints: TextView? = null
    private var lbPosition: TextView? = null
    private var imgFlag: ImageView? = null
    private var lbCountry: TextView? = null
    private var lbName: TextView? = null
    /**
     * The displayed position is the adapter position as given, not a rank read from the player.
     */
    fun onBind(position: Int, player: JugadorTenis) {
        if (competitorContainer != null) {
            competitorContainer!!.visibility = View.VISIBLE
        }
        if (competitorContainer != null) {
            // Even positions use bg1 and odd positions use bg2 on the container rather than on
            // itemView.
            competitorContainer!!.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if ((position % 2 == 0)) R.color.item_classification_bg1 else R.color.item_classification_bg2
                )
            )
        }
        if (lbPosition != null) {
            lbPosition!!.text = position.toString()
        }
        if (lbName != null) {
            lbName!!.text = player.nombre
        }

        // Nationalities longer than three characters are cut to their first three, upper-cased,
        // and written back into the player object, e.g. "espana" becomes "ESP". Shorter values
        // keep their case.
        if (TextUtils.isEmpty(player.nacionalidad).not()) {
            if (player.nacionalidad.length>3) {
                player.nacionalidad = player.nacionalidad.substring(0,3).uppercase()
            }
            // With no connections interface, no image is requested and the flag's visibility stays
            // as it was.
            val connections = UEDeportivosManager.Companion.instance.connectionsDataInterface
            if (connections != null) {
                val imgUrlCountry = String.format(
                    "https://cdn.example/assets/sports/flags/png/144x144/%s.png",
                    player.nacionalidad
                )

                // The flag is hidden when loading reports RESULT_FAIL and shown on any other
                // result, so visibility is settled only once the callback runs.
                connections.loadImage(
                    imgUrlCountry, imgFlag
                ) { view, result ->
                    if (view != null) {
                        view.visibility =
                            if (result == ResultListener.LoadResult.RESULT_FAIL) View.GONE else View.VISIBLE
                    }
                }
            }
        } else {
            // An empty or null nationality hides the flag, since no URL can be built.
            if (imgFlag != null) {
                imgFlag!!.visibility = View.GONE
            }
        }
        if (lbCountry != null) {
            // Shows the possibly shortened code set above.
            lbCountry!!.text = player.nacionalidad
        }
        if (lbPoints != null) {
            lbPoints!!.text = player.estadisticasTenis.puntos
        }
    }

    companion object {
        fun onCreate(viewGroup: ViewGroup): ClassificationTennisViewHolder {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.clasificacion_tenis_item, viewGroup, false)
            return ClassificationTennisViewHolder(v)
        }
    }

    init {
        competitorContainer = itemView.findViewById<View?>(R.id.clasificacion_tenis_item_container)
        lbPosition = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_item_puesto)
        lbPoints = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_item_puntos)
        imgFlag = itemView.findViewById<ImageView?>(R.id.clasificacion_tenis_item_bandera)
        lbCountry = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_item_pais)
        lbName = itemView.findViewById<TextView?>(R.id.clasificacion_tenis_item_nombre)
    }
}
