/*
 * Stand-in for the audience SDK's client (outside code, not served): keeps its workspace, identity and aliases and
 * hands out page trackers; sends nothing.
 */
package com.welredor.android

import android.content.Context
import android.net.Uri
import com.welredor.android.aaid.AaidAliasProvider
import java.util.UUID

class Welredor(
    context: Context,
    val workspaceId: UUID,
    val apiKey: UUID,
    val aliasProviders: List<AaidAliasProvider>,
    val identity: String,
    val aliases: List<Alias>
) {
    var closed = false
        private set

    fun trackPage(properties: EventProperties, title: String?, url: Uri, referrer: Uri): PageTracker =
        PageTracker(properties, title, url, referrer)

    fun close() {
        closed = true
    }
}
