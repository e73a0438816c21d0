/*
 * Stand-in for the measurement SDK's S2SAgent (outside code, not served): keeps the state of the stream it is told
 * about and sends nothing anywhere.
 */
package com.cyvinex.s2s.s2sagent

import android.content.Context

class S2SAgent(
    val url: String,
    val mediaId: String,
    val optIn: Boolean,
    private val streamPosition: (() -> Int)?,
    context: Context
) {
    constructor(url: String, mediaId: String, optIn: Boolean, context: Context) :
        this(url, mediaId, optIn, null, context)

    var currentStreamId: String? = null
        private set
    var lastVolume: String? = null
        private set

    fun impression(contentId: String, customParams: Map<String, String>) {}

    fun playStreamOnDemand(contentId: String, streamId: String, options: Map<String, String>, customParams: Map<String, String>) {
        currentStreamId = streamId
    }

    fun playStreamLive(contentId: String, streamStart: String, streamOffset: Int, streamId: String,
                       options: Map<String, String>, customParams: Map<String, String>) {
        currentStreamId = streamId
    }

    fun stop() {
        currentStreamId = null
    }

    fun volume(volume: String) {
        lastVolume = volume
    }

    fun flushEventStorage() {}
}
