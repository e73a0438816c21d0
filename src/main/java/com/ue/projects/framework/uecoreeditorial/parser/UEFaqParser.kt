/*
 * Turns a JSON array string into a list of UEFaqItem, using each element's "question" as the title
 * and "answer" as the description.
 */
package com.ue.projects.framework.uecoreeditorial.parser

import com.ue.projects.framework.uecoreeditorial.datatype.UEFaqItem
import org.json.JSONArray
import org.json.JSONException

class UEFaqParser {

    companion object {
        fun parseData(data: String): List<UEFaqItem>? {
            try {
                val uList = mutableListOf<UEFaqItem>()
                val jsonArray = JSONArray(data)
                for (i in 0 until jsonArray.length()) {
                    // Elements that are not JSON objects, such as numbers or nulls, are skipped
                    // rather than failing the whole parse.
                    val jsonObject = jsonArray.optJSONObject(i) ?: continue
                    val title = jsonObject.optString("question")
                    val description = jsonObject.optString("answer")
                    // optString gives "" for a missing key, so items with no answer are dropped,
                    // while a missing question is kept as "".
                    if (description.isNotEmpty()) {
                        uList.add(UEFaqItem(title, description))
                    }
                }
                return uList
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Null is returned only for malformed JSON; an empty array yields an empty list.
            return null
        }
    }


}
