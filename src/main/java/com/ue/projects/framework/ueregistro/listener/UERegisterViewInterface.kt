/*
 * Contract that a login view offers to the code driving it: a context, ending the loading state,
 * receiving personal data after a response, showing legal conditions for an email, and reporting
 * login errors.
 */
package com.ue.projects.framework.ueregistro.listener

import android.content.Context
import com.ue.projects.framework.ueregistro.fragments.FragmentTabLoginPasswordConditions
import com.ue.projects.framework.ueregistro.model.UEResponse

interface UERegisterViewInterface {
    val context: Context?
    fun dismissLoading()
    fun getPersonalDataUser(response: UEResponse, aceptaUltimoLegal: String, social: String?)
    fun showLegalFragment(mail: String, listener: FragmentTabLoginPasswordConditions.ConditionsListener)
    fun showErrorLoginPassword(ueResponse: UEResponse, email: String?, pass: String?)
}
