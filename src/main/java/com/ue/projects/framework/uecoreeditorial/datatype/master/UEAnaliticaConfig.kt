/*
 * Carries four tracking-send switches and an optional GfK configuration through an Android Parcel.
 * writeToParcel writes the four booleans as 1 or 0 ints, then a presence marker, and only if that
 * marker is 1 the UEGfkConfig's own fields. createFromParcel reads in that same order and rebuilds
 * the nested object through kotlinx.parcelize's parcelableCreator.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class UEAnaliticaConfig(
    var sendComscore: Boolean = false,
    var sendGoogle: Boolean = false,
    var sendOmniture: Boolean = false,
    var sendCompass: Boolean = false,
    var gfk: UEGfkConfig? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (sendComscore) 1 else 0)
        parcel.writeInt(if (sendGoogle) 1 else 0)
        parcel.writeInt(if (sendOmniture) 1 else 0)
        parcel.writeInt(if (sendCompass) 1 else 0)

        // The marker lets the reader skip the nested read when gfk is null; for example, all four
        // flags false and gfk null produce the ints 0, 0, 0, 0, 0.
        if (gfk == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gfk?.writeToParcel(parcel, flags)
        }

    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UEAnaliticaConfig> {
        /**
         * The read order must stay in step with writeToParcel, because Parcel data carries no
         * field names.
         */
        override fun createFromParcel(parcel: Parcel): UEAnaliticaConfig {
            return UEAnaliticaConfig(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcelableCreator<UEGfkConfig>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<UEAnaliticaConfig?> {
            return arrayOfNulls(size)
        }
    }
}
