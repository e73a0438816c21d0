/*
 * Builds the create-account tab of a registration flow. It inflates and wires the form, checks
 * every field locally, and then makes two network calls in a chain. checkForm collects the views
 * that fail and scrolls to the first one. Only a clean form reaches registerMail, and only an "OK"
 * mail check reaches register. register posts the account, saves the returned token and swaps in
 * the email-sent screen. The activity intent extras act as shared state: GO_CREAR_CUENTA is read
 * and reset when the view is created, and RETURN_APP is set or cleared depending on how the flow
 * ends.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.content.SharedPreferences
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.google.android.material.textfield.TextInputLayout
import com.ue.projects.framework.library.R
import com.ue.projects.framework.uecomponents.view.UEEditMailLayout
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout
import com.ue.projects.framework.uecomponents.view.UEEditTextLayout
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.activity.RegistroActivity
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseStringInterface
import com.ue.projects.framework.ueregistro.dialog.UEDialogFragmentDatePicker
import com.ue.projects.framework.ueregistro.dialog.UERegisterLoadingDialogFragment
import com.ue.projects.framework.ueregistro.listener.OnRegistroEventListener
import com.ue.projects.framework.ueregistro.model.UEResponse
import com.ue.projects.framework.ueregistro.utils.UtilParser
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FragmentTabRegister : Fragment() {

    private var etEmail: UEEditMailLayout? = null

    private var containerScroll: NestedScrollView? = null
    private var btnRegister: Button? = null
    /**
     * Set from the GO_CREAR_CUENTA extra when the view is created. When it is true, RETURN_APP is
     * set to true, and that value is later cleared to false if the user goes to login or finishes
     * registering.
     */
    private var mForcedCreateAccount: Boolean = false

    private var lbLegalText: TextView? = null
    private var lbLegalText2: TextView? = null
    private var lbErrorChecksBoxNoSelected: TextView? = null
    private var lbErrorGenre: TextView? = null
    private var lbErrorNoAcceptTerms : View? = null
    private var lbErrorBirthDay: TextView? = null
    private var rbCheckMen: AppCompatRadioButton? = null
    private var rbCheckWomen: AppCompatRadioButton? = null
    private var etBirthDay: UEEditTextLayout? = null
    private var etPassword: UEEditPasswordLayout? = null
    private var lbDateToSend: TextView? = null

    private var cbAdult: CheckBox? = null
    private var rgAcceptTerms: RadioGroup? = null

    private var containerBirthDay: View? = null

    /**
     * Email kept across pause and resume and restored from the "mailUser" saved-state key.
     * onResume writes it back to the field only when it is non-empty.
     */
    private var mEmail: String? = null

    /**
     * Created lazily on first use and then reused by both the mail-check request and the register
     * request.
     */
    private var dialogFragment: UERegisterLoadingDialogFragment? = null
    private var registerEventListener: OnRegistroEventListener? = null

    /**
     * Read from the "isFromOffer" intent extra and passed on unchanged to
     * FragmentRegisterEmailSend after a successful registration.
     */
    private var isFromOffer: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_tab_register, container, false)

        // The manager may return no listener, so every event call below is null-safe.
        registerEventListener = UERegistroManager.getInstance().getRegistroEventInterface()
        registerEventListener?.onEventCreateAccountOpened()

        containerScroll = view.findViewById(R.id.ue_register__container)

        etEmail = view.findViewById(R.id.ue_register__et__email)
        lbErrorChecksBoxNoSelected = view.findViewById(R.id.ue_register__lb__checks_error)
        lbErrorGenre = view.findViewById(R.id.ue_register__lb__genre_error)
        lbErrorBirthDay = view.findViewById(R.id.ue_register__lb__birthday_error)
        rgAcceptTerms = view.findViewById(R.id.ue_register__rg__accept_terms)
        lbErrorNoAcceptTerms = view.findViewById(R.id.ue_register__lb__term_accept_error)
        rbCheckMen = view.findViewById(R.id.input_sexo_hombre_registro_unico)
        rbCheckWomen = view.findViewById(R.id.input_sexo_mujer_registro_unico)
        etBirthDay = view.findViewById(R.id.texto_fecha_registro_unico)
        containerBirthDay = view.findViewById(R.id.ue_register__container__birthday)
        lbDateToSend = view.findViewById(R.id.texto_fecha_registro_unico_toSend)


        if (activity?.intent != null) {
            // The extra is reset to false right after it is read. A later onCreateView on the same
            // intent therefore reads false and overwrites mForcedCreateAccount.
            mForcedCreateAccount = activity?.intent?.getBooleanExtra("GO_CREAR_CUENTA", false) == true
            if (mForcedCreateAccount) {
                activity?.intent?.putExtra("RETURN_APP", true)
            }
            activity?.intent?.putExtra("GO_CREAR_CUENTA", false)

            isFromOffer = activity?.intent?.getBooleanExtra("isFromOffer", false) == true
        }

        etPassword = view.findViewById(R.id.ue_register__et__password)

        cbAdult = view.findViewById(R.id.ue_register__cb__check_years)

        lbLegalText = view.findViewById(R.id.ue_register__lb__terms_consent)
        lbLegalText2 = view.findViewById(R.id.ue_register__lb__terms_more_info)

        btnRegister = view.findViewById(R.id.ue_register__btn__register)
        //Textos publicidad TyC
        lbLegalText?.movementMethod = LinkMovementMethod.getInstance()

        val textPublicity: String = getString(R.string.ue_register_terms_and_cookies)
        UtilUERegistro.addLegalLabelClick(
            lbLegalText,
            HtmlCompat.fromHtml(textPublicity, HtmlCompat.FROM_HTML_MODE_LEGACY),
            activity
        )

        val textPublicity2: String = getString(R.string.ue_register_terms_more)
        UtilUERegistro.addLegalLabelClick(
            lbLegalText2,
            HtmlCompat.fromHtml(textPublicity2, HtmlCompat.FROM_HTML_MODE_LEGACY),
            activity
        )

        // Both the button and the keyboard Done action run checkForm, but only the button fires
        // the create-account-clicked event.
        btnRegister?.setOnClickListener {
            registerEventListener?.onEventCreateAccountClicked()
            checkForm()
        }
        // Returns true only for IME_ACTION_DONE, which consumes the action. Any other action is
        // left to default handling.
        etPassword?.setOnKeyboardBtnClick(EditorInfo.IME_ACTION_DONE, OnEditorActionListener { textView: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                etPassword?.hideKeyboard(textView)
                checkForm()
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })


        // Only fills mEmail here; the field itself is set in onResume, which runs after the view
        // exists.
        if (savedInstanceState != null && savedInstanceState.containsKey("mailUser")) {
            mEmail = savedInstanceState.getString("mailUser")
        }

        // SELECCION DE GENERO Y FECHA DE NACIMIENTO
        if (UERegistroManager.getInstance().hasToShowGeneroFecha() &&
            UERegistroManager.getInstance().getDataInterface() != null &&
            !UERegistroManager.getInstance().getDataInterface().getIdServiceAditionalData().isNullOrEmpty()) {
            // This branch runs only when the manager asks for gender and birth date and the data
            // interface has a non-empty additional-service id. The label starts at "-", which
            // checkForm treats as no date chosen.
            lbDateToSend?.text = FH_NAC_DEFAULT_VALUE

            lbDateToSend?.setOnClickListener {
                // The picker receives the label's current text, so the first time it opens it gets
                // "-" rather than a date.
                val uEDialogFragmentDatePicker: UEDialogFragmentDatePicker = UEDialogFragmentDatePicker(lbDateToSend?.text.toString())
                uEDialogFragmentDatePicker.setOnClickAceptarFecha { fechaNacimiento: String? ->
                    setDate(fechaNacimiento)
                }
                if (activity != null) {
                    activity?.supportFragmentManager?.let { uEDialogFragmentDatePicker.show(it, getString(R.string.select_date)) }
                }
            }
        } else {
            // Hiding these views also turns off their checks: checkForm and saveAdditionalData
            // test VISIBLE before validating or saving gender and birth date.
            rbCheckMen?.visibility = View.GONE
            rbCheckWomen?.visibility = View.GONE
            containerBirthDay?.visibility = View.GONE

            var label: View? = view.findViewById(R.id.radiogroup_genero)
            label?.visibility = View.GONE

            label = view.findViewById(R.id.radiogroup_genero_label)
            label?.visibility = View.GONE

            // REMOVEMOS EL LABEL DE FECHA DE NACIMIENTO
            label = view.findViewById(R.id.ue_fecha_nac_layout)
            label?.visibility = View.GONE
        }

        // Tapping the email error icon clears both the text and the error shown on the field.
        val emailUETextInput: TextInputLayout? = etEmail?.findViewById(R.id.ue_text_input_layout)
        if (emailUETextInput != null) {
            emailUETextInput.errorIconDrawable =
                ContextCompat.getDrawable(emailUETextInput.context, R.drawable.ic_error)
            emailUETextInput.setErrorIconOnClickListener {
                etEmail?.setText("")
                etEmail?.removeError()
            }
        }

        val passUETextInput: TextInputLayout? = etPassword?.findViewById(R.id.ue_text_input_layout)
        if (passUETextInput != null) {
            // Adds a show/hide toggle to the password field, and its error icon clears the field
            // the same way as the email one.
            passUETextInput.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            passUETextInput.errorIconDrawable =
                ContextCompat.getDrawable(passUETextInput.context, R.drawable.ic_error)
            passUETextInput.setErrorIconOnClickListener {
                etPassword?.setText("")
                etPassword?.removeError()
            }
        }
        return view
    }

    /**
     * Turns a dash-separated date into day/month/year for display. For example, "1990-05-21"
     * splits into [1990, 05, 21] and shows as "21/05/1990". Input with fewer than three parts is
     * shown unchanged. lbDateToSend always keeps the raw value, and that raw value is what gets
     * validated and saved.
     */
    private fun setDate(fechaNacimiento: String?) {
        if (fechaNacimiento != null) {
            val regex: Regex = "-".toRegex()
            val fecExploded: List<String> = fechaNacimiento.split(regex)
            if (fecExploded.size > 2) {
                etBirthDay?.setText(fecExploded[2] + "/" + fecExploded[1] + "/" + fecExploded[0])
            } else {
                etBirthDay?.setText(fechaNacimiento)
            }
        }
        lbDateToSend?.text = fechaNacimiento
    }

    /**
     * Stores the current email under "mailUser" so onCreateView can restore it after the fragment
     * is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("mailUser", etEmail?.getText())

        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        if (!mEmail.isNullOrEmpty()) etEmail?.setText(mEmail)

    }

    override fun onPause() {
        super.onPause()
        // Caches the typed email so onResume can put it back, using an empty string if the field
        // is missing.
        mEmail = etEmail?.getText() ?: ""
    }

    /**
     * A non-empty message shows the error on the email field and scrolls to it. A null or empty
     * message clears the error instead.
     */
    private fun setErrorMail(errorMail: String?) {
        if (!errorMail.isNullOrEmpty()) {
            etEmail?.setError(errorMail)
            scrollToView(etEmail)
        } else {
            etEmail?.removeError()
        }
    }

    /**
     * Clears earlier error labels, then runs the checks in a fixed order: email, password, age,
     * birth date, gender, terms. Each failing view is added to the list in that order. For
     * example, a valid email with a 5-character password and no terms choice gives [etPassword,
     * lbErrorNoAcceptTerms], so the form scrolls to the password field. A request is made only
     * when the list is empty.
     */
    private fun checkForm() {
        lbErrorChecksBoxNoSelected?.text = ""
        lbErrorChecksBoxNoSelected?.visibility = View.GONE
        lbErrorGenre?.visibility = View.GONE
        lbErrorBirthDay?.visibility = View.GONE
        lbErrorNoAcceptTerms?.visibility = View.GONE

        val lstViewFailed: MutableList<View?> = mutableListOf()

        etEmail?.removeError()

        //EMAIL
        if (!UtilUERegistro.isValidEmail(etEmail?.getText() ?: "")) {
            etEmail?.setError(getString(R.string.indicate_valid_email))
            lstViewFailed.add(etEmail)
        } else {
            etEmail?.removeError()
        }

        //PASSWORD
        etPassword?.removeError()
        // The password needs at least 8 characters. "abcdefg" (7) fails and "abcdefgh" (8) passes.
        if ((etPassword?.getText() ?: "").length < 8) {
            etPassword?.setError(getString(R.string.pass_length_error))
            lstViewFailed.add(etPassword)
        } else {
            etPassword?.removeError()
        }

        //EDAD
        if (cbAdult != null) {
            if (!cbAdult!!.isChecked) {
                lbErrorChecksBoxNoSelected?.text =
                    getString(R.string.ue_registro_crear_cuenta_error_edad)
                lbErrorChecksBoxNoSelected?.visibility = View.VISIBLE
                lstViewFailed.add(lbErrorChecksBoxNoSelected)
            }
        }

        // The birth date is checked only while its section is visible. An empty label or the "-"
        // placeholder counts as missing.
        if (containerBirthDay != null && containerBirthDay!!.visibility == View.VISIBLE) {
            if (lbDateToSend?.text.isNullOrEmpty() || (lbDateToSend?.text.toString() == FH_NAC_DEFAULT_VALUE)) {
                lbErrorBirthDay?.visibility = View.VISIBLE
                lstViewFailed.add(lbErrorBirthDay)
            }
        }

        // The gender error appears only when the men option is visible and neither radio button is
        // checked.
        if (rbCheckMen != null && rbCheckMen!!.visibility == View.VISIBLE) {
            if (rbCheckMen != null && !rbCheckMen!!.isChecked) {
                if (rbCheckWomen != null && !rbCheckWomen!!.isChecked) {
                    lbErrorGenre?.visibility = View.VISIBLE
                    lstViewFailed.add(lbErrorGenre)
                }
            }
        }


        // An id of -1 means no button in the group is checked. Picking either yes or no passes
        // this check; the choice itself is used later in register.
        if (rgAcceptTerms != null && rgAcceptTerms!!.checkedRadioButtonId == -1) {
            lbErrorNoAcceptTerms?.visibility = View.VISIBLE
            lstViewFailed.add(lbErrorNoAcceptTerms)
        }

        if (lstViewFailed.isEmpty()) {
            registerMail()
        } else {
            val viewFailed: View? = lstViewFailed[0]
            scrollToView(viewFailed)
        }
    }

    /**
     * Sends a GET request to the mail-check URL before creating the account. The email is passed
     * through Uri.encode, so characters such as "@" and "+" are percent-escaped in the URL.
     */
    private fun registerMail() {
        showLoading()
        val portal: String? = UERegistroManager.getInstance().getCodPortal()
        val uri: String =
            UtilUERegistro.obtenerDominioPortal()
        val url: String =
            (uri + getString(R.string.url_get_registro_check_mail, Uri.encode(etEmail?.getText() ?: ""), portal))
        UERegistroManager.getInstance().getConnectionDataInterface().getStringRequest(
            url,
            true,
            object : ConnectionsResponseStringInterface {
                override fun onSuccess(json: String) {
                    dismissLoading()
                    val response: UEResponse? = UtilParser.getUeResponse(json)

                    // If the body cannot be parsed, a fallback response from
                    // getRespuestaIfNotExists is passed to the error display instead.
                    if (response == null) {
                        val errValidacion: UEResponse? = UtilUERegistro.getRespuestaIfNotExists(null, context)
                        showErrorRegisterMail(errValidacion)
                        return
                    }
                    // Only the exact status "OK" moves on to the account-creation request. Any
                    // other status goes to showErrorRegisterMail.
                    if ("OK" == response.status) { //OK
                        register()
                    } else {//KO
                        showErrorRegisterMail(response)
                    }
                }

                override fun onError(message: String) {
                    dismissLoading()
                    UtilUERegistro.showGenericError(context)
                }
            })
    }

    /**
     * Shows the same dialog instance on the activity's fragment manager under the tag
     * "dialogFragment".
     */
    private fun showLoading() {
        if (dialogFragment == null) {
            dialogFragment = UERegisterLoadingDialogFragment()
        }
        activity?.supportFragmentManager?.let {
            dialogFragment?.show(
                it,
                "dialogFragment"
            )
        }
    }

    private fun dismissLoading() {
        // Uses the state-loss variant because it runs from network callbacks, which can arrive
        // after the activity has saved its state.
        dialogFragment?.dismissAllowingStateLoss()
    }

    /**
     * An "ERR" status shows the generic error. Otherwise the numeric "codigo" in data decides what
     * happens. Code 176 opens an account-exists dialog whose login action clears RETURN_APP in the
     * forced flow and moves a RegistroActivity to pager item 0. Code 41 shows the unsubscribed
     * message on the email field. Any other code, or missing data, shows the data-error message
     * there.
     */
    private fun showErrorRegisterMail(response: UEResponse?) {
        if (response != null && "ERR" == response.status) {
            UtilUERegistro.showGenericError(context)
        } else {
            if (response != null && response.data != null && response.data.has("codigo")) {
                val codigo = response.data.optInt("codigo")
                val descripcion = response.data.optString("descripcion")
                when (codigo) {
                    176 -> if (activity != null) {
                        UtilUERegistro.showRegistroDialog(activity,getString(R.string.title_already_exist_account),descripcion,
                            getString(R.string.login_in),{
                                if (activity is RegistroActivity){
                                    if (mForcedCreateAccount) activity?.intent?.putExtra("RETURN_APP", false)
                                    (activity as RegistroActivity).goToViewPagerElement(0)
                                }
                            })
                    }
                    41 -> {
                        setErrorMail(getString(R.string.msg_error_unsuscribed))
                    }
                    else -> {
                        setErrorMail(getString(R.string.data_error))
                    }
                }
            } else {
                setErrorMail(getString(R.string.data_error))
            }
        }
    }

    /**
     * Builds the JSON body for the new account and posts it. Any JSONException while building
     * stops the flow before a request is sent.
     */
    private fun register() {
        showLoading()
        val uri: String =
            (UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_registro_usuario))
        val eMailUser: String? = etEmail?.getText()
        val portalId: String? = UERegistroManager.getInstance().getCodPortal()

        val codCSP: String? = UERegistroManager.getInstance().getCodCSP()
        val body = JSONObject()
        try {
            val comCom = JSONArray()
            // Choosing the yes button sends every string from numbers_2_11 as the
            // commercial-communications list. Any other state sends numbers_2_9 instead.
            if (rgAcceptTerms != null && rgAcceptTerms!!.checkedRadioButtonId == R.id.ue_register__rb__yes) {
                for (commercialCommunications in resources.getStringArray(R.array.numbers_2_11)) {
                    comCom.put(commercialCommunications)
                }
            } else {
                for (commercialCommunications in resources.getStringArray(R.array.numbers_2_9)) {
                    comCom.put(commercialCommunications)
                }
            }
            body.put("email", eMailUser)
            body.put("pass", etPassword?.getText() ?: "")
            body.put("portal", portalId)
            // Both flags are sent as true. This method is reached only through checkForm, which
            // blocks submission unless the adult checkbox is checked.
            body.put("aceptaCondicionesLegales", true)
            body.put("aceptaEsMayorDeDieciseis", true)
            body.put("comunicacionesComerciales", comCom)
            val codPortal: String? = UERegistroManager.getInstance().getCodPortal()
            // Only portal code "2" adds this field, and its value is the string "false" rather
            // than a boolean.
            if ("2" == codPortal) {
                body.put("aceptaSuscripcionMasMarca", "false")
            }
            if (!TextUtils.isEmpty(codCSP)) {
                // The csp field is added only when the code is non-empty, and it is sent as a
                // number.
                body.put("csp", codCSP?.toInt())
            }

        } catch (e: JSONException) {
            // Dismisses the dialog that was already shown, so a failure while building the body
            // does not leave it on screen.
            dismissLoading()
            e.printStackTrace()
            UtilUERegistro.showGenericError(context)
            return
        }
        UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(uri, body, true, object: ConnectionsResponseJSONInterface {
            override fun onSuccess(jsonObject: JSONObject) {
                dismissLoading()
                val response = UtilParser.getUeResponse(jsonObject.toString())
                // A token is required: without one the generic error is shown, even when the
                // status is OK. The token is saved before the status is checked, so a KO response
                // that carries a token still stores it.
                if (response?.token != null) {
                    var nil: String? = null
                    // nil is filled only when datosAdicionales has the key with a non-null value,
                    // and it is passed to the registered event along with "false".
                    if (response.datosAdicionales != null && !response.datosAdicionales.isNull("nil")) {
                        nil = response.datosAdicionales.optString("nil")
                    }
                    // GUARDAMOS EL TOKEN
                    UERegistroManager.getInstance().saveToken(context, response.token)
                    Log.v(TAG, "Token recibido")

                    if ("OK" == response.status) { //OK
                        registerEventListener?.onEventRegistered("false", nil)
                        goToRegisterConfirm(eMailUser)
                    } else { // KO
                        showErrorRegisterPassword(response)
                    }
                } else {
                    UtilUERegistro.showGenericError(context)
                    Log.e(TAG, "No se ha recibido ningun token para estar logado...")
                }
            }

            override fun onError(message: String) {
                dismissLoading()
                UtilUERegistro.showGenericError(context)
            }
        })
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it saves gender and birth date, clears
     * RETURN_APP in the forced flow, and puts the email into the intent. It then replaces the
     * registration container with the email-sent screen on the back stack, so Back returns to this
     * form. The state-loss commit lets it run from an asynchronous callback.
     */
    fun goToRegisterConfirm(eMailUser: String?) {
        if (activity == null) return

        saveAdditionalData()

        if (mForcedCreateAccount) activity?.intent?.putExtra("RETURN_APP", false)

        activity?.intent?.putExtra("EMAIL_USER_RECIEN_GISTRADO", eMailUser)
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(
                R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right
            )
            ?.replace(
                R.id.frameLayoutUERegistro,
                FragmentRegisterEmailSend.getInstance(eMailUser, false, isFromOffer),
                "FragmentRegisterEmailSend"
            )
            ?.addToBackStack("FragmentRegisterEmailSend")
            ?.commitAllowingStateLoss()
    }

    /**
     * Writes only when both the gender and birth-date sections are visible. FEC_NACIMIENTO gets
     * the raw date from lbDateToSend. SEXO gets "H" for the men button, "M" for the women button,
     * or null if neither is checked.
     */
    private fun saveAdditionalData() {
        if (activity == null) return
        if (rbCheckMen != null && rbCheckMen!!.visibility == View.VISIBLE) {
            if (containerBirthDay != null && containerBirthDay!!.visibility == View.VISIBLE) {
                val fecNac: String? = lbDateToSend?.text.toString()
                val glogDefaultSharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                glogDefaultSharedPreferences.edit().putString("FEC_NACIMIENTO", fecNac).apply()

                var sexo: String? = null
                if (rbCheckMen != null && rbCheckMen!!.isChecked) {
                    sexo = "H"
                } else if (rbCheckWomen != null && rbCheckWomen!!.isChecked) {
                    sexo = "M"
                }
                glogDefaultSharedPreferences.edit().putString("SEXO", sexo).apply()
            }
        }
    }

    /**
     * Errors from the register request are shown on the password field. For codes 1, 41 and 176
     * the server's description is used when present, with a local fallback string. Other codes use
     * a formatted message filled with the description, or with the code number if there is no
     * description. An "ERR" status or missing data shows the generic error.
     */
    private fun showErrorRegisterPassword(response: UEResponse?) {
        if (response != null && "ERR" == response.status) {
            UtilUERegistro.showGenericError(context)
        } else {
            if (response != null && response.data != null && response.data.has("codigo")) {
                val codigo = response.data.optInt("codigo")
                when (codigo) {
                    1 -> setRegisterError( response.data.optString("descripcion", getString(R.string.data_input_error)))
                    41 -> setRegisterError( response.data.optString("descripcion", getString(R.string.user_is_unsubscribed)))
                    176 -> setRegisterError( response.data.optString("descripcion", getString(R.string.user_already_exist)))
                    else -> {
                        setRegisterError( getString(R.string.invalid_data_detail, response.data.optString("descripcion", codigo.toString())))
                    }
                }
            } else {
                UtilUERegistro.showGenericError(context)
            }
        }
    }

    /**
     * A non-empty message shows the error on the password field, and a null or empty message
     * clears it.
     */
    private fun setRegisterError(errorMail: String?) {
        if (!errorMail.isNullOrEmpty()) {
            etPassword?.setError(errorMail)
        } else {
            etPassword?.removeError()
        }
    }

    /**
     * Focuses the view, then scrolls only if the view is fully clipped: getLocalVisibleRect
     * returns false when no part of it is showing. The scroll is posted so it runs after any
     * pending layout, and it targets v.top, the view's offset inside its parent.
     */
    private fun scrollToView(v: View?) {
        v?.requestFocus()
        val rect = Rect()
        containerScroll?.getHitRect(rect)
        if (v != null && !v.getLocalVisibleRect(rect)) {
            Handler().post {
                containerScroll?.smoothScrollTo(0, v.top)
            }
        }
    }

    companion object {
        const val TAG = "FragmentRegister"
        /**
         * Placeholder put in lbDateToSend when the date section is shown. checkForm treats it the
         * same as an empty date.
         */
        const val FH_NAC_DEFAULT_VALUE = "-"

        /**
         * Returns a new fragment with an empty arguments bundle; nothing in this class reads those
         * arguments.
         */
        fun getInstance(): FragmentTabRegister {
            val args = Bundle()
            val fragment = FragmentTabRegister()
            fragment.arguments = args
            return fragment
        }
    }
}
