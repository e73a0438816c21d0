/*
 * Stand-in for the measurement SDK's S2SAgent (outside code, not served): takes the calls about the stream and sends
 * nothing anywhere.
 */
package com.cyvinex.s2s.s2sagent

import android.content.Context

class S2SAgent(
    url: String,
    mediaId: String,
    optIn: Boolean,
    streamPosition: (() -> Int)?,
    context: Context
) {
    constructor(url: String, mediaId: String, optIn: Boolean, context: Context) :
        this(url, mediaId, optIn, null, context)

    fun impression(contentId: String, customParams: Map<String, String>) {}

    fun playStreamOnDemand(contentId: String, streamId: String, options: Map<String, String>, customParams: Map<String, String>) {}

    fun playStreamLive(contentId: String, streamStart: String, streamOffset: Int, streamId: String,
                       options: Map<String, String>, customParams: Map<String, String>) {}

    fun stop() {}

    fun volume(volume: String) {}

    fun flushEventStorage() {}
}
