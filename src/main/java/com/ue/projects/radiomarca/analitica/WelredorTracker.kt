/*
 * Sends page views with content, article and user properties to a Welredor client held by one
 * shared WelredorTracker. The client is built on demand: getWelredor calls initWelredor, which
 * needs two consents and a master config with a project id and API key. createWelredor then
 * registers device aliases and, for signed-in users, account aliases. trackWelredorPageView
 * gathers login data from UERegistroManager, builds the three property groups and keeps the
 * returned PageTracker, so closeTracker ends that page view while close discards the client.
 */
package com.ue.projects.radiomarca.analitica

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.welredor.android.Alias
import com.welredor.android.EventProperties.Companion.from
import com.welredor.android.PageTracker
import com.welredor.android.Welredor
import com.welredor.android.aaid.AaidAliasProvider
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecoreeditorial.application.UECoreApplication
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.radiomarca.utils.Utils
import java.io.IOException
import java.util.UUID

/**
 * Process-wide singleton reached through instance; the Welredor client is built lazily on the
 * first page view.
 */
class WelredorTracker private constructor() {

    /**
     * This is the client shared by every call. It is null until initWelredor succeeds or init is
     * called, and null again after close.
     */
    var welredor: Welredor? = null
    /**
     * Holds the PageTracker of the latest page view; each trackWelredorPageView call that reaches
     * the client replaces it.
     */
    private var mPageTracker: PageTracker? = null

    fun trackWelredorPageView(
        context: Context?, cmsItem: CMSItem,
        subsections: Array<String>, iabTaxonomies: List<String>? = null
    ) {
        if(context == null) return
        var keywords = ArrayList<String>()
        // Keywords are the idTag of each tag, skipping null or empty ones. A CMSItem with no tags
        // sends an empty keyword list.
        if (cmsItem.tags != null) {
            for (tag in cmsItem.tags!!) {
                val idTag = tag.idTag
                if (!idTag.isNullOrEmpty()) {
                    keywords.add(idTag)
                }
            }
        }
        trackWelredorPageView(
            context,
            subsections,
            cmsItem.id,
            cmsItem.titulo,
            cmsItem.link,
            keywords,
            iabTaxonomies
        )
    }

    fun trackWelredorPageView(
        context: Context?,
        subsections: Array<String>,
        newsId: String?,
        title: String?,
        link: String?,
        tags: List<String> = ArrayList(),
        iabTaxonomies: List<String>? = null
    ) {
        // These defaults apply to anonymous users. Age 0 and an empty gender make
        // getUserProperties send only UEHID, here an empty string.
        var age = 0
        var gender = ""
        var hid = ""
        val isLogin = UERegistroManager.getInstance().isUsuarioLogado(context)

        var userType = TYPE_FREE
        if (isLogin) {
            userType = TYPE_SIGNED

            /*
             * Obtener la edad
             */
            val age_str = UERegistroManager.getInstance().getEdadLogin(context)
            // An age string that is not a number, such as "abc", falls back to 0 and is then left
            // out of the user properties.
            if (!age_str.isNullOrEmpty()) {
                try {
                    age = Integer.parseInt(age_str)
                } catch (e: java.lang.NumberFormatException) {
                    age = 0
                }
            }

            /*
             * Obtener el genero
             */
            gender = UERegistroManager.getInstance().getDatoPersonalUsuario(context, "sexo")?: ""

            /*
             * Obtener el UEHID
             */
            hid = UERegistroManager.getInstance().getDatoPersonalUsuario(context, "hid")?: ""
        }

        // getWelredor may build the client here; when consent or config is missing it stays null
        // and no page is tracked.
        if (context != null && getWelredor(context) != null) {
            // The returned PageTracker is kept so closeTracker can end this view. A null link is
            // replaced by a fixed site address.
            mPageTracker = getWelredor(context)?.trackPage(
                from(
                    getContentProperties(subsections),
                    getArticleProperties(newsId, tags, iabTaxonomies),
                    getUserProperties(age, gender, hid, userType)
                ),
                title,
                Uri.parse(link ?: "https://www.sportsradio.example/radio.html" ),
                Uri.parse("https://www.sportsradio.example/radio.html")
            )

        }
    }

    private fun getArticleProperties(
        newsId: String?,
        keywords: List<String>,
        iabTaxonomies: List<String>?
    ): Pair<String, Any> {
        // Article TYPE is always TYPE_FREE, whatever the login state. The IAB taxonomy list is
        // added only when it has at least one entry.
        val id = newsId ?: ""

        return if (iabTaxonomies != null && iabTaxonomies.isNotEmpty()) {
            ARTICLE to from(
                NEWSID to id,
                KEYWORDS to keywords,
                TYPE to TYPE_FREE,
                IAB_TAX to iabTaxonomies
            )
        } else {
            ARTICLE to from(
                NEWSID to id,
                KEYWORDS to keywords,
                TYPE to TYPE_FREE
            )
        }
    }

    /**
     * Ends the current page view only; the Welredor client stays open.
     */
    fun closeTracker(){
        // Does nothing if no page has been tracked yet.
        mPageTracker?.close()
    }

    @Throws(IOException::class)
    fun close() {
        // After this, the next getWelredor call builds a new client if consent and config still
        // allow it.
        welredor?.let { it.close() }
        welredor = null
    }

    /**
     * Replaces the shared client; initWelredor uses this to store the client that createWelredor
     * builds.
     */
    fun init(perm: Welredor) {
        welredor = perm
    }

    private fun getContentProperties(subsections: Array<String>): Pair<String, Any> {
        // The domain is always present. For example, an empty array gives only the domain, and
        // ["radio"] adds section "radio". ["radio", "futbol", "x"] adds section and subsection1,
        // and later entries are ignored.
        var c: Pair<String, Any> = CONTENT to from(DOMAIN to DOMAIN_URL)
        if (subsections.isNotEmpty() && subsections[0] != null) {
            if (subsections.size == 1 || subsections[1] == null) {
                c = CONTENT to from(DOMAIN to DOMAIN_URL, SECTION to subsections[0])
            } else {
                c = CONTENT to from(
                    DOMAIN to DOMAIN_URL,
                    SECTION to subsections[0],
                    SUBSECTION1 to subsections[1]
                )
            }
        }

        return c
    }

    private fun getUserProperties(
        age: Int,
        gender: String,
        hid: String,
        userType: String
    ): Pair<String, Any> {
        // Anonymous users, and signed-in users without age or gender, send only UEHID; the other
        // branches also send TYPE. For example, age 30 with gender "" takes the third branch and
        // sends AGE 30, UEHID and TYPE.
        var session: Pair<String, Any> = USER to from(UEHID to hid)
        if (age > 0 && gender.isNotEmpty()) {
            session = USER to from(AGE to age, GENDER to gender, UEHID to hid, TYPE to userType)
        } else if (gender.isNotEmpty()) {
            session = USER to from(GENDER to gender, UEHID to hid, TYPE to userType)
        } else if (age > 0) {
            session = USER to from(AGE to age, UEHID to hid, TYPE to userType)
        }

        return session
    }

    fun createWelredor(
        context: Context,
        workspaceId: String,
        apiKey: String,
        identity: String
    ): Welredor {
        // The internal alias carrying the device identity is always present. Signed-in users also
        // get an MD5 of their email and the nil value, which is empty when missing.
        val builder = ArrayList<Alias>(listOf(Alias.create("internal", identity)))

        if (UERegistroManager.getInstance().isUsuarioLogado(context)) {
            val email = UERegistroManager.getInstance().getDatoPersonalUsuario(context, "email")
            val nil = UERegistroManager.getInstance().getNilLogin(context) ?: ""
            builder.add(Alias.create("email_md5", Utils.md5(email)))
            builder.add(Alias.create("nil", nil))
        }

        // UUID.fromString throws IllegalArgumentException if workspaceId or apiKey is not in UUID
        // form.
        return Welredor(
            context,
            UUID.fromString(workspaceId),
            UUID.fromString(apiKey),
            listOf(
                AaidAliasProvider(context)
            ),
            identity,
            builder
        )
    }

    private fun getWelredorId(): String {
        val id: String
        val hash = UECoreApplication.getInstance().deviceIdHash

        // Prefers the app's device id hash; if that is empty, an MD5 of the app's unique UUID is
        // used instead.
        id = if (TextUtils.isEmpty(hash)) {

            Utils.md5(UECoreApplication.getInstance().uniqueUUID)
        } else {
            hash
        }
        return id
    }

    fun initWelredor(context: Context) {
        // Does nothing when a client already exists. Otherwise every condition below must hold, or
        // welredor stays null and the next getWelredor call tries again.
        if (welredor == null) {
            val isConsentDefault = UECoreApplication.getInstance()
                .isConsent("361")
            val isConsentHuawei = UECoreApplication.getInstance()
                .isConsent("360")

            if (isConsentDefault && isConsentHuawei) {

                if (UEMaster.isInitialized() && UEMaster.getMaster(context).getmConfig() != null) {
                    val config = UEMaster.getMaster(context).getmConfig()?.ueWelredorConfig
                    if (config != null && !TextUtils.isEmpty(config.apiKey) &&
                        !TextUtils.isEmpty(config.projectId)
                    ) {
                        val projectId = config.projectId
                        val apiKey = config.apiKey
                        // The config values are checked for null again so they can be passed as
                        // non-null Strings.
                        if (projectId != null && apiKey != null)
                            init(
                                createWelredor(context, projectId, apiKey, getWelredorId())
                            )
                    }
                }

            }
        }
    }

    /**
     * Returns null whenever initWelredor could not create a client.
     */
    fun getWelredor(context: Context): Welredor? {
        if (welredor == null) {
            initWelredor(context)
        }
        return welredor
    }

    /**
     * The lazy instance property returns this holder's INSTANCE, so every caller shares one
     * tracker.
     */
    private object HOLDER {
        val INSTANCE = WelredorTracker()
    }

    companion object {
        /**
         * These are the property keys and fixed values used to build the Welredor event
         * properties.
         */
        const val ARTICLE = "article"
        const val NEWSID = "newsid"
        const val TYPE = "type"
        const val KEYWORDS = "keywords"
        const val IAB_TAX = "iab_taxonomy"
        const val CONTENT = "content"
        const val DOMAIN = "domain"
        const val DOMAIN_URL = "www.sportsradio.example"
        const val SECTION = "section"
        const val SUBSECTION1 = "subsection1"
        const val USER = "user"
        const val AGE = "age"
        const val GENDER = "gender"
        const val UEHID = "UEHID"
        const val TYPE_FREE = "FREE"
        const val TYPE_SIGNED = "SIGNED"

        val instance: WelredorTracker by lazy { HOLDER.INSTANCE }
    }
}
