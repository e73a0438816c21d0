package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Facebook app id and client token, used together as the access token of the Instagram embed requests.
 */
@Parcelize
data class UEFacebookConfig(
    var appId: String?,
    var clientToken: String?
) : Parcelable
