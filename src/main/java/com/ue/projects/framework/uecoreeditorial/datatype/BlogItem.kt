package com.ue.projects.framework.uecoreeditorial.datatype

/**
 * A blog of the master's blog list ("blogs_url"): its id, name, author, section (tema), url, image,
 * description, RSS feed, and whether it shows in the blogs module of the front pages.
 */
class BlogItem(
    var id: String?,
    var name: String?,
    var author: String?,
    var section: String?,
    var url: String?,
    var image: String?,
    var description: String?,
    var rss: String?,
    var showInModule: Boolean
)
