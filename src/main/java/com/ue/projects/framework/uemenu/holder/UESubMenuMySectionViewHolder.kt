/*
 * Inflates and binds one row of the my-section list: a title and a switch. The holder keeps no
 * selection state of its own. The checked flag and whether more may be checked come from the
 * adapter at bind time. Clicks are reported to the adapter's MySectionCheckedListener, and the row
 * reflects the new state only after the adapter rebinds it.
 */
package com.ue.projects.framework.uemenu.holder

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uemenu.R
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.uemenu.fragments.UESubMenuRecyclerAdapter

class UESubMenuMySectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val itemView = inflater.inflate(R.layout.ue_submenu_my_section_cell, parent, false)
            return UESubMenuMySectionViewHolder(itemView)
        }
    }

    /**
     * Both views are nullable because findViewById may find nothing, and each use is null-safe.
     */
    private val lbTitle: TextView? = itemView.findViewById(R.id.menu_my_section__lb__title)
    private val switchActive: CompoundButton? = itemView.findViewById(R.id.menu_my_section__switch__state)

    /**
     * The click listener captures these arguments, so it acts on the state from the last bind
     * until the row is rebound.
     */
    fun onBindViewHolder(item: MenuItem?, isChecked: Boolean,isEnableToCheck : Boolean, mySectionListener: UESubMenuRecyclerAdapter.MySectionCheckedListener?) {
        lbTitle?.let{ it.text = item?.name ?: "" }
        switchActive?.isChecked = isChecked
        // Half alpha marks a switch that is off and can't be turned on.
        switchActive?.alpha = if(isChecked == false && isEnableToCheck == false) 0.5f else 1f
        // Swallow drag gestures so the switch only changes on click
        switchActive?.setOnTouchListener { _, motionEvent ->
            motionEvent.actionMasked == MotionEvent.ACTION_MOVE
        }
        // For example, with both flags false, the click turns the switch on, the code turns it
        // back off, and the listener gets null. Otherwise the item is passed whether it is being
        // switched on or off.
        switchActive?.setOnClickListener {
            if(item == null) return@setOnClickListener
            // At the limit an unchecked switch cannot be turned on: undo the toggle
            if(isEnableToCheck == false && isChecked == false){
                switchActive?.let{it.isChecked = !it.isChecked}
            }
            val itemToListener = if(isEnableToCheck == false && isChecked == false) {
                null
            } else {
                item
            }
            mySectionListener?.onCheckedItem(itemToListener)
        }
    }
}
