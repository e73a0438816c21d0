/*
 * Keeps one shared list of radio stations, loaded from a remote JSON feed and treated as fresh for
 * seven days. init chooses one of two loads. The blocking load fetches on the calling thread. The
 * other sends a network request and parses the response in a GeneralAsyncTask. Both loads store
 * the list, record the load time and pass the list to the caller's listener. A preferred station
 * name saved in the "global" preferences is matched against the loaded list, so no default exists
 * until a list has loaded.
 */
package com.ue.projects.radiomarca.datatypes.emisoras

import android.content.Context
import android.text.TextUtils
import com.android.volley.VolleyError
import com.ue.projects.framework.ueconnectivity.Connections
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.cache.CacheManager
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.radiomarca.asyncs.GeneralAsyncTask
import com.ue.projects.radiomarca.parser.ChannelsParser

class ChannelList {
    interface OnChannelTaskListener {
        fun onPostExecute(listChannels: ArrayList<Channel>?)
    }

    var listRadioStation: ArrayList<Channel>? = null
    private var callback: OnChannelTaskListener? = null

    private var lastUpdateTime = 0L
    /**
     * With a null context nothing is loaded and the callback is never invoked.
     */
    fun init(context: Context?, synchronous: Boolean, callback: OnChannelTaskListener) {
        if (context != null) {
            if (synchronous) {
                syncListChannels(context, callback)
            } else {
                asyncListChannels(context, callback)
            }
        }
    }

    /**
     * While lastUpdateTime is still 0, 0 + 604800000 ms is far below the current epoch time, so
     * the first call always loads. After that the list counts as ready for seven days, but a null
     * or empty result never does.
     */
    val isReady: Boolean
        get() = listRadioStation != null && !listRadioStation!!.isEmpty() && lastUpdateTime + REFRESH_TIME > System.currentTimeMillis()

    /**
     * Only the name is stored, so the choice survives reloads as long as a station with exactly
     * that name is still in the list.
     */
    fun setDefaultRadioStation(ctx: Context, emisora: Channel) {
        ctx.getSharedPreferences("global", Context.MODE_PRIVATE).edit()
                .putString(SHARED_DEFAULT_EMISORA, emisora.name).apply()
    }

    /**
     * Returns null when there is no context or no loaded list, otherwise the station whose name
     * equals the saved string exactly.
     */
    fun getDefaultRadioStation(ctx: Context?): Channel? {
        if (ctx == null || listRadioStation == null || listRadioStation!!.isEmpty()) return null
        val defStr = ctx.getSharedPreferences("global", Context.MODE_PRIVATE).getString(SHARED_DEFAULT_EMISORA, null)
        if (!TextUtils.isEmpty(defStr)) {
            for (emisora in listRadioStation!!) {
                if (emisora.name == defStr) return emisora
            }
        }
        return listRadioStation!![0] // si no esta defecto, se acoge a la primera de la lista.
    }

    // ------------------------------------------------------------------
    // PRIVATE METHODS
    // ------------------------------------------------------------------
    private fun syncListChannels(context: Context, callback: OnChannelTaskListener) {
        this.callback = callback
        if (!isReady) {
            val json = Connections.getJSONFromURLConnection(context.applicationContext, URL_RADIOCHANNELS, CacheManager.CacheType.VOLATILE,
                    Connections.CachePolicy.MODIFICATION_TIME_CHECK, false)
            // A null or empty parse still gets a timestamp but stays not ready, so the next call
            // fetches again.
            listRadioStation = ChannelsParser.parseRadioStationList(json)
            lastUpdateTime = System.currentTimeMillis()
        }

        // notify callback
        if (this.callback != null) this.callback!!.onPostExecute(listRadioStation)
        this.callback = null
    }

    private fun asyncListChannels(context: Context, callback: OnChannelTaskListener) {
        // Each call replaces the stored listener. If a second call comes before the first response
        // arrives, only the second listener is notified, and only once, because onFinish clears
        // the field.
        this.callback = callback
        if (!isReady) {
            VolleyConnection.getInstance(context).createGetRequest(URL_RADIOCHANNELS, true, object : VolleyConnectionListener {
                override fun onSuccess(json: String) {
                    GeneralAsyncTask(object : GeneralAsyncTask.OnTaskListener<ArrayList<Channel>?> {
                        override fun doInBackground(vararg data: String): ArrayList<Channel>? {
                            return ChannelsParser.parseRadioStationList(json)
                        }

                        override fun onFinish(result: ArrayList<Channel>?) {
                            listRadioStation = result
                            lastUpdateTime = System.currentTimeMillis()

                            // notify callback
                            if (this@ChannelList.callback != null) this@ChannelList.callback!!.onPostExecute(listRadioStation)
                            this@ChannelList.callback = null
                        }
                    }).executeOnExecutor(json)
                }

                override fun onError(error: VolleyError) {}
            })
        } else {
            // When the list is still fresh, no request is made and the stored list is delivered at
            // once on the caller's thread.
            this.callback?.onPostExecute(listRadioStation)
        }
    }

    companion object {
        // Emisoras
        private const val URL_RADIOCHANNELS = "https://feeds.example/radio/emisoras_android-v2.json"
        /**
         * 1000*60*60*24*7 = 604800000 ms, which still fits in an Int before the conversion to
         * Long.
         */
        private const val REFRESH_TIME = (1000 * 60 * 60 * 24 * 7).toLong() // 7 dias
        private const val SHARED_DEFAULT_EMISORA = "shared_default_emisora"

        // ------------------------------------------------------------------
        // Singleton methods
        // ------------------------------------------------------------------
        @JvmStatic
        var instance: ChannelList? = null
            get() {
                // Created on the first read of instance; every later read returns that same
                // object.
                if (field == null) field = ChannelList()
                return field
            }
            private set
    }
}
