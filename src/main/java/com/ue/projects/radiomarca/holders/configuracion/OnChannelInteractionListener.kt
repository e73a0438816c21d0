/*
 * Callback that receives the clicked row view and its Channel.
 */
package com.ue.projects.radiomarca.holders.configuracion

import android.view.View

import com.ue.projects.radiomarca.datatypes.emisoras.Channel

interface OnChannelInteractionListener {
    fun onItemClick(v: View, channel: Channel)
}
