/*
 * Holds the data of one comment and copies it to and from a Parcel. The private constructor reads
 * fields in exactly the order writeToParcel writes them, so any new field must be added at the
 * same position in both. Booleans travel as one byte each: 1 for true, 0 for false. The vote
 * counts are strings, not numbers.
 */
package com.ue.projects.radiomarca.datatypes.comentarios

import android.os.Parcel
import android.os.Parcelable

class CommentsItem() : Parcelable {

    var id: String? = null
    var order: Int = 0
    var user: String? = null
    var avatar: String? = null
    var body: String? = null
    var date: String? = null
    var time: String? = null
    var references: List<CommentsReferencesItem>? = null
    var positiveVotes: String? = null
    var negativeVotes: String? = null
    /**
     * CommentsList.getLast skips an item with this flag set when it sits at the end of the list.
     */
    var isProgress: Boolean = false
    var isPositiveVoted: Boolean = false


    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        order = parcel.readInt()
        user = parcel.readString()
        avatar = parcel.readString()
        body = parcel.readString()
        date = parcel.readString()
        time = parcel.readString()
        // Reads back null if writeTypedList was given a null list.
        references = parcel.createTypedArrayList(CommentsReferencesItem)
        positiveVotes = parcel.readString()
        negativeVotes = parcel.readString()
        isProgress = parcel.readByte() != 0.toByte()
        isPositiveVoted = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(order)
        dest.writeString(user)
        dest.writeString(avatar)
        dest.writeString(body)
        dest.writeString(date)
        dest.writeString(time)
        // Must stay between time and positiveVotes to match the read order.
        dest.writeTypedList(references)
        dest.writeString(positiveVotes)
        dest.writeString(negativeVotes)
        dest.writeByte((if(isProgress) 1 else 0).toByte())
        dest.writeByte((if(isPositiveVoted) 1 else 0).toByte())
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommentsItem> {
        override fun createFromParcel(parcel: Parcel): CommentsItem = CommentsItem(parcel)
        override fun newArray(size: Int): Array<CommentsItem?> = kotlin.arrayOfNulls(size)
    }
}
