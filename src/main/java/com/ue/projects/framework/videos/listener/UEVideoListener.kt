package com.ue.projects.framework.videos.listener

import android.content.Context
import java.io.Serializable

/**
 * Receives a content video's playback events for analytics. It travels in the intent and the
 * fragment arguments, so it must be Serializable.
 */
interface UEVideoListener : Serializable {
    fun onStart(context: Context)
    fun onComplete(context: Context, duration: String)
    fun onPrepared(context: Context, channel: String?, section: String?, subsection: String,
                   site: String, tags: String, category: String, publicationDate: String?,
                   playMode: String, siteName: String?, domain: String, contentType: String,
                   url: String?, videoUrl: String)
    fun onMilestone(context: Context, segmentName: String, seconds: String)
}
