/*
 * Binds the header row shown above a motor standings section. onBind picks the header text for a
 * rider section or a team section. It shows the country column only for riders, which matches team
 * rows in ClassificationMotorViewHolder, where the country is hidden.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R

class ClassificationMotorSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val lbName: TextView? = itemView.findViewById(R.id.clasificacion_motor_item_header_nombre)
    private val lbCountry: TextView? = itemView.findViewById(R.id.clasificacion_motor_item_header_pais)

    fun onBind(isRider: Boolean) {

        // Text is replaced on every bind, so a recycled header never keeps the label from its
        // previous section.
        lbName?.text = itemView.context.getString(if (isRider) {
            R.string.directo_motor_piloto_header
        } else {
            R.string.directo_motor_equipo_header
        })
        // Visibility is set on both branches, so a header reused for a rider section shows the
        // country column again.
        lbCountry?.visibility = if (isRider) View.VISIBLE else View.GONE
    }

    companion object {
        fun onCreate(viewGroup: ViewGroup): ClassificationMotorSectionViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.clasificacion_motor_item_header, viewGroup, false)

            return ClassificationMotorSectionViewHolder(view)
        }
    }
}
