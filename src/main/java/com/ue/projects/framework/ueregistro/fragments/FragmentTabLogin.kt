/*
 * Shows the login area by inflating a layout that holds frameLayoutLogin and, once the view
 * exists, placing a new email-entry step in that container through the child fragment manager.
 * Later steps that use parentFragmentManager from inside that child therefore swap content within
 * this same container.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ue.projects.framework.library.R

class FragmentTabLogin : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so a recreated view always starts again at a fresh
        // email step. The transaction is not added to the back stack, so Back never returns to an
        // empty container.
        childFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right
                )
                .replace(R.id.frameLayoutLogin, FragmentTabLoginMail.getInstance(), FragmentTabLoginMail.TAG)
                .commit()
    }

    companion object {
        const val TAG = "FragmentTabLogin"

        fun getInstance(): FragmentTabLogin {
            return FragmentTabLogin()
        }
    }
}
