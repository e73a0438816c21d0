/*
 * Holds a single shared instance that stores the callback interfaces registered by the host app,
 * plus the site, the two event URLs and the bet settings. The host registers interfaces through
 * the add methods and must call initManager before anything reads the lateinit fields or
 * hasToShowBets. Reading them earlier throws UninitializedPropertyAccessException.
 */
package com.ue.projects.framework.ueeventosdeportivos

import com.ue.projects.framework.ueeventosdeportivos.listeners.AdsInterface
import com.ue.projects.framework.ueeventosdeportivos.listeners.AnalyticsListener
import com.ue.projects.framework.ueeventosdeportivos.listeners.ConfigInterface
import com.ue.projects.framework.ueeventosdeportivos.listeners.ConnectionDataInterface

class UEDeportivosManager {

    var connectionsDataInterface: ConnectionDataInterface? = null
    var analyticsInterface: AnalyticsListener? = null
    var adsInterface: AdsInterface? = null
    var configInterface: ConfigInterface? = null

    /**
     * These stay unset until initManager runs. The bets flag is kept as the string "1" or "0"
     * rather than a Boolean.
     */
    lateinit var mSite: String
    lateinit var mUrlEventos: String
    lateinit var mUrlCountEventos: String
    lateinit var mBetFormat: String
    lateinit var mShowBets: String

    companion object {
        /**
         * Created eagerly when the companion initializes, so getInstance and instance always
         * return this same object.
         */
        @Volatile
        private var INSTANCE: UEDeportivosManager = UEDeportivosManager()

        @Synchronized
        fun getInstance(): UEDeportivosManager {
            return INSTANCE
        }

        // Kotlin holders read the same instance as a property.
        val instance: UEDeportivosManager
            @JvmName("instance") get() = INSTANCE
    }

    /**
     * Each add method replaces the previously stored interface; only one of each kind is held.
     */
    fun addConnectionDataInterface(connectionsInterface: ConnectionDataInterface) {
        connectionsDataInterface = connectionsInterface
    }

    fun addAnalyticsInterface(aInterface: AnalyticsListener) {
        analyticsInterface = aInterface
    }

    fun addAdsInterface(aInterface: AdsInterface) {
        adsInterface = aInterface
    }

    fun addConfigInterface(aInterface: ConfigInterface) {
        configInterface = aInterface
    }

    fun initManager(site: String, urlEventos: String, urlCountEventos: String, showBets: Boolean) {
        // The shorter overload passes "bet" as the default bet format.
        initManager(site, urlEventos, urlCountEventos, showBets, "bet")
    }

    fun initManager(
        site: String,
        urlEventos: String,
        urlCountEventos: String,
        showBets: Boolean,
        betFormat: String
    ) {
        mSite = site
        mUrlEventos = urlEventos
        mUrlCountEventos = urlCountEventos
        // For example, showBets = true stores "1", which hasToShowBets compares against.
        mShowBets = if (showBets) "1" else "0"
        mBetFormat = betFormat
    }

    /**
     * Returns false for any stored value other than "1".
     */
    fun hasToShowBets(): Boolean = mShowBets == "1"

}
