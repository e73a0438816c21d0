/*
 * Shows a reference text in a title-less dialog. newInstance stores the string in the arguments
 * under REFERENCIA_TEXT_KEY, and onCreateView reads it back. When the text is present,
 * onCreateView fills the layout and wires the OK button to dismiss; when it is empty, the dialog
 * closes at once.
 */
package com.ue.projects.radiomarca.fragments.comentarios

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ue.projects.radiomarca.R

class ComentariosDetailDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature has to be requested before content is added, so this runs first; the
        // !! throws if the fragment is not shown as a dialog.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        // This is null without arguments and "" without the key; both are treated as empty below.
        val referenciaText = arguments?.getString(REFERENCIA_TEXT_KEY, "")

        val v = inflater.inflate(R.layout.dialog_fragment_comentarios_detail_referencia, container)

        if (!TextUtils.isEmpty(referenciaText)) {
            val referenciaTextView = v.findViewById<TextView>(R.id.dialog_fragment_comentarios_detail_referencia_text)
            referenciaTextView.text = referenciaText

            val okButton = v.findViewById<View>(R.id.fav_ok)
            okButton.setOnClickListener { dismiss() }

        } else {
            // The dialog is dismissed, but the inflated view is still returned.
            dismiss()
        }
        return v
    }

    override fun onDestroyView() {
        // With retainInstance set, the dismiss listener is cleared before the view is torn down.
        dialog?.run { if (retainInstance) setOnDismissListener(null) }
        super.onDestroyView()
    }

    companion object {

        /**
         * Key para la referencia en el texto
         */
        const val REFERENCIA_TEXT_KEY = "referencia_text_key"

        fun newInstance(referenciaText: String?): ComentariosDetailDialogFragment {
            val fragment = ComentariosDetailDialogFragment()
            val args = Bundle()
            // A null text is stored as given, and onCreateView then dismisses the dialog.
            args.putString(REFERENCIA_TEXT_KEY, referenciaText)
            fragment.arguments = args
            return fragment
        }
    }
}
