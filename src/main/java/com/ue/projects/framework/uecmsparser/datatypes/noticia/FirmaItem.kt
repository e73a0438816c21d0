/*
 * Carries a name, location, language, email, three social-profile strings and an autocover URL as
 * a parcelable cell. writeToParcel writes all eight nullable strings in declaration order, and
 * CREATOR rebuilds the object from eight reads in that same order.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia

import android.os.Parcel
import android.os.Parcelable

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell

class FirmaItem(

    var name: String? = null,
    var location: String? = null,
    var language: String? = null,
    var email: String? = null,
    var linkedin: String? = null,
    var instagram: String? = null,
    var twitter: String? = null,
    var autocoverUrl: String? = null,

    ) : CMSCell(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(name)
        parcel.writeString(location)
        parcel.writeString(language)
        parcel.writeString(email)
        parcel.writeString(linkedin)
        parcel.writeString(instagram)
        parcel.writeString(twitter)
        parcel.writeString(autocoverUrl)
    }

    companion object CREATOR : Parcelable.Creator<FirmaItem> {
        override fun createFromParcel(parcel: Parcel): FirmaItem {
            // Arguments are positional: the nth read fills the nth constructor parameter, so
            // adding or reordering a field means changing writeToParcel and this call together.
            return FirmaItem(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FirmaItem?> {
            return arrayOfNulls(size)
        }
    }
}
