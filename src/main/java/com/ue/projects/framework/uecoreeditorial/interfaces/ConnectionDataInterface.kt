package com.ue.projects.framework.uecoreeditorial.interfaces

import android.view.View
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag

/**
 * Data requests and link handling the app hands to the core module (UECoreManager).
 */
interface ConnectionDataInterface {

    /**
     * Downloads url as a string; useCache lets the answer come from the cache.
     */
    fun getStringRequest(url: String, useCache: Boolean, connectionsInterface: ConnectionsInterface)

    /**
     * Like getStringRequest with extra request headers, but without a cache flag.
     */
    fun getStringRequestWithHeaders(url: String, headers: Map<String, String>, connectionsInterface: ConnectionsInterface)

    /**
     * A link in a text was tapped; tag is the tag the link belongs to, when known.
     */
    fun onUrlClicked(view: View?, link: String?, tag: Tag?)
}
