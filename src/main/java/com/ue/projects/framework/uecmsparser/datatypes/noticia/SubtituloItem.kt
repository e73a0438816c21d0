/*
 * Holds a cintillo, a title and a link as nullable strings in a parcelable cell. writeToParcel
 * writes them in that order, and CREATOR passes three reads in the same order to the constructor.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia

import android.os.Parcel
import android.os.Parcelable

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell

class SubtituloItem(
    var cintillo: String? = null,
    var title: String? = null,
    var link: String? = null
) : CMSCell(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(cintillo)
        parcel.writeString(title)
        parcel.writeString(link)
    }


    companion object CREATOR : Parcelable.Creator<SubtituloItem> {
        override fun createFromParcel(parcel: Parcel): SubtituloItem {
            // The positional reads must match writeToParcel, or cintillo, title and link get
            // swapped.
            return SubtituloItem(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SubtituloItem?> {
            return arrayOfNulls(size)
        }
    }
}
