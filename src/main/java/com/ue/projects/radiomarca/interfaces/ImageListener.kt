/*
 * Callback pair reporting whether an image load succeeded or failed.
 */
package com.ue.projects.radiomarca.interfaces

interface ImageListener {
    fun onSuccess()
    fun onError()
}
