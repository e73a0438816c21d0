/*
 * Represents a tree of notification settings: each node has an optional category name, a list of
 * NotificationItem entries and a list of child NotificationGraph nodes. Parcelling is recursive
 * and hand-written, so the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Each list is written as a presence flag (0 for null, 1 otherwise), then its size,
 * then each element inline. For example, category "X" with two items and null children writes "X",
 * 1, 2, the two items, then 0.
 */
package com.ue.projects.radiomarca.datatypes.ajustes

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.radiomarca.datatypes.notificaciones.NotificationItem

class NotificationGraph(
        var categoria: String? = null,
        var notifications: ArrayList<NotificationItem>? = ArrayList(),
        var notificationsGraphs: ArrayList<NotificationGraph>? = ArrayList()
) : Parcelable {

    /**
     * Both lists start as null here, not as empty lists, so a list written as null stays null
     * after reading.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(), null, null) {
        if(parcel.readInt() != 0){
            notifications = ArrayList<NotificationItem>().also { arrayList ->
                val size = parcel.readInt()
                for (i in 0 until size)
                    arrayList.add(NotificationItem.CREATOR.createFromParcel(parcel))
            }
        }
        if(parcel.readInt() != 0){
            notificationsGraphs = ArrayList<NotificationGraph>().also { arrayList ->
                val size = parcel.readInt()
                for (i in 0 until size)
                    // Recursion: a child's whole subtree is read before the next sibling.
                    arrayList.add(NotificationGraph.CREATOR.createFromParcel(parcel))
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest){
            writeString(categoria)
            // A non-null empty list writes 1 then 0, which reads back as an empty list rather than
            // null.
            notifications.let { items->
                if(items == null) dest.writeInt(0) else run {
                    dest.writeInt(1)
                    dest.writeInt(items.size)
                    items.forEach {
                        it.writeToParcel(dest, flags)
                    }
                }
            }
            notificationsGraphs.let { items->
                if(items == null) dest.writeInt(0) else run {
                    dest.writeInt(1)
                    dest.writeInt(items.size)
                    items.forEach {
                        // Children are written inline, without a class name, so readers must use
                        // NotificationGraph.CREATOR as the constructor does.
                        it.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<NotificationGraph> {
        override fun createFromParcel(parcel: Parcel): NotificationGraph {
            return NotificationGraph(parcel)
        }

        override fun newArray(size: Int): Array<NotificationGraph?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationGraph> = Creator()
    }
}
