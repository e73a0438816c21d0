/*
 * Wraps the Compass tracking SDK in static calls. initialize is the only call here that hands the
 * SDK the account id. trackNewPage and stopTracking reach the SDK through
 * CompassTracking.getInstance() only when UEMaster reports Compass as enabled. Both catch any
 * exception and only log it, so a tracking failure is never passed on to the caller.
 */
package com.ue.projects.radiomarca.analitica

import android.content.Context
import android.util.Log
import com.galrerel.compass.tracker.CompassTracking
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster

class CompassTracker {
    companion object {
        private const val TAG = "CompassTracker"
        private const val COMPASS_ACCOUNT_ID = "YOUR_COMPASS_ACCOUNT_ID"

        fun initialize(context: Context){
            CompassTracking.initialize(context, COMPASS_ACCOUNT_ID)
        }

        fun trackNewPage(context: Context?, url : String?){
            try {
                if(UEMaster.isCompassEnabled(context)) {
                    // A null or empty url is skipped, so no page is tracked and nothing is logged.
                    if (!url.isNullOrEmpty()) {
                        CompassTracking.getInstance().trackNewPage(url!!)
                        Log.d(TAG, "TrackNewPage - url: $url")
                    }
                }
            } catch(ex: Exception){
                Log.d("CompassTracker", "TrackNewPage - exception: ${ex.stackTrace}")
            }
        }

        fun stopTracking(context: Context?){
            try {
                // Unlike trackNewPage, this checks for a null context before UEMaster is asked.
                if(context != null && UEMaster.isCompassEnabled(context)) {
                    CompassTracking.getInstance().stopTracking()
                    Log.d(TAG, "stopTracking")
                }
            } catch(ex: Exception){
                Log.d("CompassTracker", "stopTracking - exception: ${ex.message}")
            }
        }
    }
}
