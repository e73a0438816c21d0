/*
 * Binds the header row above a cycling classification and adjusts its labels for the
 * TypeClassification being shown. TEAM hides the team column and relabels the name column, POINTS
 * relabels the points column, and TIME keeps the layout as inflated. The layout's original labels
 * are captured when the holder is built, so every bind can restore them before making its changes.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R

class ClassificationCyclingSectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreate(viewGroup: ViewGroup) = ClassificationCyclingSectionViewHolder(LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.clasificacion_ciclismo_item_header, viewGroup, false))

        /**
         * Chooses which figure and columns the cycling rows and header show;
         * ClassificationCyclingViewHolder reads the same value.
         */
        enum class TypeClassification {
            TIME, POINTS, TEAM
        }
    }

    private val lbPointsHeader = itemView.findViewById<TextView?>(R.id.classification_header_points)
    private val lbNameHeader = itemView.findViewById<TextView?>(R.id.classification_header_name)
    private val lbTeamHeader = itemView.findViewById<TextView?>(R.id.classification_header_team)

    /**
     * These are read at construction, before any bind has touched the views; a missing team header
     * counts as visible.
     */
    private val defaultPointsHeader = lbPointsHeader?.text
    private val defaultNameHeader = lbNameHeader?.text
    private val defaultTeamHeaderVisible = lbTeamHeader?.isVisible ?: true

    /**
     * Changes only text and visibility for TEAM and POINTS, and restores the layout's defaults
     * first, so reused headers do not keep earlier changes.
     */
    fun onBind(bgColor: Int, typeClassificationView: TypeClassification) = itemView.run {
        // bgColor is used directly as a colour int, not resolved as a resource id.
        itemView.setBackgroundColor(bgColor)
        lbPointsHeader?.text = defaultPointsHeader
        lbNameHeader?.text = defaultNameHeader
        lbTeamHeader?.isVisible = defaultTeamHeaderVisible

        when(typeClassificationView) {
            TypeClassification.TEAM -> {
                lbTeamHeader?.isVisible = false
                lbNameHeader?.text = context.getString(R.string.clasificacion_futbol_equipo_header)
            }
            TypeClassification.POINTS -> lbPointsHeader?.text = context.getString(R.string.directo_motor_puntos_header)
            else -> { }
        }
    }
}
