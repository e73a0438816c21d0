/*
 * Takes an email address, checks it, and posts it with the portal code to the password-recovery
 * endpoint, with a loading dialog on screen while the request runs. onCreateView fills the field
 * from the "mailUser" argument, or, for a logged-in user with a saved email, locks the field to
 * that email. On success the response token goes into shared preferences. A logged-out user then
 * moves to FragmentTabRemindPassSend, while a logged-in user is logged out and shown a dialog that
 * closes the activity. The loadingShown flag is set in showLoading and cleared in dismissLoading,
 * so a second request cannot start while one is pending.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout
import com.ue.projects.framework.library.R
import com.ue.projects.framework.uecomponents.view.UEEditMailLayout
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface
import com.ue.projects.framework.ueregistro.dialog.UERegisterLoadingDialogFragment
import com.ue.projects.framework.ueregistro.listener.GoogleSignInInterface
import com.ue.projects.framework.ueregistro.model.UEResponse
import com.ue.projects.framework.ueregistro.utils.UtilParser
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro

import org.json.JSONException
import org.json.JSONObject

/**
 * Fragmento para recordar la contraseña.
 */
class FragmentTabRemindPass : UeRegisterBaseFragment() {

    /**
     * Modulo para el EditText del email del usuario
     */
    private var etEmail: UEEditMailLayout? = null

    /**
     * Subtitulo de la pantalla
     */
    private var lbSubtitle: TextView? = null

    /**
     * Boton para enviar el email de recordatorio
     */
    private var btnSend: Button? = null

    /**
     * Boton para volver hasta login
     */
    private var btnBack: Button? = null

    /**
     * Fragmento que muestra el loading.
     */
    private var dialogFragment: UERegisterLoadingDialogFragment? = null
    /**
     * Only checkMailRecoverLogin reads this flag, to ignore taps while a request is in flight.
     */
    private var loadingShown = false

    /**
     * Portal seleccionado
     */
    private var codPortal: String? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val rootView = inflater.inflate(R.layout.fragment_tab_login_remind_pass, container, false)
        // Read once each time the view is created; the same value is sent in the request body and
        // later passed to logout.
        codPortal = UERegistroManager.getInstance().getCodPortal()

        etEmail = rootView.findViewById(R.id.ue_login_remind__et__email)
        btnSend = rootView.findViewById(R.id.ue_login_remind__btn__send)
        btnBack = rootView.findViewById(R.id.ue_login_remind__btn__back_login)

        // The key is only present when the fragment was built through getInstance.
        if (arguments?.containsKey("mailUser") == true) {
            val mail: String? = arguments?.getString("mailUser")
            etEmail?.setText(mail)
        }

        // Tapping the error icon on the inner text input clears both the text and the error, so
        // the user can retype from scratch.
        etEmail?.findViewById<TextInputLayout>(R.id.ue_text_input_layout)?.let { textInput ->
            textInput.errorIconDrawable = ContextCompat.getDrawable(textInput.context, R.drawable.ic_error)
            textInput.setErrorIconOnClickListener {
                etEmail?.setText("")
                etEmail?.removeError()
            }
        }

        lbSubtitle = rootView.findViewById(R.id.ue_login_remind__lb__subtitle)

        // This runs after the argument prefill, so for a logged-in user the saved email replaces
        // any "mailUser" value and the field can no longer be edited.
        if (UERegistroManager.getInstance().isUsuarioLogado(rootView.context)) {
            val emailSaved = UERegistroManager.getInstance().getDatoPersonalUsuario(rootView.context, "email")
            if (!emailSaved.isNullOrEmpty()) {
                lbSubtitle?.text = getString(R.string.ue_reg_crear_pass_title)
                etEmail?.setText(emailSaved)
                etEmail?.isEnabled = false
            }
        }

        btnSend?.setOnClickListener {
            checkMailRecoverLogin()
        }
        btnBack?.setOnClickListener {
            activity?.onBackPressed()
        }

        return rootView
    }

    /**
     * Clears any previous error, then accepts the text only if it matches Patterns.EMAIL_ADDRESS
     * and is at most 60 characters long; a well-formed 61-character address still fails. A null
     * text becomes "", which fails the pattern and shows the error.
     */
    private fun isValidEmail(): Boolean {
        etEmail?.removeError()
        val mail = etEmail?.getText() ?: ""
        val isValidMail = (Patterns.EMAIL_ADDRESS.matcher(mail).matches() && mail.length <= 60)
        if (!isValidMail) {
            etEmail?.setError(getString(R.string.indicate_valid_email))
        } else {
            etEmail?.removeError()
        }
        return isValidMail
    }

    /**
     * Null or empty input clears the error instead of setting an empty one.
     */
    fun setErrorMail(errorMail: String?) {
        if (!errorMail.isNullOrEmpty()) {
            etEmail?.setError(errorMail)
        } else {
            etEmail?.removeError()
        }
    }

    /**
     * The dialog is created on first use and reused after that. loadingShown is only set when an
     * activity is attached, so with no activity nothing is shown and taps are not blocked.
     */
    private fun showLoading() {
        if (dialogFragment == null) {
            dialogFragment = UERegisterLoadingDialogFragment()
        }
        activity?.apply {
            dialogFragment?.show(this.supportFragmentManager, "UERegistroDialogFragment")
            loadingShown = true
        }
    }

    /**
     * The flag is cleared before dismissing. dismissAllowingStateLoss still closes the dialog if
     * the response arrives after the activity has saved its state.
     */
    private fun dismissLoading() {
        loadingShown = false
        dialogFragment?.dismissAllowingStateLoss()
    }

    private fun checkMailRecoverLogin() {

        // A second tap while the request is running is ignored, so the loading dialog is not
        // shown twice.
        if (loadingShown) return

        if (isValidEmail()) {

            // The loading dialog is up before the request is built, so every exit below, including
            // the JSON failure, has to call dismissLoading.
            showLoading()
            val email: String? = etEmail?.getText()

            // The endpoint is the portal domain followed by the recovery path from string
            // resources; the same URL is used by FragmentTabRemindPassSend for resends.
            val url: String = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_peticion_recuperar_password)
            val json = JSONObject()
            try {
                json.put(PARAM_EMAIL, email)
                json.put(PARAM_PORTAL, codPortal)
            } catch (e: JSONException) {
                dismissLoading()
                e.printStackTrace()
                UtilUERegistro.getRespuestaErrorParametros()
                return
            }

            // The sent address is captured for the callback, which uses it for the confirmation
            // screen or the dialog text.
            val finalMail = email
            UERegistroManager.getInstance().getConnectionDataInterface()
                    .postJSONRequest(url, json, true, object : ConnectionsResponseJSONInterface {
                        override fun onSuccess(jsonObject: JSONObject) {
                            // Dismissed first so the dialog closes whatever the parsed response
                            // turns out to be.
                            dismissLoading()
                            //Recibiremos el token y lo guardaremos en preferencias.
                            val response: UEResponse? = UtilParser.getUeResponse(jsonObject.toString())

                            //comprobar si es un elemento null
                            if (response == null) {
                                UtilUERegistro.getRespuestaIfNotExists(null, context)
                                return
                            }

                            // The token is stored before branching, so both the logged-out and
                            // logged-in paths keep it.
                            saveInPreferences(response)

                            //Se envio la solicitud debemos informar.
                            if (context != null) {
                                // Logged out: go to the confirmation screen. Logged in: log out,
                                // sign out of Google if the activity implements
                                // GoogleSignInInterface, then show a dialog whose callback
                                // finishes the activity.
                                if (!UERegistroManager.getInstance().isUsuarioLogado(context)) {
                                    goToConfirmationScreen(finalMail)
                                } else {
                                    UERegistroManager.getInstance().logout(context, codPortal)
                                    (activity as? GoogleSignInInterface)?.googleSingOut()
                                    UtilUERegistro.showRegistroDialog(context,
                                            getString(R.string.ue_reg_crear_contrasena),
                                            getString(R.string.remind_password_send_info, finalMail)
                                    ) {
                                        if (activity != null) {
                                            activity?.finish()
                                        }
                                    }
                                }
                            }
                        }

                        override fun onError(message: String) {
                            dismissLoading()
                            UtilUERegistro.showGenericError(context)
                        }
                    })
        }
    }


    /**
     * Writes the token under "pref_registro_token" in "UERegistroPreferences" only when the
     * fragment is attached and the token is non-empty. Otherwise it logs an error and leaves any
     * stored token unchanged. apply writes asynchronously.
     */
    private fun saveInPreferences(response: UEResponse) {

        val prefs = this.context?.getSharedPreferences(
                "UERegistroPreferences", Context.MODE_PRIVATE
        )
        val edit = prefs?.edit()

        if (this.context == null || response.getToken().isNullOrEmpty()) {
            Log.e("UERegistro", "No se ha recibido ningun token para estar logado...")
            return
        } else {
            edit?.putString("pref_registro_token", response.getToken())
            edit?.apply()
            Log.v(
                    "UERegistro",
                    "Token recibido"
            )
        }
    }

    /**
     * Swaps the confirmation fragment into frameLayoutUERegistro and adds it to the back stack
     * under its TAG, so Back returns here. commitAllowingStateLoss lets the transaction run from a
     * network callback after state has been saved.
     */
    private fun goToConfirmationScreen(email: String?) {

        activity?.apply {
            this.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                            R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                            android.R.anim.slide_in_left, android.R.anim.slide_out_right
                    )
                    .replace(
                            R.id.frameLayoutUERegistro,
                            FragmentTabRemindPassSend.getInstance(email),
                            FragmentTabRemindPassSend.TAG
                    )
                    .addToBackStack(FragmentTabRemindPassSend.TAG)
                    .commitAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "FragmentTabLoginRemindPass"
        const val PARAM_EMAIL = "email"
        const val PARAM_PORTAL = "portal"

        /**
         * The address is stored under "mailUser", the key onCreateView checks for prefilling.
         */
        fun getInstance(mailUser: String): FragmentTabRemindPass {
            val fragment = FragmentTabRemindPass()
            val arguments = Bundle()
            arguments.putString("mailUser", mailUser)
            fragment.arguments = arguments
            return fragment
        }
    }
}
