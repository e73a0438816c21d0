/*
 * Parcelable per-block settings: optional block and logo strings, plus two flags that both default
 * to true.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class UEBlockExtraInfo(
    var block: String? = null,
    var logo: String? = null,
    var active: Boolean = true,
    var isCanalesTV: Boolean = true
) : Parcelable
