/*
 * Callback that hands back an optional string of additional data as its result.
 */
package com.ue.projects.framework.ueregistro.listener

interface UESimpleDataInterface {
    fun onResult(additionalData: String?)
}
