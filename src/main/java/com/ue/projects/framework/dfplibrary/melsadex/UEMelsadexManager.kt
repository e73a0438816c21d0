package com.ue.projects.framework.dfplibrary.melsadex

import android.util.Log
import android.view.View
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener

/**
 * Loads Melsadex in-read slots into their views. The Melsadex SDK in this tree holds only its
 * player parts and no ad request, so a slot is never filled: the view is hidden and the listener
 * told the load failed.
 */
class UEMelsadexManager private constructor() {

    /**
     * The one instance is created when the class loads, so getInstance() always returns the same
     * object.
     */
    companion object {
        /**
         * Error code passed to onBannerViewAdFailedToLoad for every slot, since no slot is ever
         * filled.
         */
        const val ERROR_NO_FILL = 3

        @Volatile
        private var instance: UEMelsadexManager = UEMelsadexManager()

        fun getInstance(): UEMelsadexManager {
            return instance
        }
    }

    fun load(view: View?, listener: OnBannerViewListener?, melsadexId: Int, pageUrl: String, validationMode: Boolean) {
        Log.d("UEMelsadexManager", "load slot $melsadexId for $pageUrl (validation: $validationMode)")
        // The view is hidden before the listener hears of the failure, so the listener already
        // sees it gone.
        view?.visibility = View.GONE
        listener?.onBannerViewAdFailedToLoad(ERROR_NO_FILL)
    }
}
