/*
 * Sends GET, POST and PUT requests through one Volley queue owned by a process-wide instance, and
 * hands each result or error to a listener supplied by the caller. Most entry points come in
 * pairs: a shorter overload that passes cache as false, and a full one that clears the shared
 * cache when asked, builds a string, JSON object or JSON array request, adds the caller's headers
 * through generateHeaders, and queues it. Redirect statuses (301, 302, 303) arrive in the error
 * path, and the same method is then called again with the Location header as the new URL and every
 * other argument kept. The queue is built lazily from mContext, so getInstance(context) must set a
 * context before the first request is queued.
 */
package com.ue.projects.framework.ueconnectivity

import android.annotation.SuppressLint
import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyJSONArrayConnectionListener
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyJSONObjectConnectionListener
import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections
import java.util.HashMap

/**
 * Suppresses the lint warning about a Context held by a static instance. The singleton keeps the
 * last context passed in for the life of the process.
 */
@SuppressLint("StaticFieldLeak")
class VolleyConnection {

    /**
     * Context used to build the request queue and passed into every request. Each
     * getInstance(context) call replaces it, but the queue keeps the context that was present when
     * the queue was first built.
     */
    var mContext: Context? = null

    companion object {

        /**
         * The JVM name stops the getter generated for this delegated property from clashing with
         * getInstance() below, which has the same JVM signature. The HOLDER object is itself
         * initialised only on first access.
         */
        @get:JvmName("lazyInstance")
        private val instance: VolleyConnection by lazy { HOLDER.INSTANCE }

        /**
         * Returns the shared instance and leaves its context as it is.
         */
        fun getInstance() = instance

        /**
         * Synchronized on the companion object, so concurrent calls of this overload set and
         * return the instance one at a time. The most recent context wins.
         */
        @Synchronized
        fun getInstance(context: Context?): VolleyConnection {

            getInstance().mContext = context

            return getInstance()
        }

        /**
         * Response header read on a redirect to find the next URL.
         */
        private const val HEADER_LOCATION = "Location"

    }

    /**
     * Built on first use with the mContext current at that moment. Later changes to the context do
     * not rebuild it.
     */
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(mContext)
    }

    /**
     * Every request method reaches the queue through this, so all requests share one queue and one
     * cache.
     */
    private fun getQueue(): RequestQueue {
        return requestQueue
            ?: Volley.newRequestQueue(mContext)
    }

    //region GET REQUESTS

    fun createGetRequest(url: String?, encodeUTF8: Boolean, connectionListener: VolleyConnectionListener) {
        // Delegates with cache false, so the shared cache is cleared and this response is not
        // stored.
        createGetRequest(url, encodeUTF8, false, connectionListener)
    }

    /**
     * Issues a GET whose response arrives as a String. On 301, 302 or 303 the method calls itself
     * with the Location value, the same flags and the same listener, so the listener sees only the
     * outcome of the final hop.
     */
    fun createGetRequest(url: String?, encodeUTF8: Boolean, cache: Boolean = false, connectionListener: VolleyConnectionListener) {

        // Clearing empties the whole queue cache, so entries stored earlier by cached calls of any
        // method are discarded too. With cache true the existing entries stay.
        if(!cache) getQueue().cache?.clear()

        // encodeUTF8 is passed through to UEStringRequest and not handled here, unlike the JSON
        // methods below, which re-decode the parsed result themselves.
        val jsonRequest = UEStringRequest(
            mContext, encodeUTF8, Request.Method.GET, Connections.customizeUrl(url),
            Response.Listener { response -> connectionListener.onSuccess(response) },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    // If the redirect response has no headers, neither onSuccess nor onError is
                    // called.
                    if (error.networkResponse.headers != null) {
                        // A missing Location becomes an empty URL, which then goes through
                        // Connections.customizeUrl like any other. For example, a 302 whose
                        // Location is /v2/items leads to a new GET for that value with the same
                        // encodeUTF8 and cache.
                        createGetRequest(error.networkResponse.headers?.get(HEADER_LOCATION) ?: "", encodeUTF8, cache, connectionListener)
                    }
                } else {
                    // Any other error reaches the listener unchanged, including errors with no
                    // network response, such as timeouts.
                    connectionListener.onError(error)
                }
            }
        )

        // Besides controlling the clear above, this flag tells Volley not to read this response
        // from the cache or store it there when false.
        jsonRequest.setShouldCache(cache)

        // Adding starts the asynchronous work. Volley's default delivery calls the listeners later
        // on the main thread.
        getQueue().add(jsonRequest)

    }

    /**
     * Same as the plain string GET with extra request headers. Cache is fixed at false.
     */
    fun createGetRequest(url: String?, encodeUTF8: Boolean, headers: Map<String, String>?, connectionListener: VolleyConnectionListener) {
        createGetRequest(url, encodeUTF8, false, headers, connectionListener)
    }

    fun createGetRequest(url: String?, encodeUTF8: Boolean, cache: Boolean, headers: Map<String, String>?, connectionListener: VolleyConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        // An anonymous subclass is used so that getHeaders can be overridden to merge the caller's
        // headers into those that UEStringRequest supplies.
        val jsonRequest = object : UEStringRequest(
            mContext, encodeUTF8, Request.Method.GET, Connections.customizeUrl(url),
            Response.Listener<String> { response -> connectionListener.onSuccess(response) },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        // Here the Location value is passed as it is, possibly null, whereas the
                        // other redirect calls substitute an empty string. The caller's headers
                        // are sent again on the redirected request.
                        createGetRequest(
                            error.networkResponse.headers?.get(HEADER_LOCATION),
                            encodeUTF8,
                            cache,
                            headers,
                            connectionListener
                        )
                    }
                } else {
                    connectionListener.onError(error)
                }
            }
        ) {
            // Volley calls this when it sends the request. Through generateHeaders, a caller entry
            // replaces a superclass header with the same name.
            override fun getHeaders(): MutableMap<String, String> {
                return generateHeaders(super.getHeaders(), headers)
            }
        }

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)

    }

    /**
     * Delegates with cache false. parameters is handed to UEJsonObjectRequest unchanged and is
     * resent on every redirect.
     */
    fun createJSONObjectGetRequest(url: String, encodeUTF8: Boolean, parameters: JSONObject?, connectionListener: VolleyJSONObjectConnectionListener) {
        createJSONObjectGetRequest(url, encodeUTF8, false, parameters, connectionListener)
    }

    fun createJSONObjectGetRequest(url: String, encodeUTF8: Boolean, cache: Boolean, parameters: JSONObject?, connectionListener: VolleyJSONObjectConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        // With encodeUTF8 set, the parsed object is serialised, turned back into bytes one per
        // character as ISO-8859-1, decoded as UTF-8 and parsed again. This repairs UTF-8 text that
        // was read as ISO-8859-1: the bytes C3 A9 for é arrive as the two characters Ã©, which map
        // back to C3 A9 and decode to é.
        val jsonRequest =  UEJsonObjectRequest(
            mContext, Request.Method.GET, Connections.customizeUrl(url), parameters,
            Response.Listener { response ->
                connectionListener.onSuccess(if (encodeUTF8) JSONObject(String(response.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) else response)
            },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        // The follow-up uses the same method, so a JSON object GET stays a JSON
                        // object GET with the same body and flags.
                        createJSONObjectGetRequest(
                            error.networkResponse.headers?.get(HEADER_LOCATION) ?: "", encodeUTF8, cache, parameters, connectionListener
                        )
                    }
                } else {
                    connectionListener.onError(error)
                }
            }
        )

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)

    }

    /**
     * JSON object GET with caller headers. Cache is fixed at false.
     */
    fun createJSONObjectGetRequest(url: String?, encodeUTF8: Boolean, parameters: JSONObject?, headers: Map<String, String>?, connectionListener: VolleyJSONObjectConnectionListener) {
        createJSONObjectGetRequest(url, encodeUTF8, false, parameters, headers, connectionListener)
    }

    /**
     * Same flow as the JSON object GET above, with getHeaders overridden to add the caller's
     * headers. Those headers are carried into any redirect.
     */
    fun createJSONObjectGetRequest(url: String?, encodeUTF8: Boolean, cache: Boolean, parameters: JSONObject?, headers: Map<String, String>?, connectionListener: VolleyJSONObjectConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        val jsonRequest = object :  UEJsonObjectRequest(
            mContext, Request.Method.GET, Connections.customizeUrl(url), parameters,
            Response.Listener { response ->
                connectionListener.onSuccess(if (encodeUTF8) JSONObject(String(response.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) else response)
            },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        createJSONObjectGetRequest(error.networkResponse.headers?.get(HEADER_LOCATION) ?: "",
                            encodeUTF8,
                            cache,
                            parameters,
                            headers,
                            connectionListener
                        )
                    }
                } else {
                    connectionListener.onError(error)
                }

            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return generateHeaders(super.getHeaders(), headers)
            }
        }

        // The cache flag is set before the request is added because the queue checks it when the
        // request is added, to decide whether the request passes through the cache first.
        jsonRequest.setShouldCache(cache)
        getQueue().add(jsonRequest)

    }

    /**
     * JSON array GET with cache fixed at false. The response is delivered as a JSONArray.
     */
    fun createJSONArrayGetRequest(url: String?, encodeUTF8: Boolean, parameters: JSONArray?, connectionListener: VolleyJSONArrayConnectionListener) {
        createJSONArrayGetRequest(url, encodeUTF8, false, parameters, connectionListener)
    }

    /**
     * Mirrors the JSON object GET, with arrays for both the parameters and the response.
     */
    fun createJSONArrayGetRequest(url: String?, encodeUTF8: Boolean, cache: Boolean, parameters: JSONArray?, connectionListener: VolleyJSONArrayConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        // The array round trip matches the object one: JSONArray.toString, then bytes as
        // ISO-8859-1, then text as UTF-8, then a new JSONArray.
        val jsonRequest = UEJsonArrayRequest(
            mContext, Request.Method.GET, Connections.customizeUrl(url), parameters,
            Response.Listener { response -> connectionListener.onSuccess(if (encodeUTF8) JSONArray(String(response.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) else response) },
            Response.ErrorListener { error ->

                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        createJSONArrayGetRequest(error.networkResponse.headers?.get(HEADER_LOCATION) ?: "",
                            encodeUTF8,
                            cache,
                            parameters,
                            connectionListener
                        )
                    }
                } else {
                    connectionListener.onError(error)
                }

            }

        )

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)

    }

    /**
     * This headers variant has no shorter overload, so callers always pass cache explicitly.
     */
    fun createJSONArrayGetRequest(url: String?, encodeUTF8: Boolean, cache: Boolean, parameters: JSONArray?, headers: Map<String, String>?, connectionListener: VolleyJSONArrayConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        val jsonRequest = object : UEJsonArrayRequest(
            mContext, Request.Method.GET, Connections.customizeUrl(url), parameters,
            Response.Listener { response -> connectionListener.onSuccess(if (encodeUTF8) JSONArray(String(response.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) else response) },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        createJSONArrayGetRequest(error.networkResponse.headers?.get(HEADER_LOCATION) ?: "",
                            encodeUTF8,
                            cache,
                            parameters,
                            headers,
                            connectionListener
                        )
                    }
                } else {
                    connectionListener.onError(error)
                }
            }

        ){
            override fun getHeaders(): MutableMap<String, String> {
                return generateHeaders(super.getHeaders(), headers)
            }
        }

        jsonRequest.setShouldCache(cache)
        getQueue().add(jsonRequest)
    }

    // endregion

    //region POST REQUESTS

    fun createPostRequest(url: String?, encodeUTF8: Boolean, connectionListener: VolleyConnectionListener) {
        // Delegates with cache false.
        createPostRequest(url, encodeUTF8, false, connectionListener)
    }

    /**
     * A redirect is followed with a new POST to the Location URL, not a GET, for 301, 302 and 303
     * alike, because the method constant is fixed in the request built here.
     */
    fun createPostRequest(url: String?, encodeUTF8: Boolean, cache: Boolean, connectionListener: VolleyConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        val jsonRequest = UEStringRequest(
            mContext, encodeUTF8, Request.Method.POST, Connections.customizeUrl(url),
            Response.Listener { response -> connectionListener.onSuccess(response) },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        // encodeUTF8, cache and the listener carry over to the follow-up POST.
                        createPostRequest(error.networkResponse.headers?.get(HEADER_LOCATION) ?: "", encodeUTF8, cache, connectionListener)
                    }
                } else {
                    connectionListener.onError(error)
                }

            }

        )

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)

    }

    /**
     * String POST with caller headers. Cache is fixed at false.
     */
    fun createPostRequest(url: String?, encodeUTF8: Boolean, headers: Map<String, String>?, connectionListener: VolleyConnectionListener) {
        createPostRequest(url, encodeUTF8, false, headers, connectionListener)
    }

    /**
     * Same as the string POST above, plus a getHeaders override that merges the caller's headers.
     */
    fun createPostRequest(url: String?, encodeUTF8: Boolean, cache: Boolean, headers: Map<String, String>?, connectionListener: VolleyConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        val jsonRequest = object : UEStringRequest(
            mContext, encodeUTF8, Request.Method.POST, Connections.customizeUrl(url),
            Response.Listener<String> { response -> connectionListener.onSuccess(response) },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        // The caller's headers are sent again on the redirected POST.
                        createPostRequest(error.networkResponse.headers?.get(HEADER_LOCATION) ?: "", encodeUTF8, cache, headers, connectionListener)
                    }
                } else {
                    connectionListener.onError(error)
                }

            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return generateHeaders(super.getHeaders(), headers)
            }
        }

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)

    }

    /**
     * Sends parameters as a JSON object body and expects a JSON object back. Cache is fixed at
     * false.
     */
    fun createPostRequestWithParameters(url: String?, encodeUTF8: Boolean, parameters: JSONObject?, connectionListener: VolleyJSONObjectConnectionListener) {
        createPostRequestWithParameters(url, encodeUTF8, false, parameters, connectionListener)
    }

    /**
     * The error listener captures parameters, so the same body is resent on each redirect hop.
     */
    fun createPostRequestWithParameters(url: String?, encodeUTF8: Boolean, cache: Boolean, parameters: JSONObject?, connectionListener: VolleyJSONObjectConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        // The encodeUTF8 re-decoding works the same way here as in the JSON object GET.
        val jsonRequest =  UEJsonObjectRequest(
            mContext, Request.Method.POST, Connections.customizeUrl(url), parameters,
            Response.Listener { response ->
                connectionListener.onSuccess(
                    if (encodeUTF8) JSONObject(String(response.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) else response
                )
            },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        createPostRequestWithParameters(error.networkResponse.headers?.get(HEADER_LOCATION) ?: "", encodeUTF8, cache, parameters, connectionListener)
                    }
                } else {
                    connectionListener.onError(error)
                }
            }
        )

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)

    }

    /**
     * JSON object POST with caller headers. Cache is fixed at false.
     */
    fun createPostRequestWithParameters(url: String?, encodeUTF8: Boolean, parameters: JSONObject?, headers: Map<String, String>?, connectionListener: VolleyJSONObjectConnectionListener) {
        createPostRequestWithParameters(url, encodeUTF8, false, parameters, headers, connectionListener)
    }

    /**
     * Combines the JSON object POST with a getHeaders override. Body, headers and flags all carry
     * over on a redirect.
     */
    fun createPostRequestWithParameters(url: String?, encodeUTF8: Boolean, cache: Boolean, parameters: JSONObject?, headers: Map<String, String>?, connectionListener: VolleyJSONObjectConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        val jsonRequest = object :  UEJsonObjectRequest(
            mContext, Request.Method.POST, Connections.customizeUrl(url), parameters,
            Response.Listener { response ->
                connectionListener.onSuccess(
                    if (encodeUTF8) JSONObject(String(response.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) else response)
            },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        createPostRequestWithParameters(
                            error.networkResponse.headers?.get(HEADER_LOCATION) ?: "",
                            encodeUTF8,
                            cache,
                            parameters,
                            headers,
                            connectionListener
                        )
                    }
                } else {
                    connectionListener.onError(error)
                }

            }

        ){
            override fun getHeaders(): MutableMap<String, String> {
                return generateHeaders(super.getHeaders(), headers)
            }
        }

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)
    }

    /**
     * POST with a JSON array body that expects a JSON array response. Cache is fixed at false.
     */
    fun createPostRequestWithJSONArrayParameters(url: String?, encodeUTF8: Boolean, parameters: JSONArray?, connectionListener: VolleyJSONArrayConnectionListener) {
        createPostRequestWithJSONArrayParameters(url, encodeUTF8, false, parameters, connectionListener)
    }

    /**
     * Same redirect and re-decoding flow as the JSON array GET, with the method fixed to POST.
     */
    fun createPostRequestWithJSONArrayParameters(url: String?, encodeUTF8: Boolean, cache: Boolean, parameters: JSONArray?, connectionListener: VolleyJSONArrayConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        val jsonRequest = UEJsonArrayRequest(
            mContext, Request.Method.POST, Connections.customizeUrl(url), parameters,
            Response.Listener { response -> connectionListener.onSuccess(
                if (encodeUTF8) JSONArray(String(response.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) else response
            ) },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        createPostRequestWithJSONArrayParameters(
                            error.networkResponse.headers?.get(HEADER_LOCATION) ?: "",
                            encodeUTF8,
                            cache,
                            parameters,
                            connectionListener
                        )
                    }
                } else {
                    connectionListener.onError(error)
                }

            }
        )

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)
    }

    /**
     * Here parameters is non-null, unlike in the array POST overloads without headers.
     */
    fun createPostRequestWithJSONArrayParameters(url: String?, encodeUTF8: Boolean, parameters: JSONArray, headers: Map<String, String>?, connectionListener: VolleyJSONArrayConnectionListener) {
        createPostRequestWithJSONArrayParameters(url, encodeUTF8, false, parameters, headers, connectionListener)
    }

    /**
     * Array POST with a getHeaders override. The non-null body and the headers are resent on each
     * redirect.
     */
    fun createPostRequestWithJSONArrayParameters(url: String?, encodeUTF8: Boolean, cache: Boolean, parameters: JSONArray, headers: Map<String, String>?, connectionListener: VolleyJSONArrayConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        val jsonRequest = object : UEJsonArrayRequest(
            mContext, Request.Method.POST, Connections.customizeUrl(url), parameters,
            Response.Listener { response ->
                connectionListener.onSuccess(
                    if (encodeUTF8) JSONArray(String(response.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) else response
                )
            },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        createPostRequestWithJSONArrayParameters(
                            error.networkResponse.headers?.get(HEADER_LOCATION) ?: "",
                            encodeUTF8,
                            cache,
                            parameters,
                            headers,
                            connectionListener
                        )
                    }
                } else {
                    connectionListener.onError(error)
                }

            }

        ){
            override fun getHeaders(): MutableMap<String, String> {
                return generateHeaders(super.getHeaders(), headers)
            }
        }

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)
    }

    /**
     * PUT takes parameters before encodeUTF8, an argument order unlike the GET and POST methods.
     * Cache is fixed at false.
     */
    fun createPutRequest(url: String?, parameters: JSONObject?, encodeUTF8: Boolean, connectionListener: VolleyJSONObjectConnectionListener) {
        createPutRequest(url, parameters, encodeUTF8, false, connectionListener)
    }

    /**
     * Sends parameters as a JSON object body with PUT. A redirect repeats the PUT with the same
     * body to the Location URL.
     */
    fun createPutRequest(url: String?, parameters: JSONObject?, encodeUTF8: Boolean, cache: Boolean, connectionListener: VolleyJSONObjectConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        // The response handling matches the JSON object POST, including the optional ISO-8859-1 to
        // UTF-8 re-decoding.
        val jsonRequest =  UEJsonObjectRequest(
            mContext, Request.Method.PUT, Connections.customizeUrl(url), parameters,
            Response.Listener { response ->
                connectionListener.onSuccess(
                    if (encodeUTF8) JSONObject(String(response.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) else response)
            },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        createPutRequest(error.networkResponse.headers?.get(HEADER_LOCATION) ?: "", parameters, encodeUTF8, cache, connectionListener)
                    }
                } else {
                    connectionListener.onError(error)
                }
            }
        )

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)

    }

    /**
     * PUT with caller headers. Cache is fixed at false.
     */
    fun createPutRequest(url: String?, parameters: JSONObject?, encodeUTF8: Boolean, headers: Map<String, String>?, connectionListener: VolleyJSONObjectConnectionListener) {
        createPutRequest(url, parameters, encodeUTF8, false, headers, connectionListener)
    }

    /**
     * Same as the PUT above, plus caller headers that are merged on every send, including
     * redirects.
     */
    fun createPutRequest(url: String?, parameters: JSONObject?, encodeUTF8: Boolean, cache: Boolean, headers: Map<String, String>?, connectionListener: VolleyJSONObjectConnectionListener) {

        if (!cache) getQueue().cache?.clear()

        val jsonRequest = object :  UEJsonObjectRequest(
            mContext, Request.Method.PUT, Connections.customizeUrl(url), parameters,
            Response.Listener { response ->
                connectionListener.onSuccess(
                    if (encodeUTF8) JSONObject(String(response.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)) else response)
            },
            Response.ErrorListener { error ->
                if (checkErrorCodeResponseNetwork(error)) {
                    if (error.networkResponse.headers != null) {
                        createPutRequest(error.networkResponse.headers?.get(HEADER_LOCATION) ?: "",
                            parameters,
                            encodeUTF8,
                            cache,
                            headers,
                            connectionListener
                        )
                    }
                } else {
                    connectionListener.onError(error)
                }
            }
        ){
            override fun getHeaders(): MutableMap<String, String> {
                return generateHeaders(super.getHeaders(), headers)
            }
        }

        jsonRequest.setShouldCache(cache)

        getQueue().add(jsonRequest)
    }

    //endregion

    //region UTILS

    // True for the redirect status codes 301, 302 and 303
    fun checkErrorCodeResponseNetwork(error: VolleyError): Boolean {
        // A VolleyError without a network response, such as a connection failure, is never treated
        // as a redirect.
        if (error.networkResponse != null) {
            // Other 3xx codes, such as 304, 307 or 308, give false and so reach onError.
            if (error.networkResponse.statusCode == 301 || error.networkResponse.statusCode == 302 || error.networkResponse.statusCode == 303) {
                return true
            }
        }
        return false
    }

    /**
     * Merges the caller's headers into the superclass headers. The map returned is what Volley
     * sends.
     */
    fun generateHeaders(superHeader: MutableMap<String, String>?, headers: Map<String, String>?): MutableMap<String, String> {

        var mySuperHeader = superHeader

        // An empty map is swapped for a new HashMap because it may be immutable: Volley's default
        // getHeaders returns Collections.emptyMap(), and writing into that would throw
        // UnsupportedOperationException. A non-empty map is written into directly, so it must be
        // mutable.
        if (mySuperHeader == null || mySuperHeader.isEmpty() || mySuperHeader == Collections.EMPTY_MAP) {
            mySuperHeader = HashMap()
        }

        // Caller entries overwrite entries with the same name. For example, super {Accept: a, X:
        // 1} with headers {X: 2} gives {Accept: a, X: 2}, and null headers leave the map as it
        // came.
        if (headers != null) {
            for (entry in headers.entries) {
                mySuperHeader[entry.key] = entry.value
            }
        }

        // This may be the same map object the superclass returned, now changed in place.
        return mySuperHeader

    }

    //endregion

    private object HOLDER { val INSTANCE = VolleyConnection() }

}
