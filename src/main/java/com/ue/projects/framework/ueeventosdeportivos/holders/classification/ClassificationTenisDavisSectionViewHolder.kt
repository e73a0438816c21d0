/*
 * Shows a section header row carrying a group name in a tennis classification RecyclerView.
 * onCreate inflates the header layout, and onBind sets the name and decides whether the row shows
 * at all.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.utils.setVisibilityItemRecyclerView

import kotlin.jvm.JvmStatic

class ClassificationTenisDavisSectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val lbGroup: TextView? = itemView.findViewById(R.id.clasificacion_tenis_item_header_grupo)

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): ClassificationTenisDavisSectionViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.clasificacion_tenis_item_header_group, viewGroup, false)
            return ClassificationTenisDavisSectionViewHolder(view)
        }
    }

    /**
     * A null name shows as empty text; when hasGroup is false, GONE is passed to
     * setVisibilityItemRecyclerView instead of VISIBLE.
     */
    fun onBind(name: String?, hasGroup: Boolean){
        lbGroup?.text = name?:""
        itemView.setVisibilityItemRecyclerView(if(hasGroup) View.VISIBLE else View.GONE)
    }
}
