/*
 * Final screen after an account is created: one continue button ends the host activity with
 * RESULT_OK.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ue.projects.framework.library.R

/**
 * Confirmacion de la creación de una cuenta para loguearse en la app
 */
class FragmentRegisterCreationConfirm : UeRegisterBaseFragment() {

    private var btnContinue: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view: View = inflater.inflate(R.layout.fragment_register_confirmation_creation, container, false)

        btnContinue = view.findViewById(R.id.ue_register_confirm__btn_continue)

        // The result is set before finish so the activity that started this flow receives
        // RESULT_OK; the safe calls do nothing if the fragment has no activity.
        btnContinue?.setOnClickListener {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }

        return view
    }

    companion object {
        const val TAG = "FragmentRegConfirm"
        /**
         * Plain factory, since this screen reads no arguments.
         */
        fun getInstance() : FragmentRegisterCreationConfirm {
            return FragmentRegisterCreationConfirm()
        }
    }
}
