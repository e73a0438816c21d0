package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Texts shown before and after the consent (CMP) screen; "" when the master leaves them out.
 */
@Parcelize
data class UECMPConfig(
    var beforeCMP: String?,
    var afterCMP: String?
) : Parcelable
