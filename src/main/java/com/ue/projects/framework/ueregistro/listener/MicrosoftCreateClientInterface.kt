/*
 * Callback that receives a single-account MSAL client once it has been created.
 */
package com.ue.projects.framework.ueregistro.listener

import com.microsoft.identity.client.ISingleAccountPublicClientApplication

interface MicrosoftCreateClientInterface {
    fun onClientCreated(client: ISingleAccountPublicClientApplication)
}
