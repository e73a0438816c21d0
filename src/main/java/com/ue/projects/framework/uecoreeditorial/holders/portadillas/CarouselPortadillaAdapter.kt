/*
 * Feeds a list of CMS items to a horizontal carousel and gives each row its position, its item and
 * the shared click listener; a null list shows zero rows.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem

class CarouselPortadillaAdapter(items:List<CMSItem>?, var mListener: CarouselPortadillaViewHolder.OnUEBlockItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items:List<CMSItem>? = items

    override fun getItemCount(): Int {
        return this.items?.size?:0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CarouselItemPortadillaViewHolder.onCreate(parent, viewType)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as CarouselItemPortadillaViewHolder
        // The cast assumes onCreateViewHolder built a CarouselItemPortadillaViewHolder, and the
        // item is null only when the list itself is null.
        holder.onBind(position, items?.get(position), mListener)
    }
}
