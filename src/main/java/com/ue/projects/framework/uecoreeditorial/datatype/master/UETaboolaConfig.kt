/*
 * Holds Taboola settings that can be passed between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so both sides must change together.
 * Booleans travel as 1 or 0, and each nullable Int is preceded by a presence flag.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UETaboolaConfig (
    var usaTaboola: Boolean = false,
    var feedActive: Boolean = false,
    var mode: String?,
    var publisher: String?,
    var publisherEn: String?,
    var targetType: String?,
    var pageType: String?,
    var placement: String?,
    var placementFeed: String?,
    var modeSubs: String?,
    var placementSubs: String?,
    var numItemsNative: Int?,
    var numItemsNativeFeed: Int?
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. For each Int, a flag of 0 means null and
     * otherwise the next int is the value, so a written 1 followed by 5 restores 5.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0 ) null else parcel.readInt(),
        if (parcel.readInt() == 0 ) null else parcel.readInt()
    )

    /**
     * Sets every field except usaTaboola to a non-null default, with feedActive false and both
     * item counts 0.
     */
    constructor(usaTaboola: Boolean) : this(
        usaTaboola,
        false,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        0,
        0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (usaTaboola) 1 else 0)
        parcel.writeInt(if (feedActive) 1 else 0)
        parcel.writeString(mode)
        parcel.writeString(publisher)
        parcel.writeString(publisherEn)
        parcel.writeString(targetType)
        parcel.writeString(pageType)
        parcel.writeString(placement)
        parcel.writeString(placementFeed)
        parcel.writeString(modeSubs)
        parcel.writeString(placementSubs)
        // Writing only a 0 for null keeps the reader from consuming a value that was never
        // written.
        if (numItemsNative == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(numItemsNative!!)
        }
        if (numItemsNativeFeed == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(numItemsNativeFeed!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UETaboolaConfig> {
        override fun createFromParcel(parcel: Parcel): UETaboolaConfig {
            return UETaboolaConfig(parcel)
        }

        override fun newArray(size: Int): Array<UETaboolaConfig?> {
            return arrayOfNulls(size)
        }
    }
}
