/*
 * Callback invoked once a logout has been carried out.
 */
package com.ue.projects.framework.ueregistro.listener

interface OnLogoutInterface {
    fun onLogout()
}
