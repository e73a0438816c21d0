/*
 * Asks for an email and password next to legal consent text, and registers when the button is
 * pressed. The register button calls a supplied ConditionsListener when there is one; otherwise,
 * only under RegistroActivity, it hands "on", the email and the password to goLoginAction.
 * getInstance puts only the email in the arguments. showPass and the listener are set straight on
 * fields, so a fragment re-created by the system falls back to true and null.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.textfield.TextInputLayout
import com.ue.projects.framework.library.R
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout
import com.ue.projects.framework.ueregistro.activity.RegistroActivity
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro

class FragmentTabLoginPasswordConditions : UeRegisterBaseFragment() {
    private var lbEmail: TextView? = null
    private var etPassword: UEEditPasswordLayout? = null
    private var btnRemindPass: Button? = null
    private var btnRegister: Button? = null
    private var lbLegalText: TextView? = null
    private var lbLegalText2: TextView? = null
    /**
     * Hides the password field in onViewCreated when false; set only by getInstance.
     */
    private var mShowPass = true
    /**
     * When it is not null, it takes over the register button completely, and goLoginAction is not
     * called.
     */
    private var mListener: ConditionsListener? = null
    /**
     * Unlike the plain login fragment, this can be null when the field is missing.
     */
    val inputPasswordText: String?
        get() = etPassword?.getText()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_tab_login_password_condiciones,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lbEmail = view.findViewById(R.id.ue_login__lb__email)
        etPassword = view.findViewById(R.id.ue_login__et__password)
        btnRemindPass = view.findViewById(R.id.ue_login__btn__remind_pass)
        btnRegister = view.findViewById(R.id.ue_login__btn__register)

        // The same toggle and error-icon setup as the plain login fragment.
        val textInputLayout =
            etPassword?.findViewById<TextInputLayout?>(R.id.ue_text_input_layout)

        textInputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

        textInputLayout?.also {
            it.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

            // Cambio customizado al ícono de error
            it.errorIconDrawable = ContextCompat.getDrawable(it.context, R.drawable.ic_error)
            // Tapping the error icon empties the password and clears its error together.
            it.setErrorIconOnClickListener {
                // Limpio el error
                etPassword?.setText("")
                etPassword?.removeError()
            }
        }

        // Only hides the field; reading the password can still return its text.
        if (!mShowPass) {
            etPassword?.visibility = View.GONE
        }
        if (arguments != null && requireArguments().containsKey(KEY_MAIL_USER) && lbEmail != null) {
            lbEmail?.text = requireArguments().getString(KEY_MAIL_USER)
        }
        // The listener takes priority; the activity path runs only without one and only under
        // RegistroActivity, otherwise the click does nothing.
        btnRegister?.setOnClickListener {
            if (mListener != null) {
                mListener?.onAccepted()
            } else {
                if (activity is RegistroActivity) {
                    (activity as RegistroActivity?)?.goLoginAction(
                        "on",
                        lbEmail?.text.toString(),
                        etPassword?.getText().toString()
                    )
                }
            }
        }
        // Password recovery is delegated to RegistroActivity; under any other host the button does
        // nothing.
        btnRemindPass?.setOnClickListener {
            if (activity is RegistroActivity) {
                (activity as RegistroActivity?)?.irRecuperarPassword()
            }
        }
        lbLegalText = view.findViewById(R.id.ue_login__lb__terms_consent)
        lbLegalText2 = view.findViewById(R.id.ue_login__lb__terms_more_info)
        // Without LinkMovementMethod, links in the consent text would not respond to taps.
        lbLegalText?.movementMethod = LinkMovementMethod.getInstance()

        // Both legal labels get their HTML string resources parsed in legacy mode, then passed
        // with the activity to UtilUERegistro.
        UtilUERegistro.addLegalLabelClick(
            lbLegalText,
            HtmlCompat.fromHtml(
                getString(R.string.ue_register_terms_and_cookies),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ),
            activity
        )
        UtilUERegistro.addLegalLabelClick(
            lbLegalText2,
            HtmlCompat.fromHtml(
                getString(R.string.ue_register_terms_more),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ),
            activity
        )
    }

    /**
     * An empty or null message clears the error; anything else is shown on the password field.
     */
    fun setErrorLogin(errorMail: String?) {
        if (!TextUtils.isEmpty(errorMail)) {
            etPassword?.setError(errorMail)
        } else {
            etPassword?.removeError()
        }
    }

    /**
     * Lets a caller replace the default activity login when the user accepts.
     */
    interface ConditionsListener {
        fun onAccepted()
    }

    companion object {

        const val TAG = "FragmentLoginConditions"
        const val URL_TERMS = "http://terms"
        const val URL_PRIVACY = "http://privacy"
        const val URL_COOKIES = "http://cookies"
        private const val KEY_MAIL_USER = "mailUser"
        @JvmOverloads
        fun getInstance(
            eMailUser: String?,
            showPass: Boolean = true,
            listener: ConditionsListener? = null
        ): FragmentTabLoginPasswordConditions {
            val fragment = FragmentTabLoginPasswordConditions()
            val args = Bundle()
            args.putString(KEY_MAIL_USER, eMailUser)
            fragment.arguments = args
            fragment.mListener = listener
            fragment.mShowPass = showPass
            return fragment
        }
    }
}
