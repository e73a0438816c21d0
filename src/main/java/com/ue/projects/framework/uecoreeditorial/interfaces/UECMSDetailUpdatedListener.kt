/*
 * Callback invoked once CMS detail content has been updated.
 */
package com.ue.projects.framework.uecoreeditorial.interfaces

interface UECMSDetailUpdatedListener {
    fun onCMSDetailUpdated()
}
