/*
 * Shows the account-activation email screen in one of two forms, chosen by isFromLogin. One form
 * is an inactive-account notice with a resend button; the other is a sent confirmation with an
 * optional offer line and a resend link. onCreateView picks the layout, and onViewCreated binds
 * the views and fills their texts from the stored email. Both resend controls go through
 * resendEmailCreateAccount, which posts the email and portal code and uses updateLbResendState to
 * switch the resend label before and after the request. The back button stores a force-login-tab
 * flag and then navigates back.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.ue.projects.framework.library.R
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro
import org.json.JSONException
import org.json.JSONObject

/**
 * confirmacion de que la petición de crear la cuenta ha sido exitosa (se ha enviado un correo electronico para
 * activar la cuenta)
 */
class FragmentRegisterEmailSend : UeRegisterBaseFragment() {

    private var lbTitle: TextView? = null
    private var lbSubtitle: TextView? = null
    private var lbOffer: TextView? = null
    private var lbResend: TextView? = null

    private var groupResend: Group? = null

    private var btnBackToLogin: Button? = null
    private var btnResend: Button? = null

    /**
     * Read from the arguments on each access; a missing bundle or key gives false.
     */
    private val isFromLogin: Boolean get() = arguments?.getBoolean(ARG_FROM_LOGIN) == true
    private val isFromOffer: Boolean get() = arguments?.getBoolean(ARG_FROM_OFFER) == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(
            if(isFromLogin) R.layout.fragment_register_mail_no_confrm else R.layout.fragment_register_mail_send,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every field is nullable and used through safe calls, so any view the chosen layout does
        // not contain is skipped without error.
        lbTitle = view.findViewById(R.id.ue_register_send__lb__title)
        lbSubtitle = view.findViewById(R.id.ue_register_send__lb__subtitle)
        lbOffer = view.findViewById(R.id.ue_register_send__lb__subtitle_offer)
        lbResend = view.findViewById(R.id.ue_register_send__lb__resend)
        groupResend = view.findViewById(R.id.ue_login_remind__group__info_resended)
        btnBackToLogin = view.findViewById(R.id.ue_register_send__btn__back_login)
        btnResend = view.findViewById(R.id.ue_register_send__btn__resend_confirm)

        // A null or missing email becomes empty, which hides the resend link in the non-login
        // form.
        val mailTo = arguments?.getString(ARG_MAIL) ?: ""

        if(isFromLogin){

            lbTitle?.text = HtmlCompat.fromHtml(getString(R.string.account_no_active, mailTo), HtmlCompat.FROM_HTML_MODE_LEGACY)

            btnResend?.setOnClickListener {
                resendEmailCreateAccount(mailTo)
            }
            lbOffer?.visibility = View.GONE

        } else {

            lbOffer?.visibility = if(isFromOffer) View.VISIBLE else View.GONE

            lbSubtitle?.text = HtmlCompat.fromHtml(getString(R.string.create_account_send_email, mailTo), HtmlCompat.FROM_HTML_MODE_LEGACY)

            lbResend?.visibility = if(mailTo.isEmpty()) View.GONE else View.VISIBLE

            lbResend?.setOnClickListener {
                resendEmailCreateAccount(mailTo)
            }

        }

        // The force-login-tab flag is saved before back navigation runs.
        btnBackToLogin?.setOnClickListener {
            UtilUERegistro.saveForceTabLogin(context, true)
            activity?.onBackPressed()
        }

    }



    /**
     * Builds the endpoint from the portal domain plus a string resource, then posts a JSON body of
     * email and portal code with encodeUTF8 true. If building the body throws, the method returns
     * before touching the label or sending anything.
     */
    private fun resendEmailCreateAccount(email: String) {
        val url: String = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_reenvio_mail_activacion)

        val params = JSONObject()
        try {
            params.put("email", email)
            params.put("portal", UERegistroManager.getInstance().getCodPortal())

        } catch (e1: JSONException) {
            e1.printStackTrace()
            return
        }

        // The label switches to its sending look before the request starts.
        this.updateLbResendState(enviando = true)

        UERegistroManager.getInstance().getConnectionDataInterface()
            .postJSONRequest(url, params, true, object : ConnectionsResponseJSONInterface {

                // Success restores the resend label and shows the resent-info group.
                override fun onSuccess(jsonObject: JSONObject) {
                    this@FragmentRegisterEmailSend.updateLbResendState(enviando = false)
                }

                // Only a generic error is shown; the label keeps the sending state set before the
                // request.
                override fun onError(message: String) {
                    UtilUERegistro.showGenericError(context)
                }
            })

    }


    private fun updateLbResendState(enviando: Boolean) {
        // If the fragment has no context, for example when a response arrives after detach, the
        // method returns without resolving colours or strings.
        val ctx = context ?: return

        // While sending, the label gets the resend colour and resend_in text and the info group is
        // hidden; otherwise it gets the link colour and re_re_send text and the group is shown.
        lbResend?.run {

            setTextColor(ContextCompat.getColor(ctx, if (enviando) R.color.ue_register_resend_text_color else R.color.ue_register_links ))
            text = ctx.getString(if (enviando) R.string.resend_in else R.string.re_re_send)

        }

        groupResend?.visibility = if (enviando) View.GONE else View.VISIBLE
    }



    companion object {

        const val TAG               = "FragmentRegisterEmailSend"
        /**
         * The argument keys are private, so arguments can only be set through getInstance.
         */
        private const val ARG_MAIL  = "mailUser"
        private const val ARG_FROM_LOGIN = "isFromLogin"
        private const val ARG_FROM_OFFER = "isFromOffer"

        /**
         * mailUser may be null, in which case the screen treats the email as empty.
         */
        fun getInstance( mailUser: String?, isFromLogin:Boolean, isFromOffer: Boolean ) : FragmentRegisterEmailSend {

            return FragmentRegisterEmailSend().apply {
                // The flags go in the arguments, so each instance keeps its own across recreation.
                arguments = Bundle().apply {
                    putString( ARG_MAIL , mailUser )
                    putBoolean( ARG_FROM_LOGIN , isFromLogin )
                    putBoolean( ARG_FROM_OFFER , isFromOffer )
                }
            }

        }

    }


}
