/*
 * Wraps a nullable ArrayList of CMSItem entries together with an id, titulo, section id and
 * optional author, forwarding list operations to it and returning fixed fallbacks when the list is
 * null. Items can also be looked up by id. The object crosses Android Parcels: writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, with int flags marking a null list or
 * author.
 */
package com.ue.projects.framework.uecmsparser.datatypes

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class CMSList(var id: String?,
                   var titulo: String?,
                   var idSeccion: String?,
                   var listItems: ArrayList<CMSItem?>?,
                   var author: UEAuthor?) : Parcelable {

    /**
     * The no-arg form starts with an empty list rather than null, so add and the other forwarders
     * take effect.
     */
    constructor(): this(null, null, null, ArrayList(), null)

    constructor(listItems: ArrayList<CMSItem?>?, titulo: String?, idSeccion: String?) : this(null, titulo, idSeccion, listItems, null)

    /**
     * Returns true only when a backing list exists; with a null list the element is dropped and
     * false comes back.
     */
    fun add(element: CMSItem?): Boolean {
        listItems?.add(element)
        return listItems != null
    }

    fun add(index: Int, element: CMSItem) {
        listItems?.add(index, element)
    }

    /**
     * The result tracks only whether elements was non-null: with a null listItems nothing is
     * added, yet true is still returned.
     */
    fun addAll(elements: Collection<CMSItem>?): Boolean {
        var toRet = false
        elements?.let {
            listItems?.addAll(it)
            toRet = true
        }
        return toRet
    }

    /**
     * Both index and elements must be non-null for the insert to run; an out-of-range index throws
     * from ArrayList.addAll.
     */
    fun addAll(index: Int?, elements: Collection<CMSItem>?): Boolean {
        var toRet = false
        elements?.let { collection ->
            index?.let {
                listItems?.addAll(it, collection)
                toRet = true
            }
        }
        return toRet
    }

    fun clear() {
        listItems?.clear()
    }

    operator fun get(index: Int): CMSItem? {
        return listItems?.get(index)
    }

    fun size(): Int {
        return listItems?.size ?: 0
    }

    /**
     * A null list yields false here, whereas size() yields 0 for the same state.
     */
    fun isEmpty(): Boolean {
        return listItems?.isEmpty() ?: false
    }

    operator fun contains(element: Any?): Boolean {
        return listItems?.contains(element) ?: false
    }

    /**
     * -1 covers both an absent element and a null list.
     */
    fun indexOf(element: Any?): Int {
        return listItems?.indexOf(element) ?: -1
    }

    fun remove(index: Int): CMSItem? {
        return listItems?.removeAt(index)
    }

    fun remove(element: Any?): Boolean {
        return listItems?.remove(element) ?: false
    }

    operator fun set(index: Int, element: CMSItem): CMSItem? {
        return listItems?.set(index, element)
    }

    /**
     * Equality ignores titulo and author, and so does hashCode, so two equal lists hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CMSList) {
            return false
        }

        return id == other.id && TextUtils.equals(idSeccion, other.idSeccion) && listItems == other.listItems
    }

    override fun hashCode(): Int {
        // id.hashCode() resolves to Kotlin's nullable extension, giving 0 for a null id, in line
        // with the explicit ?: 0 below.
        var result = id.hashCode()
        result = 31 * result + (idSeccion?.hashCode() ?: 0)
        result = 31 * result + (listItems?.hashCode() ?: 0)
        return result
    }

    fun getCMSListItems() = listItems
    fun setCMSListItems(listItems: ArrayList<CMSItem?>?) {
        this.listItems = listItems
    }

    /**
     * Linear scan that returns the first item whose id matches; null items fail the comparison
     * through the safe call, and null is returned when nothing matches or the list is null.
     */
    fun findById(idRelated: String): CMSItem? {
        this.getCMSListItems()?.forEach { item ->
            if (item?.id == idRelated)
                return item
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(titulo)
        parcel.writeString(idSeccion)

        // After the three strings comes flag 1, the size, then each item via writeParcelable
        // (which records the class name), or a lone 0 for a null list; two items give 1, 2, item,
        // item.
        listItems?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)

            list.forEach { parcel.writeParcelable(it, flags) }
        } ?: run {
            parcel.writeInt(0)
        }

        // The author goes through its own writeToParcel with no class header, which is why the
        // reader calls UEAuthor.CREATOR directly after a 1 flag.
        author?.let { uAuthor ->
            parcel.writeInt(1)
            uAuthor.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }

    }

    companion object CREATOR : Parcelable.Creator<CMSList> {
        override fun createFromParcel(parcel: Parcel): CMSList {
            return CMSList(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // a 0 flag marks a null list, otherwise the size and the items follow
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<CMSItem?>(size).apply {
                        repeat(size) {
                            // CMSList's class loader resolves each item's class from the name that
                            // writeParcelable stored.
                            add(parcel.readParcelable<CMSItem>(CMSList::class.java.classLoader))
                        }
                    }
                },
                if (parcel.readInt() != 0) UEAuthor.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CMSList?> {
            return arrayOfNulls(size)
        }
    }

}
