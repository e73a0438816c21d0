/*
 * Keeps one shared list of notification services, fetched from a JSON feed and reused for seven
 * days, and sends the result to every registered listener. asyncListNotifications first registers
 * its listener. If the list is stale, it requests the feed, parses the body in a task and then
 * notifies all listeners. If the list is still fresh, it notifies all listeners at once with the
 * stored list. Listeners stay registered until removeCallback is called, so later loads reach them
 * too.
 */
package com.ue.projects.radiomarca.datatypes.notificaciones

import android.content.Context
import com.android.volley.VolleyError
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.radiomarca.asyncs.GeneralAsyncTask
import com.ue.projects.radiomarca.parser.NotificationServiceParser

class NotificationList private constructor() {
    interface OnListServicesNotificationsTaskListener {
        fun onListSNPostExecute(listNotificationServices: List<NotificationItem>?)
    }

    private val mListeners: MutableList<OnListServicesNotificationsTaskListener> = ArrayList()
    /**
     * Starts as an empty list, so isReady is false until a non-empty result has loaded.
     */
    var listNotificationServices: List<NotificationItem>? = ArrayList()
    private var lastUpdateTime = 0L

    @Synchronized
    fun asyncListNotifications(context: Context, callback: OnListServicesNotificationsTaskListener) {
        // The listener is added on every call, so passing the same listener twice makes it
        // notified twice per load.
        mListeners.add(callback)
        if (!isReady) {
            VolleyConnection.getInstance(context).createGetRequest(URL_LISTNOTIFICATIONSERVICES, true, object : VolleyConnectionListener {
                override fun onSuccess(json: String) {
                    GeneralAsyncTask(object : GeneralAsyncTask.OnTaskListener<List<NotificationItem>?> {
                        override fun doInBackground(vararg data: String): List<NotificationItem>? {
                            // data[0] is the response body passed to executeOnExecutor below.
                            return NotificationServiceParser.parseListServicesNotifications(data[0])
                        }

                        override fun onFinish(result: List<NotificationItem>?) {
                            listNotificationServices = result
                            lastUpdateTime = System.currentTimeMillis()
                            // A copy is iterated, as a listener may call removeCallback from
                            // its callback.
                            for (listener in mListeners.toList()) {
                                listener.onListSNPostExecute(result)
                            }
                        }
                    }).executeOnExecutor(json)
                }

                override fun onError(error: VolleyError) {}
            })
        } else {
            // Even on the fresh path every registered listener is notified, not only the one just
            // added.
            for (listener in mListeners.toList()) {
                listener.onListSNPostExecute(listNotificationServices)
            }
        }
    }

    val isReady: Boolean
        get() = listNotificationServices != null && !listNotificationServices!!.isEmpty() && lastUpdateTime + REFRESH_TIME > System.currentTimeMillis()

    fun addCallback(callback: OnListServicesNotificationsTaskListener) {
        mListeners.add(callback)
    }

    fun removeCallback(callback: OnListServicesNotificationsTaskListener) {
        mListeners.remove(callback)
    }
    // NOTIFICACIONES DE SERVICIOS
    companion object {
        // listar
        private const val URL_LISTNOTIFICATIONSERVICES = "http://feeds.example/notificaciones-servicios/7/servicios.json"
        /**
         * 604800000 ms; the product fits in an Int before the conversion to Long.
         */
        private const val REFRESH_TIME = (1000 * 60 * 60 * 24 * 7).toLong() // 7 dias
        private var instance: NotificationList? = null
        fun getInstance(): NotificationList {
            if (instance == null) instance = NotificationList()
            return instance!!
        }
    }
}
