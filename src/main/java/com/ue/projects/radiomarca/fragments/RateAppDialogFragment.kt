/*
 * Shows a rate-the-app dialog and offers a second route to an in-app review flow; both are
 * triggered when a counter passed by the caller reaches a fixed value. The dialog's yes button
 * opens the store page for this package, and its close button just dismisses. A shared-preference
 * flag stops the dialog from being shown again, while the in-app review path keeps no such flag.
 * Every route sends the same analytics page view.
 */
package com.ue.projects.radiomarca.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.analitica.Analitica
import com.ue.projects.radiomarca.inappreviews.InAppReviewManager
import com.ue.projects.radiomarca.utils.Utils

class RateAppDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Hide Title
        if (dialog?.window != null) {
            // The no-title feature is requested before the layout is inflated, because a window
            // feature has to be set before content is added.
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        // Inflate view
        val view = inflater.inflate(R.layout.dialog_fragment_valorar, container)

        // Valorar
        view.findViewById<View>(R.id.valorar_si).setOnClickListener { view1: View ->
            Utils.preventMultiClick(view1)
            if (activity != null) {
                val uri: Uri =
                    Uri.parse((if (!Utils.isGmsAvailable(context)
                    ) (if (Utils.isHmsAvailable(context)) "app" else "") else "")
                            + "market://details?id=" + activity?.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    // No app on the device can open the store link.
                }
                // The dialog closes whether or not a store app opened.
                dismiss()
            }
        }
        // Cancelar
        view.findViewById<View>(R.id.valorar_cerrar)
            .setOnClickListener { dismiss() }

        // Analitica
        analyticStart(context)

        return view
    }

    /**
     * Removes any dismiss listener from the dialog before the view is destroyed.
     */
    override fun onDestroyView() {
        if (dialog != null) {
            dialog?.setOnDismissListener(null)
        }
        super.onDestroyView()
    }

    companion object {
        /** Valores PreDeter  */
        const val TAG = "Valorar APP"
        /**
         * showRateApp and showInAppReview act only when the count equals this value exactly, not
         * when it is at or above it.
         */
        const val NUMERO_NOTICIAS = 30

        /** Constructor  */
        fun newInstance(): RateAppDialogFragment = RateAppDialogFragment()

        /** Analitica  */
        private fun analyticStart(context: Context?) {
            if (context != null) {
                Analitica.sendAnalyticPageView(context,
                    arrayOf("valorar aplicacion"), null, null, null, null, "especial",
                    null, null, null, null, null, null, false)
            }
        }

        /** Zona de showRateApp  */
        private fun showRateApp(context: Context, mgr: FragmentManager) {
            // The _valorar_app_key flag lets the dialog appear at most once for this preference
            // store. It is set right after show is called, whatever the user then chooses.
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            if (!prefs.getBoolean("_valorar_app_key", false)) {
                // Display dialog
                val valorarAppDialog: DialogFragment = newInstance()
                valorarAppDialog.show(mgr, TAG)

                // Prevenimos que se vuelva a abrir
                prefs.edit().putBoolean("_valorar_app_key", true).apply()
            }
        }

        @JvmStatic
        fun showRateApp(context: Context?, mgr: FragmentManager?, numNoticias: Int) {
            if (numNoticias == NUMERO_NOTICIAS && context != null && mgr != null) {
                showRateApp(context, mgr)
            }
        }

        /** Zona de In-App Reviews  */
        fun forceShowInAppReview(context: Context?) {
            // Starts the review flow and logs the page view without checking any count.
            InAppReviewManager.instance.reviewApp(context)
            analyticStart(context)
        }

        fun showInAppReview(context: Context?, numNoticias: Int) {
            if (numNoticias == NUMERO_NOTICIAS) {
                InAppReviewManager.instance.reviewApp(context)
                analyticStart(context)
            }
        }
    }
}
