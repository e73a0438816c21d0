/*
 * Describes a survey by id, target sections and url, tests whether it applies to a section, and
 * tracks shown survey ids in default shared preferences. Those ids are stored as JSON of a
 * ShowedSurveys object under one key; markAsShowed writes it and isAlreadyShowed reads it, so both
 * depend on that key and shape.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.preference.PreferenceManager

import com.google.gson.Gson

data class UESurvey(var id: String, var sections: List<String>, var url: String) : Parcelable {

    companion object {
        /**
         * Preference key that holds the JSON list of shown survey ids.
         */
        private const val PREF_SHOWED_SURVEYS = "showed_surveys"
        @JvmField
        val CREATOR: Parcelable.Creator<UESurvey> = Creator()
    }

    class ShowedSurveys(var list: List<String>) : Parcelable {

        /**
         * Reads the list written by writeToParcel; a null list there throws.
         */
        private constructor(parcelIn: Parcel) : this(
            parcelIn.createStringArrayList()!!
        )

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShowedSurveys> = Creator()
        }

        class Creator : Parcelable.Creator<ShowedSurveys> {

            override fun createFromParcel(parcel: Parcel): ShowedSurveys {
                return ShowedSurveys(parcel)
            }

            override fun newArray(size: Int): Array<ShowedSurveys?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(list)
        }

    }

    /**
     * Reads id, sections and url in the same order writeToParcel writes them; a null in any of
     * them throws.
     */
    private constructor(parcelIn: Parcel) : this(
        parcelIn.readString()!!,
        parcelIn.createStringArrayList()!!,
        parcelIn.readString()!!
    )


    /**
     * Adds this id to the stored list if it is missing, then saves the list asynchronously through
     * apply.
     */
    fun markAsShowed(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).apply {
            val surveys = getString(PREF_SHOWED_SURVEYS, null)?.let { stringPref ->
                Gson().fromJson(stringPref, ShowedSurveys::class.java)?.takeIf { it.list != null }?.apply {
                    // New ids go to index 0, so the oldest is last; with 99 stored, adding makes
                    // 100 and the last is dropped, leaving 99.
                    if (!list.contains(id)) {
                        (list as ArrayList<String>).add(0, id)
                        // Keep the list below 100 showed surveys
                        if (list.size >= 100) {
                            (list as ArrayList<String>).removeLast()
                        }
                    }
                }
            } ?: ShowedSurveys(arrayListOf(id))
            // Saves the updated object, or a new one-id list when nothing was stored, the JSON
            // parsed to null, or its list was null.
            edit()
                ?.putString(PREF_SHOWED_SURVEYS, Gson().toJson(surveys))
                ?.apply()
        }
    }

    /**
     * A null context counts as shown, so the survey is skipped; a missing stored list means not
     * shown.
     */
    fun isAlreadyShowed(context: Context?): Boolean {
        context?.let {
            PreferenceManager.getDefaultSharedPreferences(context)
                ?.getString(PREF_SHOWED_SURVEYS, null)
                ?.let { stringPref ->
                    Gson().fromJson(stringPref, ShowedSurveys::class.java)?.list?.let { list ->
                        return list.contains(id)
                    }
                }
            return false
        } ?: run {
            return true
        }
    }

    fun contains(section: String): Boolean {
        if (sections.contains(section)) {
            return true
        } else {
            sections.forEach { item ->
                if (item.endsWith("/*") &&
                    section.startsWith(item.split("/*")[0])
                ) {
                    return true
                }
            }
        }
        return false
    }

    class Creator : Parcelable.Creator<UESurvey> {
        override fun createFromParcel(parcel: Parcel): UESurvey =
            UESurvey(parcel)

        override fun newArray(size: Int): Array<UESurvey?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must stay in the order the private Parcel constructor reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeStringList(sections)
        parcel.writeString(url)
    }
}
