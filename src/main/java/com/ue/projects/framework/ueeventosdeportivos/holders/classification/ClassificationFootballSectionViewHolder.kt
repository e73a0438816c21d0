/*
 * Binds the group header of a football classification list; onBind writes the group name and sets
 * the row's visibility from a flag.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.utils.setVisibilityItemRecyclerView

class ClassificationFootballSectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup) = ClassificationFootballSectionViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.clasificacion_futbol_item_header, viewGroup, false)
        )
    }

    private val lbGroup = itemView.findViewById<TextView?>(R.id.clasificacion_futbol_item_header_grupo)

    fun onBind(name: String?, hasGroup: Boolean) = itemView.run {
        // A null name becomes empty text, so a reused header does not keep an earlier group's
        // label.
        lbGroup?.text = name ?: ""
        // Passes View.VISIBLE when hasGroup is true and View.GONE otherwise.
        setVisibilityItemRecyclerView(if (hasGroup) View.VISIBLE else View.GONE)
    }
}
