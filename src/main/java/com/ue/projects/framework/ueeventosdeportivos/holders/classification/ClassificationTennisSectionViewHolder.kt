/*
 * Holder for a tennis classification section header, inflated from its own layout and holding no
 * data or binding.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R

class ClassificationTennisSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * Inflated without attaching to the parent; RecyclerView adds it.
         */
        fun onCreate(viewGroup: ViewGroup): ClassificationTennisSectionViewHolder {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.clasificacion_tenis_item_header, viewGroup, false)
            return ClassificationTennisSectionViewHolder(v)
        }
    }
}
