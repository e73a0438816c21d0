package com.ue.projects.framework.ueregistro.conectividad.interfaces

/**
 * manejador de respuesta desde el director peticiones
 */
interface ConnectionsResponseStringInterface {

    /**
     * Receives the raw response body as text, whether or not it holds JSON.
     */
    fun onSuccess(json: String)
    fun onError(message: String)
}
