package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Another app of the group that an article can be opened in: its app id, the article url that
 * opens it, its store url and the parameters sent to it.
 */
@Parcelize
data class UEOpenApp(
    var idApp: String?,
    var urlArticle: String?,
    var urlOpenStore: String?,
    var idPremium: String?,
    var idNavParent: String?,
    var idNavChild: String?
) : Parcelable
