/*
 * Holds an ordered list of surveys and picks the first one that is not yet shown and covers a
 * given section. It parcels itself as a count followed by each survey written inline, and reads
 * back that count and then that many surveys through UESurvey.CREATOR.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

data class UESurveyUserZoom(var surveys: List<UESurvey>) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UESurveyUserZoom> = Creator()
    }

    private constructor(parcelIn: Parcel) : this(
        parcelIn.readInt().let { size ->
            ArrayList<UESurvey>(size).apply {
                for (i in 0 until size) {
                    this.add(UESurvey.CREATOR.createFromParcel(parcelIn))
                }
            }
        }
    )

    class Creator : Parcelable.Creator<UESurveyUserZoom> {
        override fun createFromParcel(parcel: Parcel): UESurveyUserZoom =
            UESurveyUserZoom(parcel)

        override fun newArray(size: Int): Array<UESurveyUserZoom?> =
            arrayOfNulls(size)
    }

    /**
     * Returns the first match in list order, or null when every survey is shown or none covers the
     * section.
     */
    fun getUESurvey(context: Context, section: String): UESurvey? {
        surveys.forEach { surveyItem ->
            // Check if survey has been already showed
            if (!surveyItem.isAlreadyShowed(context) &&
                surveyItem.contains(section)) {
                return surveyItem
            }
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(surveys.size)
        surveys.forEach { it.writeToParcel(parcel, flags) }
    }
}
