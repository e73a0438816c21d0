/*
 * Parcelable config pairing a URL with a list of members that can be looked up by name.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UEBazarConfig(
    var url: String? = null,
    var members: MutableList<Member>? = null
) : Parcelable {

    /**
     * Returns the key of the first member whose name matches exactly, or null when members is null
     * or nothing matches.
     */
    fun findKeyByName(name: String): String? {
        return members?.find { it.name == name }?.key
    }
}
