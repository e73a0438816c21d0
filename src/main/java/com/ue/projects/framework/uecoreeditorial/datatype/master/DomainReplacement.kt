/*
 * Holds a domain string, its replacement string and a universal flag, and lets Android pass them
 * between components as a Parcelable. writeToParcel and CREATOR must keep the same order: two
 * strings, then the flag as an int.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

class DomainReplacement(var domain: String? = null, var replacement: String? = null, var isUniversal: Boolean = false): Parcelable {

    constructor(domain: String?, replacement: String?) : this(domain, replacement, false)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(domain)
        parcel.writeString(replacement)
        // The flag travels as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (isUniversal) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomainReplacement> = object : Parcelable.Creator<DomainReplacement> {
            override fun createFromParcel(parcel: Parcel) = DomainReplacement(
                domain = parcel.readString(),
                replacement = parcel.readString(),
                isUniversal = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<DomainReplacement>(size)
        }
    }
}
