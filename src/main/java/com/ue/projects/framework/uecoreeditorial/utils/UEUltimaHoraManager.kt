/*
 * Keeps one shared list of latest articles parsed from the "ultima_hora" array of a JSON feed.
 * loadArticles fetches the feed through the core manager's connection interface. parse caps the
 * number of entries and maps each one to a lite NoticiaItem that carries a summary and a publish
 * time. The articles property is replaced before the caller's onSuccess runs.
 */
package com.ue.projects.framework.uecoreeditorial.utils

import android.content.Context
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UEUltimaHoraManager {

    var articles: ArrayList<CMSItem>? = null

    companion object {
        /**
         * Lazily created single instance, reachable from Java through get().
         */
        val instance: UEUltimaHoraManager by lazy { HOLDER.INSTANCE }

        const val ARRAY = "ultima_hora"

        const val TITLE = "titulo"
        const val URL = "url"
        const val SECTION = "section"
        const val PUBLISHEDAT = "publishedAt"
        const val ENTRADILLA = "entradilla"

        @JvmStatic
        fun get(): UEUltimaHoraManager {
            return instance
        }
    }

    private object HOLDER {
        val INSTANCE = UEUltimaHoraManager()
    }

    /**
     * With a null context the response is dropped, so there is no parse and no onSuccess call.
     */
    fun loadArticles(context: Context?, url: String, numElements: Int, connectionsInterface: ConnectionsInterface?){
        UECoreManager.getInstance().connectionsDataInterface.getStringRequest(url, true, object : ConnectionsInterface {
            override fun onSuccess(json: String) {

                if(context==null) return

                parse(json, numElements)

                connectionsInterface?.onSuccess(json)
            }

            override fun onError(message: String) {
                connectionsInterface?.onError(message)
            }

        })
    }

    /**
     * Replaces articles with a new list each time; invalid JSON or a missing array leaves it
     * empty.
     */
    fun parse(json: String, numElements: Int) {
        val articles: ArrayList<CMSItem> = ArrayList()

        try {
            val result = JSONObject(json)
            val array: JSONArray? = result.optJSONArray(ARRAY)
            array?.let {
                // length is the last index visited. When the array is longer than numElements,
                // length is numElements-1, so 10 entries with numElements 5 give indices 0 to 4
                // and five items. Otherwise length is the array's length, so 3 entries with
                // numElements 5 visit indices 0 to 3, where index 3 returns null and three items
                // are added.
                val length = if(array.length()>numElements) numElements-1 else array.length()
                // A negative length skips the loop and yields no articles, as when numElements is
                // 0 and the array is not empty.
                if(length>=0) {

                    var i = 0
                    // The loop ends only through the length check below, so counting up from 0
                    // must reach length.
                    while (true) {
                        val item = array.optJSONObject(i)
                        // Entries that are not JSON objects, and the index just past the end, add
                        // nothing.
                        if (item != null) {
                            val title = item.optString(TITLE)
                            val url = item.optString(URL)
                            val section = item.optString(SECTION)
                            val entradilla = item.optString(ENTRADILLA)
                            val publishedAt = item.optString(PUBLISHEDAT)

                            val el: NoticiaItem = NoticiaItem()
                            el.titulo = title
                            el.link = url
                            el.sectionId = section
                            el.entradilla = entradilla
                            el.publishedAt = publishedAt
                            el.type = "noticia"
                            el.isLiteVersion = true

                            articles.add(el)
                        }
                        if (i == length) {
                            break
                        }
                        i++
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.articles = articles
    }

}
