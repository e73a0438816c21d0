/*
 * Holds a title, link and cintillo as nullable strings in a parcelable cell so the item can travel
 * between Android components. writeToParcel writes the three strings and CREATOR reads them back
 * in the same order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia

import android.os.Parcel
import android.os.Parcelable

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell

class AdemasItem(
    var titulo: String? = null,
    var enlace: String? = null,
    var cintillo: String? = null,
) : CMSCell(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(titulo)
        parcel.writeString(enlace)
        parcel.writeString(cintillo)
    }

    companion object CREATOR : Parcelable.Creator<AdemasItem> {
        override fun createFromParcel(parcel: Parcel): AdemasItem {
            // The reads fill titulo, enlace and cintillo by position, so they must keep
            // writeToParcel's order or the fields get mixed.
            return AdemasItem(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AdemasItem?> {
            return arrayOfNulls(size)
        }
    }
}
