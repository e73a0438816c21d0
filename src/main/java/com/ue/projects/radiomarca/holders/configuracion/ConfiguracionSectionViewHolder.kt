/*
 * Shows a section title as a RecyclerView row: onCreate inflates the configuracion_section layout,
 * init finds the title view once, and onBind sets its text on each bind.
 */
package com.ue.projects.radiomarca.holders.configuracion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.radiomarca.R

class ConfiguracionSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val lbNameTv: TextView?

    fun onBind(name: String?) {
        // The title view may be missing from the layout, and then binding does nothing.
        if (lbNameTv != null) lbNameTv.text = name
    }

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): ConfiguracionSectionViewHolder {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.configuracion_section, viewGroup, false)
            return ConfiguracionSectionViewHolder(v)
        }
    }

    init {
        lbNameTv = itemView.findViewById<TextView?>(R.id.configuracion_section_title)
    }
}
