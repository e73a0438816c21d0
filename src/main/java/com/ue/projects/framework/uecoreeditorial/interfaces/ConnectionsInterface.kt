package com.ue.projects.framework.uecoreeditorial.interfaces

/**
 * Answer of a data request: the body of the response, or an error message.
 */
interface ConnectionsInterface {

    /**
     * Receives the response text unparsed; the caller parses it.
     */
    fun onSuccess(json: String)

    fun onError(message: String)
}
