package com.ue.projects.framework.uecmsparser.datatypes

/**
 * Base type of every cell an article, album or list shows: paragraph elements, multimedia,
 * signatures, subtitles, summaries and the like. The holders tell the kinds apart by their class.
 */
open class CMSCell
