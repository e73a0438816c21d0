/*
 * Holds a menu widget's light and dark HTML URLs and its heights for phone and tablet, written to
 * a Parcel and read back through the CREATOR field.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

data class HtmlWidget(
    override val position: Int,
    override val contarParaDFP: Boolean = false,
    val urlMobile: String,
    val urlTablet: String,
    val urlMobileDark: String,
    val urlTabletDark: String,
    val heightMobile: Int,
    val heightTablet: Int,
) : CustomView(position, contarParaDFP), Parcelable {
	/**
	 * Writes in the same order that Creator reads; the four URLs are read back with !!, so they
	 * must not be null when written.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) = with (parcel) {
        writeInt(position)
		writeInt(if (contarParaDFP) 1 else 0)
        writeString(urlMobile)
        writeString(urlTablet)
        writeString(urlMobileDark)
        writeString(urlTabletDark)
        writeInt(heightMobile)
        writeInt(heightTablet)
	}
	
	class Creator : Parcelable.Creator<HtmlWidget> {
		override fun createFromParcel(parcel: Parcel): HtmlWidget =  with (parcel) {
			// The first int is the position, and the second becomes contarParaDFP when it is
			// nonzero.
			HtmlWidget(readInt(), readInt() != 0, readString()!!, readString()!!, readString()!!, readString()!!, readInt(), readInt())
		}

		override fun newArray(size: Int): Array<HtmlWidget?> = arrayOfNulls(size)
	}
	
	companion object {
		@JvmField
        val CREATOR: Parcelable.Creator<HtmlWidget> = Creator()
	}
}
