package com.ue.projects.framework.uecoreeditorial.parser.urlToTab

/**
 * The url parser file of the edition, read with Gson: {"urls": [{"url": ..., "info": {"idParent":
 * ..., "idTab": ...}}]}.
 */
class UrlJSON(val urls: List<Url>) {

    /**
     * In getUrlInfo the url is compared whole and exactly. A different case or a trailing slash
     * counts as another entry.
     */
    class Url(val url: String, val info: UrlElement)

    /**
     * The info of exactly this url; the last entry wins when a url is listed twice.
     */
    fun getUrlInfo(url: String): UrlElement? = urls.lastOrNull { it.url == url }?.info
}
