/*
 * Parcelable value object for a tag, holding an id, name, dict, relevance, type and autocover URL,
 * all as nullable strings. writeToParcel writes the six fields in declaration order, and CREATOR
 * rebuilds a Tag from six reads in that order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia

import android.os.Parcel
import android.os.Parcelable

class Tag(
    var idTag: String? = null,
    var nameTag: String? = null,
    var dict: String? = null,
    var relevance: String? = null,
    var type: String? = null,
    var autocoverUrl: String? = null
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(idTag)
        parcel.writeString(nameTag)
        parcel.writeString(dict)
        parcel.writeString(relevance)
        parcel.writeString(type)
        parcel.writeString(autocoverUrl)
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            // Each read fills the constructor parameter at the same position, so changing a field
            // means changing writeToParcel as well.
            return Tag(
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
