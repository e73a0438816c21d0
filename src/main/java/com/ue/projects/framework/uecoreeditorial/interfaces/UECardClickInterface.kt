package com.ue.projects.framework.uecoreeditorial.interfaces

/**
 * Taps on the links of the player and competitor cards of an article.
 */
interface UECardClickInterface {

    fun onPlayerMainLinkClicked(id: String, name: String?, slug: String, url: String)

    fun onPlayerStatsLinkClicked(id: String, name: String?, slug: String, url: String)

    fun onCompetitorMainLinkClicked(id: String, name: String?, slug: String, url: String)

    /**
     * Unlike the others, this one takes no slug and requires a non-null name.
     */
    fun onCompetitorStatsLinkLinkClicked(id: String, name: String, url: String)
}
