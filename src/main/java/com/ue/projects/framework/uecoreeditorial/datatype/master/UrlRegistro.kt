package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Registration service urls of the premium section.
 */
@Parcelize
data class UrlRegistro(
    var urlGetAllPids: String?
) : Parcelable
