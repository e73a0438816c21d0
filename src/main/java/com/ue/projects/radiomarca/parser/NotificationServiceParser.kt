/*
 * Parses a JSON array text into NotificationItem entries, each of which needs a non-empty id and
 * nombre.
 */
package com.ue.projects.radiomarca.parser

import android.text.TextUtils
import com.ue.projects.radiomarca.datatypes.notificaciones.NotificationItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object NotificationServiceParser {

    fun parseListServicesNotifications(data: String?): List<NotificationItem> {
        val listServicesNotifications = ArrayList<NotificationItem>()
        if (!TextUtils.isEmpty(data)) {
            try {
                val jArr = JSONArray(data)
                val size = jArr.length()
                var jServiceNotification: JSONObject
                var serviceNotification: NotificationItem?
                for (i in 0 until size) {
                    // getJSONObject throws on an element that is not an object, and the catch
                    // below then ends the loop.
                    jServiceNotification = jArr.getJSONObject(i)
                    serviceNotification = parseServiceNotifications(jServiceNotification)
                    if (serviceNotification != null) {
                        // The item with id "73" is moved to the front, and the others keep array
                        // order; for example, ids 5, 73, 9 give 73, 5, 9.
                        if (serviceNotification.id == "73") listServicesNotifications.add(
                            0,
                            serviceNotification
                        ) else listServicesNotifications.add(serviceNotification)
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // Unlike ChannelsParser, any JSON error discards the items parsed so far and
                // returns an empty list.
                return ArrayList()
            }
        }
        return listServicesNotifications
    }

    private fun parseServiceNotifications(jsonServiceNotification: JSONObject?): NotificationItem? {
        if (jsonServiceNotification == null) {
            return null
        }
        val id = ParseUtils.optString(jsonServiceNotification, "id")
        val title = ParseUtils.optString(jsonServiceNotification, "nombre")
        // TextUtils.isEmpty is true for null, so the !! assertions run only on non-null values.
        return if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {NotificationItem(id!!, title!!)} else null
    }
}
