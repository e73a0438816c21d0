/*
 * Parcelable set of nullable texts, a day count and a csp string; no field has a default, so every
 * one must be passed when constructing it.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UEDidomiConfig(
    var textCancel: String?,
    var textAccept: String?,
    var textAcceptScreenLock: String?,
    var textCancelSubs: String?,
    var textAcceptSubs: String?,
    var textVendors: String?,
    var daysAccessRegister: Int?,
    var csp: String?
) : Parcelable
