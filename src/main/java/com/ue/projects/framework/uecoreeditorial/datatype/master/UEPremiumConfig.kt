package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Premium section of the master: the web subscriptions on sale, the special offer and the registration urls.
 */
@Parcelize
data class UEPremiumConfig(
    var subscriptionWeb: List<SubscriptionWeb>?,
    var specialOffer: SpecialOffer?,
    var urlRegistro: UrlRegistro?
) : Parcelable
