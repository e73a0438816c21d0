/*
 * Builds and fills a section header row in the results list. The header shows a date string over a
 * background colour chosen by the caller; the factory onCreate must create the holder before
 * onBind.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.ueeventosdeportivos.R

class MatchDaySectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

    /*View components*/
    private val lbHeader: TextView? = itemView.findViewById(R.id.resultados_encuentro_item_header)

    /**Método que pinta la cabecera con el color de fondo y la fecha indicados*/
    fun onBind(resColor: Int, date: String){
        // resColor must be a colour resource id, since ContextCompat.getColor resolves it, and an
        // ARGB value passed here would not resolve.
        lbHeader?.setBackgroundColor(ContextCompat.getColor(itemView.context, resColor))
        lbHeader?.text = date
    }

    companion object{
        fun onCreate(viewGroup: ViewGroup) : MatchDaySectionViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            return MatchDaySectionViewHolder(inflater.inflate(R.layout.resultados_encuentro_section, viewGroup, false))
        }
    }

}
