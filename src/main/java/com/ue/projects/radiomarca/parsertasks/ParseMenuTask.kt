package com.ue.projects.radiomarca.parsertasks

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.uemenu.parser.MenuParser
import com.ue.projects.framework.ueversioncontrol.UEVersionControlManager
import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.configurations.Configuration
import com.ue.projects.radiomarca.notifications.FCMServer
import com.ue.projects.radiomarca.notifications.PrivateServer
import com.ue.projects.radiomarca.utils.MobileServicesUtils
import com.ue.projects.radiomarca.utils.Utils

/**
 * Checks version control and registers the push token before parsing the menu, all in the
 * background; subscribers get a filtered menu.
 */
class ParseMenuTask(private val mJsonMenu: String, private val mWhiteList: ArrayList<String>, private val mNoSelectableList: ArrayList<String>, private val isSubscribed: Boolean, private val mListener: OnGetMenuTaskListener?) : CoroutinesTask<Context?, Void?, MenuConfiguration?>("ParseMenuTaskAsync") {

    /**
     * Written in the background by checkControlVersion and read in onPostExecute; it stays null if
     * the check failed.
     */
    private var mRule: UEAccessRule? = null

    override fun onPreExecute() {
        mListener?.onMenuTaskPreExecute()
    }

    override fun doInBackground(vararg params: Context?): MenuConfiguration? {
        try {
            val context = params[0]
            if (context != null) {
                //--- Se comprueba si la versión está bloqueada o no antes de ir a buscar el menu.
                checkControlVersion(context, Utils.getAppVersion(context))
                //---
                val resources = context.resources
                val menuFromJSON = MenuParser.getMenuFromJSON(mJsonMenu, mWhiteList, mNoSelectableList, resources?.getStringArray(R.array.menu_item_custom_keys))
                return if (isSubscribed) getMenuItemsForSubscribed(menuFromJSON) else menuFromJSON
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onPostExecute(result: MenuConfiguration?) {
        mListener?.let {
            // The version rule is reported before the menu, even when no menu was parsed.
            mRule?.let { rule -> it.onVersionControlMatch(rule) }
            if (result != null && Configuration.getInstance() != null) {
                // A blocked version never applies the menu configuration nor delivers the menu.
                if (mRule == null || !mRule!!.isBloqued) {
                    Configuration.getInstance().setParams(result.conf)
                    it.onMenuTaskPostExecute(result)
                }
            }
        }
    }

    /**
     * Elimina los menus marcados como ocultos para suscriptores.
     *
     * @param menuConfiguration con todos los menus definidos.
     * @return menuConfiguration sin los menus ocultos para suscriptores.
     */
    private fun getMenuItemsForSubscribed(menuConfiguration: MenuConfiguration?): MenuConfiguration? {
        if (menuConfiguration == null || menuConfiguration.items == null || menuConfiguration.items.isEmpty()) {
            return menuConfiguration
        }
        val filteredItems = ArrayList<MenuItem>()
        for (item in menuConfiguration.items) {
            // An item is hidden only when its "oculto" extra equals "suscriptor"; a missing extra
            // keeps it.
            val hide = item.extras?.getString("oculto", "")?.let { "suscriptor".equals(it) } ?: false
            if (!hide) {
                //--- No está marcado como oculto para suscriptores asi que lo añadimos
                filteredItems.add(item)
            }
        }
        //--- Se actualiza el valor del listado a devolver
        menuConfiguration.items = filteredItems
        return menuConfiguration
    }

    private fun checkControlVersion(context: Context, version: Int) {
        try {
            //--- Se comprueba la disponibilidad de GMSCore u HMSCore
            val gms = Utils.isGmsAvailable(context)
            val hms = Utils.isHmsAvailable(context)

            //--- Determina la url control de versiones en función de los servicios disponibles.
            val controlVersionesUrl: String = if (!gms && hms) { //--- Es huawei estricto y llama al control de versiones de huawei
                "https://versions.example/control-versiones/huawei/app/version.json"
            } else {                                     //--- Cualquier otro caso (huawei híbrido o android)
                "https://versions.example/control-versiones/android/app/version.json"
            }
            //--- Obtención de parámetros
            val manufacturer = Build.MANUFACTURER
            val sdk = Build.VERSION.SDK_INT

            //--- Parámetros de Control de Versiones
            mRule = UEVersionControlManager.getInstance().performSyncCheck(version, sdk, manufacturer, controlVersionesUrl, false)

            //--- Enviamos el token al endpoint de registro (FCM o PNS)
            getMessageToken(context, gms, hms)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Obtiene el token FCM/HMS correspondiente en función de los servicios disponibles como GooglePlayServices, HMSServices,...
     */
    private fun getMessageToken(context: Context, gms: Boolean, hms: Boolean) {
        //--- Sin servicios de Google ni de Huawei no hay token que obtener
        if (!gms && !hms) {
            return
        }

        //--- Obtenemos el token de registro
        val registrationId = PrivateServer.getRegistrationId(context)
        if (!TextUtils.isEmpty(registrationId)) {   //--- Fuimos registrados previamente de manera correcta
            //--- Se registra el token en nuestros servidores
            FCMServer.fcmUpdate(context, registrationId, registrationId)
        } else {                                    //--- El registro previo no se realizó de manera correcta
            if (gms) {                          //--- Para los dispositivos Google
                try {
                    MobileServicesUtils.getMessagingToken(context, null)
                } catch (t: Exception) {
                    Log.d("ParseMenuTask", "Fetching FCM token: $t")

                    //--- Obtenemos el token de FCM
                    val token = FirebaseMessaging.getInstance().token.result
                    if (!TextUtils.isEmpty(token)) {
                        FCMServer.fcmRegister(context, token)
                    }
                }
            } else {                             //--- Para los Huawei (Google Free)
                MobileServicesUtils.getMessagingToken(context, null)
            }
        }
    }

    interface OnGetMenuTaskListener {
        fun onMenuTaskPreExecute()
        fun onMenuTaskPostExecute(result: MenuConfiguration?)
        fun onVersionControlMatch(rule: UEAccessRule)
    }

}
