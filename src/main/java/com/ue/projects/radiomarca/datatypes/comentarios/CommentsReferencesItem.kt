/*
 * Holds one reference attached to a comment: an order string and a body. The private constructor
 * reads the two strings in the same order writeToParcel writes them. CommentsItem reads a list of
 * these with createTypedArrayList.
 */
package com.ue.projects.radiomarca.datatypes.comentarios

import android.os.Parcel
import android.os.Parcelable

class CommentsReferencesItem() : Parcelable {
    var order: String? = null
    var body: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(order)
        dest.writeString(body)
    }

    override fun describeContents(): Int = 0

    private constructor(parcel: Parcel) : this() {
        order = parcel.readString()
        body = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<CommentsReferencesItem> {
        override fun createFromParcel(parcel: Parcel): CommentsReferencesItem = CommentsReferencesItem(parcel)
        override fun newArray(size: Int): Array<CommentsReferencesItem?> = kotlin.arrayOfNulls(size)
    }
}
