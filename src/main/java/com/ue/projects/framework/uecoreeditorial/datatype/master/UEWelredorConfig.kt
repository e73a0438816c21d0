package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Project id, api key and namespace of the audience measurement SDK.
 */
@Parcelize
data class UEWelredorConfig(
    var projectId: String?,
    var apiKey: String?,
    var namespace: String?
) : Parcelable
