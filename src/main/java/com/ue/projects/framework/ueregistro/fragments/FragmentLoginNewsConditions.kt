/*
 * Shows the new-conditions screen during login, with an optional phone field, a list of terms
 * checkboxes and accept and cancel buttons, all driven by the arguments bundle that getInstance
 * fills. onCreateView inflates the layout and shows or hides the phone field according to
 * ARG_REQUIRE_TLF. Only when ARG_MIGRATE is present does it wire the buttons, according to the
 * migration value. Accept validates the phone and the checkboxes and then calls the host's
 * goLoginAction with "on". Under MIGRATE_A, cancel shows a notice and calls goLoginAction with
 * "off" once that notice is dismissed. The host activity must be a RegistroActivity.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ue.projects.framework.library.R
import com.ue.projects.framework.uecomponents.component.UEDialogModal
import com.ue.projects.framework.uecomponents.component.UEListCheckBoxLayout
import com.ue.projects.framework.uecomponents.view.UEEditMobileLayout
import com.ue.projects.framework.ueregistro.activity.RegistroActivity
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro

class FragmentLoginNewsConditions : UeRegisterBaseFragment() {

    private var etMobile: UEEditMobileLayout? = null

    private var checkBoxList: UEListCheckBoxLayout? = null

    private var btnBecauseUniqueRegister: Button? = null
    private var btnCancel: Button? = null
    private var btnAccept: Button? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view: View = inflater.inflate(R.layout.fragment_login_new_conditions, container, false)

        etMobile = view.findViewById(R.id.ue_login_conditions__et__phone)
        checkBoxList = view.findViewById(R.id.ue_login_conditions__checks__terms)

        btnBecauseUniqueRegister = view.findViewById(R.id.ue_login_conditions__btn__i_require_phone)
        btnCancel = view.findViewById(R.id.ue_login_conditions__btn__cancel)
        btnAccept = view.findViewById(R.id.ue_login_conditions__btn__accept)

        // The unchecked cast throws if the host activity is not a RegistroActivity, so this
        // fragment can only be shown there.
        UtilUERegistro.configuraBotonesLegal(activity as RegistroActivity, view)

        checkBoxList?.setTextHead(getString(R.string.accept_condictions_of, UtilUERegistro.obtenerNombrePortal()))


        // The phone input and its explanation button appear only when the flag is present and
        // true; a missing bundle or key counts as false.
        if (arguments != null && requireArguments().containsKey(ARG_REQUIRE_TLF) && requireArguments().getBoolean(
                ARG_REQUIRE_TLF)
        ) {
            etMobile?.visibility = View.VISIBLE
            btnBecauseUniqueRegister?.visibility = View.VISIBLE
            btnBecauseUniqueRegister?.setOnClickListener {
                val item = UEDialogModal(activity as Context)
                item.setTextTitle(resources.getString(R.string.mensaje_titulo_porque_pedir_telefono))
                item.setText(resources.getString(R.string.menaje_porque_pedir_telefono))
                item.show()
            }
        } else {
            etMobile?.visibility = View.GONE
            btnBecauseUniqueRegister?.visibility = View.GONE
        }

        // getInstance always puts this key, even when its value is null, so containsKey is true
        // for its instances. A null value matches neither A nor B, which leaves cancel at its
        // layout visibility with no listener while accept is still wired.
        if (arguments != null && requireArguments().containsKey(ARG_MIGRATE)) {

            if(MIGRATE_A == arguments?.getString(ARG_MIGRATE)){

                btnCancel?.setOnClickListener {

                    val modal = UEDialogModal(activity as Context)
                    modal.setTextTitle( getString(R.string.alert_of_condiction))
                    modal.setText( getString(R.string.alert_of_condiction_desc))
                    // The back stack is popped first, and then goLoginAction gets "off", the
                    // stored email and password, and whatever phone was typed, which may be empty.
                    modal.setOnDismissListener {

                        if (activity is RegistroActivity) {
                            activity?.supportFragmentManager?.popBackStack()

                            (activity as RegistroActivity?)?.goLoginAction(
                                "off",
                                arguments?.getString(ARG_EMAIL),
                                arguments?.getString(ARG_PASS),
                                etMobile?.getText() ?: ""
                            )
                        }

                    }
                    modal.show()

                }

            }else if(MIGRATE_B == arguments?.getString(ARG_MIGRATE)){

                // Under MIGRATE_B the cancel button is hidden, so accept is the only way on.
                btnCancel?.visibility = View.GONE

            }

            btnAccept?.setOnClickListener {

                // A phone is required only while the field is visible; when the field is hidden,
                // an empty value passes this check and the prefix check below.
                if((etMobile?.getText().isNullOrEmpty()) and (etMobile?.visibility == View.VISIBLE)) {
                    etMobile?.setError( getString(R.string.put_mobile_for_continue) )
                    return@setOnClickListener
                }

                // A null checkbox list compares as null rather than false, so it does not block
                // accept.
                if( checkBoxList?.fullOptionsChecked() == false ){
                    checkBoxList?.setTextError(getString(R.string.accept_new_conditions))
                    return@setOnClickListener
                }

                var requireTLF = etMobile?.getText() ?: ""

                // Only numbers starting with ES_MOBILE are checked: they must be exactly 14
                // characters and begin with ES_MOBILE_6 or ES_MOBILE_7. For example,
                // "0034-612345678" (14 chars) passes, "0034-512345678" fails on the prefix, and
                // "0034-6123" fails on length. A number with any other prefix is not checked at
                // all.
                if( requireTLF.startsWith(ES_MOBILE) and !((requireTLF.length == 14) and (requireTLF.startsWith(
                        ES_MOBILE_6) || requireTLF.startsWith(ES_MOBILE_7)) )
                ){
                    etMobile?.setError( getString(R.string.error_mobile) )
                    return@setOnClickListener
                }

                (activity as RegistroActivity?)?.goLoginAction(
                    "on",
                    arguments?.getString(ARG_EMAIL),
                    arguments?.getString(ARG_PASS),
                    etMobile?.getText() ?: ""
                )


            }


        }

        return view
    }




    companion object{

        /**
         * Every input goes into the arguments bundle, which onCreateView reads back, so the screen
         * is rebuilt the same way after recreation.
         */
        @JvmStatic
        fun getInstance(
            periodMigrate: String?,
            requirePhone:Boolean,
            email:String?,
            password:String?
        ): FragmentLoginNewsConditions {

            return FragmentLoginNewsConditions().apply {
                val args = Bundle().apply {
                    putString(ARG_MIGRATE, periodMigrate)
                    putBoolean(ARG_REQUIRE_TLF, requirePhone)
                    putString(ARG_EMAIL, email)
                    putString(ARG_PASS, password)
                }
                arguments = args
            }

        }



        const val TAG               = "FragmentLoginNuevasCondiciones"
        const val ARG_MIGRATE       = "migracionPeriodo"
        const val ARG_REQUIRE_TLF   = "pedirTelefono"
        const val ARG_EMAIL         = "email"
        const val ARG_PASS          = "password"
        /**
         * Prefixes for the accept-time phone check: ES_MOBILE selects which numbers get checked,
         * and the other two are the allowed starts.
         */
        const val ES_MOBILE         = "0034"
        const val ES_MOBILE_6       = "0034-6"
        const val ES_MOBILE_7       = "0034-7"
        /**
         * Values of ARG_MIGRATE that decide whether cancel shows a notice or is hidden.
         */
        const val MIGRATE_A         = "A"
        const val MIGRATE_B         = "B"

    }


}
