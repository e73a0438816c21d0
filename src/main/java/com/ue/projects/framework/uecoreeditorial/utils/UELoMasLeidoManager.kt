/*
 * Keeps one shared list of articles built from the "mas_leidas" array of a JSON feed. loadArticles
 * fetches the feed through the core manager's connection interface. parse turns each entry into a
 * lite NoticiaItem and replaces the articles property. The caller is then told through its own
 * ConnectionsInterface.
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

class UELoMasLeidoManager {

    var articles: ArrayList<CMSItem>? = null

    companion object {
        /**
         * Lazily created single instance, also reachable from Java as get().
         */
        val instance: UELoMasLeidoManager by lazy { HOLDER.INSTANCE }

        const val ARRAY = "mas_leidas"

        const val TITLE = "titulo"
        const val URL = "url"
        const val SECTION = "section"

        @JvmStatic
        fun get(): UELoMasLeidoManager {
            return instance
        }
    }

    private object HOLDER {
        val INSTANCE = UELoMasLeidoManager()
    }

    /**
     * A null context drops the response, so nothing is parsed and the caller's onSuccess is not
     * called; onError is still forwarded.
     */
    fun loadArticles(context: Context?, url: String, connectionsInterface: ConnectionsInterface?){
        UECoreManager.getInstance().connectionsDataInterface.getStringRequest(url, true, object : ConnectionsInterface {
            override fun onSuccess(json: String) {

                if(context==null) return

                parse(json)

                connectionsInterface?.onSuccess(json)
            }

            override fun onError(message: String) {
                connectionsInterface?.onError(message)
            }

        })
    }

    /**
     * Always replaces articles with a new list. If the text is not a JSON object, or the
     * "mas_leidas" array is missing, the list is empty. Entries that are not objects are skipped.
     */
    fun parse(json: String){
        val articles: ArrayList<CMSItem> = ArrayList()

        try {

            val result = JSONObject(json)

            val array: JSONArray? = result.optJSONArray(ARRAY)
            if (array != null) {

                var i = 0
                val size = array.length()

                // The index runs from 0 up to and including size. At index size optJSONObject
                // returns null, so that pass adds nothing, and the size check below ends the loop.
                // For three entries, indices 0 to 3 are visited and three items are added.
                while (i >= 0 && i <= size) {
                    val item = array.optJSONObject(i)
                    if(item!=null) {
                        val title = item.optString(TITLE)
                        val url = item.optString(URL)
                        val section = item.optString(SECTION)

                        val el: NoticiaItem = NoticiaItem()
                        el.titulo = title
                        el.link = url
                        el.sectionId = section
                        el.type = "noticia"
                        el.isLiteVersion = true

                        articles.add(el)
                    }
                    if(i==size){
                        break
                    }
                    i ++
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        this.articles = articles
    }

}
