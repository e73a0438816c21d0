package com.ue.projects.radiomarca.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager

/**
 * Receives the phone state broadcasts (from Android S the player service listens here instead of
 * through TelephonyManager.listen) and hands the call state to its callback, so that playback
 * pauses while a call rings or is taken and comes back when it ends.
 */
class PhoneStateServiceReceiver : BroadcastReceiver() {

    var callback: CustomTelephonyCallback? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Other broadcasts are ignored.
        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) return
        // Maps the extra's text to the CALL_STATE values the callback takes; a missing or unknown
        // state counts as idle.
        val state = when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
            TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
            else -> TelephonyManager.CALL_STATE_IDLE
        }
        // Nothing happens until a callback has been set.
        callback?.onCallStateChanged(state)
    }

    /**
     * Call state listener that passes each state on to the given function.
     */
    class CustomTelephonyCallback(private val onState: (Int) -> Unit) : TelephonyCallback(),
        TelephonyCallback.CallStateListener {

        override fun onCallStateChanged(state: Int) {
            onState(state)
        }
    }
}
