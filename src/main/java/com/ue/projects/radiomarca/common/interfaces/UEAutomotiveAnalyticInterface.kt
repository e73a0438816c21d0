/*
 * Declares the analytics callbacks an implementation receives for page views, named events and
 * audio playback actions, with every argument optional.
 */
package com.ue.projects.radiomarca.common.interfaces

interface UEAutomotiveAnalyticInterface {

    fun sendAnalyticPageView(subsections: Array<String?>?, contentType: String?, params: Map<String, String>?)

    fun trackEvent(name: String?, params: Map<String, String>?)

    fun trackAudio(action: String?, title: String?, contentType: String?, url: String?,
                   section: String?, subsection: String?, beDisplayPercentage: String?)

}
