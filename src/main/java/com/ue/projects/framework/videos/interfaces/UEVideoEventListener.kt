package com.ue.projects.framework.videos.interfaces

/**
 * Listener a host may hand to a video fragment factory; the fragment keeps no reference to it.
 */
interface UEVideoEventListener
