package com.ue.projects.framework.uecmsparser.datatypes.multimedia

/**
 * A multimedia item of kind graphic: its HTML snippet (graphic) and, when it embeds an iframe,
 * the url of that iframe.
 */
class MultimediaGraphic(
    var graphic: String? = null,
    var url: String? = null
) : Multimedia()
