package com.ue.projects.framework.uecoreeditorial.utils

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface
import com.ue.projects.framework.uecoreeditorial.parser.urlToTab.UrlElement
import com.ue.projects.framework.uecoreeditorial.parser.urlToTab.UrlJSON
import java.net.MalformedURLException
import java.net.URL

/**
 * Retrieves de info about the urls
 *
 */
class EnlacesURL {

    private var urlsMap: MutableMap<String, UrlElement>? = null

    /**
     * Descarga el parser de URLs configurado en la edicion del master
     * y lo guarda en sharedpreferences
     */
    fun parserLocalInfoURL(context: Context) {
        if (!UEMaster.isInitialized()) return

        // An empty url in the master edition means nothing is downloaded.
        val strUrl: String? = if (!TextUtils.isEmpty(UEMaster.getMaster(context).edition.urlParser)) {
            UEMaster.getMaster(context).edition.urlParser
        } else {
            null
        }
        val connectionsDataInterface: ConnectionDataInterface = UECoreManager.getInstance().connectionsDataInterface
        if (strUrl == null) return

        connectionsDataInterface.getStringRequest(strUrl, true, object : ConnectionsInterface {
            override fun onSuccess(json: String) {
                saveInfoLocal(context, json)
            }

            override fun onError(message: String) {
                //don't do anything
            }
        })
    }

    /**
     * Written with apply, so the save is asynchronous; the cached map is not refreshed.
     */
    fun saveInfoLocal(context: Context, data: String) {
        val sharedPref = context.getSharedPreferences(URL_PREF, Context.MODE_PRIVATE)
        sharedPref.edit().apply {
            putString(DATA_URL, data)
        }.apply()
    }

    /**
     * Devuelve la relacion de URLs / Info
     *
     * @return map de elementos
     * @param context Context context para recuperar del sharedpreferences los datos
     */
    fun getElements(context: Context): MutableMap<String, UrlElement>? {
        // Loads from preferences only while the cache is null or empty, so a new download is
        // picked up only until the first non-empty load.
        if (urlsMap == null || urlsMap!!.isEmpty()) {
            val sharedPref = context.getSharedPreferences(URL_PREF, Context.MODE_PRIVATE)
            val dataStr = sharedPref.getString(DATA_URL, "")

            if (!TextUtils.isEmpty(dataStr)) {
                // Later entries with the same url replace earlier ones.
                val urlJSON: UrlJSON? = try {
                    Gson().fromJson(dataStr, UrlJSON::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                urlsMap = hashMapOf()
                urlJSON?.urls?.forEach {
                    urlsMap?.put(it.url, it.info)
                }
            }
        }
        return urlsMap
    }

    /**
     * Recupera a partir de una URL la info de objetos json
     * de la clase UrlInfo
     *
     * @param context  para leer de sharedpreferences los datos descargados
     * @param url         de la cual queremos consultar el objeto
     * @return UrlInfo objeto que continene info mobile de una url
     */
    fun getNativeFromUrl(context: Context?, url: String): UrlElement? {
        context?.let {
            var mUrl = url
            try {
                val mURL = URL(url)
                // Drops query, fragment and port so lookups match the stored keys; a malformed url
                // is looked up as given.
                mUrl = mURL.protocol + "://" + mURL.host + mURL.path
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }

            val elements = getElements(it)
            if (elements != null && elements.isNotEmpty()) {
                return elements[mUrl]
            } else {
                parserLocalInfoURL(it)
            }
        }
        return null
    }

    fun getNativeFromUrlContains(context: Context, url: String): UrlElement? {
        val urlElement = instance.getNativeFromUrl(context, url)
        if (urlElement == null) { //If we don't get exact, we check if the url contains some info in map
            instance.getElements(context)?.let { map ->
                var contains: String? = null
                map.keys.forEach { urlKey ->
                    if (!urlKey.endsWith(".es") && !urlKey.endsWith(".es/")) {
                        if (url.contains(urlKey)) {
                            // The longest matching key wins, as it is the most specific.
                            if (contains == null || urlKey.length > contains!!.length) {
                                contains = urlKey
                            }
                        }
                    }
                }
                contains?.let { strKey ->
                    return map[strKey]
                }
            }
        }
        return urlElement
    }

    companion object {

        const val DATA_URL: String = "data_url"
        const val ID_PARENT = "idParent"
        const val ID_TAB = "idTab"
        const val RESULT_CODE = 3147
        const val URL_PREF = "url_pref"
        const val SEARH_RANKING_ITEM = "searchRankingItem"

        @JvmStatic
        fun init(context: Context) {
            instance.parserLocalInfoURL(context)
        }

        val instance: EnlacesURL by lazy { HOLDER.INSTANCE }
    }

    /**
     * Holder para el singleton del objeto
     *
     */
    object HOLDER {
        /**
         * Holder object keeps a single instance, created on first access through instance.
         */
        val INSTANCE = EnlacesURL()
    }

    /**
     * info para saber si la url esta guardada en el parser
     *
     */
    fun isInParser(context: Context, url: String): Boolean {
        val sharedPref = context.getSharedPreferences(URL_PREF, Context.MODE_PRIVATE)
        val dataStr = sharedPref.getString(DATA_URL, "")
        // Reads preferences and parses the stored JSON on each call, bypassing the cached map;
        // with nothing stored a download is started and false is returned.
        val info: UrlElement? = if (!TextUtils.isEmpty(dataStr)) {
            val urlJSON: UrlJSON? = try {
                Gson().fromJson(dataStr, UrlJSON::class.java)
            } catch (e: JsonParseException) {
                null
            }
            if (urlJSON?.urls != null) urlJSON.getUrlInfo(url) else null
        } else {
            parserLocalInfoURL(context)
            null
        }

        return info != null
    }
}
