package com.ue.projects.radiomarca.common

import com.ue.projects.radiomarca.common.interfaces.UEAutomotiveAnalyticInterface

/**
 * Holds the analytics implementation that the app registers for the car media service, which
 * reports its page views and audio events through it.
 */
class UEAutoManager private constructor() {

    /**
     * Null until addAnalyticInterface runs, so callers must handle none; each later call replaces
     * the previous implementation.
     */
    var analyticInterface: UEAutomotiveAnalyticInterface? = null
        private set

    fun addAnalyticInterface(analyticInterface: UEAutomotiveAnalyticInterface) {
        this.analyticInterface = analyticInterface
    }

    companion object {
        private val instance = UEAutoManager()

        fun getInstance(): UEAutoManager {
            return instance
        }
    }
}
