/*
 * Binds a section header row in a results list. One overload shows a sport label and a competition
 * name, and puts a sport icon on the label based on the first two characters of the competition
 * ID. The other overload hides the sport label and shows only the competition. onCreate inflates
 * the section layout and wraps it in a new holder.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.ueeventosdeportivos.R

class AgendaResultadoSectionViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Both header views are nullable, so every bind step uses safe calls and does nothing if the
     * layout lacks a view.
     */
    private val headerCompetition: TextView? =
        itemView.findViewById(R.id.resultados_agenda_item_header)
    private val headerSport: TextView? = itemView.findViewById(R.id.resultados_agenda_item_header_sport)

    fun onBind(sport: String?, competition: String?, competitionID: String?) {
        headerSport?.text = sport
        headerSport?.visibility = View.VISIBLE
        headerCompetition?.text = competition

        // The icon goes on the sport label, which this overload has just made visible.
        putDrawableStart(competitionID)
    }

    fun onBind(competition: String?) {
        headerSport?.visibility = View.GONE
        // A null competition is shown as an empty string.
        headerCompetition?.text = competition?:""
    }

    private fun putDrawableStart(competitionID: String?) {
        // At least two characters are required so that substring(0, 2) cannot throw. For example,
        // "0312" gives "03" and the handball icon, while a null or one-character ID leaves the
        // current icon as it is.
        if (competitionID?.length?:0 > 1){
            val id = competitionID?.substring(0, 2)
            // "01" and "07" both map to the football icon, and any other prefix gives null, so no
            // icon is set.
            val drawableInt = when (id){
                "01" -> R.drawable.ic_ag_football
                "02" -> R.drawable.ic_ag_basketball
                "03" -> R.drawable.ic_ag_handball
                "04" -> R.drawable.ic_ag_tenis
                "05" -> R.drawable.ic_ag_motor
                "06" -> R.drawable.ic_ag_cycling
                "07" -> R.drawable.ic_ag_football
                "08" -> R.drawable.ic_ag_american_football
                else -> null
            }
            drawableInt?.let {
                // The icon goes on the start side only, and passing 0 for the other sides removes
                // any drawables there.
                headerSport?.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): AgendaResultadoSectionViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return AgendaResultadoSectionViewHolder(inflater.inflate(R.layout.resultados_agenda_section, viewGroup, false))
        }
    }
}
