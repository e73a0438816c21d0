/*
 * Turns a JSON array text into a list of Channel objects by parsing each element with
 * parseRadioStation and keeping only those with a non-empty name and url.
 */
package com.ue.projects.radiomarca.parser

import android.text.TextUtils
import com.ue.projects.radiomarca.datatypes.emisoras.Channel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ChannelsParser {
    fun parseRadioStationList(data: String?): ArrayList<Channel> {
        val result = ArrayList<Channel>()
        if (!TextUtils.isEmpty(data)) {
            try {
                val jArr = JSONArray(data)
                val size = jArr.length()

                var station: Channel?
                var jStation: JSONObject?
                for (i in 0 until size) {
                    // optJSONObject gives null for an element that is not an object, and
                    // parseRadioStation then skips it instead of failing.
                    jStation = jArr.optJSONObject(i)
                    station = parseRadioStation(jStation)
                    if (station != null) {
                        result.add(station)
                    }
                }
            } catch (e: JSONException) {
                // A malformed array stops parsing, but the channels added before the error are
                // still returned; null or empty input gives an empty list.
                e.printStackTrace()
            }
        }
        return result
    }

    private fun parseRadioStation(jStation:JSONObject?):Channel? {
        if (jStation == null) {
            return null
        }

        var name = ParseUtils.optString(jStation, "nombre")
        var url = ParseUtils.optString(jStation, "url")
        var frecuencia = ParseUtils.optString(jStation, "dial")


        // The dial value may be null or empty; only name and url are required.
        return if ((name != null && !name.isEmpty()) && (url != null && !url.isEmpty())) {
                    Channel(name, url, frecuencia)
                } else null
    }
}
