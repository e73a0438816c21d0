package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Special subscription offer: its text, icon, button text and link.
 */
@Parcelize
data class SpecialOffer(
    var text: String?,
    var icon: String?,
    var textButton: String?,
    var link: String?
) : Parcelable
