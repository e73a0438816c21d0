/*
 * Shows the Google Play in-app review prompt and stops asking once a boolean flag in default
 * shared preferences is set. A single lazily created instance is shared through the companion
 * object. reviewApp requests review info asynchronously and, on success, launches the review flow,
 * setting the flag when that flow completes.
 */
package com.ue.projects.radiomarca.inappreviews

import android.app.Activity
import android.content.Context

import androidx.preference.PreferenceManager

import com.google.android.play.core.review.ReviewManagerFactory

class InAppReviewManager {
    companion object {
        val instance: InAppReviewManager by lazy { HOLDER.INSTANCE }
    }

    private object HOLDER {
        val INSTANCE = InAppReviewManager()
    }

    fun reviewApp(context: Context?) {
        // The review flow needs an Activity, so any other Context, or null, makes the call do
        // nothing.
        if (context !is Activity) return

        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A failed request leaves this flag false, so a later call tries again.
        if (!defaultSharedPreferences.getBoolean("_valorar_app_key", false)) {
            val manager = ReviewManagerFactory.create(context)
            val requestReviewFlow = manager.requestReviewFlow()

            requestReviewFlow.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow((context as Activity?)!!, reviewInfo)
                    flow.addOnCompleteListener {
                        // Once the flow has finished, mark the review as done whatever its outcome.
                        defaultSharedPreferences.edit().putBoolean("_valorar_app_key", true).apply()
                    }
                } else {
                    // The review request failed.
                    defaultSharedPreferences.edit().putBoolean("_valorar_app_key", false).apply()
                }
            }
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
    }
}
