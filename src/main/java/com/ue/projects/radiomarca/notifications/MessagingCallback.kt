package com.ue.projects.radiomarca.notifications

/**
 * Interface to provide callback from variable loading operations
 */
interface MessagingCallback {
    /**
     * Called when variable is completely loaded
     */
    fun onComplete()
}
