/*
 * Provides a debug screen that writes developer overrides into default shared preferences. Two
 * switches store the use_publi_debug and use_analitica_debug flags, and a text field with a button
 * stores master_url_debug. Each control starts from the stored value and writes back straight away
 * on change or tap. While the fragment exists, the interstitial singleton's interaction-area flag
 * is true, and it is reset in onDestroy.
 */
package com.ue.projects.radiomarca.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import com.ue.projects.framework.dfplibrary.dfp.interstitial.InterstitialDFPSingleton
import com.ue.projects.radiomarca.R

class DebugModeFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set to true here and back to false in onDestroy, so the flag follows this fragment's
        // lifetime.
        InterstitialDFPSingleton.getInstance().setInteractionArea(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_debug_mode, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)

        val publiSwitch = view.findViewById<SwitchCompat>(R.id.publi_debug_switch)
        // Keys that are absent read as false, so both switches start off on a fresh install.
        publiSwitch.isChecked = sharedPrefs.getBoolean("use_publi_debug", false)
        publiSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
            sharedPrefs.edit().apply {
                putBoolean("use_publi_debug", b)
                apply()
            }
        }
        val analiticaSwitch = view.findViewById<SwitchCompat>(R.id.analitica_debug_switch)
        analiticaSwitch.isChecked = sharedPrefs.getBoolean("use_analitica_debug", false)
        analiticaSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton?, b: Boolean ->
            sharedPrefs.edit().apply {
                putBoolean("use_analitica_debug", b)
                apply()
            }
        }

        val masterUrlDebugButton = view.findViewById<Button>(R.id.master_debug_button)
        val masterUrlDebugEditText = view.findViewById<EditText>(R.id.master_debug_edittext)
        val currentMasterUrlDebug =
            sharedPrefs.getString("master_url_debug", "") ?: ""
        // The field is prefilled only with a custom URL. An empty value or the default URL leaves
        // it blank, so the hint or empty field shows instead.
        if (currentMasterUrlDebug.isNotEmpty() && currentMasterUrlDebug != "https://cdn.sportsradio.example/master/app-master-android.json") {
            masterUrlDebugEditText.setText(currentMasterUrlDebug)
        }

        // The value is saved only when the button is tapped. Empty input stores the default URL,
        // so clearing the field and tapping restores the default.
        masterUrlDebugButton.setOnClickListener {
            val urlText = masterUrlDebugEditText.text.toString()
            sharedPrefs.edit().apply {
                putString(
                    "master_url_debug", urlText.ifEmpty {
                        "https://cdn.sportsradio.example/master/app-master-android.json"
                    }
                )
                apply()
            }
        }
    }

    override fun onDestroy() {
        // Undoes the onCreate setting before the superclass teardown.
        InterstitialDFPSingleton.getInstance().setInteractionArea(false)
        super.onDestroy()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment DebugModeFragment.
         */
        @JvmStatic
        fun newInstance(): DebugModeFragment {
            return DebugModeFragment()
        }
    }
}
