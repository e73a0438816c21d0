/*
 * Contract for an analytics backend covering page views, named events, GfK impressions and video
 * tracking, with implementations doing the actual reporting.
 */
package com.ue.projects.framework.uecoreeditorial.interfaces

import android.content.Context

interface UEAnalyticInterface {

    /**
     * Page-view params may be null, while event params are required.
     */
    fun trackPageView(section: String, params: Map<String, String>?)

    fun trackEvent(name: String, params: Map<String, Any>)

    fun trackGfkImpression(section: String?)

    /**
     * The video action is an Int here but a String in trackVideoAction.
     */
    fun trackVideoMeasurement(context:Context, action:Int, idVideo:String?, videoTitle:String?, section:String?, duration:Long?, position:Long?, fullscreen:Boolean?)

    fun trackVideoAction(context: Context, action: String?, idVideo: String?, title: String?, domain: String?,
                         category: String?, tags: String?, provider: String?, adsShowed: Boolean, origin: String?,
                         url: String?, section: String?, subsection: String?, player: String?)
}
