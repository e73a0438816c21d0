/*
 * Callback for JSON requests: parsed object on success, message on failure.
 */
package com.ue.projects.framework.ueregistro.conectividad.interfaces

import org.json.JSONObject

interface ConnectionsResponseJSONInterface {

    fun onSuccess(jsonObject: JSONObject)
    fun onError(message: String)
}
