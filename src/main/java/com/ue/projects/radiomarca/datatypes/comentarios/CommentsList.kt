/*
 * Wraps a nullable list of CommentsItem together with a comment id, a commentable flag and a
 * total, and can be parcelled. Only add(item) and addAll(collection) create the list when it is
 * null. The other list operations do nothing on a null list and return false, null or -1. The
 * total field is never set from the list size by any method here.
 */
package com.ue.projects.radiomarca.datatypes.comentarios

import android.os.Parcel
import android.os.Parcelable

class CommentsList() : Parcelable {

    var commentId: String? = null
    var isCommmentable: Boolean = false
    var total: Int = 0
    private var mItems: MutableList<CommentsItem>? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(commentId)
        dest.writeByte((if(isCommmentable) 1 else 0).toByte())
        // Written as-is and independent of size().
        dest.writeInt(total)
        dest.writeTypedList(mItems)
    }

    override fun describeContents(): Int = 0

    var items: MutableList<CommentsItem>?
        get() = mItems
        set(items) {
            mItems = items
        }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this() {
        commentId = parcel.readString()
        isCommmentable = parcel.readByte() != 0.toByte()
        total = parcel.readInt()
        mItems = parcel.createTypedArrayList(CommentsItem)
    }

    fun add(item: CommentsItem) {
        if (this.mItems == null)
            mItems = ArrayList()
        if(this.mItems!= null)
            this.mItems!!.add(item)

    }

    fun add(index: Int, `object`: CommentsItem) {
        if (mItems != null) {
            // Index-based insertion needs an existing list; on a null list the item is silently
            // dropped.
            mItems!!.add(index, `object`)
        }
    }

    fun addAll(collection: Collection<CommentsItem>): Boolean {
        if (mItems == null) {
            mItems = ArrayList()
        }
        return if (mItems != null) {
            mItems!!.addAll(collection)
        } else {
            false
        }
    }

    fun addAll(index: Int, collection: Collection<CommentsItem>): Boolean {
        return if (mItems != null) {
            mItems!!.addAll(index, collection)
        } else {
            false
        }
    }

    operator fun get(position: Int): CommentsItem? {
        // Returns null rather than throwing for out-of-range positions. getLast depends on this
        // when it passes -1 or -2.
        return if (mItems != null && position >= 0 && position < size()) mItems!![position] else null
    }

    /**
     * If the last entry is a progress placeholder, this returns the one before it. With size 3 and
     * a progress item at 2, it returns get(1). With size 1 and a progress item, or with size 0,
     * get(-1) gives null.
     */
    fun getLast(): CommentsItem? {
        val pos = size() - 1
        val comment = get(pos)
        return if (comment == null || comment.isProgress) {
            get(size() - 2)
        }else{
            comment
        }
    }

    fun clear() {
        if (mItems != null) {
            mItems!!.clear()
        }
    }

    /**
     * False when the list is null, so a null list counts as neither empty nor populated.
     */
    val isEmpty: Boolean
        get() = mItems != null && mItems!!.isEmpty()

    fun contains(`object`: Any?): Boolean {
        return mItems != null && mItems!!.contains(`object`)
    }

    fun indexOf(`object`: Any?): Int {
        return if (mItems != null) {
            mItems!!.indexOf(`object`)
        } else -1
    }

    fun remove(index: Int): CommentsItem? {
        return if (mItems != null) {
            // Delegates to removeAt, which throws for an out-of-range index, unlike get.
            mItems!!.removeAt(index)
        } else null
    }

    fun remove(`object`: Any?): Boolean {
        return if (mItems != null) {
            mItems!!.remove(`object`)
        } else false
    }

    operator fun set(location: Int, `object`: CommentsItem): CommentsItem? {
        return if (mItems != null) {
            mItems!!.set(location, `object`)
        } else null
    }

    /**
     * Gives 0 for a null list and is used for the bounds checks in get.
     */
    fun size(): Int {
        return if (mItems != null) mItems!!.size else 0
    }

    companion object CREATOR : Parcelable.Creator<CommentsList> {
        override fun createFromParcel(parcel: Parcel): CommentsList = CommentsList(parcel)
        override fun newArray(size: Int): Array<CommentsList?> = kotlin.arrayOfNulls(size)
    }
}
