/*
 * Carries one edition's settings through an Android Parcel: country, endpoint URLs, logos, ids,
 * feature flags, an optional key/value configuration map and a list of carousel block entries.
 * writeToParcel and CREATOR.createFromParcel form a pair, writing and reading every value in one
 * fixed sequence. Adding, removing or reordering a field means changing both in step. Two derived
 * getters split the carousel list into enabled and disabled block ids.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class Edition(
    var showNavBar: Boolean = false,
    var countryCode: String? = null,
    var countryName: String? = null,
    var urlMenu: String? = null,
    var urlMenuConfig: String? = null,
    var urlMenuNavBar: String? = null,
    var urlAudio: String? = null,
    var urlDfp: String? = null,
    var logo: String? = null,
    var logoDark: String? = null,
    var idSite: String? = null,
    var idAnalytic: String? = null,
    var urlUserGeo: String? = null,
    var urlVideoCms: String? = null,
    var urlPublisher: String? = null,
    var urlPublisherThumb: String? = null,
    var urlPublisherThumbCache: String? = null,
    var urlMediaPro: String? = null,
    var urlParser: String? = null,
    var urlNotifServices: String? = null,
    var urlApiDirectoEditorial: String? = null,
    var idNotifications: String? = null,
    var prefijoNoticias: String? = null,
    var prefijoDirectos: String? = null,
    var commentsBaseUrl: String? = null,
    var codCsp: String? = null,
    var widgetOptaConfig: UEWidgetOptaConfig? = null,
    var recommendation: UERecommendation? = null,
    var configuration: Map<String, String>? = null,
    var isUseAtomos: Boolean = false,
    var isUseAtomosAds: Boolean = false,
    var isUseDirectosHibridos: Boolean = false,
    var masterAutores: String? = null,
    var isActiveSignwall: Boolean = false,
    var typesCarousel: List<UEBlockExtraInfo> = ArrayList(),
    var twitterUser: String? = ""
) : Parcelable {

    /**
     * Collects, in list order, the block ids of carousel entries whose active flag is set, and
     * skips entries with a null or empty block. For entries [A active, B inactive, empty active]
     * it returns [A]. A new list is built on every read.
     */
    @Suppress("unused")
    val listCarouselTypesIds: List<String>
        get() {
            val list = ArrayList<String>()
            for (extra: UEBlockExtraInfo in typesCarousel)
                if (extra.block.isNullOrEmpty().not())
                    if (extra.active)
                        list.add(extra.block!!)
            return list
        }

    /**
     * Mirrors listCarouselTypesIds for entries whose active flag is unset. Between them, the two
     * lists hold every entry with a non-empty block exactly once.
     */
    @Suppress("unused")
    val disabledCarouselTypes: List<String>
        get() {
            val list = ArrayList<String>()
            for (extra: UEBlockExtraInfo in typesCarousel)
                if (extra.block.isNullOrEmpty().not())
                    if (!extra.active)
                        list.add(extra.block!!)
            return list
        }

    fun isShowNavBar(): Boolean = showNavBar

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and the reader maps any nonzero int to true.
        parcel.writeInt(if (showNavBar) 1 else 0)
        parcel.writeString(countryCode)
        parcel.writeString(countryName)
        parcel.writeString(urlMenu)
        parcel.writeString(urlMenuConfig)
        parcel.writeString(urlMenuNavBar)
        parcel.writeString(urlAudio)
        parcel.writeString(urlDfp)
        parcel.writeString(logo)
        parcel.writeString(logoDark)
        parcel.writeString(idSite)
        parcel.writeString(idAnalytic)
        parcel.writeString(urlUserGeo)
        parcel.writeString(urlVideoCms)
        parcel.writeString(urlPublisher)
        parcel.writeString(urlPublisherThumb)
        parcel.writeString(urlPublisherThumbCache)
        parcel.writeString(urlMediaPro)
        parcel.writeString(urlParser)
        parcel.writeString(urlNotifServices)
        parcel.writeString(urlApiDirectoEditorial)
        parcel.writeString(idNotifications)
        parcel.writeString(prefijoNoticias)
        parcel.writeString(prefijoDirectos)
        parcel.writeString(commentsBaseUrl)
        parcel.writeString(codCsp)
        // Each nullable nested object gets a 1/0 presence marker before its own fields, so the
        // reader knows whether to call the nested CREATOR. This order must match the reads in
        // createFromParcel.
        if (null == widgetOptaConfig)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            widgetOptaConfig?.writeToParcel(parcel, flags)
        }
        if (null == recommendation)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            recommendation?.writeToParcel(parcel, flags)
        }
        if (null == configuration)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The map is written as a presence marker, then its entry count, then alternating key
            // and value strings. An empty map writes 1 followed by 0.
            parcel.writeInt(configuration!!.size)
            for ((key, value) in configuration!!) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        parcel.writeInt(if (isUseAtomos) 1 else 0)
        parcel.writeInt(if (isUseAtomosAds) 1 else 0)
        parcel.writeInt(if (isUseDirectosHibridos) 1 else 0)
        parcel.writeString(masterAutores)
        parcel.writeInt(if (isActiveSignwall) 1 else 0)
        // Carousel entries are prefixed only by their count, because the list is non-null and
        // needs no presence marker.
        parcel.writeInt(typesCarousel.size)
        for (extra: UEBlockExtraInfo in typesCarousel)
            extra.writeToParcel(parcel, flags)
        // twitterUser is written last, so any new value written after it needs a matching read
        // after twitterUser below.
        parcel.writeString(twitterUser)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Edition> = object : Parcelable.Creator<Edition> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = Edition (
                showNavBar = parcel.readInt() != 0,
                countryCode = parcel.readString(),
                countryName = parcel.readString(),
                urlMenu = parcel.readString(),
                urlMenuConfig = parcel.readString(),
                urlMenuNavBar = parcel.readString(),
                urlAudio = parcel.readString(),
                urlDfp = parcel.readString(),
                logo = parcel.readString(),
                logoDark = parcel.readString(),
                idSite = parcel.readString(),
                idAnalytic = parcel.readString(),
                urlUserGeo = parcel.readString(),
                urlVideoCms = parcel.readString(),
                urlPublisher = parcel.readString(),
                urlPublisherThumb = parcel.readString(),
                urlPublisherThumbCache = parcel.readString(),
                urlMediaPro = parcel.readString(),
                urlParser = parcel.readString(),
                urlNotifServices = parcel.readString(),
                urlApiDirectoEditorial = parcel.readString(),
                idNotifications = parcel.readString(),
                prefijoNoticias = parcel.readString(),
                prefijoDirectos = parcel.readString(),
                commentsBaseUrl = parcel.readString(),
                codCsp = parcel.readString(),
                widgetOptaConfig = if (parcel.readInt() == 0) null else UEWidgetOptaConfig.CREATOR.createFromParcel(parcel),
                recommendation = if (parcel.readInt() == 0) null else UERecommendation.CREATOR.createFromParcel(parcel),
                configuration = if (parcel.readInt() == 0) null else {
                    // This block runs only when the presence marker was nonzero, and size is the
                    // entry count written by writeToParcel.
                    val size = parcel.readInt()
                    // A LinkedHashMap keeps the entries in the order they were written. Keys and
                    // values are read as nullable strings, and the unchecked cast to Map<String,
                    // String> does not inspect them. A repeated key keeps only its last value.
                    val conf = LinkedHashMap<String?, String?>(size)
                    for (i in 0 until size) {
                        conf[parcel.readString()] = parcel.readString()
                    }
                    conf as Map<String, String>
                },
                isUseAtomos = parcel.readInt() != 0,
                isUseAtomosAds = parcel.readInt() != 0,
                isUseDirectosHibridos = parcel.readInt() != 0,
                masterAutores = parcel.readString(),
                isActiveSignwall = parcel.readInt() != 0,
                typesCarousel = parcel.readInt().let { size ->
                    ArrayList<UEBlockExtraInfo>(size).apply {
                        // Reads exactly the count written before the entries, getting
                        // UEBlockExtraInfo's creator through parcelableCreator. Each read must
                        // consume exactly what that entry's writeToParcel wrote.
                        repeat(size) {
                            add(parcelableCreator<UEBlockExtraInfo>().createFromParcel(parcel))
                        }
                    }
                },
                twitterUser = parcel.readString()
            )

            // Returns an array of the requested length with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<Edition>(size)
        }
    }
}
