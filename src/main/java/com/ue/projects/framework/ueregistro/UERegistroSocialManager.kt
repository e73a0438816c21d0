/*
 * Runs Google or Microsoft social sign-in against the portal backend and keeps SwG subscription
 * entitlements in the default shared preferences. One shared instance, given its view and sign-in
 * callbacks by getInstance, first posts a check request, and the proceso in the reply chooses
 * login, registration or linking. Registration and linking both end in loginRedSocial, whose reply
 * is handled by loginResponse: it saves the token, NIL and JWT profile fields and fires the
 * registro events. The access token and the registered flag are companion fields, so every call
 * shares them. The entitlement helpers work on preference keys apart from the login flow.
 */
package com.ue.projects.framework.ueregistro

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.preference.PreferenceManager

import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.microsoft.identity.client.IAccount
import com.ue.projects.framework.library.R
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseStringInterface
import com.ue.projects.framework.ueregistro.listener.GoogleSignInInterface
import com.ue.projects.framework.ueregistro.listener.MicrosoftSignInInterface
import com.ue.projects.framework.ueregistro.listener.UERegisterViewInterface
import com.ue.projects.framework.ueregistro.model.UEResponse
import com.ue.projects.framework.ueregistro.utils.UtilParser
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro

import java.net.HttpURLConnection
import java.util.Base64

import kotlin.concurrent.thread
import kotlin.text.Charsets

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Callers normally get the companion-held object through getInstance, but the public constructor
 * can make other instances, and those still share mAccessToken and mRegistered with it.
 */
class UERegistroSocialManager {

    /**
     * Supplies the Context used to resolve URL paths and preferences, and receives the loading,
     * error and personal-data calls; every use goes through a safe call, so a null view skips
     * them.
     */
    var mViewInterface: UERegisterViewInterface? = null

    /**
     * googleSingOut is called from onGenericError and from the unconfirmed-account and
     * rejected-login branches, so those failures also end the Google session.
     */
    var mGoogleSignInInterface: GoogleSignInInterface? = null

    var mMicrosoftSignInInterface: MicrosoftSignInInterface? = null

    /**
     * Starts with origen COMPROBACION_REGISTRO, which is the only origen that allows the single
     * retry as login on a 176 reply.
     */
    fun comprobarAppLoginSocial(account: GoogleSignInAccount) {
        comprobarAppLoginSocial(account, COMPROBACION_REGISTRO)
    }

    fun comprobarAppLoginSocial(microsoftAccount: IAccount) {
        comprobarAppLoginSocial(microsoftAccount, COMPROBACION_REGISTRO)
    }

    /**
     * Each private overload puts null in the other account slot. Later code gives the Google
     * account precedence whenever it is non-null.
     */
    private fun comprobarAppLoginSocial(account: GoogleSignInAccount, origen: String) {

        comprobarAppLoginSocial(account, null, origen)
    }

    private fun comprobarAppLoginSocial(microsoftAccount: IAccount?, origen: String) {

        comprobarAppLoginSocial(null, microsoftAccount, origen)
    }

    private fun comprobarAppLoginSocial(account: GoogleSignInAccount?, microsoftAccount: IAccount?, origen: String) {
        // Cleared at the start of each check, so loginResponse fires onEventRegistered only when
        // registroRedSocial succeeded during this same attempt.
        mRegistered = false
        val dominio = UtilUERegistro.obtenerDominioPortal()
        val path = mViewInterface?.context?.getString(R.string.url_comprobar_usuario_redes_sociales)
        val url = dominio + path
        val ueResponseResult = JSONObject()
        try {
            ueResponseResult.put("origen", origen)
            ueResponseResult.put("portal", UERegistroManager.getInstance().codPortal)
            ueResponseResult.put("datosUsuario", getDatosUsuarioRedSocial(account, microsoftAccount))
        } catch (e1: JSONException) {
            e1.printStackTrace()
            UtilUERegistro.showGenericError(mViewInterface?.context)
        }

        // The request is posted with the loading indicator on, and each branch below ends by
        // dismissing it, directly or through onGenericError, or by handing off to another request.
        val connectionDataInterface = UERegistroManager.getInstance().connectionDataInterface
        val loadingVisible = true
        connectionDataInterface.postJSONRequest(
            url, ueResponseResult, loadingVisible,
            object : ConnectionsResponseJSONInterface {
                override fun onSuccess(ueResponse: JSONObject) {

                    val ueResponseParser = UtilParser.getUeResponse(ueResponse)

                    // An OK status is enough only if datosAdicionales holds a proceso. A missing
                    // proceso, or a value other than the three known ones, ends in onGenericError.
                    if("OK" == ueResponseParser.status) {

                        val datosAdicionales = ueResponseParser.datosAdicionales
                        if (null != datosAdicionales && !datosAdicionales.isNull("proceso")) {

                            val proceso = datosAdicionales.optString("proceso")
                            if(proceso != null) {
                                when(proceso) {
                                    PROCESO_LOGIN -> {
                                        loginRedSocial(account, microsoftAccount)
                                    }
                                    PROCESO_REGISTRO -> {
                                        // The commercial-preference list parsed from this same
                                        // reply is stored on UERegistroManager before the
                                        // registration is posted.
                                        val listaCom = UtilParser.parserPreferenciasComerciales(ueResponseParser)
                                        UERegistroManager.getInstance().setPreferenciasComercialesRegistro(listaCom)

                                        registroRedSocial(account, microsoftAccount)
                                    }
                                    PROCESO_VINCULACION -> {

                                        // Linking first refreshes the commercial preferences.
                                        // OnFinish runs after both success and error, so linking
                                        // goes ahead even when that fetch fails.
                                        requestPreferenciasComerciales(object : OnFinish {
                                            override fun finished() {
                                                vincularRedSocial(account, microsoftAccount)
                                            }
                                        })
                                    }
                                    else -> {
                                        onGenericError()
                                    }
                                }
                                // Keeps a handled proceso from falling through to the
                                // onGenericError call below.
                                return
                            }
                            onGenericError()
                        }
                        else {
                            onGenericError()
                        }
                    }
                    else if(COMPROBACION_REGISTRO == origen && ueResponseParser.codigoRespuesta == "176" && "NOK" == ueResponseParser.status) {

                        comprobarAppLoginSocial(account, microsoftAccount, COMPROBACION_LOGIN)
                    }
                    else if(COMPROBACION_REGISTRO == origen && ueResponseParser.codigoRespuesta == "17" && "NOK" == ueResponseParser.status) {
                        mViewInterface?.dismissLoading()
                        mGoogleSignInInterface?.googleSingOut()
                        val context = mViewInterface?.context
                        val title = mViewInterface?.context?.getString(R.string.mensaje_titulo_cuenta_no_confirmada)
                        val errorMsg = mViewInterface?.context?.getString(R.string.mensaje_error_cuenta_no_confirmada)
                        UtilUERegistro.showErrorDialog(context, title, errorMsg)
                    }
                    else {
                        onGenericError()
                    }
                }

                override fun onError(error: String) {
                    onGenericError()
                }
            })
    }

    /**
     * Google fields win. Email and id come from the Google account when one is passed, otherwise
     * from the Microsoft username and id, otherwise "". Surname and name come only from Google, so
     * a Microsoft user sends "" for both. verificado is always true.
     */
    private fun getDatosUsuarioRedSocial(account: GoogleSignInAccount?, microsoftAccount: IAccount?): JSONObject {

        val datosUsuario = JSONObject()
        val email = account?.email ?: microsoftAccount?.username ?: ""
        datosUsuario.put("email", email)
        val idUsuarioRedSocial = account?.id ?: microsoftAccount?.id ?: ""
        datosUsuario.put("idUsuarioRedSocial", idUsuarioRedSocial)
        val nombreRedSocial = if(account != null) RED_SOCIAL_GOOGLE else RED_SOCIAL_MICROSOFT
        datosUsuario.put("nombreRedSocial", nombreRedSocial)
        val primerApellido = account?.familyName ?: ""
        datosUsuario.put("primerApellido", primerApellido)
        val nombre = account?.displayName?: ""
        datosUsuario.put("nombre", nombre)
        datosUsuario.put("verificado", true)
        return datosUsuario
    }

    /**
     * Posts the registration with the portal, an optional csp, fixed true legal acceptances, the
     * stored non-empty advertising preferences and the social user data. Success needs status OK
     * plus a non-empty nil in datosAdicionales; the login request then follows.
     */
    private fun registroRedSocial(account: GoogleSignInAccount?, microsoftAccount: IAccount?) {
        val dominio = UtilUERegistro.obtenerDominioPortal()
        val path = mViewInterface?.context?.getString(R.string.url_registro_redes_sociales)
        val url = dominio + path

        val ueResponseResult = JSONObject()
        try {
            val preferenciasArray = JSONArray()
            val listaPreferenciasUsuario = UERegistroManager.getInstance().preferenciasPublicidadUsuarioNoEmpty
            // A null or empty list still sends comunicacionesComerciales, as an empty array.
            if(null != listaPreferenciasUsuario && !listaPreferenciasUsuario.isEmpty()) {
                for(preferencia in listaPreferenciasUsuario) {
                    preferenciasArray.put(preferencia)
                }
            }

            ueResponseResult.put("portal", UERegistroManager.getInstance().codPortal)
            // csp is sent as a number and only when codCSP is non-empty; for example "12" is sent
            // as 12.
            if (UERegistroManager.getInstance().codCSP!= null && UERegistroManager.getInstance().codCSP.length > 0) {
                ueResponseResult.put("csp", Integer.parseInt(UERegistroManager.getInstance().codCSP))
            }
            ueResponseResult.put("aceptaCondicionesLegales", true)
            ueResponseResult.put("aceptaEsMayorDeDieciseis", true)
            ueResponseResult.put("comunicacionesComerciales", preferenciasArray)
            ueResponseResult.put("datosUsuarioRedSocial", getDatosUsuarioRedSocial(account, microsoftAccount))
        } catch (e1: JSONException) {
            mViewInterface?.dismissLoading()
            UtilUERegistro.showGenericError(mViewInterface?.context)
            return
        }

        val connectionDataInterface = UERegistroManager.getInstance().connectionDataInterface
        val loadingVisible = true
        connectionDataInterface.postJSONRequest(
            url,
            ueResponseResult,
            loadingVisible,
            object : ConnectionsResponseJSONInterface {
                override fun onSuccess(ueResponse: JSONObject) {

                    // Loading is dismissed first; loginRedSocial shows it again for its own
                    // request.
                    mViewInterface?.dismissLoading()
                    val ueResponseParser = UtilParser.getUeResponse(ueResponse)
                    if("OK" == ueResponseParser.status) {

                        val datosAdicionales = ueResponseParser.datosAdicionales

                        if (null != datosAdicionales && !datosAdicionales.isNull("nil") && !TextUtils.isEmpty(datosAdicionales.optString("nil"))) {

                            // This flag is what makes loginResponse report onEventRegistered in
                            // addition to onEventLoged.
                            mRegistered = true
                            loginRedSocial(account, microsoftAccount)
                        }
                        else {
                            onGenericError()
                        }
                    }
                    else {
                        onGenericError()
                    }
                }

                override fun onError(error: String) {

                    onGenericError()
                }
            })
    }

    /**
     * Linking sends the same login payload, including the access token, but to the linking URL,
     * and its reply goes through the same loginResponse.
     */
    internal fun vincularRedSocial(account: GoogleSignInAccount?, microsoftAccount: IAccount?) {

        loginRedSocial(account, microsoftAccount, true)
    }

    /**
     * Builds the portal code and user data on the calling thread, then fetches the access token
     * and posts on a new thread, because GoogleAuthUtil.getToken blocks and may not run on the
     * main thread.
     */
    private fun loginRedSocial(account: GoogleSignInAccount?, microsoftAccount: IAccount?, vincular: Boolean = false) {

        // vincular only changes the endpoint; the payload and the reply handling are the same.
        val path = if(vincular) R.string.url_vinculacion_redes_sociales else R.string.url_login_redes_sociales
        val dominio = UtilUERegistro.obtenerDominioPortal()
        val url = dominio + mViewInterface?.context?.getString(path)

        val ueResponseResult = JSONObject()
        try {
            ueResponseResult.put("portal", UERegistroManager.getInstance().codPortal)
            val datosUsuario = getDatosUsuarioRedSocial(account, microsoftAccount)

            thread {

                val context = mViewInterface?.context
                // With no context, no token is looked up and the accessToken key is never put.
                if (context != null) {
                    val token = getAccountAccessToken(context, account, microsoftAccount, true)
                    datosUsuario.put("accessToken", token)
                }
                ueResponseResult.put("datosUsuarioRedSocial", datosUsuario)

                val connectionDataInterface = UERegistroManager.getInstance().connectionDataInterface
                val loadingVisible = true
                connectionDataInterface.postJSONRequest(
                    url,
                    ueResponseResult,
                    loadingVisible,
                    object : ConnectionsResponseJSONInterface {
                        override fun onSuccess(ueResponse: JSONObject) {
                            val ueResponseParser = UtilParser.getUeResponse(ueResponse)
                            loginResponse(ueResponseParser, account, microsoftAccount)
                        }

                        override fun onError(error: String) {

                            onGenericError()
                        }
                    })
            }
        } catch (e1: JSONException) {
            mViewInterface?.dismissLoading()
            UtilUERegistro.showGenericError(mViewInterface?.context)
            return
        }
    }

    /**
     * Accepts only status OK with code "200" (HTTP_OK as text) or "165". Any other code under OK
     * goes to showErrorLoginPassword with a Google sign-out, and a non-OK status goes to
     * onGenericError. An accepted reply still needs a non-null nil and a non-empty token.
     */
    internal fun loginResponse(ueResponseParser: UEResponse, account: GoogleSignInAccount?, microsoftAccount: IAccount?) {

        mViewInterface?.dismissLoading()
        if ("OK" == ueResponseParser.status) {
            val responseCode = ueResponseParser.codigoRespuesta
            Log.d(TAG, "loginRedSocial onSuccess: " + ueResponseParser.getData().optString("descripcion"))
            if (TextUtils.equals(responseCode, HttpURLConnection.HTTP_OK.toString()+"") || TextUtils.equals(responseCode, "165")) {

                val datosAdicionales = ueResponseParser.datosAdicionales

                if (datosAdicionales == null || datosAdicionales.isNull("nil")) {
                    onGenericError()
                    return
                }

                val token = ueResponseParser.token

                if (!TextUtils.isEmpty(token)) {

                    // The token is kept in two places: through UERegistroManager.saveToken and
                    // under pref_registro_token in the private UERegistroPreferences file,
                    // together with the Google email or Microsoft username.
                    UERegistroManager.getInstance().saveToken(mViewInterface?.context, ueResponseParser.token)
                    Log.v("UERegistro", "Token recibido")

                    val prefs = mViewInterface?.context?.getSharedPreferences("UERegistroPreferences", Activity.MODE_PRIVATE)
                    val edit = prefs?.edit()
                    edit?.putString("pref_registro_token", token)

                    edit?.putString("email", account?.email ?: microsoftAccount?.username ?: "")
                    edit?.apply()

                    // The nil was already checked non-null above; optString gives its text form
                    // for storage and for onEventRegistered.
                    val nil = datosAdicionales.optString("nil")
                    edit?.putString("pref_registro_nil", nil)
                    edit?.apply()
                    Log.d("UERegistro", "NIL recibido: $nil")

                    val jwt = ueResponseParser.jwt
                    // java.util.Base64 exists only from Android O, so on older devices no profile
                    // fields are taken from the JWT.
                    if (!TextUtils.isEmpty(jwt) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The token is split on dots and trailing empty parts are dropped; index 1
                        // is the payload. A token with fewer than two parts, or bad base64, is
                        // caught by the outer catch, and the profile fields are simply not
                        // written.
                        val splitList = jwt.split("\\.".toRegex())
                        val notEmptyElements = splitList.dropLastWhile { it.isEmpty() }
                        val splitValues =  notEmptyElements.toTypedArray()

                        try {

                            // JWT segments use the URL-safe base64 alphabet, hence the URL
                            // decoder.
                            val decodedBytes = Base64.getUrlDecoder().decode(splitValues[1])
                            val jwtPayload = String(decodedBytes, Charsets.UTF_8)

                            try {

                                val payload = JSONObject(jwtPayload)
                                val birthDate = payload.optString("birth_date")
                                // gender defaults to "M" when absent. The stored sexo is then "M"
                                // only for "F"; every other value, including that default, is
                                // stored as "H".
                                val gender = payload.optString("gender", "M")
                                val hid = payload.optString("hid")
                                val nombre = payload.optString("given_name")?: ""
                                val apellidos = payload.optString("family_name")?: ""

                                edit?.putString("fecNacimiento", birthDate)
                                edit?.putString("sexo", if(TextUtils.equals(gender, "F")) "M" else "H")
                                edit?.putString("hid", hid)
                                edit?.putString("nombre", nombre)
                                // Only the first space-separated word is kept: family_name "Ruiz
                                // Soto" stores "Ruiz", and a missing family_name stores "".
                                edit?.putString("apellido1", apellidos.split(" ")[0])
                                edit?.apply()

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }

                    // Runs the event callback when you are logged.
                    val registroEventListener = UERegistroManager.getInstance().registroEventInterface
                    // Passed to the events as the network name ("google" or "microsoft"), not an
                    // email; it is null only when both accounts are null.
                    val username = if(null != account) RED_SOCIAL_GOOGLE else if(null != microsoftAccount) RED_SOCIAL_MICROSOFT else null
                    // onEventRegistered fires only after a registration succeeded in this attempt.
                    // onEventLoged follows for every accepted login, and then the view loads the
                    // personal data.
                    if (mRegistered && registroEventListener != null) {

                        registroEventListener.onEventRegistered(username, nil)
                    }

                    registroEventListener?.onEventLoged(username)

                    mViewInterface?.getPersonalDataUser(ueResponseParser, "off", username)
                } else {
                    onGenericError()
                }


            } else {
                mViewInterface?.dismissLoading()
                mViewInterface?.showErrorLoginPassword(ueResponseParser, null, null)
                mGoogleSignInInterface?.googleSingOut()
            }
        }
        else {
            onGenericError()
        }
    }

    /**
     * Common failure ending for all flows: dismiss loading, show the generic error, sign out of
     * Google.
     */
    internal fun onGenericError() {
        mViewInterface?.dismissLoading()
        UtilUERegistro.showGenericError(mViewInterface?.context)
        mGoogleSignInInterface?.googleSingOut()
    }

    /**
     * GETs the portal's commercial preferences, with codPortal formatted into the path. The list
     * is stored only for a parsed OK reply, but listener.finished runs after every success or
     * error either way.
     */
    fun requestPreferenciasComerciales(listener: OnFinish) {
        val codPortal = UERegistroManager.getInstance().codPortal
        val dominio = UtilUERegistro.obtenerDominioPortal()
        val path = mViewInterface?.context?.getString(R.string.url_get_obtener_preferencias_comerciales, codPortal)
        val url = dominio + path

        val connectionDataInterface = UERegistroManager.getInstance().connectionDataInterface
        val loadingVisible = true
        connectionDataInterface.getStringRequest(
            url,
            loadingVisible,
            object : ConnectionsResponseStringInterface {
                override fun onSuccess(response: String) {
                    val ueResponse = UtilParser.getUeResponse(response)
                    if (null != ueResponse && "OK" == ueResponse.status) {
                        val listaCom = UtilParser.parserPreferenciasComerciales(ueResponse)
                        UERegistroManager.getInstance().setPreferenciasComercialesRegistro(listaCom)
                    }
                    listener.finished()
                }

                override fun onError(error: String) {
                    listener.finished()
                }
            })
    }

    /**
     * A null title leaves any stored title as it is.
     */
    fun setSwGProductTitle(context: Context, productTitle: String?) {
        if(productTitle != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_registro_suscr_SWG_title", productTitle)
                .apply()
        }
    }

    /**
     * Removes all three SwG keys together. checkSwGEntitlements calls this before each check, so a
     * product from an earlier check does not survive a failed or empty one.
     */
    fun clearSwGEntitlements(context: Context) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.remove("pref_registro_suscr_SWG_product")
        editor.remove("pref_registro_suscr_SWG_title")
        editor.remove("pref_registro_suscr_SWG_order_id")
        editor.apply()
    }

    fun isGoogleLogged(context: Context): Boolean {
        val account = GoogleSignIn.getLastSignedInAccount(context)
        return account != null
    }

    fun getSwGProduct(context: Context): String? {
        val codProducto = getPrefValue(context, "pref_registro_suscr_SWG_product")
        return codProducto
    }

    /**
     * Active means a non-empty stored product id; a missing key or "" gives false.
     */
    fun hasSwGSubscriptionActive(context: Context): Boolean {
        val product = getSwGProduct(context)
        return (product != null && !product.isEmpty())
    }

    fun getSwGProductTitle(context: Context): String? {
        val productTitle = getPrefValue(context, "pref_registro_suscr_SWG_title")
        return productTitle
    }

    fun getSwGProductOrderId(context: Context): String? {
        val productTitle = getPrefValue(context, "pref_registro_suscr_SWG_order_id")
        return productTitle
    }

    /**
     * Reads from the default shared preferences, giving null when the key is absent.
     */
    private fun getPrefValue(context: Context, name: String): String? {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString(name, null)
    }

    /**
     * Returns without calling the callback when server_client_id has at most one character.
     * Otherwise it clears the stored entitlements first. With no Google account, the callback gets
     * (null, null) at once on the calling thread. With one, a background thread fetches the token
     * and GETs the entitlements URL built from the publication id and that token.
     */
    fun checkSwGEntitlements(context: Context, callback: OnSwGEntitlementChecked?) {

        val clientId = context.getString(R.string.server_client_id)
        if (clientId.length <= 1) {
            return
        }

        clearSwGEntitlements(context)
        val account = GoogleSignIn.getLastSignedInAccount(context)

        if(account != null) {

            thread {

                val accessToken = getAccountAccessToken(context, account, null)
                val url = context.getString(
                    R.string.url_check_entitlements,
                    UtilUERegistro.obtenerPublicationIdPortal(), accessToken
                )

                val connectionDataInterface = UERegistroManager.getInstance().connectionDataInterface
                connectionDataInterface.getStringRequest(
                    url,
                    true,
                    object : ConnectionsResponseStringInterface {

                        override fun onSuccess(response: String) {
                            var productCod: String? = null
                            try {
                                val res = JSONObject(response)
                                val entitlements = res.optJSONArray("entitlements")

                                // Every entitlement writes the same keys, so the last one in the
                                // array wins; with products p1 then p2, p2 is stored and passed to
                                // the callback.
                                if (null != entitlements && entitlements.length() > 0) {
                                    val length = entitlements.length()
                                    for (i in 0 until length) {
                                        val entitlement = entitlements.optJSONObject(i)
                                        // subscriptionToken may be a JSON object or a string
                                        // holding JSON, and the string form is parsed. An
                                        // unparsable string throws JSONException, which stops the
                                        // loop but still reaches the callback below.
                                        val token = entitlement.optJSONObject("subscriptionToken")
                                            ?: JSONObject(entitlement.optString("subscriptionToken"))
                                        val orderId = token.optString("orderId")

                                        productCod = token.optString("productId")
                                        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                                        // An entitlement with no productId (optString gives "")
                                        // removes the keys, including a title set earlier.
                                        if(productCod == null || productCod.isEmpty()) {
                                            editor.remove("pref_registro_suscr_SWG_product")
                                            editor.remove("pref_registro_suscr_SWG_title")
                                            editor.remove("pref_registro_suscr_SWG_order_id")
                                        }
                                        else {
                                            editor.putString("pref_registro_suscr_SWG_product", productCod)
                                            editor.putString("pref_registro_suscr_SWG_order_id", orderId)
                                        }
                                        editor.apply()
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            Log.d("RegistroActivity", "SwG: check_entitlements onSuccess: " + response)
                            // Called after parse errors too, with the productCod reached so far
                            // and the raw response.
                            callback?.finished(productCod, response)
                        }

                        override fun onError(error: String) {
                            callback?.finished(null, null)
                        }
                    }
                )
            }
        }
        else {
            callback?.finished(null, null)
        }
    }

    /**
     * A Google account backed by an Android Account gets an OAuth token for the
     * "oauth2:"-prefixed, space-separated scope list. Otherwise a Microsoft account supplies its
     * idToken. With neither, the value already held in mAccessToken is returned unchanged.
     */
    private fun getAccountAccessToken(context: Context, account: GoogleSignInAccount?, microsoftAccount: IAccount?, clearOnError: Boolean = false) : String? {
        if (null != account?.account) {
            val coreScope = "https://www.googleapis.com/auth/userinfo.profile"
            val plusScope = "https://www.googleapis.com/auth/plus.me"
            val scopes = "oauth2:$plusScope $coreScope"
            try {
                // The token is stored in the shared companion field. For the login (clearOnError)
                // a failed Google fetch clears it, so null is sent rather than a token from an
                // earlier call; the entitlement check still gets whatever an earlier call left.
                mAccessToken = GoogleAuthUtil.getToken(context, account.account!!, scopes)

            } catch (e: Exception) {
                e.printStackTrace()
                if (clearOnError) mAccessToken = null
            }
        }
        else if(null != microsoftAccount) {
            mAccessToken = microsoftAccount.idToken
        }
        return mAccessToken
    }

    /**
     * Holds the single eagerly created instance and the state that every call shares: the last
     * access token and the registered flag.
     */
    companion object {
        @Volatile
        private var INSTANCE = UERegistroSocialManager()
        private var mAccessToken: String? = null
        private const val TAG = "UERegistroSocial"
        private var mRegistered = false
        const val RED_SOCIAL_GOOGLE = "google"
        const val RED_SOCIAL_MICROSOFT = "microsoft"
        private const val PROCESO_REGISTRO = "registro"
        private const val PROCESO_LOGIN = "login"
        private const val PROCESO_VINCULACION = "vinculacion"
        private const val COMPROBACION_REGISTRO = "registro"
        private const val COMPROBACION_LOGIN = "login"

        /**
         * Overwrites the three callback fields on the shared instance, so the most recent caller
         * receives the UI and sign-out calls, including those for requests started earlier.
         */
        @Synchronized
        fun getInstance(viewInterface: UERegisterViewInterface, googleInterface: GoogleSignInInterface, microsoftInterface: MicrosoftSignInInterface) : UERegistroSocialManager {
            INSTANCE.mViewInterface = viewInterface
            INSTANCE.mGoogleSignInInterface = googleInterface
            INSTANCE.mMicrosoftSignInInterface = microsoftInterface
            return INSTANCE
        }

        @Synchronized
        fun getInstance() : UERegistroSocialManager {
            return INSTANCE
        }
    }

    /**
     * Signals that the commercial-preferences request has ended, whether or not it succeeded.
     */
    interface OnFinish {
        fun finished()
    }

    /**
     * productId and jsonResponse are both null when there is no Google account or the request
     * fails.
     */
    interface OnSwGEntitlementChecked {
        fun finished(productId: String?, jsonResponse: String?)
    }
}
