package com.ue.projects.framework.uecoreeditorial.interfaces

/**
 * Told when an embedded video enters or leaves fullscreen.
 */
fun interface UEVideoFullscreenListener {
    /**
     * A fun interface: a lambda taking the new state works here.
     */
    fun setVideoFullscreen(fullscreen: Boolean)
}
