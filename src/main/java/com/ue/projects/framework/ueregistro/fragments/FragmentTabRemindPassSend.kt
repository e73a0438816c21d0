/*
 * Confirms that a recovery email was sent, shows the address in the subtitle, and offers a resend
 * link and a way back to login. The address comes in the "mailUser" argument; when it is empty the
 * resend link is hidden. resendEmailRemind posts the same email and portal payload as
 * FragmentTabRemindPass. During the request, updateLbResendState changes the link's colour and
 * text and hides the info group. A returned token is saved the same way. Back-to-login pops the
 * back stack down to the entry before last, inclusive.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager

import com.ue.projects.framework.library.R
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface
import com.ue.projects.framework.ueregistro.model.UEResponse
import com.ue.projects.framework.ueregistro.utils.UtilParser
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro

import org.json.JSONException
import org.json.JSONObject

class FragmentTabRemindPassSend : UeRegisterBaseFragment() {

    private var lbSubtitle: TextView? = null
    private var lbResend: TextView? = null
    private var btnBackToLogin: Button? = null
    private var groupResend: Group? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tab_login_remind_pass_send, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lbSubtitle      = view.findViewById(R.id.ue_login_remind__lb__subtitle)
        lbResend        = view.findViewById(R.id.ue_login_remind__lb__resend)
        groupResend     = view.findViewById(R.id.ue_login_remind__group__info_resended)
        btnBackToLogin  = view.findViewById(R.id.ue_login_remind__btn__back_login)

        // A missing argument or a null value is treated as "", which hides the resend link below.
        var mailUser = arguments?.getString("mailUser")

        if (mailUser == null) {
            mailUser = ""
        }

        // The address is formatted into the resource string and the result is parsed as HTML in
        // legacy mode, so markup in the resource is rendered, not shown as text.
        lbSubtitle?.text = HtmlCompat.fromHtml(
                getString(R.string.remind_password_send_info, mailUser),
                HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        //Si no hay un mail al que reenviar el correo desactivaremos la opcion reenviar.
        lbResend?.visibility = if (mailUser.isEmpty()) View.GONE else View.VISIBLE

        // The resend click listener captures this value, so every resend goes to the address shown
        // when the view was created.
        var finalMailUser: String = mailUser

        lbResend?.setOnClickListener {
            resendEmailRemind(finalMailUser)
        }

        btnBackToLogin?.setOnClickListener {
            activity?.apply {
                val fragManager = this.supportFragmentManager
                fragManager?.apply {
                    // Count minus 2 picks the entry just below this screen's own entry. For
                    // example, with 3 entries this is index 1, and popping it inclusively removes
                    // both that entry and this one, returning to the screen before the recovery
                    // form.
                    val idFragment = this.getBackStackEntryAt((fragManager.backStackEntryCount)-2).id
                    popBackStack(idFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        }
    }

    /**
     * Posts the same payload and URL as the first request. The link is switched to its sending
     * state before the request and back to idle on JSON failure, success and error alike.
     */
    private fun resendEmailRemind(email: String) {

        val codPortal = UERegistroManager.getInstance().getCodPortal()

        updateLbResendState(true)
        val url: String = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_peticion_recuperar_password)
        val json = JSONObject()
        try {
            json.put("email", email)
            json.put("portal", codPortal)
        } catch (e: JSONException) {
            updateLbResendState(false)
            e.printStackTrace()
            UtilUERegistro.getRespuestaErrorParametros()
            return
        }

        UERegistroManager.getInstance().getConnectionDataInterface()
                .postJSONRequest(url, json, true, object : ConnectionsResponseJSONInterface {
                    override fun onSuccess(jsonObject: JSONObject) {
                        // Reset first so the link is usable again whatever the parsed response
                        // turns out to be.
                        updateLbResendState(false)
                        //Recibiremos el token y lo guardaremos en preferencias.
                        val response: UEResponse? = UtilParser.getUeResponse(jsonObject.toString())

                        //comprobar si es un elemento null
                        if (response == null) {
                            UtilUERegistro.getRespuestaIfNotExists(null, context)
                            return
                        }
                        saveInPreferences(response)
                    }

                    override fun onError(message: String) {
                        updateLbResendState(false)
                        UtilUERegistro.showGenericError(context)
                    }
                })
    }

    /**
     * Actualizar el estado del textView resend link.
     */
    private fun updateLbResendState(isSending: Boolean) {
        // Returns without touching the views when the fragment is detached, for example when a
        // network callback arrives after leaving the screen.
        val ctx = context ?: return
        //Colocar el nuevo color y texto.
        lbResend?.setTextColor(
                ContextCompat.getColor(
                        ctx,
                        if (isSending) R.color.ue_register_resend_text_color else R.color.ue_register_links
                )
        )
        // While sending, the text is resend_in with ue_register_resend_text_color and the info
        // group is hidden; when idle, the text is re_re_send with the links colour and the group
        // is visible.
        lbResend?.text = ctx.getString(if (isSending) R.string.resend_in else R.string.re_re_send)
        //Ocultar el banner info mientras se esta enviando el mail.
        groupResend?.visibility = if (isSending) View.GONE else View.VISIBLE
    }

    companion object {
        const val TAG = "FRemindPassConfirm"

        /**
         * A null mailUser is stored as is; onViewCreated then treats it as empty and hides the
         * resend link.
         */
        fun getInstance(mailUser: String?): FragmentTabRemindPassSend {
            val fragment = FragmentTabRemindPassSend()
            val arguments = Bundle()
            arguments.putString("mailUser", mailUser)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Same rules as in FragmentTabRemindPass: the token is only written when the fragment is
     * attached and the token is non-empty; otherwise an error is logged and the stored value is
     * left as it was.
     */
    private fun saveInPreferences(response: UEResponse) {

        val prefs = this.context?.getSharedPreferences(
                "UERegistroPreferences", Context.MODE_PRIVATE
        )
        val edit = prefs?.edit()

        if (this.context == null || response.getToken().isNullOrEmpty()) {
            Log.e(
                    "UERegistro",
                    "No se ha recibido ningun token para estar logado..."
            )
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
}
