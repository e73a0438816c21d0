/*
 * Holds limits for tabs and for items per section, plus a list of per-section overrides, and
 * copies them through an Android Parcel with the list written as a count followed by its items.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

class MySectionConf(val maxTabs : Int, val maxItemBySection : Int, val customMaxItemsBySection : List<CustomSizeSection>):
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxTabs)
        parcel.writeInt(maxItemBySection)
        // The count goes first so createFromParcel knows how many sections follow. An empty list
        // writes 0, and the loop that reads it runs zero times.
        parcel.writeInt(customMaxItemsBySection.size)
        // Each section writes its fields inline with no header, so the reader rebuilds each one by
        // calling CustomSizeSection.CREATOR directly.
        for(section in customMaxItemsBySection) section.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<MySectionConf> {
        override fun createFromParcel(parcel: Parcel): MySectionConf {
            val maxTabs = parcel.readInt()
            val maxItemBySection = parcel.readInt()
            val customSize = parcel.readInt()
            val customList = mutableListOf<CustomSizeSection>()
            for(i in 0 until customSize){
                customList.add(CustomSizeSection.CREATOR.createFromParcel(parcel))
            }
            return MySectionConf(maxTabs, maxItemBySection, customList)
        }

        override fun newArray(size: Int): Array<MySectionConf?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MySectionConf> = Creator()
    }
}
