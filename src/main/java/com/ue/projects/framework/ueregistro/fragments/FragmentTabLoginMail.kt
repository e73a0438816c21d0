/*
 * Runs the first login step: the entered email is trimmed, checked locally with
 * UtilUERegistro.isValidEmail, then sent to the portal's check-mail endpoint through
 * UERegistroManager's connection interface. While the request runs, a loading dialog is shown and
 * loadingShown blocks repeat checks; both callbacks dismiss the dialog and clear the flag. An OK
 * status moves to the password step inside the login container, while other responses are mapped
 * by their codigo to another step or to an error on the email field. View setup also prefills the
 * email from arguments or activity extras and shows or hides the social-login buttons.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.ue.projects.framework.library.R
import com.ue.projects.framework.uecomponents.view.UEEditMailLayout
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseStringInterface
import com.ue.projects.framework.ueregistro.dialog.UERegisterLoadingDialogFragment
import com.ue.projects.framework.ueregistro.listener.GoogleSignInInterface
import com.ue.projects.framework.ueregistro.listener.MicrosoftSignInInterface
import com.ue.projects.framework.ueregistro.listener.OnRegistroEventListener
import com.ue.projects.framework.ueregistro.model.UEResponse
import com.ue.projects.framework.ueregistro.utils.UtilParser
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro
import org.json.JSONException

class FragmentTabLoginMail : Fragment() {

    private var inputEmail: UEEditMailLayout? = null
    private var btnLogin: Button? = null
    private var btnLoginFacebook: Button? = null
    private var btnLoginLinkedIn: Button? = null
    private var btnLoginGoogle: Button? = null
    private var btnLoginMicrosoft: Button? = null
    private var lbSectionSocialLogin: TextView? = null
    /**
     * Read from UERegistroManager in onViewCreated; it fills the check-mail URL and decides
     * whether the LinkedIn button is hidden.
     */
    private var codPortal:String?= null
    private var listener: OnRegistroEventListener? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_login_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lbSectionSocialLogin = view.findViewById(R.id.ue_login__lb__another_option)
        btnLoginLinkedIn = view.findViewById(R.id.ue_login__btn__linkedin)
        btnLoginGoogle = view.findViewById(R.id.ue_login__btn__google)
        btnLoginMicrosoft = view.findViewById(R.id.ue_login__btn__microsoft)
        btnLoginFacebook = view.findViewById(R.id.ue_login__btn__facebook)
        inputEmail = view.findViewById(R.id.ue_login__et__email)
        btnLogin = view.findViewById(R.id.ue_login__btn__next)

        // Both values are read again on each view creation, so they follow whatever the manager
        // holds at that moment.
        listener = UERegistroManager.getInstance().registroEventInterface
        codPortal = UERegistroManager.getInstance().codPortal
        // getInstance(null) stores no key, so in that case the field keeps the layout's default
        // text.
        if(arguments != null && arguments!!.containsKey(KEY_MAIL_USER)) {
            inputEmail?.setText(arguments?.getString(KEY_MAIL_USER)?:"")
        }

        // Only the Done action triggers the check; any other action returns false so the default
        // editor handling still runs.
        inputEmail?.setOnKeyboardBtnClick(EditorInfo.IME_ACTION_DONE) { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                inputEmail?.hideKeyboard(view)
                checkMailLogin()
                return@setOnKeyboardBtnClick true
            }
            false
        }

        // A portal code of exactly "2" hides the LinkedIn button; a null, empty or other code
        // leaves it as the layout sets it.
        if(!codPortal.isNullOrEmpty()){
            if("2"==codPortal){
                btnLoginLinkedIn?.visibility = View.GONE
            }
        }

        // The listener is notified before validation, so the event fires even when the email is
        // invalid or a check is already running.
        btnLogin?.setOnClickListener {
            listener?.onEventLoginNextClicked()
            checkMailLogin()
        }

        // Tapping the error icon empties the field and clears the error, so the user can start
        // over.
        inputEmail?.findViewById<TextInputLayout>(R.id.ue_text_input_layout)?.apply {
            errorIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_error)
            setErrorIconOnClickListener {
                inputEmail?.setText("")
                inputEmail?.removeError()
            }
        }

        // Social clicks are forwarded only if the hosting activity implements the matching
        // interface; otherwise a tap does nothing.
        if(UERegistroManager.getInstance().isEnableSocialLogin(context)){
            lbSectionSocialLogin?.visibility = View.VISIBLE

            btnLoginGoogle?.visibility = View.VISIBLE
            btnLoginGoogle?.setOnClickListener {
                if(this.activity is GoogleSignInInterface){
                    (this.activity as GoogleSignInInterface?)?.onGoogleSignInClicked()
                }
            }
            btnLoginMicrosoft?.visibility = View.VISIBLE
            btnLoginMicrosoft?.setOnClickListener {
                if(this.activity is MicrosoftSignInInterface){
                    (this.activity as MicrosoftSignInInterface?)?.onMicrosoftSignInClicked()
                }
            }
        } else {
            btnLoginGoogle?.visibility = View.GONE
            btnLoginMicrosoft?.visibility = View.GONE
            lbSectionSocialLogin?.visibility = View.GONE

        }

    }

    override fun onResume() {
        super.onResume()

        if (activity != null) {
            btnLogin?.requestFocus()
            // This runs after the arguments prefill and on every resume, so while the activity's
            // intent carries this extra it overwrites the field each time, including text the user
            // typed.
            val emailRecienGistrado: String = activity?.intent?.extras?.getString("EMAIL_USER_RECIEN_GISTRADO") ?: ""
            if (emailRecienGistrado.isNotEmpty()) {
                inputEmail?.setText(emailRecienGistrado)
            }
        }
    }

    //Logica
    private fun checkMailLogin() {
        // A second tap while the check is running is ignored, so the loading dialog is not shown
        // twice.
        if (loadingShown) return
        // The previous error is cleared first so a new result is not shown next to a stale
        // message.
        inputEmail?.removeError()
        // This also writes the trimmed text back into the field, so the user sees the value that
        // is sent.
        val mailUser = obtainMailUser()

        if (UtilUERegistro.isValidEmail(mailUser)) {

            showLoading()

            val paramsUrl = getString(R.string.url_get_check_mail_portal, Uri.encode(mailUser), codPortal)
            UERegistroManager
                    .getInstance()
                    .connectionDataInterface
                    .getStringRequest(UtilUERegistro.obtenerDominioPortal() + paramsUrl, true, object : ConnectionsResponseStringInterface {
                        override fun onSuccess(body: String) {
                            // The loading dialog is dismissed first on both success and error,
                            // before any navigation or error display; a fragment left meanwhile
                            // does nothing more.
                            dialogFragment?.dismissAllowingStateLoss()
                            loadingShown = false
                            if (!isAdded) return

                            // A null parse result or any status other than "OK" goes to
                            // showErrorLoginMail.
                            val ueResponse = UtilParser.getUeResponse(body)
                            if (ueResponse != null && "OK" == ueResponse.status) {
                                var requestPhone = false
                                // opt* reads are used here, so a missing or wrongly typed
                                // datosAdicionales or pedirTelefono leaves requestPhone false.
                                if(ueResponse.data != null && ueResponse.data.has("datosAdicionales")){
                                    val jsonAdicionales = ueResponse.data.optJSONObject("datosAdicionales")
                                    if(jsonAdicionales != null && jsonAdicionales.has("pedirTelefono")){
                                        requestPhone = jsonAdicionales.optBoolean("pedirTelefono")
                                    }
                                }
                                goToLoginPassword(mailUser,requestPhone)
                            } else {
                                // A JSONException from showErrorLoginMail is only printed, so the
                                // field shows no new error in that case.
                                try {
                                    showErrorLoginMail(ueResponse)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // No response body is inspected on failure; only a generic error is shown.
                        override fun onError(body: String) {
                            dialogFragment?.dismissAllowingStateLoss()
                            loadingShown = false
                            UtilUERegistro.showGenericError(context)
                        }
                    })

        } else {
            setErrorMail(getString(R.string.indicate_valid_email))
        }
    }

    //UI
    private var dialogFragment: UERegisterLoadingDialogFragment? = null
    /**
     * Set true only once the dialog has actually been shown and reset in both callbacks;
     * checkMailLogin returns early while it is true.
     */
    private var loadingShown = false
    /**
     * One dialog instance is reused across checks. If there is no activity, nothing is shown and
     * loadingShown stays false, so a later tap can start another check.
     */
    private fun showLoading() {

        if (dialogFragment == null) {
            dialogFragment = UERegisterLoadingDialogFragment()
        }

        activity?.let {
            dialogFragment?.show(
                    it.supportFragmentManager, "UERegistroDialogFragment")
            loadingShown = true
        }
    }

    /**
     * getInt, getJSONObject and getBoolean below throw JSONException when a key holds the wrong
     * type; the caller catches it.
     */
    @Throws(JSONException::class)
    private fun showErrorLoginMail(ueResponse: UEResponse?) {
        // Status "ERR" gives a generic error; any other non-OK status falls through to code-based
        // handling, and a null response ends at the final invalid-data message.
        if (ueResponse != null && "ERR" == ueResponse.status) {
            UtilUERegistro.showGenericError(context)
        } else {
            val responseData = ueResponse?.data
            if (ueResponse != null && responseData != null && responseData.has("codigo")) {
                val codigo = ueResponse.data.getInt("codigo")
                var requestPhone = false
                // Unlike the OK path, pedirTelefono is read with strict getters here, so a
                // non-object or non-boolean value throws instead of defaulting to false.
                if (ueResponse.data.has("datosAdicionales") && ueResponse.data.getJSONObject("datosAdicionales").has("pedirTelefono")) {
                    requestPhone = ueResponse.data.getJSONObject("datosAdicionales").getBoolean("pedirTelefono")
                }
                // Codes 195 and 196 both open the password step in the login container, passing
                // "A" or "B"; codes 17 and 187 open steps in the activity's main container. For
                // example, codigo 404 shows the invalid-data text on the field.
                when (codigo) {
                    17 -> {
                        goToFragment(
                                FragmentRegisterEmailSend.getInstance(
                                        inputEmail?.getText() ?: "", true,
                                        false), "FragmentRegisterEmailSend")
                    }
                    404 -> setErrorMail(getString(R.string.invalid_data_create_acount))
                    195 -> goToFragment(FragmentTabLoginPassword.getInstance(obtainMailUser(), "A",requestPhone), "FragmentTabLoginPassword")
                    196 -> goToFragment(FragmentTabLoginPassword.getInstance(obtainMailUser(), "B",requestPhone), "FragmentTabLoginPassword")
                    187 -> goToFragment(FragmentTabLoginPasswordConditions.getInstance(obtainMailUser()), "FragmentLoginConditions")
                    else -> if (ueResponse.data.has("descripcion")) {
                        setErrorMail(ueResponse.data.getString("descripcion"))
                    } else {
                        setErrorMail(getString(R.string.invalid_data_create_acount))
                    }
                }
            } else {
                setErrorMail(getString(R.string.invalid_data_create_acount))
            }
        }
    }

    /**
     * A null or empty message clears the error instead of showing a blank one.
     */
    private fun setErrorMail(errorMail: String?) {
        if (errorMail.isNullOrEmpty()) inputEmail?.removeError() else inputEmail?.setError(errorMail)
    }

    /**
     * The password step goes into frameLayoutLogin through parentFragmentManager; every other step
     * replaces frameLayoutUERegistro in the activity's manager. Both are added to the back stack
     * under their tag, and commitAllowingStateLoss avoids an exception when committing after state
     * is saved, though the change may be lost.
     */
    private fun goToFragment(fragment: Fragment, tag: String) {
        if (activity == null) return

        //Si es el fragmento password se abre sobre el fragmentManager del portal sino se abre en el principal de la aplicacion
        val fragmentManager = if (fragment is FragmentTabLoginPassword) {
            parentFragmentManager
        } else {
            activity?.supportFragmentManager
        }
        fragmentManager?.beginTransaction()
                ?.setCustomAnimations(
                        R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right
                )?.replace(if (fragment is FragmentTabLoginPassword) R.id.frameLayoutLogin else R.id.frameLayoutUERegistro, fragment, tag)
                ?.addToBackStack(tag)
                ?.commitAllowingStateLoss()
    }

    /**
     * Used for the OK status; it passes "" where the code-195 and code-196 paths pass "A" and "B".
     */
    private fun goToLoginPassword(mailUser: String?,requestPhone:Boolean) {
        //Los fragmentManager son del contendor llamado en este fragmento parentFragmentManager
        parentFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right
                )
                .replace(R.id.frameLayoutLogin, FragmentTabLoginPassword.getInstance(mailUser, "",requestPhone), "FragmentTabLoginPassword")
                .addToBackStack("FragmentTabLoginPassword")
                .commitAllowingStateLoss()
    }

    private fun obtainMailUser(): String? {
        inputEmail?.getText()?.let { text -> inputEmail?.setText(text.trim { it <= ' ' }) }
        return inputEmail?.getText()
    }

    companion object {
        const val KEY_MAIL_USER = "mailUser"
        const val TAG = "FragmentTabLoginMail"

        fun getInstance(): FragmentTabLoginMail {
            return getInstance(null)
        }

        /**
         * The arguments Bundle is always set, even when empty; the mail key is present only when
         * mailUser is non-null.
         */
        fun getInstance(mailUser: String?): FragmentTabLoginMail {
            val args = Bundle()
            mailUser?.let {
                args.putString(KEY_MAIL_USER, it)
            }
            val instanceOf = FragmentTabLoginMail()
            instanceOf.arguments = args
            return instanceOf
        }
    }
}
