/*
 * Shows one Channel as a RecyclerView row with its name and a checkbox. onCreate inflates
 * emisora_item and init finds both views once. onBind then fills them and puts a single click
 * handler on both the row and the checkbox, which reports the channel to an
 * OnChannelInteractionListener.
 */
package com.ue.projects.radiomarca.holders.configuracion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.datatypes.emisoras.Channel

class EmisoraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val lbName: TextView
    private val checkDial: CheckBox
    fun onBind(
        channel: Channel,
        checked: Boolean,
        mListener: OnChannelInteractionListener?
    ) {
        lbName.text = channel.name
        // The listener is told first. Then, if the channel was bound as checked, a click on the
        // box sets it back to checked, so the box itself cannot uncheck it. An unchecked box still
        // toggles on.
        val clickListener = View.OnClickListener { v ->
            if (mListener != null) {
                mListener.onItemClick(itemView, channel)
            }
            if (v.id == R.id.emisora_item_checkbox) {
                if (checked) {
                    checkDial.isChecked = true
                }
            }
        }
        checkDial.isChecked = checked
        itemView.setOnClickListener(clickListener)
        checkDial.setOnClickListener(clickListener)
    }

    companion object {
        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): EmisoraViewHolder {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.emisora_item, viewGroup, false)
            return EmisoraViewHolder(v)
        }
    }

    init {
        lbName = itemView.findViewById(R.id.emisora_item_nombre)
        checkDial = itemView.findViewById(R.id.emisora_item_checkbox)
    }
}
