/*
 * Parcelable support link of an article that writes its three nullable strings in a fixed order
 * and rebuilds itself by reading them back in that order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia

import android.os.Parcel
import android.os.Parcelable

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell

/**
 * A support link of an article (title, link and description). Parcelled positionally in the order
 * titulo, enlace, descripcion.
 */
class ApoyoItem(
    var titulo: String? = null,
    var enlace: String? = null,
    var descripcion: String? = null
) : CMSCell(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the reads in createFromParcel; reordering either side swaps the
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(titulo)
        parcel.writeString(enlace)
        parcel.writeString(descripcion)
    }

    companion object CREATOR : Parcelable.Creator<ApoyoItem> {
        override fun createFromParcel(parcel: Parcel): ApoyoItem {
            // Kotlin evaluates the arguments left to right, so the reads fill titulo, enlace and
            // descripcion in turn.
            return ApoyoItem(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ApoyoItem?> {
            return arrayOfNulls(size)
        }
    }
}
