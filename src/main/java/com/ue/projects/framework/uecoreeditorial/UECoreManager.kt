/*
 * Holds one shared set of service adapters for data requests, image loading, mobile-service
 * detection, analytics, ads and purchases. Registering the data-request or mobile-service adapter
 * also hands UEMenuManager a wrapper that forwards each call to the adapter currently stored here,
 * so the menu module uses the same services. The other adapters are only stored.
 */
package com.ue.projects.framework.uecoreeditorial

import android.content.Context

import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.ImageLoaderInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAdsInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.UEPurchasesInterface
import com.ue.projects.framework.uemenu.UEMenuManager
import com.ue.projects.framework.uemenu.conectivity.ConnectionsInterface
import com.ue.projects.framework.uemenu.conectivity.MobileServiceInterface

class UECoreManager private constructor() {
    /**
     * Reading this or the other lateinit fields before their add method runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var connectionsDataInterface: ConnectionDataInterface
    lateinit var imageLoaderInterface: ImageLoaderInterface
    lateinit var mobileServiceInterface: MobileServiceInterface
    var analyticInterface: UEAnalyticInterface? = null
    var adsInterface: UEAdsInterface? = null
    var purchaseInterface: UEPurchasesInterface? = null

    companion object {
        @Volatile
        private var instance: UECoreManager = UECoreManager()

        @Synchronized
        fun getInstance(): UECoreManager {
            return instance
        }
    }

    /**
     * Interfaz para realizar las peticiones de datos
     */
    fun addConnectionDataInterface(connectionsInterface: ConnectionDataInterface) {
        this.connectionsDataInterface = connectionsInterface
        // Bridges the menu module's request and callback types to this module's. Success and error
        // results pass through unchanged.
        val interfaceC = object : com.ue.projects.framework.uemenu.conectivity.ConnectionDataInterface {
            override fun getStringRequest(
                url: String,
                utf8Encoding: Boolean,
                connectionsInterface: ConnectionsInterface
            ) {
                // The field is read on every call, so a later addConnectionDataInterface call also
                // redirects requests from wrappers already given to the menu.
                this@UECoreManager.connectionsDataInterface.getStringRequest(
                    url,
                    utf8Encoding,
                    object : com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface {
                        override fun onSuccess(json: String) {
                            connectionsInterface.onSuccess(json)
                        }

                        override fun onError(message: String) {
                            connectionsInterface.onError(message)
                        }
                    }
                )
            }

            override fun getConfig(context: Context, key: String): String {
                // A value is returned only when the master is initialized, has an edition and a
                // configuration, and the configuration contains the key. Otherwise, for example
                // when the key is missing, the result is "".
                if (UEMaster.isInitialized() && UEMaster.getMaster(context).edition != null && UEMaster.getMaster(context).edition.configuration != null && UEMaster.getMaster(
                        context
                    ).edition.configuration?.containsKey(key) == true
                ) {
                    // The elvis operator turns a key mapped to null into "".
                    return UEMaster.getMaster(context).edition.configuration?.get(key) ?: ""
                }

                return ""
            }

        }
        UEMenuManager.getInstance().addConnectionDataInterface(interfaceC)
    }

    /**
     * Interfaz para cargar una imagen en un control imageView
     */
    fun addImageLoaderInterface(imageInterface: ImageLoaderInterface) {
        this.imageLoaderInterface = imageInterface
    }

    /**
     * Interfaz para verificar si es un servicio google o huawei
     */
    fun addMobileServiceInterface(msInterface: MobileServiceInterface) {
        this.mobileServiceInterface = msInterface
        UEMenuManager.getInstance()
            .addMobibleServiceInterface(object :
                com.ue.projects.framework.uemenu.conectivity.MobileServiceInterface {
                override fun isGoogleServices(): Boolean {
                    // These forwarders read the stored field when called, so they follow any later
                    // replacement of it.
                    return this@UECoreManager.mobileServiceInterface.isGoogleServices()
                }

                override fun isHuaweiServices(): Boolean {
                    return this@UECoreManager.mobileServiceInterface.isHuaweiServices()
                }

            })
    }

    fun addAnalyticInterface(aInterface: UEAnalyticInterface) {
        this.analyticInterface = aInterface
    }

    fun addAdsInterface(aInterface: UEAdsInterface) {
        this.adsInterface = aInterface
    }

    fun addPurchasesInterface(aInterface: UEPurchasesInterface) {
        this.purchaseInterface = aInterface
    }

    val isInitialized: Boolean
        get() = this::connectionsDataInterface.isInitialized && this::imageLoaderInterface.isInitialized
}
