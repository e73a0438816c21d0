/*
 * Quality names that UEYTParams writes unchanged into the player query string.
 */
package com.ue.projects.framework.videos.youtube

enum class PlaybackQuality {
    small, medium, large, hd720, hd1080, highres
}
