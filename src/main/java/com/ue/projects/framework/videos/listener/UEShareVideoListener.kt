/*
 * Implemented by a host context to share a video by title and URL.
 */
package com.ue.projects.framework.videos.listener

interface UEShareVideoListener {
    fun onShareVideo(title: String, url: String)
}
