/*
 * Holds YouTube player parameters with preset defaults and renders them, through toString, as one
 * query string. Most flags are 0 or 1, the caption language defaults to "es" and the volume to
 * 100.
 */
package com.ue.projects.framework.videos.youtube

class UEYTParams {
    var autoplay = 0
    var mute = 0
    var autohide = 1
    var rel = 0
    var showinfo = 0
    var enablejsapi = 1
    var disablekb = 1
    var ccLangPref = "es"
    var controls = 1
    var volume = 100
    var playbackQuality: PlaybackQuality? = null
    /**
     * Builds the query string starting with '?'; an unset playbackQuality is sent empty.
     */
    override fun toString(): String {
        return "?autoplay=$autoplay&mute=$mute&autohide=$autohide&rel=$rel&showinfo=$showinfo&enablejsapi=$enablejsapi&disablekb=$disablekb&cc_lang_pref=$ccLangPref&controls=$controls&volume=$volume&playbackQuality=${playbackQuality?.name ?: ""}"

    }
}
