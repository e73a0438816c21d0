/*
 * Base fragment for the registration screens. When a view is created, it looks up the toolbar
 * divider through the window's root view, so the divider can belong to the activity layout rather
 * than the fragment. The divider is hidden on the tabs screen and shown on every other subclass,
 * and a RegistroActivity host is then asked to refresh its close button.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ue.projects.framework.library.R
import com.ue.projects.framework.ueregistro.activity.RegistroActivity

open class UeRegisterBaseFragment : Fragment() {
    private var viewDividerToolbarUERegister: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewDividerToolbarUERegister = view.rootView?.findViewById(R.id.banner_login__view__divider)
        viewDividerToolbarUERegister?.visibility = if (this is FragmentTabsRegister) View.GONE else View.VISIBLE
        if (activity is RegistroActivity) {
            (activity!! as RegistroActivity).updateVisibilityBtnCloseLogin()
        }
    }

    /**
     * This only acts after onViewCreated has stored the divider; before that the field is null and
     * nothing happens.
     */
    fun hideToolbarDivider() {
        viewDividerToolbarUERegister?.visibility = View.GONE
    }
}
