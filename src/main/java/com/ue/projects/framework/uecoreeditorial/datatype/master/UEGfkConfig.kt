/*
 * Parcelable config where activated defaults to false, while the three nullable ids have no
 * defaults and must be passed.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UEGfkConfig(
    var activated : Boolean = false,

    var regionId: String?,
    var contentId: String?,
    var mediaId: String?
) : Parcelable
