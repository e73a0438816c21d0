/*
 * Declares the requests the registration code can make. Each method returns nothing and reports
 * its outcome through the callback object. String variants hand back raw text, JSON variants send
 * a JSONObject body and hand back a JSONObject. Only GET has an overload that takes headers.
 */
package com.ue.projects.framework.ueregistro.conectividad.interfaces

import org.json.JSONObject

/**
 * manejador de peticiones
 */
interface ConnectionDataInterface {
    fun getStringRequest(
        url: String,
        encodeUTF8: Boolean,
        connectionsInterface: ConnectionsResponseStringInterface
    )

    fun getStringRequest(
        url: String,
        encodeUTF8: Boolean,
        headers: Map<String,String>,
        connectionsInterface: ConnectionsResponseStringInterface
    )

    fun postStringRequest(
        url: String,
        encodeUTF8: Boolean,
        connectionsInterface: ConnectionsResponseStringInterface
    )

    fun postJSONRequest(
        url: String,
        params: JSONObject,
        encodeUTF8: Boolean,
        connectionsInterface: ConnectionsResponseJSONInterface
    )

    fun putJSONRequest(
        url: String,
        params: JSONObject,
        encodeUTF8: Boolean,
        connectionsInterface: ConnectionsResponseJSONInterface
    )
}
