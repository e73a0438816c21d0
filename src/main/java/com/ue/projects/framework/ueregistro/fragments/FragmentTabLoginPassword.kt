/*
 * Shows the user's email and collects a password, then either signs the user in or moves on to a
 * new-conditions step, depending on the host activity and a migration period. getInstance puts the
 * email, migration period and phone flag in the arguments. onViewCreated reads them into fields,
 * works out isMigratePeriod, and wires the button, the keyboard Done action and the
 * password-reminder button. The button and Done share btnAction, which depends on that state, so
 * onViewCreated must run before any click.
 */
package com.ue.projects.framework.ueregistro.fragments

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
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.activity.RegistroActivity
import com.ue.projects.framework.ueregistro.listener.OnRegistroEventListener

class FragmentTabLoginPassword : Fragment() {

    private var lbEmailRegister: TextView? = null
    private var etPassword: UEEditPasswordLayout? = null
    private var btnRemindPassword: Button? = null
    private var btnLogin: Button? = null

    /**
     * Migration period read from the arguments; it stays null when the key is absent and is passed
     * on unchanged to FragmentLoginNewsConditions.
     */
    private var migratePeriod: String? = null
    private var requirePhone = false

    /**
     * Set once in onViewCreated; it picks the button label and which branch btnAction takes.
     */
    private var isMigratePeriod = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tab_login_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetched once and captured by both click paths; when it is null, the event callbacks are
        // simply skipped.
        val listenerOnRegistroEvent = UERegistroManager.getInstance().registroEventInterface
        listenerOnRegistroEvent?.onEventLoginPasswordOpened()

        lbEmailRegister = view.findViewById(R.id.ue_login__lb__email)
        etPassword = view.findViewById(R.id.ue_login__et__password)
        btnRemindPassword = view.findViewById(R.id.ue_login__btn__remind_pass)
        btnLogin = view.findViewById(R.id.ue_login__btn__login)

        if (arguments != null && requireArguments().containsKey(KEY_MAIL_USER)) {
            lbEmailRegister?.text = requireArguments().getString(KEY_MAIL_USER)
        }

        if (arguments != null && requireArguments().containsKey(KEY_MIGRATE_PERIOD)) {
            migratePeriod = requireArguments().getString(KEY_MIGRATE_PERIOD)
        }
        if (arguments != null && requireArguments().containsKey(KEY_ADDITIONAL_DATA)) {
            // The comparison with true turns a missing arguments bundle (a null Boolean) into
            // false.
            requirePhone = arguments?.getBoolean(KEY_ADDITIONAL_DATA, false) == true
        }

        // Un periodo de migración vacío se controla como no migrado si la actividad es RegistroActivity
        isMigratePeriod = migratePeriod?.isNotEmpty() == true || activity !is RegistroActivity


        // The handler reads isMigratePeriod, computed just above. For example, an empty period
        // inside RegistroActivity gives false (direct login), while any non-empty period, or any
        // other host activity, gives true.
        btnLogin?.setOnClickListener { btnAction(listenerOnRegistroEvent) }

        // Modificando el label si necesario migrar a nueva configuración
        if (isMigratePeriod) {
            btnLogin?.text = getString(R.string.ue_register_next)
        }

        // Done on the password keyboard does the same as the button; other actions return false so
        // the default handling still applies.
        etPassword?.setOnKeyboardBtnClick(EditorInfo.IME_ACTION_DONE) { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                etPassword?.hideKeyboard(view)
                btnAction(listenerOnRegistroEvent)
                return@setOnKeyboardBtnClick true
            }
            false
        }

        btnRemindPassword?.setOnClickListener {
            goToFragment(
                FragmentTabRemindPass.getInstance(lbEmailRegister?.text.toString()),
                TAG
            )
        }

        // Tapping the email block pops the previous back-stack entry straight away.
        view.findViewById<View?>(R.id.ue_login__container__data_email)?.setOnClickListener {
            parentFragmentManager.popBackStackImmediate()
        }

        configIconError()
    }

    /**
     * The init-session event fires before the branch, so it is reported even when an empty
     * password stops the navigation.
     */
    private fun btnAction(listenerOnRegistroEvent: OnRegistroEventListener?) {
        listenerOnRegistroEvent?.onEventLoginPasswordInitSessionClicked()
        // The else branch is reached only when the host was a RegistroActivity at onViewCreated,
        // which is what makes the cast hold.
        if (isMigratePeriod) {
            // isPasswordValid is not a pure check: it also shows or clears the error on the field.
            if (isPasswordValid) {
                goToFragment(FragmentLoginNewsConditions.getInstance(migratePeriod, requirePhone, lbEmailRegister?.text.toString(), etPassword?.getText() ?: ""), "FragmentLoginNuevasCondiciones")
            }
        } else {
            (activity as RegistroActivity?)?.goLoginAction(
                "off",
                lbEmailRegister?.text.toString(),
                etPassword?.getText() ?: ""
            )
        }
    }

    /**
     * Returns an empty string, never null, when the field is missing.
     */
    fun getInputPasswordText() = etPassword?.getText() ?: ""

    /**
     * A null or empty message clears the field's error; any other text is shown as the error.
     */
    fun setErrorLogin(strError: String?, code: Int) {
        if (!strError.isNullOrEmpty()) {
            etPassword?.setError(strError)
        } else {
            etPassword?.removeError()
        }
    }

    /**
     * Clears the error first, then sets it again only for empty input. For example, "" shows
     * invalid_data and returns false, while "a" returns true with no error.
     */
    private val isPasswordValid: Boolean
        get() {
            etPassword?.removeError()

            val isEmpty = etPassword?.getText().isNullOrEmpty()
            if (isEmpty) {
                etPassword?.setError(getString(R.string.invalid_data))
            } else {
                etPassword?.removeError()
            }

            return !isEmpty
        }

    /**
     * Replaces frameLayoutUERegistro in the activity's fragment manager and adds the change to the
     * back stack under the same tag, so Back returns here. It does nothing when the fragment is
     * detached. The animations run in the order enter, exit, pop-enter, pop-exit.
     */
    private fun goToFragment(fragment: Fragment, tag: String?) {
        activity?.let { activity ->
            activity.supportFragmentManager.beginTransaction().setCustomAnimations(
                R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right
            )
                .replace(
                    R.id.frameLayoutUERegistro,
                    fragment,
                    tag
                ).addToBackStack(tag).commit()
        }
    }

    /**
     * Puts a show/hide toggle on the password's inner TextInputLayout and replaces its error icon
     * with one that clears the field when tapped.
     */
    private fun configIconError() {
        // Configuración inicial
        val textInputLayout =
            etPassword?.findViewById<TextInputLayout?>(R.id.ue_text_input_layout)

        textInputLayout?.endIconMode =
            TextInputLayout.END_ICON_PASSWORD_TOGGLE

        textInputLayout?.also {
            it.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

            // Cambio customizado al ícono de error
            it.errorIconDrawable = ContextCompat.getDrawable(it.context, R.drawable.ic_error)
            it.setErrorIconOnClickListener {
                // Limpio el error
                etPassword?.setText("")
                etPassword?.removeError()
            }
        }
    }
    companion object {
        const val TAG = "FragmentTabLoginPassword"

        private const val KEY_MAIL_USER = "mailUser"
        const val KEY_MIGRATE_PERIOD = "migracionPeriodo"
        private const val KEY_ADDITIONAL_DATA = "datosAdicionales"

        /**
         * Every value goes into the arguments, so it survives the system re-creating the fragment.
         */
        fun getInstance(mailUser: String?, migratePeriod: String?, requirePhone: Boolean): FragmentTabLoginPassword {
            val fragment = FragmentTabLoginPassword()

            val args = Bundle()
            args.putString(KEY_MAIL_USER, mailUser)
            args.putString(KEY_MIGRATE_PERIOD, migratePeriod)
            args.putBoolean(KEY_ADDITIONAL_DATA, requirePhone)

            fragment.arguments = args

            return fragment
        }
    }
}
