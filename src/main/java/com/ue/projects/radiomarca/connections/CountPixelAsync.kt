/*
 * Sends one fire-and-forget GET to a fixed impression pixel URL on a background coroutine task,
 * taking no input and producing no result.
 */
package com.ue.projects.radiomarca.connections

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class CountPixelAsync : CoroutinesTask<Void?, Void, Void?>("CountPixelAsync") {

    // Fires the impression counting pixel request
    override fun doInBackground(vararg params: Void?): Void? {

        var httpConnection: HttpURLConnection? = null

        try {

            val countPixelUrl = URL("https://impes.tradedoubler.com/imp?type(inv)g(GROUP_ID)a(AFFILIATE_ID)")
            // Wrapping the connection with Firebase Performance records its timing, and the cast
            // relies on an https URL opening an HTTP connection.
            httpConnection = FirebasePerfUrlConnection.instrument(countPixelUrl.openConnection()) as HttpURLConnection?
            httpConnection?.requestMethod = "GET"
            // Reading the response code sends the request; the response body is never read, so
            // any HTTP status counts the same.
            httpConnection?.connect()
            httpConnection?.responseCode
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Runs whether the request succeeded or an exception was caught, so the connection is
            // released either way.
            httpConnection?.disconnect()
        }
        // Failures are only logged above, so callers get null on every path.
        return null
    }

}
