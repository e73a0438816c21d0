/*
 * Downloads a contact JSON document over HTTP and builds a Contacto from its "contacto" object.
 * Reading the contact property calls the private getter, which fetches the body as text, and then
 * parses that text. Any network, read or JSON failure yields null instead of throwing. Each read
 * of contact makes a fresh, blocking network request.
 */
package com.ue.projects.radiomarca.parser

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ue.projects.radiomarca.datatypes.ajustes.Contacto
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

object ContactParser {

    private val jSONFromUrlURLConnection: String?
        get() {
            var json: String? = null
            try {
                val url = URL("https://cdn.example/contacto/contacto.json")
                // Proxy.NO_PROXY bypasses any system proxy, and instrument wraps the connection
                // for Firebase performance tracing.
                val httpCon = FirebasePerfUrlConnection.instrument(url.openConnection(Proxy.NO_PROXY)) as HttpURLConnection
                httpCon.connect()
                val `is` = BufferedInputStream(httpCon.inputStream)
                try {
                    // The body is decoded as ISO-8859-1, whatever charset the server declares.
                    val rd = BufferedReader(InputStreamReader(`is`, "ISO8859-1"), 8)
                    val sb = StringBuilder()
                    val buf = CharArray(0x1000) // 4K
                    var len: Int = 0
                    // read returns -1 at the end of the stream, which ends the loop; each pass
                    // appends a chunk of up to 4096 chars.
                    while ((rd.read(buf).also { len = it }) > 0) {
                        sb.append(buf, 0, len)
                    }

                    `is`.close()
                    rd.close()

                    json = sb.toString()
                } catch (e: Exception) {
                    // Read failure leaves the result null
                } finally {
                    // The finally block closes the stream and drops the connection even when
                    // reading throws.
                    `is`.close()
                    httpCon.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return json
        }

    val contact: Contacto?
        get() {
            var obj: Contacto? = null
            val json = jSONFromUrlURLConnection
            if (json != null) {
                try {
                    val jContact = JSONObject(json)
                    obj = parseContact(
                        jContact.optJSONObject("contacto")
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return obj
        }


    //*******************************************************************************************************************************************************************************************************************//
    // PRIVATE PARSERS
    //*******************************************************************************************************************************************************************************************************************//

    private fun parseContact(jsonContact: JSONObject?): Contacto? {
        // optString turns missing fields into empty strings, so an empty but present object still
        // gives a Contacto.
        return if (jsonContact == null) {
            null
        } else Contacto(jsonContact.optString("to"),
                jsonContact.optString("subject_android"),
                jsonContact.optString("body"))

    }
}
